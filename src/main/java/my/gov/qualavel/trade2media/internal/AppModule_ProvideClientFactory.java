/*
 * Supplies an OkHttpClient to the dependency graph by reading a UserSharedPreferences from its
 * provider and passing it to AppModule.provideClient on each get call. The factory itself caches
 * nothing; DaggerGraph wraps it in a ScopedProvider, so one client is kept per graph.
 */
package my.gov.qualavel.trade2media.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

import my.gov.qualavel.trade2media.prefs.UserSharedPreferences;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;
  private final Provider<UserSharedPreferences> preferencesProvider;

  public AppModule_ProvideClientFactory(AppModule module,
      Provider<UserSharedPreferences> preferencesProvider) {
    assert module != null;
    this.module = module;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public OkHttpClient get() {
    OkHttpClient provided = module.provideClient(preferencesProvider.get());
    // A null from the module is rejected here, so consumers of this binding never receive null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkHttpClient> create(AppModule module,
      Provider<UserSharedPreferences> preferencesProvider) {
    return new AppModule_ProvideClientFactory(module, preferencesProvider);
  }
}
