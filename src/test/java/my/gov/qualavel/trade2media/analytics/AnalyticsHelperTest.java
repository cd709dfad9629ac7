/*
 * Runs AnalyticsHelper inside Robolectric and reads its effects from ShadowLog. Google Analytics
 * hits appear under the GAv4 tag, and Crashlytics and Answers messages appear under their own
 * tags. It covers exception logging, screen names, setting the user and the signup event, in that
 * order on one helper.
 */
package my.gov.qualavel.trade2media.analytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import java.util.List;

import my.gov.qualavel.trade2media.prefs.UserSharedPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHelperTest {

    /**
     * Returns the newest message logged under the tag; it throws if nothing was logged.
     */
    private static String last(String tag) {
        List<LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void helperReachesGoogleAndFabric() {
        AnalyticsHelper helper = new AnalyticsHelper(RuntimeEnvironment.getApplication());
        helper.init();

        IllegalStateException boom = new IllegalStateException("boom");
        helper.logException(boom);
        String hit = last("GAv4");
        // The hit itself is the failure message, so a mismatch shows what was actually sent.
        assertTrue(hit, hit.contains("&t=exception") && hit.contains("&exd=" + boom));
        List<LogItem> crashes = ShadowLog.getLogsForTag("Crashlytics");
        // assertSame checks that Crashlytics got the very exception object, not a copy or wrapper.
        assertSame(boom, crashes.get(crashes.size() - 1).throwable);

        helper.sendScreenName("Home");
        hit = last("GAv4");
        assertTrue(hit, hit.contains("&t=screenview") && hit.contains("&cd=Home"));

        UserSharedPreferences user = new UserSharedPreferences(RuntimeEnvironment.getApplication());
        user.setLoginInfo("ana@example.my", "Ana", "tok", "Bernama", "0123");
        helper.setUser(user);
        // The user is identified by the name, which is the second argument of setLoginInfo.
        assertEquals("user: Ana", last("Crashlytics"));
        helper.trackSignup(user);
        assertEquals("sign up: success=true", last("Answers"));
    }
}
