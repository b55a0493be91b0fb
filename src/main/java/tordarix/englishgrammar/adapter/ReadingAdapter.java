/*
 * Two-page pager for the one reading chosen by readPos: page 0 is a PassageReadingFragment and
 * page 1 a TestReadingFragment, and each gets readPos in its arguments.
 */
package tordarix.englishgrammar.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import tordarix.englishgrammar.fragment.PassageReadingFragment;
import tordarix.englishgrammar.fragment.TestReadingFragment;

/**
 * Two pages for one reading: its passage, then its test.
 */
public class ReadingAdapter extends FragmentPagerAdapter {
    private int readPos;

    public ReadingAdapter(Context context, FragmentManager fm, int readPos) {
        super(fm);
        this.readPos = readPos;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        Bundle args = new Bundle();
        // Any position other than 0 builds the test page, so getCount must stay at 2.
        if (position == 0) {
            fragment = new PassageReadingFragment();
            // Each fragment type has its own key: the passage gets the reading index under
            // "value_content" and the test gets the same index under "value_test".
            args.putInt("value_content", readPos);
        } else {
            fragment = new TestReadingFragment();
            args.putInt("value_test", readPos);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Passage" : "Test";
    }
}
