/*
 * Dagger factory that builds a UserSharedPreferences from the Context its provider supplies. Each
 * get call constructs a new instance, and the assert checks the provider only when assertions are
 * enabled.
 */
package my.gov.qualavel.trade2media.prefs;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserSharedPreferences_Factory implements Factory<UserSharedPreferences> {
  private final Provider<Context> contextProvider;

  public UserSharedPreferences_Factory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserSharedPreferences get() {  
    return new UserSharedPreferences(contextProvider.get());
  }

  public static Factory<UserSharedPreferences> create(Provider<Context> contextProvider) {  
    return new UserSharedPreferences_Factory(contextProvider);
  }
}
