/*
 * Each get calls AppModule.provideGson, which builds a new Gson. This factory keeps no instance,
 * so a second get builds a second Gson.
 */
package my.gov.qualavel.trade2media.internal;

import com.google.gson.Gson;

import dagger.internal.Factory;

/**
 * Supplies the Gson that AppModule configures for the API's replies.
 */
public final class AppModule_ProvideGsonFactory implements Factory<Gson> {
  private final AppModule module;

  public AppModule_ProvideGsonFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {
    Gson provided = module.provideGson();
    // A null from the module fails here with a message naming the provider contract.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Gson> create(AppModule module) {
    return new AppModule_ProvideGsonFactory(module);
  }
}
