/*
 * Shows the exam list as four swipeable pages under a tab bar, one ExamListItemFragment per filter
 * (all, signed up, not signed up, ended), and fills a term label from MMKV storage. initData
 * builds the pager in order: first the tab labels and a selection listener, then the four pages,
 * which go to the adapter. TabLayoutMediator then ties the tabs to the pages. On each tab
 * selection, the tab position is pushed into the fragment the adapter returns for that position.
 */
package com.cymenia.edu.ui.student.exam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.jaltanex.commonsdk.base.MySuportFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.cymenia.edu.R;
import com.cymenia.edu.ui.adapter.ExamListVpLayoutAdapter;
import com.cymenia.edu.utils.MMKV_Utils;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class ExamListFragment extends MySuportFragment {

    /**
     * Shared app objects, filled in setupFragmentComponent from the AppComponent.
     */
    Gson                                     mGson;
    ImageLoader                              mImageLoader;
    IRepositoryManager                       mRepositoryManager;
    RxErrorHandler                           mRxErrorHandler;

    @BindView(R.id.m_tablayout)
    TabLayout                                mTablayout;

    @BindView(R.id.m_view_pager2)
    ViewPager2                               mViewPager2;

    @BindView(R.id.tv_exam_school_term)
    TextView                                 tvExamSchoolTerm;

    /** TabLayout选中的索引*/
    private        int                       mSelectIndex         = 0;

    /** 全部、已报名、未报名、已结束*/
    String[]                                 mTabLayoutTitleArray = {"全部","已报名","未报名","已结束"} ;

    /**
     * 简单构建
     *
     * @return ExamListFragment
     */
    public static ExamListFragment newInstance() {
        return new ExamListFragment();
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        mGson = appComponent.gson();
        mImageLoader = appComponent.imageLoader();
        mRepositoryManager = appComponent.repositoryManager();
        mRxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_exam_list, viewGroup, false);//设置layout
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        initViewpager2() ;
    }

    private void initViewpager2()
    {
        try{
            // The term text is the string stored under this MMKV key.
            tvExamSchoolTerm.setText(MMKV_Utils.getInstance().decodeString("sp_local_current_tream_data_key"));

            // Labels whatever tabs the layout already holds. A missing tab makes getTabAt return
            // null, and the resulting exception skips the rest of this block, including the
            // listener below. The pager setup after the catch still runs.
            for (int i = 0; i<mTabLayoutTitleArray.length; i++) {
                mTablayout.getTabAt(i).setText(mTabLayoutTitleArray[i]) ;
            }


            mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
            {
                @Override
                public void onTabSelected(TabLayout.Tab tab)
                {
                    // Positions 0 to 3 match the order of mTabLayoutTitleArray and the indexes
                    // passed to newInstance below.
                    mSelectIndex = tab.getPosition();

                    ExamListVpLayoutAdapter examListVpLayoutAdapter = (ExamListVpLayoutAdapter) mViewPager2.getAdapter() ;
                    // Whether this is one of the pages in fragment_list or a new instance depends
                    // on the adapter; the index is set only when it is an ExamListItemFragment.
                    Fragment fragment = examListVpLayoutAdapter.createFragment(mSelectIndex) ;

                    if (fragment != null && fragment instanceof ExamListItemFragment) {
                        ExamListItemFragment examListItemFragment = (ExamListItemFragment) fragment ;
                        examListItemFragment.setSelectIndex(mSelectIndex) ;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab)
                {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab)
                {

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        /** 1.必须在ViewPager2设置展示数据前准备好数据*/
        List<Fragment> fragment_list = new ArrayList<>() ;
        // Page i gets index i, so it shows the filter titled mTabLayoutTitleArray[i];
        // ExamListItemFragment turns that index into request fields.
        fragment_list.add(ExamListItemFragment.newInstance(0)) ;
        fragment_list.add(ExamListItemFragment.newInstance(1)) ;
        fragment_list.add(ExamListItemFragment.newInstance(2)) ;
        fragment_list.add(ExamListItemFragment.newInstance(3)) ;

        /** 2.programmatically初始化ViewPager2*/
        ExamListVpLayoutAdapter vpAdapter = new ExamListVpLayoutAdapter(getChildFragmentManager(), getLifecycle(), fragment_list) ;

        /** 3.设置ViewPager2方向*/
        mViewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        /** 4.设置ViewPager2适配器*/
        mViewPager2.setAdapter(vpAdapter);

        /** 5.TabLayoutMediator与ViewPager2关联 新版本TabLayout使用TabLayoutMediator与ViewPager同步*/
        new TabLayoutMediator(mTablayout, mViewPager2,new TabLayoutMediator.TabConfigurationStrategy()
        {
            // attach() rebuilds the tabs from the adapter's pages, so these labels replace the
            // ones set in the loop above. A position past 3 would fall outside the title array.
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position)
            {
                tab.setText(mTabLayoutTitleArray[position]) ;
            }
        }).attach();

    }

    @Override
    public void retryRefreshData() {
        // Only delegates; this fragment loads nothing itself, and each page requests its own list.
        super.retryRefreshData();
    }

    @Override
    public String getToolbarTitle() {
        return "考试列表";
    }

}
