/*
 * Wires the app's object graph from a single AppModule. The initialize method chains scoped
 * providers from Context to preferences, then to OkHttpClient, then to RestApi alongside Gson. It
 * also builds member injectors that push RestApi and preferences into activities and fragments,
 * and preferences alone into the registration service. Each ScopedProvider keeps the first object
 * it yields, so every injection through one DaggerGraph shares the same client, Gson, RestApi and
 * preferences. A graph can only be made through Builder, which requires an AppModule before build.
 */
package my.gov.qualavel.trade2media.internal;

import android.app.IntentService;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import my.gov.qualavel.trade2media.analytics.InternalAnalyticsImpl;
import my.gov.qualavel.trade2media.client.RestApi;
import my.gov.qualavel.trade2media.fragment.BaseFragment;
import my.gov.qualavel.trade2media.fragment.BaseFragment_MembersInjector;
import my.gov.qualavel.trade2media.prefs.UserSharedPreferences;
import my.gov.qualavel.trade2media.service.gcm.RegistrationIntentService;
import my.gov.qualavel.trade2media.service.gcm.RegistrationIntentService_MembersInjector;
import my.gov.qualavel.trade2media.ui.BaseActivity;
import my.gov.qualavel.trade2media.ui.BaseActivity_MembersInjector;

import okhttp3.OkHttpClient;

public final class DaggerGraph implements Graph {
  private Provider<Context> provideContextProvider;
  private Provider<UserSharedPreferences> providePreferencesProvider;
  private Provider<OkHttpClient> provideClientProvider;
  private Provider<Gson> provideGsonProvider;
  private Provider<RestApi> provideRestApiProvider;
  private MembersInjector<BaseActivity> baseActivityMembersInjector;
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;
  private MembersInjector<RegistrationIntentService> registrationIntentServiceMembersInjector;

  private DaggerGraph(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters: each provider must be assigned before any factory that takes it is created. The
   * create calls receive the current field value, so a later assignment would leave null inside
   * the earlier factory.
   */
  private void initialize(final Builder builder) {  
    this.provideContextProvider = ScopedProvider.create(AppModule_ProvideContextFactory.create(builder.appModule));
  
    this.providePreferencesProvider = ScopedProvider.create(AppModule_ProvidePreferencesFactory.create(builder.appModule, provideContextProvider));
  
    this.provideClientProvider = ScopedProvider.create(AppModule_ProvideClientFactory.create(builder.appModule, providePreferencesProvider));
  
    this.provideGsonProvider = ScopedProvider.create(AppModule_ProvideGsonFactory.create(builder.appModule));
  
    this.provideRestApiProvider = ScopedProvider.create(AppModule_ProvideRestApiFactory.create(builder.appModule, provideClientProvider, provideGsonProvider));
  
    // The noOp injector covers the AppCompatActivity supertype, which receives nothing; only
    // BaseActivity's own injected members get RestApi and preferences.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(MembersInjectors.<AppCompatActivity>noOp(), provideRestApiProvider, providePreferencesProvider);
  
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(MembersInjectors.<Fragment>noOp(), provideRestApiProvider, providePreferencesProvider);
  
    this.registrationIntentServiceMembersInjector =
        RegistrationIntentService_MembersInjector.create(MembersInjectors.<IntentService>noOp(), providePreferencesProvider);
  }

  @Override
  public void inject(BaseActivity activity) {
    baseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BaseFragment fragment) {
    baseFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * InternalAnalyticsImpl has no injector of its own here, so this call performs no injection at
   * all.
   */
  @Override
  public void inject(InternalAnalyticsImpl analytics) {
    MembersInjectors.<InternalAnalyticsImpl>noOp().injectMembers(analytics);
  }

  @Override
  public void inject(RegistrationIntentService service) {
    registrationIntentServiceMembersInjector.injectMembers(service);
  }

  /**
   * Each build call yields a new DaggerGraph with its own scoped instances; reusing one Builder
   * reuses its AppModule.
   */
  public static final class Builder {
    private AppModule appModule;
  
    private Builder() {  
    }
  
    /**
     * Calling build without appModule fails at once rather than producing a graph whose factories
     * would hold a null module.
     */
    public Graph build() {
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      return new DaggerGraph(this);
    }
  
    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
  }
}
