// Stand-in for the circular view pager library's adapter, which no registry serves: a fragment pager
// over its item list, one getFragmentForItem page per item.
package com.tobishiba.circularviewpager.library;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public abstract class BaseCircularViewPagerAdapter<Item> extends FragmentStatePagerAdapter {
    private final List<Item> items;

    public BaseCircularViewPagerAdapter(FragmentManager fragmentManager, List<Item> items) {
        super(fragmentManager);
        this.items = items;
    }

    protected abstract Fragment getFragmentForItem(Item item);

    @Override
    public Fragment getItem(int position) {
        return getFragmentForItem(items.get(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
