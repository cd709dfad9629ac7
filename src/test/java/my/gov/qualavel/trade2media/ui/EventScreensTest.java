/*
 * Checks the event list and event detail screens against JSON served by ApiServer, with a fresh
 * server for each test. openList serves four events chosen to hit each date-range format and each
 * empty field, plus the sector names that fill the filter spinner. openDetail serves one event
 * under "event/5" and waits until its title is bound. Row and detail text is read back as strings
 * and compared with fixed expected values. CalendarProvider is registered under the calendar
 * authority, so the reminder flow's inserts can be counted and inspected.
 */
package my.gov.qualavel.trade2media.ui;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import my.gov.qualavel.trade2media.ApiServer;
import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.ui.detail.EventDetailActivity;
import my.gov.qualavel.trade2media.ui.list.EventActivity;

import static java.util.Arrays.asList;
import static my.gov.qualavel.trade2media.ui.HeadlineScreensTest.assertTextTools;
import static my.gov.qualavel.trade2media.ui.HeadlineScreensTest.click;
import static my.gov.qualavel.trade2media.ui.HeadlineScreensTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // tall enough to lay out all four event rows
public class EventScreensTest {
    // Noon UTC on 28 Feb, 2, 3, 5 Mar 2025, 30 Dec 2024 and 2 Jan 2025; 20 Feb 2025 for closing.
    private static final long FEB28 = 1740744000, MAR2 = 1740916800, MAR3 = 1741003200, MAR5 = 1741176000,
            DEC30 = 1735560000, JAN2 = 1735819200, FEB20 = 1740052800;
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
     * Builds one list event whose title wraps the id in <i> tags; rows must show this as plain
     * "Event n". The image is always empty. A close of 0, an empty venue or an empty sector
     * exercise the dash and hidden cases.
     */
    private static String event(int id, long start, long end, long close, String venue, String sector, boolean reg) {
        return String.format("{\"id\":%d,\"title\":\"Event <i>%d</i>\",\"image\":\"\",\"venue\":\"%s\",\"sector\":\"%s\","
                + "\"date_start\":%d,\"date_end\":%d,\"date_close\":%d,\"register_status\":%b}",
                id, id, venue, sector, start, end, close, reg);
    }

    private EventActivity openList() {
        // Event 1 is a single day with nothing else set. Event 2 is a range within one month,
        // event 3 spans two months, and event 4 spans two years. The sector list has four names.
        api.data("event", "[" + event(1, MAR5, MAR5, 0, "", "", false) + ","
                + event(2, MAR3, MAR5, FEB20, "MITEC", "Food,Palm Oil", true) + ","
                + event(3, FEB28, MAR2, FEB20, "KLCC", "Processed FOOD", false) + ","
                + event(4, DEC30, JAN2, FEB20, "PICC", "Rubber", false) + "]")
                .data("event/sectors", "[\"Food\",\"Palm Oil\",\"Rubber\",\"Timber\"]");
        EventActivity list = Robolectric.buildActivity(EventActivity.class).setup().get();
        // The spinner's five entries are "All Sectors" followed by the four sectors. Waiting on
        // both conditions means the rows and the filter are ready.
        ApiServer.waitFor(() -> list.mRecyclerView.getChildCount() == 4
                && ((Spinner) view(list, R.id.spinner_bottom)).getCount() == 5);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads the given view id from each attached row, in screen order.
     */
    private static List<String> column(RecyclerView rv, int id) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) values.add(text(rv.getChildAt(i), id));
        return values;
    }

    @Test
    public void eventsListShowsRangesCloseVenueSectorRegisterAndOpensDetail() throws Exception {
        EventActivity list = openList();
        RecyclerView rv = list.mRecyclerView;
        assertEquals("All Sectors", ((Spinner) view(list, R.id.spinner_bottom)).getSelectedItem());
        assertEquals(asList("Event 1", "Event 2", "Event 3", "Event 4"), column(rv, R.id.text_title));
        // Equal start and end give one date, and the same month and year give "03 - 05 Mar 2025".
        // The same year alone drops only the first year, while different years print both dates in
        // full.
        assertEquals(asList("05 Mar 2025", "03 - 05 Mar 2025", "28 Feb - 02 Mar 2025", "30 Dec 2024 - 02 Jan 2025"),
                column(rv, R.id.text_date));
        // A close of 0 and an empty venue both show as "-".
        assertEquals(asList("-", "20 Feb 2025", "20 Feb 2025", "20 Feb 2025"), column(rv, R.id.text_close_date));
        assertEquals(asList("-", "MITEC", "KLCC", "PICC"), column(rv, R.id.text_venue));
        // Comma-separated sectors gain a space after each comma, and an empty sector hides the
        // view.
        assertEquals("Food, Palm Oil", text(rv.getChildAt(1), R.id.text_sector));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.text_sector).getVisibility());
        // An unregistrable event's indicator is INVISIBLE rather than GONE, so it keeps its place
        // in the row.
        assertEquals(View.INVISIBLE, rv.getChildAt(0).findViewById(R.id.iv_reg_indicator).getVisibility());
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.iv_reg_indicator).getVisibility());

        // Rows must span the full list width; the tall qualifier lets all four rows lay out.
        assertEquals(rv.getWidth(), rv.getChildAt(0).getWidth());

        rv.getChildAt(1).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2L, detail.getLongExtra("ID", 0));
    }

    @Test
    public void sectorSpinnerFiltersIgnoringCaseAndShowsEmptyView() throws Exception {
        EventActivity list = openList();
        Spinner spinner = (Spinner) view(list, R.id.spinner_bottom);
        RecyclerView rv = list.mRecyclerView;
        // Position 1 is "Food". Event 2 matches through its sector list and event 3 through
        // "Processed FOOD", so the match ignores case and finds the name inside a longer sector.
        // Events 1 and 4 drop out.
        spinner.setSelection(1);
        ApiServer.waitFor(() -> rv.getChildCount() == 2);
        assertEquals(asList("Event 2", "Event 3"), column(rv, R.id.text_title));
        // Position 4 is "Timber", which no event carries, so the empty view replaces the list.
        spinner.setSelection(4);
        ApiServer.waitFor(() -> list.tvEmptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rv.getVisibility());
        // Position 0 is All Sectors, which restores every row.
        spinner.setSelection(0);
        ApiServer.waitFor(() -> rv.getChildCount() == 4);
    }

    /**
     * Builds detail JSON for event 5, with image URLs served by api.server so they can load. The
     * pdfs become a JSON string array: two links give two quoted entries, and none gives [].
     */
    private String detail(long start, long end, long close, String sector, boolean reg, int images, String... pdfs) {
        StringBuilder img = new StringBuilder();
        for (int i = 0; i < images; i++) img.append(i > 0 ? "," : "").append('"').append(api.server.url("/i" + i + ".png")).append('"');
        return String.format("{\"id\":5,\"title\":\"Palm Expo\",\"date_start\":%d,\"date_end\":%d,\"date_close\":%d,"
                + "\"venue\":\"MITEC\",\"contact_person\":\"Aina\",\"email\":\"aina@trade.test\",\"sector\":\"%s\","
                + "\"register_status\":%b,\"register_url\":\"http://trade.test/reg\",\"description_html\":\"<p>Hall 1</p>\","
                + "\"url\":\"http://trade.test/5\",\"images\":[%s],\"pdf\":[%s]}", start, end, close, sector, reg, img,
                pdfs.length == 0 ? "" : "\"" + String.join("\",\"", pdfs) + "\"");
    }

    /**
     * Registers the reply and starts the detail, which carries only an id. It returns once
     * textTitle has text, so every bound field can be read at once.
     */
    private EventDetailActivity openDetail(String json) {
        api.data("event/5", json);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class).putExtra("ID", 5L);
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();
        ApiServer.waitFor(() -> detail.textTitle.length() > 0);
        return detail;
    }

    @Test
    public void eventDetailShowsFieldsPagerRegisterEmailPdfAndTextTools() throws Exception {
        // Three images, one PDF link and register_status true exercise the pager, a direct PDF
        // open and the register link.
        EventDetailActivity detail = openDetail(detail(MAR3, MAR5, FEB20, "Food,Palm Oil", true, 3, "http://trade.test/a.pdf"));
        assertEquals("Palm Expo", detail.textTitle.getText().toString());
        assertEquals("03 - 05 Mar 2025", detail.textDate.getText().toString());
        assertEquals("20 Feb 2025", detail.tv_closing_date.getText().toString());
        assertEquals("Aina", detail.tv_contact_person.getText().toString());
        assertEquals("MITEC", ((TextView) view(detail, R.id.tv_venue)).getText().toString());
        assertEquals("Food, Palm Oil", ((TextView) view(detail, R.id.tv_sector)).getText().toString());
        // The description HTML is loaded into the web view as data.
        assertTrue(shadowOf(detail.wvDetail).getLastLoadDataWithBaseURL().data.contains("<p>Hall 1</p>"));
        assertEquals(View.VISIBLE, view(detail, R.id.rl_pager).getVisibility());
        assertEquals(View.GONE, view(detail, R.id.iv_event).getVisibility());
        assertEquals(3, ((ViewPager) view(detail, R.id.pager)).getAdapter().getCount());

        // The email link starts a chooser whose wrapped intent is an rfc822 message addressed to
        // the contact's email.
        detail.tv_email.performClick();
        Intent mail = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("aina@trade.test", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Register shows when register_status is true, and tapping it opens register_url.
        assertEquals(View.VISIBLE, view(detail, R.id.tv_reg).getVisibility());
        view(detail, R.id.tv_reg).performClick();
        assertEquals("http://trade.test/reg", shadowOf(detail).getNextStartedActivity().getDataString());
        // With a single link the PDF opens at once, with no chooser.
        click(detail, R.id.tv_download_pdf);
        assertEquals("http://trade.test/a.pdf", shadowOf(detail).getNextStartedActivity().getDataString());

        assertTextTools(detail, detail.textTitle, detail.wvDetail);
    }

    @Test
    public void eventDetailPagerStopsTurningOnceTheScreenIsDestroyed() throws Exception {
        // Two images give a two-page pager, the fewest that can turn.
        api.data("event/5", detail(MAR3, MAR5, FEB20, "", false, 2));
        ActivityController<EventDetailActivity> screen = Robolectric.buildActivity(EventDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class).putExtra("ID", 5L)).setup();
        ViewPager pager = (ViewPager) view(screen.get(), R.id.pager);
        ApiServer.waitFor(() -> pager.getChildCount() == 2);
        screen.pause().stop().destroy();
        Thread.sleep(3500); // past the timer's first turn, at 3 s
        // Runs anything still queued, so a turn left scheduled after destroy would move the pager
        // past page 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void bareEventDetailHidesSectorRegisterImagesAndDashesUnsetClose() throws Exception {
        // Close 0, an empty sector, register false, no images and two PDF links each select a
        // field's hidden or dashed branch.
        EventDetailActivity bare = openDetail(detail(DEC30, JAN2, 0, "", false, 0, "http://trade.test/a.pdf", "http://trade.test/b.pdf"));
        assertEquals("30 Dec 2024 - 02 Jan 2025", bare.textDate.getText().toString());
        assertEquals("-", bare.tv_closing_date.getText().toString());
        assertEquals(View.GONE, view(bare, R.id.tv_sector).getVisibility());
        // The sector label hides together with its value.
        assertEquals(View.GONE, view(bare, R.id.sector_lbl).getVisibility());
        assertEquals(View.GONE, view(bare, R.id.tv_reg).getVisibility());
        assertEquals(View.GONE, view(bare, R.id.hidemeifnotimage).getVisibility());
        // Two links bring up a chooser, and position 1 opens the second link.
        click(bare, R.id.tv_download_pdf);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("http://trade.test/b.pdf", shadowOf(bare).getNextStartedActivity().getDataString());

        // The same start and end collapse to one date, and a single image goes to iv_event rather
        // than the pager.
        EventDetailActivity single = openDetail(detail(MAR5, MAR5, FEB20, "Food", false, 1));
        assertEquals("05 Mar 2025", single.textDate.getText().toString());
        assertEquals(View.VISIBLE, view(single, R.id.iv_event).getVisibility());
        assertEquals(View.GONE, view(single, R.id.rl_pager).getVisibility());
    }

    /** Stands in for the device calendar: records inserts and answers the reminder query. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Inserts are kept in order of arrival, split by target table.
         */
        final List<ContentValues> events = new ArrayList<>(), reminders = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Paths under /events count as events, and any other path counts as a reminder. Every
         * insert returns id 42, so each reminder is expected to point at event 42.
         */
        @Override public Uri insert(Uri uri, ContentValues values) {
            (uri.getPath().startsWith("/events") ? events : reminders).add(values);
            return ContentUris.withAppendedId(uri, 42);
        }
        /**
         * Answers any query with one row holding 5. MatrixCursor.addRow throws unless the
         * projection has exactly one column.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(p);
            cursor.addRow(new Object[]{5});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void reminderInsertsOneHourEventWithThreeReminders() throws Exception {
        // Registering under "com.android.calendar" routes CalendarContract URIs to this provider.
        CalendarProvider calendar = Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        // The event has close 0 and no images; only the title and start matter for the calendar
        // entry.
        EventDetailActivity detail = openDetail(detail(MAR3, MAR5, 0, "", false, 0));
        view(detail, R.id.iv_reminder).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets anything the confirmation left queued on the main looper run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, calendar.events.size());
        ContentValues event = calendar.events.get(0);
        assertEquals("Palm Expo", event.getAsString(CalendarContract.Events.TITLE));
        // The start is date_start in milliseconds, so 1741003200 s becomes 1741003200000 ms. The
        // end is one hour (3,600,000 ms) later, not date_end.
        assertEquals(MAR3 * 1000, (long) event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(MAR3 * 1000 + 3600000, (long) event.getAsLong(CalendarContract.Events.DTEND));
        List<Integer> minutes = new ArrayList<>();
        for (ContentValues r : calendar.reminders) {
            assertEquals(42L, (long) r.getAsLong(CalendarContract.Reminders.EVENT_ID));
            minutes.add(r.getAsInteger(CalendarContract.Reminders.MINUTES));
        }
        // The reminders are set at 5 minutes, 1 hour and 1 day (1440 minutes), in insert order.
        assertEquals(asList(5, 60, 1440), minutes);
        assertEquals("Reminder has been set.", ShadowToast.getTextOfLatestToast());
    }
}
