/*
 * Checks that the banner pager adapter creates one BannerFragment per image URL. Each page has
 * finished showing its image, and after the URL list changes and notifyDataSetChanged runs, every
 * page is a new fragment instance. pages() collects the live banner fragments from the activity's
 * fragment manager after idling the looper.
 */
package my.gov.qualavel.trade2media.adapter;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.fragment.BannerFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerCircularViewPagerAdapterTest {

    /** The image URLs of the banner pages shown, sorted; each page shows its image. */
    private static List<String> pages(FragmentActivity activity, List<Fragment> shown) {
        // Idling commits the pager's pending fragment transactions, so getFragments reflects the
        // current pages.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> urls = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof BannerFragment)) continue; // Glide's request manager fragments
            assertTrue(f.getView().findViewById(R.id.image) instanceof ImageView);
            // Every page is expected to have hidden its progress bar by the time the looper is
            // idle.
            assertEquals(View.GONE, f.getView().findViewById(R.id.progress_bar).getVisibility());
            urls.add(f.getArguments().getString("image_url"));
            shown.add(f);
        }
        // Sorted because the fragment manager's order need not match page order.
        Collections.sort(urls);
        return urls;
    }

    @Test
    public void onePagePerUrlRebuiltWhenListChanges() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // The fragment manager places page fragments into the pager's container by id, so the
        // pager needs one.
        pager.setId(View.generateViewId());
        // A limit of 3 keeps all three pages attached; with the default of 1 and page 0 current,
        // only pages 0 and 1 would have fragments.
        pager.setOffscreenPageLimit(3);
        activity.setContentView(pager);
        List<String> urls = new ArrayList<>(Arrays.asList("a.png", "b.png", "c.png"));
        BannerCircularViewPagerAdapter adapter =
                new BannerCircularViewPagerAdapter(activity, activity.getSupportFragmentManager(), urls);
        pager.setAdapter(adapter);

        List<Fragment> before = new ArrayList<>();
        // a, b, c is already sorted, so it can be compared directly with the sorted result.
        assertEquals(urls, pages(activity, before));

        // The list handed to the adapter is changed in place, and the test expects the adapter to
        // see the new entry.
        urls.set(1, "d.png");
        adapter.notifyDataSetChanged();
        List<Fragment> after = new ArrayList<>();
        assertEquals(Arrays.asList("a.png", "c.png", "d.png"), pages(activity, after));
        // No fragment from before survives, not even the ones for the unchanged a.png and c.png.
        for (Fragment f : after) assertFalse(before.contains(f));
    }
}
