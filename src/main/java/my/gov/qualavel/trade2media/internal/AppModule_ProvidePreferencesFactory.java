/*
 * A Dagger factory for UserSharedPreferences. Each get first pulls a Context from contextProvider
 * and then passes it to AppModule.providePreferences, so the context binding is resolved before
 * the preferences are made. A null result throws rather than being injected.
 */
package my.gov.qualavel.trade2media.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import my.gov.qualavel.trade2media.prefs.UserSharedPreferences;

/**
 * Supplies the UserSharedPreferences that AppModule builds from the context.
 */
public final class AppModule_ProvidePreferencesFactory implements Factory<UserSharedPreferences> {
  private final AppModule module;
  /**
   * Supplies the context argument and is asked again on each get.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvidePreferencesFactory(AppModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserSharedPreferences get() {
    // This factory keeps nothing, so each get builds new preferences.
    UserSharedPreferences provided = module.providePreferences(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserSharedPreferences> create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidePreferencesFactory(module, contextProvider);
  }
}
