package my.gov.qualavel.trade2media.analytics;

/**
 * Provides methods for tracking screen display and catching exceptions
 *
 * Used by the wrapper class {@link AnalyticsHelper}
 *
 * @see AnalyticsHelper
 */
public interface Analytics {
  /**
   * Each implementation decides which of these calls it actually sends.
   */
  void trackScreenName(String screenName);
  void logException(Throwable throwable);
}
