/*
 * Wraps the app's shared tracker behind Analytics. Each call builds one hit and sends it through
 * the tracker that getDefaultTracker hands out, the same tracker BaseFragment uses for its own
 * screen hits.
 */
package my.gov.qualavel.trade2media.analytics;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import my.gov.qualavel.trade2media.Trade2MediaApp;

/**
 * {@link Analytics} implementation that sends screens and exceptions to the app's Google Analytics
 * tracker.
 */
public class GoogleAnalyticsImpl implements Analytics {

  private final Tracker mTracker;

  public GoogleAnalyticsImpl(Context context) {
    // Reached through the application context, so the tracker is the one app-wide instance.
    mTracker = ((Trade2MediaApp) context.getApplicationContext()).getDefaultTracker();
  }

  @Override
  public void trackScreenName(String name) {
    // The name stays set on the tracker, so later hits on it carry this name until it is set
    // again.
    mTracker.setScreenName(name);
    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
  }

  @Override
  public void logException(Throwable e) {
    mTracker.send(new HitBuilders.ExceptionBuilder()
        .setDescription(e.toString())
        .setFatal(false)
        .build());
  }
}
