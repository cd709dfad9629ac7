/*
 * Sends caught exceptions to Crashlytics, while screen-name tracking does nothing, so only the
 * exception path of Analytics reports anything.
 */
package my.gov.qualavel.trade2media.analytics;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;

public class FabricAnalyticsImpl implements Analytics {

  private Answers mAnswers = Answers.getInstance();

  @Override
  public void trackScreenName(String name) {
  }

  @Override
  public void logException(Throwable e) {
    Crashlytics.logException(e);
  }
}
