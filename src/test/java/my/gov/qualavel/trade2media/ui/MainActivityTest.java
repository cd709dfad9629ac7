/*
 * Drives MainActivity under Robolectric with canned API replies, advancing the paused main looper
 * by hand and reaching the private MaterialDrawer by reflection. Tests select drawer ids and check
 * which fragment and tag fill frame_container, that landscape puts the slider in frame_menu, that
 * link items start share or view intents while Home stays, and that back closes the drawer before
 * the two-press exit. Each test gets a fresh activity from setUp and is torn down through destroy
 * before the server stops.
 */
package my.gov.qualavel.trade2media.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.mikepenz.materialdrawer.Drawer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import my.gov.qualavel.trade2media.ApiServer;
import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.fragment.AboutFragment;
import my.gov.qualavel.trade2media.fragment.DisclaimerFragment;
import my.gov.qualavel.trade2media.fragment.HelpFragment;
import my.gov.qualavel.trade2media.fragment.HomeFragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ApiServer api;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        api = new ApiServer();
        // The banner image URL points at the mock server itself, so loading the image gets a reply
        // from it rather than going off the machine.
        api.data("banner", "[{\"id\":1,\"image_url\":\"" + api.server.url("/b.png") + "\",\"site_url\":\"x\"}]")
                .data("about", "\"a\"").data("disclaimer", "\"d\"")
                .data("help", "{\"address\":\"a\",\"email\":\"e\",\"website\":\"w\",\"phone_number\":\"1\",\"fax\":\"2\"}");
        // setup runs create, start, resume and makes the activity visible, so drawer and Home are
        // built before the first idle.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // idle(0) runs tasks already posted to the main looper without moving its clock.
        idle(0);
    }

    @After
    public void tearDown() throws Exception {
        // Stopping the screen cancels the Home banner timer, which would otherwise outlive the test.
        controller.pause().stop().destroy();
        // The server is shut down only after the activity is destroyed, so no screen is still
        // calling it.
        api.shutdown();
    }

    private static void idle(long ms) {
        // idleFor moves the looper clock forward by ms and runs every task that falls due in that
        // span.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The drawer lives only in MainActivity's private field; MaterialDrawer offers no other way to it. */
    public static Drawer drawer(MainActivity main) throws Exception {
        // Renaming the field makes getDeclaredField throw NoSuchFieldException, failing every test
        // that uses the drawer.
        Field f = MainActivity.class.getDeclaredField("result");
        f.setAccessible(true);
        return (Drawer) f.get(main);
    }

    /** DrawerLayout moves its drawer in computeScroll, which runs as it draws: no drawing here. */
    private static void frames(Drawer drawer) {
        // Thirty scroll steps with 20 ms between them give the slide 600 ms of looper time.
        for (int i = 0; i < 30; i++) {
            drawer.getDrawerLayout().computeScroll();
            idle(20);
        }
    }

    private Fragment pick(long id) throws Exception {
        // Passing true fires the item's click listener, as a tap would.
        drawer(main).setSelection(id, true);
        // Runs the fragment change the click posted, so the lookup below sees the new screen.
        idle(0);
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private void assertScreens() throws Exception {
        // The activity starts with item 1 selected and Home tagged "home" in the frame.
        assertEquals(1, drawer(main).getCurrentSelection());
        assertEquals("home", main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getTag());
        // Each row is drawer id, expected fragment class, expected tag; for example id 11 must
        // give DisclaimerFragment tagged "disc". Home comes last, so switching back from another
        // screen is checked too.
        Object[][] screens = {{2, AboutFragment.class, "about"}, {9, HelpFragment.class, "help"},
                {11, DisclaimerFragment.class, "disc"}, {1, HomeFragment.class, "home"}};
        for (Object[] s : screens) {
            Fragment f = pick((Integer) s[0]);
            assertSame(s[1], f.getClass());
            assertEquals(s[2], f.getTag());
        }
    }

    @Test
    public void drawerItemsSwitchScreens() throws Exception {
        assertScreens();
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeDrawerSitsInFrameMenu() throws Exception {
        assertSame(drawer(main).getSlider(), ((ViewGroup) main.findViewById(R.id.frame_menu)).getChildAt(0));
        assertScreens();
    }

    @Test
    public void drawerLinksStartShareAndViews() throws Exception {
        // Item 3 starts a chooser whose EXTRA_INTENT wraps the plain-text share of the app's store
        // link.
        pick(3);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=my.gov.qualavel.trade2media",
                share.getStringExtra(Intent.EXTRA_TEXT));
        String[] urls = {"https://www.facebook.com/exampleagency", "https://twitter.com/exampleagency",
                "https://www.instagram.com/exampleagency", "https://www.linkedin.com/company/exampleagency",
                "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID", "https://goo.gl/forms/EXAMPLE_FORM_ID",
                "https://play.google.com/store/apps/details?id=com.example.exportapp"};
        // ids and urls are parallel: ids[i] must open urls[i], so id 4 opens the first URL and id
        // 12 the last.
        int[] ids = {4, 5, 6, 7, 8, 10, 12};
        for (int i = 0; i < ids.length; i++) {
            Fragment f = pick(ids[i]);
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(urls[i], view.getDataString());
            // Link items start an intent without replacing the frame, so Home stays in place.
            assertTrue(f instanceof HomeFragment);
        }
    }

    @Test
    public void backClosesDrawerThenExitsOnSecondPressWithin2s() throws Exception {
        Drawer drawer = drawer(main);
        drawer.openDrawer();
        // Without frames the drawer would never finish sliding, and isDrawerOpen would not change.
        frames(drawer);
        assertTrue(drawer.isDrawerOpen());
        // With the drawer open, back only closes it: no toast and no exit.
        main.onBackPressed();
        frames(drawer);
        assertFalse(drawer.isDrawerOpen());
        assertNull(ShadowToast.getTextOfLatestToast());

        // With the drawer closed, the first back shows the exit hint instead of finishing.
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2100 ms exceeds the 2 s window, so the next press counts as a new first press and shows
        // a second toast. The press after 1500 ms more falls inside the new window and finishes
        // the activity.
        idle(2100);
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        idle(1500);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
