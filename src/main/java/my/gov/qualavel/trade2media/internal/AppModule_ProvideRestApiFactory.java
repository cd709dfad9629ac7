/*
 * Builds the RestApi binding by pulling an OkHttpClient and a Gson from their providers and
 * handing both to AppModule.provideRestApi. In DaggerGraph the client provider is the scoped one
 * that depends on preferences, so the first RestApi request also forces the preferences and the
 * client to be built.
 */
package my.gov.qualavel.trade2media.internal;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import my.gov.qualavel.trade2media.client.RestApi;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideRestApiFactory implements Factory<RestApi> {
  private final AppModule module;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<Gson> gsonProvider;

  public AppModule_ProvideRestApiFactory(AppModule module,
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    // These assert checks run only when the JVM has assertions enabled; otherwise a null module or
    // provider shows up later as a NullPointerException inside get.
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public RestApi get() {
    RestApi provided = module.provideRestApi(clientProvider.get(), gsonProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RestApi> create(AppModule module,
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    return new AppModule_ProvideRestApiFactory(module, clientProvider, gsonProvider);
  }
}
