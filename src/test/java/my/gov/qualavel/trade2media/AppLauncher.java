/*
 * Drives the installed app under Robolectric without asserting anything. It resolves the launcher
 * activity from the package manager and builds it, then builds whatever activity the launcher
 * started first. It alternates real sleeps with main-looper idling so network replies and timed
 * callbacks can land. Finally it walks the shown view tree to print texts and pager positions, and
 * renders the decor view into a PNG.
 */
package my.gov.qualavel.trade2media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: the host's part of running the app (README, Run). It starts the launcher activity
 * that the manifest names against the server that trade2media.api points at, follows it to the
 * next screen, lets the API calls finish, prints the visible texts and saves a screenshot under
 * target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void run() throws Exception {
        // getLaunchIntentForPackage looks up the activity the manifest marks as launcher; its
        // component supplies the class that is built next.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Only the first activity the launcher started is followed; any later starts are left in
        // the queue.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("launched " + launcher.getLocalClassName() + " -> " + screen.getLocalClassName());

        // Lets the replies arrive, then the banner and the marquee take their first turn.
        for (int i = 0; i < 50; i++) {
            // The real sleep gives background threads time to deliver replies, and idle() then
            // runs what they posted to the main looper; 50 rounds of 100 ms allow about 5 s.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Advancing Robolectric's clock by 6 s lets delayed main-looper tasks such as timers take
        // their first turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        View root = screen.getWindow().getDecorView();
        print(root);
        // The bitmap matches the decor view's laid-out size; with the w360dp-h640dp-xhdpi
        // qualifiers (2x density) that is about 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target/
        // does not exist yet.
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * Depth-first walk that prints text views and view pagers; a hidden or fully off-screen view
     * is skipped together with all its children.
     */
    private static void print(View view) {
        // getGlobalVisibleRect returns false when no part of the view is on screen, which drops
        // pager pages that sit off to the side.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            ViewPager pager = (ViewPager) view;
            // Shown 1-based, so the first page prints as "page 1 of N".
            System.out.println("pager: page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
