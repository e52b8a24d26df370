/*
 * Hosts three run-history pages (week, month and term) in a tabbed ViewPager under a fixed toolbar
 * title. initData builds the page list and hands it to BaseFragmentPagerAdapter through the child
 * fragment manager. It then links the TabLayout so that tab taps and swipes stay in step. The tab
 * listener only records the chosen position in mSelectIndex and logs the tab with its page.
 */
package com.cymenia.edu.ui.student.run_history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jaltanex.commonsdk.base.MySuportFragment;
import com.google.android.material.tabs.TabLayout;
import com.jess.arms.di.component.AppComponent;
import com.cymenia.edu.R;
import com.cymenia.edu.ui.adapter.BaseFragmentPagerAdapter;
import com.cymenia.edu.ui.student.home.HomeAppFragment;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * @Describe 跑步记录
 */
public class RunHistoryFragment extends MySuportFragment {

    @BindView(R.id.m_viewpager)
    ViewPager mViewpager;
    @BindView(R.id.m_tablayout)
    TabLayout mTablayout;
    private int mSelectIndex;
    private BaseFragmentPagerAdapter mPagerAdapter;

    public static RunHistoryFragment newInstance() {
        RunHistoryFragment fragment = new RunHistoryFragment();
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_run_history, container, false);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        final List<Fragment> mFragments = new ArrayList<>();
        // New week, month and term pages are created only when no HomeAppFragment child is found.
        // Otherwise the existing children are looked up by class and reused, so the manager does
        // not end up holding duplicates.
        if (findChildFragment(HomeAppFragment.class) == null) {
            mFragments.add(RunHistoryWeekFragment.newInstance());//按周显示
            mFragments.add(RunHistoryMonthFragment.newInstance());//按月
            mFragments.add(RunHistoryTermFragment.newInstance());//按学期
        } else {
            // 复用已存在的子 fragment
            mFragments.add(findChildFragment(RunHistoryWeekFragment.class));
            mFragments.add(findChildFragment(RunHistoryMonthFragment.class));
            mFragments.add(findChildFragment(RunHistoryTermFragment.class));
        }
        // Titles match mFragments by index, so the order week, month, term must be the same in
        // both lists.
        final String[] mTableTitle = new String[]{"周","月","学期"};
        mPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), mFragments, mTableTitle);
        mViewpager.setAdapter(mPagerAdapter);
        // A limit of 2 keeps both neighbours of the current page alive. With three pages, all of
        // them stay created and none is rebuilt when the tabs switch.
        mViewpager.setOffscreenPageLimit(2);//默认缓存几个 不包括当前页
        // Passing true makes the tabs refresh whenever the adapter's content changes.
        mTablayout.setupWithViewPager(mViewpager, true);
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // mSelectIndex is only written here and is not read elsewhere in this class.
                mSelectIndex = tab.getPosition();
                Timber.d(tab.isSelected() + "tab 的tag: " + tab.getTag() + " text : " + tab.getText() + " framgent 地址" + mFragments.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public String getToolbarTitle() {
        return "健身记录";
    }
}
