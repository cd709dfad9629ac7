/*
 * Builds AnalyticsHelper instances for injection: each get() call takes a Context from the stored
 * provider and hands it to a brand-new helper.
 */
package my.gov.qualavel.trade2media.analytics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsHelper_Factory implements Factory<AnalyticsHelper> {
  private final Provider<Context> contextProvider;

  public AnalyticsHelper_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsHelper get() {
    // This constructor only stores the context; the helper's analytics delegates stay null until
    // its init() runs, so init() must be called before any logging.
    return new AnalyticsHelper(contextProvider.get());
  }

  public static Factory<AnalyticsHelper> create(Provider<Context> contextProvider) {
    return new AnalyticsHelper_Factory(contextProvider);
  }
}
