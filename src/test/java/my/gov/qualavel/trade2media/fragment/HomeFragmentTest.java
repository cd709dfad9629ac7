/*
 * Drives MainActivity's home screen against a fresh ApiServer mock per test. It covers the banner
 * pager and its fallback image, the loading dialog on failure and after a pause, the rotating
 * headline marquee, and the circle menu in both orientations. Tests start the activity themselves
 * (mostly through start()) and must set controller, because tearDown stops and destroys it.
 * ApiServer.waitFor polls a condition until background replies have been applied.
 */
package my.gov.qualavel.trade2media.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import my.gov.qualavel.trade2media.ApiServer;
import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.ui.MainActivity;
import my.gov.qualavel.trade2media.ui.detail.HeadlineDetailActivity;
import my.gov.qualavel.trade2media.ui.list.AnnouncementActivity;
import my.gov.qualavel.trade2media.ui.list.EventActivity;
import my.gov.qualavel.trade2media.ui.list.HeadlineActivity;
import my.gov.qualavel.trade2media.ui.list.PressReleaseActivity;
import my.gov.qualavel.trade2media.ui.list.SpeechActivity;
import my.gov.qualavel.trade2media.ui.list.TradeStatisticActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private ApiServer api;
    /**
     * Assigned by each test; tearDown dereferences it, so a test that never builds the activity
     * would fail in teardown.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        api = new ApiServer();
    }

    @After
    public void tearDown() throws Exception {
        // Stopping the screen cancels the banner timer, which would otherwise outlive the test.
        controller.pause().stop().destroy();
        api.shutdown();
        // One test routes HTTP through a proxy via system properties; clearing them keeps later
        // tests in the same JVM from inheriting that routing.
        for (String key : new String[]{"http.proxyHost", "http.proxyPort", "http.nonProxyHosts"}) {
            System.clearProperty(key);
        }
    }

    private String banner(int id) {
        return "{\"id\":" + id + ",\"image_url\":\"" + api.server.url("/b" + id + ".png")
                + "\",\"site_url\":\"http://site" + id + ".example/\"}";
    }

    /**
     * setup() runs create through resume, and the wait lasts until the banner reply has been
     * turned into a pager adapter.
     */
    private ViewPager start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        ApiServer.waitFor(() -> pager.getAdapter() != null);
        return pager;
    }

    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Pages are laid side by side, one pager width apart, so page 1 of a 720 px pager starts at
     * left 720; child order does not follow page position.
     */
    private static View page(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) return pager.getChildAt(i);
        }
        throw new AssertionError("no page " + position);
    }

    @Test
    public void bannerPagesOpenTheirSitesAndAutoSwipe() throws Exception {
        api.data("banner", "[" + banner(1) + "," + banner(2) + "]");
        ViewPager pager = start();
        assertEquals(2, pager.getAdapter().getCount());
        // Clicking page 1 first shows that each page opens its own site rather than the current
        // page's.
        page(pager, 1).performClick();
        assertEquals("http://site2.example/", shadowOf(main).getNextStartedActivity().getDataString());
        page(pager, 0).performClick();
        Intent site = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://site1.example/", site.getDataString());

        // After a 1 s tick the pager auto-swipes to page 1 and then wraps back to 0, since there
        // are only two banners.
        idle(1000);
        ApiServer.waitFor(() -> pager.getCurrentItem() == 1);
        ApiServer.waitFor(() -> pager.getCurrentItem() == 0);
        ((CirclePageIndicator) main.findViewById(R.id.indicator)).setCurrentItem(1);
        // Moving the indicator moves the pager along with it.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void noBannersShowFallbackAndNoHeadlinesSaySo() throws Exception {
        // Only the fallback image lives on an outside host: route it to the mock server instead.
        System.setProperty("http.proxyHost", api.server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(api.server.getPort()));
        // The mock server's own host is exempt from the proxy, so API calls still go straight to
        // it while the outside image host is proxied to the same server.
        System.setProperty("http.nonProxyHosts", api.server.getHostName());
        api.data("banner", "[]"); // and headline/marquee unanswered: its error is dropped
        ViewPager pager = start();
        // An empty banner list still yields a single fallback page.
        assertEquals(1, pager.getAdapter().getCount());
        RecordedRequest r;
        // Each takeRequest waits up to 5 s; a proxied request line carries the full URL, so the
        // loop ends at the fallback image request or at a timeout that leaves r null.
        do r = api.server.takeRequest(5, TimeUnit.SECONDS);
        while (r != null && !r.getRequestLine().contains("cdn.theborneopost.com/newsimages/2016/01/qualavel.jpg"));
        assertNotNull(r);
        page(pager, 0).performClick();
        Intent site = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://cdn.theborneopost.com/newsimages/2016/01/qualavel.jpg", site.getDataString());
        // Idling 5 s lets a marquee turn run with no headline reply.
        idle(5000);
        assertEquals("No new Headlines", ((TextView) main.findViewById(R.id.tv_text2)).getText().toString());
        // A failed marquee request leaves the activity open, unlike a failed banner request.
        assertFalse(main.isFinishing());
    }

    private HomeFragment home() {
        // The home screen is the fragment in frame_container.
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void failedBannerClosesTheLoadingDialog() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup(); // banner unanswered: 404
        main = controller.get();
        // Taken before the failing reply arrives, while the dialog is still showing.
        Dialog loading = home().progressDialog;
        // A banner failure finishes MainActivity.
        ApiServer.waitFor(main::isFinishing);
        assertFalse(loading.isShowing());
    }

    @Test
    public void homeLeftWhileLoadingStillLoadsAndClosesItsDialog() throws Exception {
        // The 300 ms header delay makes the reply arrive after the screen has been paused and
        // stopped.
        api.reply("banner", new MockResponse().setHeadersDelay(300, TimeUnit.MILLISECONDS)
                .setBody("{\"error\":false,\"message\":\"ok\",\"data\":[" + banner(1) + "," + banner(2) + "]}"));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Dialog loading = home().progressDialog;
        controller.pause().stop();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // The adapter still appears while stopped, so the load is not abandoned when home is left.
        ApiServer.waitFor(() -> pager.getAdapter() != null);
        controller.start().resume();
        idle(1000);
        // After resuming and a 1 s tick, the dialog opened before the pause is no longer showing.
        assertFalse(loading.isShowing());
    }

    @Test
    public void marqueeRotatesEvery5sAndOpensShownHeadline() throws Exception {
        api.data("banner", "[" + banner(1) + "]").data("headline/marquee",
                "[{\"id\":7,\"title\":\"Exports up\",\"type\":\"joomla\"},{\"id\":8,\"title\":\"Imports down\",\"type\":\"web\"}]");
        start();
        TextView text = (TextView) main.findViewById(R.id.tv_text2);
        // Each turn shows "No new Headlines" until the marquee reply is in; 100 ms steps find the turn.
        // Robolectric's clock may run on past a step (up to ~0.5 s seen), hence the 4 s and 5 s checks.
        ApiServer.waitFor(() -> {
            idle(100);
            return text.getText().toString().equals("Exports up");
        });
        // About 4 s after the first headline appears, it must still be shown.
        idle(4000);
        assertEquals("Exports up", text.getText().toString());
        idle(1000);
        // At 5 s the marquee moves on to the second headline.
        assertEquals("Imports down", text.getText().toString());
        text.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(HeadlineDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id and source come from the headline currently shown, the second one, not the first.
        assertEquals(8, detail.getLongExtra("ID", 0));
        assertEquals("web", detail.getStringExtra("SOURCE"));
        // The title extra is the fixed list name, not the headline's own title.
        assertEquals("Headlines", detail.getStringExtra("TITLE"));
        idle(5000);
        // With two headlines, the next 5 s turn wraps back to the first.
        assertEquals("Exports up", text.getText().toString());
    }

    @Test
    public void circleMenuOpensListScreens() throws Exception {
        touchEachCircleItem();
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void circleMenuInLandscapeOpensListScreens() throws Exception {
        // Same check with a landscape layout, where the circle items are placed differently.
        touchEachCircleItem();
    }

    /** Touches each item at its centre, as a finger does, after checking they lie apart inside the menu. */
    private void touchEachCircleItem() throws Exception {
        api.data("banner", "[" + banner(1) + "]");
        start();
        ViewGroup circle = (ViewGroup) main.findViewById(R.id.circle_layout);
        // Expected screen per child in order; the first two items both open the headline list.
        Class<?>[] screens = {HeadlineActivity.class, HeadlineActivity.class, EventActivity.class,
                PressReleaseActivity.class, AnnouncementActivity.class, TradeStatisticActivity.class,
                SpeechActivity.class};
        assertEquals(screens.length, circle.getChildCount());
        Rect bounds = new Rect(0, 0, circle.getWidth(), circle.getHeight());
        for (int i = 0; i < screens.length; i++) {
            Rect r = new Rect(), other = new Rect();
            circle.getChildAt(i).getHitRect(r);
            // Each item's hit rect must be non-empty and lie wholly inside the menu, so a touch at
            // its centre reaches it.
            assertTrue(r + " in " + bounds, !r.isEmpty() && bounds.contains(r));
            for (int j = 0; j < i; j++) {
                circle.getChildAt(j).getHitRect(other);
                // Compared with every earlier item, so any pair that overlaps is caught.
                assertFalse(i + " overlaps " + j, Rect.intersects(r, other));
            }
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                // Down and up at the same point with no movement make a tap; the times are 0 and
                // there is no meta state.
                MotionEvent touch = MotionEvent.obtain(0, 0, action, r.exactCenterX(), r.exactCenterY(), 0);
                circle.dispatchTouchEvent(touch);
                touch.recycle();
            }
            // Lets the click handler's posted work run before the started activity is read.
            shadowOf(getMainLooper()).idle();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Each tap started exactly one activity, so nothing is left in the queue.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
