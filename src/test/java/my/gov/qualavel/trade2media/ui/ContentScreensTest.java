/*
 * Drives the press release, announcement, trade statistic and speech screens through one shared
 * table of Screen rows, and also runs the headline and event screens wherever a check spans every
 * screen. Each test builds activities with Robolectric against a fresh ApiServer, which setUp
 * starts and tearDown shuts down. api.data registers the JSON a path answers, and
 * ApiServer.waitFor waits until a view condition holds before anything is read. Loops reuse one
 * server per test, which works because each Screen has its own path. Static helpers from
 * HeadlineScreensTest supply the detail JSON, view lookup, clicks and the text-size check.
 */
package my.gov.qualavel.trade2media.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import my.gov.qualavel.trade2media.ApiServer;
import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.ui.detail.AnnouncementDetailActivity;
import my.gov.qualavel.trade2media.ui.detail.EventDetailActivity;
import my.gov.qualavel.trade2media.ui.detail.HeadlineDetailActivity;
import my.gov.qualavel.trade2media.ui.detail.PressReleaseDetailActivity;
import my.gov.qualavel.trade2media.ui.detail.SpeechDetailActivity;
import my.gov.qualavel.trade2media.ui.detail.TradeStatisticDetailActivity;
import my.gov.qualavel.trade2media.ui.list.AnnouncementActivity;
import my.gov.qualavel.trade2media.ui.list.EventActivity;
import my.gov.qualavel.trade2media.ui.list.HeadlineActivity;
import my.gov.qualavel.trade2media.ui.list.PressReleaseActivity;
import my.gov.qualavel.trade2media.ui.list.SpeechActivity;
import my.gov.qualavel.trade2media.ui.list.TradeStatisticActivity;

import static java.util.Arrays.asList;
import static my.gov.qualavel.trade2media.ui.HeadlineScreensTest.assertTextTools;
import static my.gov.qualavel.trade2media.ui.HeadlineScreensTest.click;
import static my.gov.qualavel.trade2media.ui.HeadlineScreensTest.detail;
import static my.gov.qualavel.trade2media.ui.HeadlineScreensTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Press releases, announcements, trade statistics and speeches share one list/detail flow. */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {
    /**
     * One row of the table holds the list and detail activity and the API path both read, with the
     * detail appending "/" and the id. It also holds the extra name that carries the item's type
     * to the detail, the id of a list row's title view, and whether list rows show their date.
     */
    private static final class Screen {
        final Class<? extends Activity> list, detail;
        final String path, key;
        final int titleId;
        final boolean dateShown;

        Screen(Class<? extends Activity> list, String path, Class<? extends Activity> detail, String key, int titleId, boolean dateShown) {
            this.list = list; this.path = path; this.detail = detail; this.key = key; this.titleId = titleId; this.dateShown = dateShown;
        }
    }

    /**
     * The screens differ in a few details. The speech detail takes its type under "SOURCE" rather
     * than "type". Announcement and speech rows use txt_title where the others use tv_title. Only
     * trade statistic rows are expected to hide the date.
     */
    private static final Screen[] SCREENS = {
            new Screen(PressReleaseActivity.class, "pressrelease", PressReleaseDetailActivity.class, "type", R.id.tv_title, true),
            new Screen(AnnouncementActivity.class, "announcement", AnnouncementDetailActivity.class, "type", R.id.txt_title, true),
            new Screen(TradeStatisticActivity.class, "tradeperformance", TradeStatisticDetailActivity.class, "type", R.id.tv_title, false),
            new Screen(SpeechActivity.class, "speech", SpeechDetailActivity.class, "SOURCE", R.id.txt_title, true),
    };

    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = new ApiServer();
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    /**
     * Builds one list item as JSON. Every item carries the same date, which the screens show as 14
     * Nov 2023, so the date check doesn't depend on which row is read.
     */
    private static String item(int id, String title, String type) {
        return String.format("{\"id\":%d,\"title\":\"%s\",\"type\":\"%s\",\"date\":1699963200,\"description\":\"d\"}", id, title, type);
    }

    /**
     * Collects the text of the given view id from each attached row, in screen order. Rows not yet
     * laid out are not read, so callers wait for the expected child count first.
     */
    private static List<String> texts(RecyclerView rv, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) texts.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    /**
     * Starts a detail screen and returns only once its tv_title has text, meaning the reply has
     * been bound. Every detail layout passed here must therefore contain tv_title.
     */
    private static <T extends Activity> T loaded(Class<T> type, Intent intent) {
        T detail = Robolectric.buildActivity(type, intent).setup().get();
        ApiServer.waitFor(() -> ((TextView) view(detail, R.id.tv_title)).length() > 0);
        return detail;
    }

    @Test
    public void eachListLoadsInOrderRefreshesEmptiesAndOpensItsDetail() throws Exception {
        // For each screen, item 1 is joomla and item 2 is rss. The detail for item 1 has three
        // images and two PDF links, so the joomla branch with its pager and chooser is exercised.
        for (Screen s : SCREENS) {
            api.data(s.path, "[" + item(1, "First", "joomla") + "," + item(2, "Second", "rss") + "]")
                    .data(s.path + "/1", detail(api, "joomla", 3, "http://trade.test/a.pdf", "http://trade.test/b.pdf"));
            Activity list = Robolectric.buildActivity(s.list).setup().get();
            RecyclerView rv = (RecyclerView) view(list, R.id.recycler_view);
            ApiServer.waitFor(() -> rv.getChildCount() == 2);
            // Keeping the first adapter lets the wait below tell a finished refresh, which
            // installs a new adapter, from the rows already shown.
            RecyclerView.Adapter<?> first = rv.getAdapter();
            ((SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
            ApiServer.waitFor(() -> rv.getAdapter() != first && rv.getChildCount() == 2);
            assertEquals(s.path, 2, rv.getAdapter().getItemCount());
            // Rows keep the order the server sent.
            assertEquals(s.path, asList("First", "Second"), texts(rv, s.titleId));
            // Layouts pair their ids: a tv_title row has tv_date and a txt_title row has txt_date.
            // For example, the announcement row is read through txt_date.
            int dateId = s.titleId == R.id.tv_title ? R.id.tv_date : R.id.txt_date;
            assertEquals(s.path, "14 Nov 2023", texts(rv, dateId).get(0));
            // The date text is filled for every screen, but trade statistic rows are expected not
            // to show it.
            assertEquals(s.path, s.dateShown, rv.getChildAt(0).findViewById(dateId).getVisibility() == View.VISIBLE);

            rv.getChildAt(0).performClick();
            // Tapping a row must start the detail screen, with the item's id as a long under "ID"
            // and its type under the screen's key.
            Intent intent = shadowOf(list).getNextStartedActivity();
            assertEquals(s.detail.getName(), intent.getComponent().getClassName());
            assertEquals(1L, intent.getLongExtra("ID", 0));
            assertEquals(s.path, "joomla", intent.getStringExtra(s.key));

            Activity detail = loaded(s.detail, intent);
            assertEquals("Expo opens", ((TextView) view(detail, R.id.tv_title)).getText().toString());
            assertEquals("14 Nov 2023", ((TextView) view(detail, R.id.tv_date)).getText().toString());
            WebView body = (WebView) view(detail, R.id.webView);
            assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<b>Body</b>"));
            // Three images give a pager of three pages and hide the single-image view.
            assertEquals(s.path, View.VISIBLE, view(detail, R.id.rl_pager).getVisibility());
            assertEquals(View.GONE, view(detail, R.id.iv_event).getVisibility());
            assertEquals(3, ((ViewPager) view(detail, R.id.pager)).getAdapter().getCount());
            // Two PDF links open a chooser dialog, and picking position 1 must open the second
            // link.
            click(detail, R.id.tv_download_pdf);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            assertEquals("http://trade.test/b.pdf", shadowOf(detail).getNextStartedActivity().getDataString());
            // Share shows for joomla items. The share is started through a chooser, so its text
            // sits in the EXTRA_INTENT extra and begins with the title.
            assertEquals(s.path, View.VISIBLE, view(detail, R.id.share).getVisibility());
            click(detail, R.id.share);
            Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Expo opens "));
            assertTextTools(detail, (TextView) view(detail, R.id.tv_title), body);

            // An empty array for the same path makes the next refresh show the empty view and hide
            // the list.
            api.data(s.path, "[]");
            ((SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
            ApiServer.waitFor(() -> view(list, R.id.empty_view).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, rv.getVisibility());
        }
    }

    @Test
    public void otherItemsHideShareShowOneImageRefuseBadLinksAndHideMissingImages() throws Exception {
        // For each screen, item 2 is rss with one image and one link that isn't a web link. Item 3
        // is rss with neither.
        for (Screen s : SCREENS) {
            api.data(s.path + "/2", detail(api, "rss", 1, "javascript:alert(1)"))
                    .data(s.path + "/3", detail(api, "rss", 0));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), s.detail).putExtra("ID", 2L).putExtra(s.key, "rss");
            Activity detail = loaded(s.detail, intent);
            // Non-joomla items hide share, and a single image goes to iv_event instead of the
            // pager.
            assertEquals(s.path, View.GONE, view(detail, R.id.share).getVisibility());
            assertEquals(s.path, View.VISIBLE, view(detail, R.id.iv_event).getVisibility());
            assertEquals(View.GONE, view(detail, R.id.rl_pager).getVisibility());
            // With only one link no chooser appears. The link is checked at once, rejected with a
            // toast, and nothing is started.
            click(detail, R.id.tv_download_pdf);
            assertEquals("Link not valid", ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(detail).getNextStartedActivity());

            // putExtra changes the same intent, so the second screen keeps the rss type and asks
            // for item 3.
            Activity bare = loaded(s.detail, intent.putExtra("ID", 3L));
            // No images hide the image block, and no links hide the PDF button.
            assertEquals(s.path, View.GONE, view(bare, R.id.hidemeifnotimage).getVisibility());
            assertEquals(View.GONE, view(bare, R.id.tv_download_pdf).getVisibility());
        }
    }

    @Test
    public void detailPagersStopTurningOnceTheirScreenIsDestroyed() throws Exception {
        // The headline detail with source joomla reads "headline/7/joomla", so it joins the four
        // shared screens. Each detail has two images, which gives a pager that could turn.
        api.data("headline/7/joomla", detail(api, "joomla", 2));
        List<Intent> intents = new ArrayList<>(asList(new Intent(RuntimeEnvironment.getApplication(),
                HeadlineDetailActivity.class).putExtra("ID", 7L).putExtra("SOURCE", "joomla")));
        for (Screen s : SCREENS) {
            api.data(s.path + "/1", detail(api, "joomla", 2));
            intents.add(new Intent(RuntimeEnvironment.getApplication(), s.detail).putExtra("ID", 1L).putExtra(s.key, "joomla"));
        }
        List<ViewPager> pagers = new ArrayList<>();
        // Each screen is brought up and waited on until both pages exist. It is then taken down
        // through pause, stop and destroy before the next one starts.
        for (Intent intent : intents) {
            ActivityController<?> screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup();
            ViewPager pager = (ViewPager) view((Activity) screen.get(), R.id.pager);
            ApiServer.waitFor(() -> pager.getChildCount() == 2);
            pagers.add(pager);
            screen.pause().stop().destroy();
        }
        Thread.sleep(3500); // past the timer's first turn, at 3 s
        // Idling runs whatever the main looper holds, so a turn still scheduled after destroy
        // would move a pager off page 0.
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> pages = new ArrayList<>();
        for (ViewPager pager : pagers) pages.add(pager.getCurrentItem());
        // There are five zeros: one for the headline screen and one for each of the four table
        // rows.
        assertEquals(asList(0, 0, 0, 0, 0), pages);
    }

    @Test
    public void linkCheckAcceptsPlainWebLinksOnly() {
        // get() without setup gives an instance whose lifecycle hasn't run; only isValidUrl is
        // called on it.
        BaseActivity screen = Robolectric.buildActivity(HeadlineActivity.class).get();
        // Accepted links are http and https links, a www host with a path and query, and a bare
        // dotted host.
        for (String ok : asList("http://trade.test/a.pdf", "https://trade.test/a.pdf", "www.trade.test/files/a-1.pdf?x=1", "trade.test"))
            assertTrue(ok, screen.isValidUrl(ok));
        // Rejected links are other schemes, a word with no dot, and a link containing a space.
        for (String bad : asList("javascript:alert(1)", "trade", "http://trade.test/a b.pdf", "mailto:a@trade.test"))
            assertTrue(bad, !screen.isValidUrl(bad));
    }

    @Test
    public void failedRequestsToastAndCloseOrAskThenClose() throws Exception {
        // Covers every list and detail screen, headline and event included, each with id 9 and
        // source rss. No path is registered for any of them.
        List<Intent> screens = new ArrayList<>();
        for (Class<?> type : asList(HeadlineActivity.class, HeadlineDetailActivity.class, EventActivity.class, EventDetailActivity.class))
            screens.add(new Intent(RuntimeEnvironment.getApplication(), type).putExtra("ID", 9L).putExtra("SOURCE", "rss"));
        for (Screen s : SCREENS) {
            screens.add(new Intent(RuntimeEnvironment.getApplication(), s.list));
            screens.add(new Intent(RuntimeEnvironment.getApplication(), s.detail).putExtra("ID", 9L).putExtra(s.key, "rss"));
        }
        for (Intent intent : screens) { // every path unanswered: 404
            // Resetting first means the toast read below can only come from this screen.
            ShadowToast.reset();
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            // Each screen must toast and finish on its own, without any user action.
            ApiServer.waitFor(screen::isFinishing);
            assertEquals(intent.getComponent().getClassName(), "Something went wrong!", ShadowToast.getTextOfLatestToast());
        }

        // A reply that holds an error object instead of an array gives a different toast, and the
        // screen still finishes.
        api.reply("speech", "{\"error\":true,\"message\":\"down\"}"); // no data: the list add fails
        Activity cut = Robolectric.buildActivity(SpeechActivity.class).setup().get();
        ApiServer.waitFor(cut::isFinishing);
        assertEquals("Data process error", ShadowToast.getTextOfLatestToast());

        api.server.shutdown(); // nothing listens: the connection is refused
        Activity offline = Robolectric.buildActivity(PressReleaseActivity.class).setup().get();
        // Unlike the failures above, this one shows a dialog, and the screen finishes only after
        // the dialog's positive button is pressed.
        ApiServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("Connection Time Out!"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ApiServer.waitFor(offline::isFinishing);
    }
}
