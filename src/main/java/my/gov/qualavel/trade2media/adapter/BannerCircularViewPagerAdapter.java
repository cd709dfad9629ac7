/*
 * Supplies one BannerFragment per string item to a circular view pager, building each through
 * BannerFragment.instantiateWithArgs with the stored context. Because getItemPosition returns
 * POSITION_NONE, the pager discards and recreates every fragment after a data change.
 */
package my.gov.qualavel.trade2media.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import com.tobishiba.circularviewpager.library.BaseCircularViewPagerAdapter;

import java.util.List;

import my.gov.qualavel.trade2media.fragment.BannerFragment;

public class BannerCircularViewPagerAdapter extends BaseCircularViewPagerAdapter<String> {

    /**
     * Used only to build each new BannerFragment.
     */
    private final Context mContext;

    public BannerCircularViewPagerAdapter(Context context, FragmentManager fragmentManager, List<String> memes) {
        super(fragmentManager, memes);
        mContext = context;
    }

    @Override
    protected Fragment getFragmentForItem(String meme) {
        return BannerFragment.instantiateWithArgs(mContext, meme);
    }

    @Override
    public int getItemPosition(Object object) {
        // refresh all fragments when data set changed
        return PagerAdapter.POSITION_NONE;
    }
}
