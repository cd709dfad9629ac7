/*
 * Exercises three screens the drawer opens (selection ids 2, 9 and 11) against replies prepared in
 * setUp. For About and Disclaimer it checks the HTML handed to the WebView. For Contact Us it
 * checks the rows and the intents or toast their clicks produce. It also checks that each visited
 * screen posts its name and token to the tracker and sends a Google Analytics screenview. open()
 * builds MainActivity once per test and reuses it for later selections, so one test can visit
 * several screens in a row.
 */
package my.gov.qualavel.trade2media.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import my.gov.qualavel.trade2media.ApiServer;
import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.prefs.UserSharedPreferences;
import my.gov.qualavel.trade2media.ui.MainActivity;
import my.gov.qualavel.trade2media.ui.MainActivityTest;

import okhttp3.mockwebserver.RecordedRequest;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About, Contact Us and Disclaimer as the drawer opens them, and the tracking of the drawer's screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class InfoScreensTest {
    /**
     * The website field is a %s slot, so tests can supply it with or without a scheme.
     */
    private static final String HELP = "{\"address\":\"1 Jalan Duta\",\"email\":\"info@acme.my\","
            + "\"website\":\"%s\",\"phone_number\":\"0312345678\",\"fax\":\"0387654321\"}";
    private ApiServer api;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        api = new ApiServer();
        // A banner reply lets home load, since a failed banner request finishes MainActivity; the
        // about and disclaimer data are JSON strings holding HTML.
        api.data("banner", "[{\"id\":1,\"image_url\":\"" + api.server.url("/b.png") + "\",\"site_url\":\"x\"}]")
                .data("about", "\"<p>We promote trade</p>\"").data("disclaimer", "\"<b>No warranty</b>\"")
                .data("help", String.format(HELP, "www.acme.my"));
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        api.shutdown();
    }

    /**
     * Returns the root view of whatever fragment the selection placed in frame_container.
     */
    private View open(long drawerId) throws Exception {
        if (main == null) {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            main = controller.get();
        }
        MainActivityTest.drawer(main).setSelection(drawerId, true);
        // Idling commits the fragment transaction that the drawer selection started.
        shadowOf(getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
    }

    private ShadowWebView.LoadDataWithBaseURL page(long drawerId, String title) throws Exception {
        View view = open(drawerId);
        assertEquals(title, ((TextView) view.findViewById(R.id.tv_text1)).getText().toString());
        ShadowWebView web = shadowOf((WebView) view.findViewById(R.id.webView));
        // The page arrives in a background reply, so this waits until the WebView has been given
        // data.
        ApiServer.waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        return web.getLastLoadDataWithBaseURL();
    }

    @Test
    public void aboutShowsItsText() throws Exception {
        assertEquals("<p>We promote trade</p>", page(2, "About").data);
    }

    @Test
    public void disclaimerLoadsItsHtml() throws Exception {
        ShadowWebView.LoadDataWithBaseURL html = page(11, "Disclaimer");
        assertEquals("<b>No warranty</b>", html.data);
        assertEquals("text/html; charset=UTF-8", html.mimeType);
        // The loading dialog is closed once the page has been loaded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private View row(RecyclerView list, int position) {
        // The row must already be laid out; a position with no view holder makes this throw a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void contactUsRowsOpenMailDialAndSite() throws Exception {
        View view = open(9);
        assertEquals("Contact Us", ((TextView) view.findViewById(R.id.tv_text1)).getText().toString());
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Five rows, one per field of the HELP reply.
        ApiServer.waitFor(() -> list.getChildCount() == 5);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        String[] titles = {"address", "email", "website", "phone", "fax"};
        String[] details = {"1 Jalan Duta", "info@acme.my", "www.acme.my", "0312345678", "0387654321"};
        int[] icons = {R.drawable.address_ico, R.drawable.email_ico, R.drawable.web_ico, R.drawable.phone_ico, R.drawable.fax_ico};
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], ((TextView) row(list, i).findViewById(R.id.tv_title)).getText().toString());
            assertEquals(details[i], ((TextView) row(list, i).findViewById(R.id.tv_detail)).getText().toString());
            // The shadow reports which drawable resource each icon was created from.
            assertEquals(icons[i], shadowOf(((ImageView) row(list, i).findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
        }

        row(list, 0).performClick();
        // The address row starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        row(list, 1).performClick();
        // The started intent carries the mail intent in its EXTRA_INTENT extra, so the mail intent
        // is read from there.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"info@acme.my"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        row(list, 2).performClick();
        Intent site = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.acme.my", site.getDataString());
        row(list, 3).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0312345678", dial.getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // a tablet: no dialer
        // With activity checking on, a dial intent that nothing resolves fails, and the app
        // answers with a toast.
        row(list, 3).performClick();
        assertEquals("There are no phone apps installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactUsKeepsAWebsiteScheme() throws Exception {
        // Replaces setUp's help reply before the screen is opened.
        api.data("help", String.format(HELP, "https://acme.my"));
        RecyclerView list = (RecyclerView) open(9).findViewById(R.id.recycler_view);
        ApiServer.waitFor(() -> list.getChildCount() == 5);
        row(list, 2).performClick();
        assertEquals("https://acme.my", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void screensPostTheirNameWithTokenAndSendScreenViews() throws Exception {
        // A stored login token is what each tracker post must carry.
        new UserSharedPreferences(RuntimeEnvironment.getApplication()).setLoginInfo("e", "n", "tok-1", "a", "p");
        open(2);
        open(9);
        open(11);
        Set<String> bodies = new HashSet<>();
        // Collects up to four tracker bodies, waiting at most 2 s for each request; a set ignores
        // order and merges repeats, and Home counts because MainActivity opens on it.
        for (RecordedRequest r; bodies.size() < 4 && (r = api.server.takeRequest(2, TimeUnit.SECONDS)) != null; ) {
            if (r.getPath().equals("/tracker/android/trade2media")) bodies.add(r.getBody().readUtf8());
        }
        Set<String> expected = new HashSet<>();
        for (String screen : asList("Home", "About", "Contact Us", "Disclaimer")) {
            expected.add("{\"token\":\"tok-1\",\"screen_name\":\"" + screen + "\"}");
            // The GAv4 log lists the screen name right before the hit type, in the form shown.
            assertTrue(screen, ShadowLog.getLogsForTag("GAv4").stream()
                    .anyMatch(log -> log.msg.contains("&cd=" + screen + ", &t=screenview")));
        }
        assertEquals(expected, bodies);
    }
}
