/*
 * Pager adapter with a fixed number of pages, each a new GrammerTestFragment whose arguments carry
 * its zero-based index under "position_new_practice". Tab titles count from one.
 */
package tordarix.englishgrammar.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import tordarix.englishgrammar.fragment.GrammerTestFragment;

/**
 * One GrammerTestFragment a page, told its part by "position_new_practice"; pages are "Part 1"...
 */
public class GrammerTestAdapter extends FragmentPagerAdapter {
    private int tabs;

    public GrammerTestAdapter(FragmentManager fm, int tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new GrammerTestFragment();
        Bundle args = new Bundle();
        // The index is passed through the arguments so that it is kept when the system recreates
        // the fragment.
        args.putInt("position_new_practice", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return tabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Page 0 is titled "Part 1".
        return "Part " + (position + 1);
    }
}
