/*
 * Gives a fragment pager its tab titles, taken in order from the titles passed to the constructor.
 */
package com.cymenia.edu.ui.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class BaseFragmentPager2Adapter extends FragmentPagerAdapter {

    private String[] mTitles;

    public BaseFragmentPager2Adapter(FragmentManager fm, String... titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the titles directly, so every page position must have a title.
        return mTitles[position];
    }
}
