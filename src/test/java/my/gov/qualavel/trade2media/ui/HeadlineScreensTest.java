/*
 * Checks the headline list and headline detail screens against JSON from ApiServer, started fresh
 * for each test. The list test covers row order, refresh, the empty view, and how a tap differs by
 * source. The detail tests cover the joomla source, which shows a pager, a PDF chooser and share,
 * and other sources, which read a different path and place one image or none. The static detail,
 * view, click and assertTextTools helpers are also used by the content and event tests, so any
 * change to them reaches all three classes.
 */
package my.gov.qualavel.trade2media.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bowyer.app.fabtoolbar.FabToolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import my.gov.qualavel.trade2media.ApiServer;
import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.ui.detail.HeadlineDetailActivity;
import my.gov.qualavel.trade2media.ui.list.HeadlineActivity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeadlineScreensTest {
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
     * Builds one list headline. All headlines share one date, and the url ends in "/" plus the id,
     * so id 3 ends in "/3".
     */
    private static String headline(int id, String title, String type) {
        return String.format("{\"id\":%d,\"title\":\"%s\",\"type\":\"%s\",\"url\":\"http://trade.test/%d\","
                + "\"date\":1700000000,\"images\":[],\"description\":\"d\"}", id, title, type, id);
    }

    /**
     * Reads txt_title from each attached row, in screen order.
     */
    private static List<String> titles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++)
            titles.add(((TextView) rv.getChildAt(i).findViewById(R.id.txt_title)).getText().toString());
        return titles;
    }

    @Test
    public void highlightsListNewestFirstRefreshEmptyAndRowTaps() throws Exception {
        // Served in the order Old, Mid, New, all with identical dates. The third is a twitter item
        // whose title holds a hashtag, a mention and a web link.
        api.data("headline", "[" + headline(1, "Old", "joomla") + "," + headline(2, "Mid", "rss") + ","
                + headline(3, "New #Expo @miti www.trade.test", "twitter") + "]");
        HeadlineActivity list = Robolectric.buildActivity(HeadlineActivity.class).setup().get();
        RecyclerView rv = list.mRecyclerView;
        ApiServer.waitFor(() -> rv.getChildCount() == 3);
        List<String> newestFirst = asList("New #Expo @miti www.trade.test", "Mid", "Old");
        // Rows appear in the reverse of the served order.
        assertEquals(newestFirst, titles(rv));

        // A changed adapter marks the refresh as finished.
        RecyclerView.Adapter<?> first = rv.getAdapter();
        list.onRefresh();
        ApiServer.waitFor(() -> rv.getAdapter() != first && rv.getChildCount() == 3);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(newestFirst, titles(rv));

        // Row 0 is twitter and opens its url with ACTION_VIEW instead of a detail screen. Row 1 is
        // rss and opens the detail with its id and source.
        rv.getChildAt(0).performClick();
        Intent twitter = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, twitter.getAction());
        assertEquals("http://trade.test/3", twitter.getDataString());
        rv.getChildAt(1).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(HeadlineDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2L, detail.getLongExtra("ID", 0));
        assertEquals("rss", detail.getStringExtra("SOURCE"));

        // The twitter title must be spanned text with one ClickableSpan for each hashtag, mention
        // and link, in text order.
        Spanned title = (Spanned) ((TextView) rv.getChildAt(0).findViewById(R.id.txt_title)).getText();
        ClickableSpan[] spans = title.getSpans(0, title.length(), ClickableSpan.class);
        List<String> styled = new ArrayList<>();
        for (ClickableSpan span : spans)
            styled.add(title.subSequence(title.getSpanStart(span), title.getSpanEnd(span)).toString());
        assertEquals(asList("#Expo", "@miti", "www.trade.test"), styled);
        TextPaint paint = new TextPaint();
        // The first span's style must be colour #3f88c5, bold and not underlined.
        spans[0].updateDrawState(paint);
        assertEquals(Color.parseColor("#3f88c5"), paint.getColor());
        assertEquals(Typeface.DEFAULT_BOLD, paint.getTypeface());
        assertFalse(paint.isUnderlineText());

        // Refreshing after the reply becomes an empty array swaps the list for the empty view.
        api.data("headline", "[]");
        list.onRefresh();
        ApiServer.waitFor(() -> list.tvEmptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rv.getVisibility());
    }

    /** A detail reply for every detail model but the event's; images point at the mock server. */
    static String detail(ApiServer api, String type, int images, String... pdfs) {
        // Image URLs point at api.server so they can be fetched. The pdfs become a string array:
        // two links give two quoted entries, and none gives [].
        StringBuilder img = new StringBuilder();
        for (int i = 0; i < images; i++) img.append(i > 0 ? "," : "").append('"').append(api.server.url("/i" + i + ".png")).append('"');
        // Uses a fixed id of 7, the title "Expo opens" and a date the screens show as 14 Nov 2023.
        // description_html carries <b>Body</b> for the web view checks.
        return "{\"id\":7,\"title\":\"Expo opens\",\"type\":\"" + type + "\",\"date\":1699963200,"
                + "\"description_html\":\"<b>Body</b>\",\"url\":\"http://trade.test/7\",\"images\":[" + img
                + "],\"images_description\":[],\"pdf\":[" + (pdfs.length == 0 ? "" : "\"" + String.join("\",\"", pdfs) + "\"") + "]}";
    }

    /**
     * Opens headline 7 from the given source. It returns once the title is bound or the screen is
     * finishing, so it also returns on an error path.
     */
    private HeadlineDetailActivity open(String source) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeadlineDetailActivity.class)
                .putExtra("ID", 7L).putExtra("SOURCE", source).putExtra("TITLE", "Highlights");
        HeadlineDetailActivity detail = Robolectric.buildActivity(HeadlineDetailActivity.class, intent).setup().get();
        ApiServer.waitFor(() -> detail.textTitle.length() > 0 || detail.isFinishing());
        return detail;
    }

    static View view(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Taps a view, then lets ButterKnife's debouncer re-enable clicks as the next frame would. */
    static void click(Activity a, int id) {
        view(a, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void joomlaHeadlineShowsBodyPagerPdfChoiceShareAndTextTools() throws Exception {
        // The joomla source reads "headline/7/joomla". The reply has two images and two links, and
        // the second link is not a web link.
        api.data("headline/7/joomla", detail(api, "joomla", 2, "http://trade.test/a.pdf", "javascript:alert(1)"));
        HeadlineDetailActivity detail = open("joomla");
        assertEquals("Expo opens", detail.textTitle.getText().toString());
        assertEquals("14 Nov 2023", detail.textDate.getText().toString());
        assertTrue(shadowOf(detail.wvDetail).getLastLoadDataWithBaseURL().data.contains("<b>Body</b>"));
        assertEquals(View.VISIBLE, view(detail, R.id.rl_pager).getVisibility());
        assertEquals(View.GONE, view(detail, R.id.iv_event).getVisibility());
        assertEquals(2, ((ViewPager) view(detail, R.id.pager)).getAdapter().getCount());

        click(detail, R.id.tv_download_pdf);
        // Two links give a chooser titled "Choose pdf". Picking the bad link toasts and starts
        // nothing, so the chooser must be opened again to pick the good one.
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Choose pdf", ((TextView) choice.findViewById(R.id.alertTitle)).getText().toString());
        choice.getListView().performItemClick(null, 1, 1);
        assertEquals("Link not valid", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        click(detail, R.id.tv_download_pdf);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("http://trade.test/a.pdf", shadowOf(detail).getNextStartedActivity().getDataString());

        assertEquals(View.VISIBLE, view(detail, R.id.share).getVisibility());
        // The share text is the title, a space, then the url.
        click(detail, R.id.share);
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Expo opens http://trade.test/7", share.getStringExtra(Intent.EXTRA_TEXT));

        assertTextTools(detail, detail.textTitle, detail.wvDetail);
    }

    /** The FAB opens the bar; small, medium and large set sizes; back closes the bar, then the screen. */
    static void assertTextTools(Activity detail, TextView title, WebView body) {
        FabToolbar bar = (FabToolbar) view(detail, R.id.fab_toolbar);
        click(detail, R.id.fab);
        assertTrue(bar.isFabExpanded());
        // Each preset is {button id, title size in sp, web view zoom percent}. The title's pixel
        // size is expected to be sp times density, so 24 sp at density 1.5 gives 36 px, within 0.5
        // px.
        int[][] presets = {{R.id.text_small, 17, 100}, {R.id.text_medium, 24, 150}, {R.id.text_large, 31, 190}};
        for (int[] p : presets) {
            click(detail, p[0]);
            assertEquals(p[1] * detail.getResources().getDisplayMetrics().density, title.getTextSize(), 0.5f);
            assertEquals(p[2], body.getSettings().getTextZoom());
        }
        // The first back press collapses the bar and keeps the screen, and the second finishes it.
        detail.onBackPressed();
        assertFalse(bar.isFabExpanded());
        assertFalse(detail.isFinishing());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void otherSourceLoadsPlainPathWithoutShareAndPlacesOneOrNoImage() throws Exception {
        // Any source other than joomla reads "headline/7", without the source segment.
        api.data("headline/7", detail(api, "rss", 1, "http://trade.test/a.pdf"));
        HeadlineDetailActivity detail = open("rss");
        assertEquals("Expo opens", detail.textTitle.getText().toString());
        assertEquals(View.GONE, view(detail, R.id.share).getVisibility());
        // One image goes to iv_event and the pager hides, while share stays hidden.
        assertEquals(View.VISIBLE, view(detail, R.id.iv_event).getVisibility());
        assertEquals(View.GONE, view(detail, R.id.rl_pager).getVisibility());
        // One valid link opens directly with ACTION_VIEW, with no chooser.
        click(detail, R.id.tv_download_pdf);
        Intent pdf = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("http://trade.test/a.pdf", pdf.getDataString());

        // Registering the path again replaces the reply, so the second screen gets no images and
        // no links.
        api.data("headline/7", detail(api, "rss", 0));
        HeadlineDetailActivity bare = open("rss");
        assertEquals(View.GONE, view(bare, R.id.hidemeifnotimage).getVisibility());
        assertEquals(View.GONE, view(bare, R.id.tv_download_pdf).getVisibility());
    }
}
