/*
 * Fills a BaseFragment's restApi and user fields from two providers. It first runs the injector
 * for Fragment's own members, then assigns each field from one get call on its provider.
 */
package my.gov.qualavel.trade2media.fragment;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import my.gov.qualavel.trade2media.client.RestApi;
import my.gov.qualavel.trade2media.prefs.UserSharedPreferences;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RestApi> restApiProvider;
  private final Provider<UserSharedPreferences> userProvider;

  public BaseFragment_MembersInjector(MembersInjector<Fragment> supertypeInjector, Provider<RestApi> restApiProvider, Provider<UserSharedPreferences> userProvider) {
    // These asserts check only when the JVM runs with assertions enabled; otherwise a null
    // provider is stored and fails later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert restApiProvider != null;
    this.restApiProvider = restApiProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injection runs first, so Fragment's members are set before this class's two
    // fields.
    supertypeInjector.injectMembers(instance);
    // Whether each injection gets a new or a shared object depends on how the provider is scoped.
    instance.restApi = restApiProvider.get();
    instance.user = userProvider.get();
  }

  public static MembersInjector<BaseFragment> create(MembersInjector<Fragment> supertypeInjector, Provider<RestApi> restApiProvider, Provider<UserSharedPreferences> userProvider) {
    return new BaseFragment_MembersInjector(supertypeInjector, restApiProvider, userProvider);
  }
}
