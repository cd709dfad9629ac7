package my.gov.qualavel.trade2media.analytics;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SignUpEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

import my.gov.qualavel.trade2media.prefs.UserSharedPreferences;

/**
 * The AnalyticsHelper is a singleton that initializes and sends all relevant analytics.
 * Analytics calls (e.g. logException, sendScreenName) should be made through the
 * AnalyticsHelper singleton. This class handles sending the analytics information
 * to all desired streams.
 */
@Singleton
public class AnalyticsHelper{

    private Analytics mFabricAnalytics;
    private Analytics mInternalAnalytics;
    private Analytics mGoogleAnalytics;
    private Context mContext;

    @Inject
    public AnalyticsHelper(Context context) {
        mContext = context;
    }

    /**
     * Must run before logException or sendScreenName; until then the three fields are null.
     */
    protected void init() {
        mGoogleAnalytics = new GoogleAnalyticsImpl(mContext);
        mFabricAnalytics = new FabricAnalyticsImpl();
        mInternalAnalytics = new InternalAnalyticsImpl(mContext);
    }

    public void setUser(UserSharedPreferences user) {
        // Only the user name is attached to Crashlytics reports.
        Crashlytics.setUserName(user.getUsrName());
    }

    public void trackSignup(UserSharedPreferences user) {
        Answers.getInstance().logSignUp(new SignUpEvent()
                        .putSuccess(true)
        );
    }

    /**
     * Sent in this order: Google, internal, then Fabric. An exception thrown by one stops the
     * later ones.
     */
    public void logException(Throwable throwable) {
        mGoogleAnalytics.logException(throwable);
        mInternalAnalytics.logException(throwable);
        mFabricAnalytics.logException(throwable);
    }

    /**
     * Screen names go only to Google Analytics.
     */
    public void sendScreenName(String screenName) {
        mGoogleAnalytics.trackScreenName(screenName);
    }
}
