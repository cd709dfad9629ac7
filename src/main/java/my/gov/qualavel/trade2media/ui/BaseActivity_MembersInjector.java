/*
 * Dagger members injector for BaseActivity. injectMembers runs the AppCompatActivity supertype
 * injector, then sets restApi and user from their providers. It sits in the same package, so it
 * can assign those protected fields directly. A null instance throws NullPointerException before
 * any provider is touched.
 */
package my.gov.qualavel.trade2media.ui;

import android.support.v7.app.AppCompatActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import my.gov.qualavel.trade2media.client.RestApi;
import my.gov.qualavel.trade2media.prefs.UserSharedPreferences;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<RestApi> restApiProvider;
  private final Provider<UserSharedPreferences> userProvider;

  public BaseActivity_MembersInjector(MembersInjector<AppCompatActivity> supertypeInjector, Provider<RestApi> restApiProvider, Provider<UserSharedPreferences> userProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert restApiProvider != null;
    this.restApiProvider = restApiProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each provider's get is called once per injection. Whether successive activities receive the
    // same object depends on the provider's scope.
    instance.restApi = restApiProvider.get();
    instance.user = userProvider.get();
  }

  public static MembersInjector<BaseActivity> create(MembersInjector<AppCompatActivity> supertypeInjector, Provider<RestApi> restApiProvider, Provider<UserSharedPreferences> userProvider) {  
    return new BaseActivity_MembersInjector(supertypeInjector, restApiProvider, userProvider);
  }
}
