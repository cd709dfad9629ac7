/*
 * Declares the injection entry points of the app-wide component built from AppModule. @Singleton
 * marks its scope, so scoped bindings are held once per component instance. Callers pass an object
 * they have already created, and the component fills in its members.
 */
package my.gov.qualavel.trade2media.internal;

import dagger.Component;

import javax.inject.Singleton;

import my.gov.qualavel.trade2media.analytics.InternalAnalyticsImpl;
import my.gov.qualavel.trade2media.fragment.BaseFragment;
import my.gov.qualavel.trade2media.service.gcm.RegistrationIntentService;
import my.gov.qualavel.trade2media.ui.BaseActivity;

@Singleton
@Component(
    modules = AppModule.class
)
public interface Graph {
  void inject(BaseActivity activity);
  void inject(BaseFragment fragment);
  void inject(InternalAnalyticsImpl analytics);
  void inject(RegistrationIntentService service);
}
