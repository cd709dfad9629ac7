/*
 * Dagger members injector for RegistrationIntentService. It first runs the IntentService supertype
 * injector, then fills the user field from its UserSharedPreferences provider. create only wraps
 * the constructor.
 */
package my.gov.qualavel.trade2media.service.gcm;

import android.app.IntentService;

import dagger.MembersInjector;

import javax.inject.Provider;

import my.gov.qualavel.trade2media.prefs.UserSharedPreferences;

public final class RegistrationIntentService_MembersInjector implements MembersInjector<RegistrationIntentService> {
  private final MembersInjector<IntentService> supertypeInjector;
  private final Provider<UserSharedPreferences> userProvider;

  public RegistrationIntentService_MembersInjector(MembersInjector<IntentService> supertypeInjector, Provider<UserSharedPreferences> userProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  @Override
  public void injectMembers(RegistrationIntentService instance) {  
    // A null instance fails at once with NullPointerException, before either injector or provider
    // is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype is injected before this class's own field, so inherited members are set first.
    supertypeInjector.injectMembers(instance);
    instance.user = userProvider.get();
  }

  public static MembersInjector<RegistrationIntentService> create(MembersInjector<IntentService> supertypeInjector, Provider<UserSharedPreferences> userProvider) {  
    return new RegistrationIntentService_MembersInjector(supertypeInjector, userProvider);
  }
}
