/*
 * Feeds a ViewPager2 from a list of fragments that the caller builds and owns. The item count and
 * each page come straight from that list, and getmFragments exposes the same list.
 */
package com.cymenia.edu.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 *考试笔记列表的ViewPager
 */
public class ExamListVpLayoutAdapter extends FragmentStateAdapter {

    private List<Fragment> mFragments;

    public ExamListVpLayoutAdapter(FragmentManager fragmentManager,
                               Lifecycle lifecycle,
                               List<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.mFragments = fragments;
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }

    public List<Fragment> getmFragments() {
        return mFragments;
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance itself instead of building a new one, so each position
        // always maps to the fragment the caller put in the list.
        return mFragments.get(position);
    }


}
