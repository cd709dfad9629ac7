/*
 * Checks the app's launch path under Robolectric against a canned API server: the launcher intent
 * must name SplashActivity, which finishes during setup after starting MainActivity. The recorded
 * intent then builds MainActivity, and the test waits for the Home fragment before checking the
 * frame container and drawer layout.
 */
package my.gov.qualavel.trade2media.ui;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import my.gov.qualavel.trade2media.ApiServer;
import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.fragment.HomeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private ApiServer api;

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void launcherOpensMainWithDrawerAndHome() throws Exception {
        // Replies are registered before any activity is built, so they are in place when the
        // screens first request them.
        api = new ApiServer()
                .data("banner", "[{\"id\":1,\"image_url\":\"http://localhost/b.png\",\"site_url\":\"http://localhost/\"}]")
                .data("headline/marquee", "[{\"id\":7,\"title\":\"Exports up\",\"type\":\"joomla\",\"date\":1700000000}]");

        // The launcher intent is resolved from the merged manifest, so the test checks which
        // activity is really declared as the launcher rather than assuming it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertTrue(splash.isFinishing());
        // getNextStartedActivity removes the recorded intent, so it can be read only once.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Reusing the recorded intent builds MainActivity as if the system had started it from
        // Splash.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // waitFor blocks until a fragment tagged "home" is attached; only then is the frame
        // container's fragment type checked.
        ApiServer.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("home") != null);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragment);
        assertNotNull(main.findViewById(R.id.material_drawer_layout));
    }
}
