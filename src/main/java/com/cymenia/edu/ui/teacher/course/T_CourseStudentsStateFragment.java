/*
 * Shows the students of one course session in four tabs, for all, absent, passed and failed, with
 * each tab label carrying its count. The course record arrives through a sticky event or is
 * restored from saved state. It is then read to fill the tab labels, pick the starting tab and set
 * the toolbar title. initData sets up the ViewPager adapter and links the TabLayout to it. It then
 * posts a task that writes the counts into the labels and selects the tab.
 */
package com.cymenia.edu.ui.teacher.course;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jaltanex.commonres.utils.DisplayUtil;
import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jaltanex.commonsdk.utils.WZPStringFormatUtil;
import com.google.android.material.tabs.TabLayout;
import com.jess.arms.di.component.AppComponent;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.CourseRecordResponse;
import com.cymenia.edu.ui.adapter.T_StudentStateFragmentAdapter;

/**
 * 课程详情 模块（班次）
 */
public class T_CourseStudentsStateFragment extends MySuportFragment {
    /**
     * Bundle key used both when saving the record and when reading it back in initData.
     */
    public static final String ON_SAVE_KEY_COURSE_RECORD_DATA = "on_save_key_course_record_data";

    @BindView(R.id.m_viewpager)
    ViewPager mViewpager;
    @BindView(R.id.m_tablayout)
    TabLayout mTablayout;
    /**
     * Shared by the sticky-event handler, state restore, tab labels, tab selection and toolbar
     * title; it may stay null, and each reader checks for that.
     */
    private CourseRecordResponse.PageData.RecordsBean mCourseRecordData;

    /**
     * Index order must match startType (0 to 3) and the positions in mTabHintArray.
     */
    String[] mTabTitles = {"全部", "缺席", "合格", "不合格"};
    /**
     * Counts shown when no record is present, so a label then reads "全部(0)".
     */
    String[] mTabHintArray = {"0", "0", "0", "0",};

    public static T_CourseStudentsStateFragment newInstance() {
        T_CourseStudentsStateFragment fragment = new T_CourseStudentsStateFragment();
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.t_fragment_coures_students_state, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // A restored record replaces any record from the sticky event only when the bundle
            // actually holds one.
            if (savedInstanceState != null) {
                CourseRecordResponse.PageData.RecordsBean courseRecordData = savedInstanceState.getParcelable(ON_SAVE_KEY_COURSE_RECORD_DATA);
                if (courseRecordData != null) {
                    mCourseRecordData = courseRecordData;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**初始化自定义适配器*/
        T_StudentStateFragmentAdapter fragmentAdapter = new T_StudentStateFragmentAdapter(getChildFragmentManager(), mTabTitles);
        /**给ViewPager设置适配器*/
        mViewpager.setAdapter(fragmentAdapter);
        // 预加载 4 个页面
        mViewpager.setOffscreenPageLimit(4);
        // 绑定viewPager
        mTablayout.setupWithViewPager(mViewpager, true);

        // Posting defers the work until after setupWithViewPager has created the tabs, so the
        // label text and selection are applied to those tabs.
        mTablayout.post(new Runnable() {
            @Override
            public void run() {
                initTableItemText();

                selectIndexByType();
            }
        });
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Selects the tab whose index equals the record's startType: a startType of 2 selects the
     * passed tab, while 7 or -1 leaves the selection unchanged.
     */
    private void selectIndexByType() {
        try {
            if (mCourseRecordData != null) {
                //(0:全部,1:缺席,2:合格,3:不合格)
                int startType = mCourseRecordData.getStartType();
                if (startType >= 0 && startType < mTabTitles.length) {
                    mTablayout.selectTab(mTablayout.getTabAt(startType));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void receiveStickyEvent(GlobalStickyEvent stickyEvent) {
        super.receiveStickyEvent(stickyEvent);
        try {
            //接收粘性事件
            if (stickyEvent.getCode() == 30202) {
                mCourseRecordData = (CourseRecordResponse.PageData.RecordsBean) stickyEvent.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the four counts from the record, then rebuilds every label as the title plus the
     * count in brackets; with allCount 12, the first tab reads "全部(12)" and the "(12)" part is
     * styled.
     */
    private void initTableItemText() {
        try {
            if (mCourseRecordData != null) {
                mTabHintArray[0] = "" + mCourseRecordData.getAllCount();
                mTabHintArray[1] = "" + mCourseRecordData.getAbsentCount();
                mTabHintArray[2] = "" + mCourseRecordData.getPassCount();
                mTabHintArray[3] = "" + mCourseRecordData.getNoPassCount();
            }

            for (int i = 0; i < mTablayout.getTabCount(); i++) {
                TabLayout.Tab tab = mTablayout.getTabAt(i);
                if (tab != null) {
                    String hintstr = "(" + mTabHintArray[i] + ")";
                    tab.setText(formatStringBuilder(mTabTitles[i] + hintstr, hintstr));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a grey colour and then a 12sp text size to the childStr part of str, and returns the
     * builder from the size call.
     */
    private SpannableStringBuilder formatStringBuilder(String str, String childStr) {
        WZPStringFormatUtil util = new WZPStringFormatUtil(getMyActivity(), str, "" + childStr, "");
        util.SpannableStringBuilderChange(R.color.color_9A9A9A, WZPStringFormatUtil.StringStyle.color);
        return util.SpannableStringBuilderChange((int) DisplayUtil.sp2px(getMyActivity(), 12.0F), WZPStringFormatUtil.StringStyle.textSize);
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public String getToolbarTitle() {
        if (mCourseRecordData != null) {
            // Uses "今日课程" (today's course) when the record is for today and otherwise the record's
            // creation time; with no record it falls back to "课程详情" (course details).
            return mCourseRecordData.isIsToday() ? "今日课程" : mCourseRecordData.getCreateTime();
        }
        return "课程详情";
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The record is stored even when it is null; initData ignores a null value on restore.
        outState.putParcelable(ON_SAVE_KEY_COURSE_RECORD_DATA, mCourseRecordData);
    }
}
