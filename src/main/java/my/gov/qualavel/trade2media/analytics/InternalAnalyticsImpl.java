package my.gov.qualavel.trade2media.analytics;

import android.content.Context;

import my.gov.qualavel.trade2media.prefs.UserSharedPreferences;

import rx.subscriptions.CompositeSubscription;

/**
 * {@link Analytics} implementation meant for the app's own tracking.
 * This is currently a stub and sends nothing.
 */
public class InternalAnalyticsImpl implements Analytics {

  private CompositeSubscription mSubscription = new CompositeSubscription();

  Context mContext;
  UserSharedPreferences user;


  /**
   * Only the context is kept for later preference reads; nothing is sent anywhere.
   */
  public InternalAnalyticsImpl(Context context) {
    mContext = context;
  }

  public void sendScreenName(String screenName) {
    // This is not part of Analytics, and AnalyticsHelper never calls it. The application context
    // is used so that no Activity is kept by the preferences.
    user = new UserSharedPreferences(mContext.getApplicationContext());
  }

  @Override
  public void trackScreenName(String name) {

  }

  @Override
  public void logException(Throwable e) {

  }
}
