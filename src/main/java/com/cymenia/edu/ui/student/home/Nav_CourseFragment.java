/*
 * Course tab page that pairs a TabLayout with a ViewPager holding two child pages, plus a toolbar
 * action that opens the attendance history. initData reuses children the child fragment manager
 * already holds, or creates them, then hands them with their titles to the pager adapter and links
 * the tab strip to the pager. The toolbar click posts a sticky event carrying the logged-in user
 * id before starting the history page. receiveEvent lets an incoming event switch the pager to its
 * second page.
 */
package com.cymenia.edu.ui.student.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.base.MySupportActivity;
import com.jaltanex.commonsdk.event.GlobalEvent;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.cymenia.edu.R;
import com.cymenia.edu.ui.MainFragment;
import com.cymenia.edu.ui.adapter.BaseFragmentPagerAdapter;
import com.cymenia.edu.ui.student.attendance.AttendanceHisoryFragment;
import com.cymenia.edu.ui.student.course.AllCourseFragment;
import com.cymenia.edu.ui.student.course.MineCourseFragment;
import com.cymenia.edu.utils.GlobalDataParseHubUtil;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class Nav_CourseFragment extends MySuportFragment {

    @BindView(R.id.m_toolbar_right_ll1)
    RTextView mToolbarRightLl1;

    Gson mGson;
    ImageLoader mImageLoader;
    IRepositoryManager mRepositoryManager;
    RxErrorHandler mRxErrorHandler;

    @BindView(R.id.m_tablayout)
    TabLayout mTablayout;
    @BindView(R.id.m_viewpager)
    ViewPager mViewpager;

    private BaseFragmentPagerAdapter mPagerAdapter;

    public static Nav_CourseFragment newInstance() {
        return new Nav_CourseFragment();
    }


    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        mGson = appComponent.gson();
        mImageLoader = appComponent.imageLoader();
        mRepositoryManager = appComponent.repositoryManager();
        mRxErrorHandler = appComponent.rxErrorHandler();
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nav_coures, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolbarRightLl1.setText("上课记录");
        mToolbarRightLl1.setVisibility(View.VISIBLE);
        List<Fragment> mFragments = new ArrayList<>();
        // No MineCourseFragment child means the pages have not been created yet. After recreation,
        // the existing instances are reused so the pager does not get duplicates.
        if (findChildFragment(MineCourseFragment.class) == null) {
            mFragments.add(MineCourseFragment.newInstance());
            mFragments.add(AllCourseFragment.newInstance());
        } else {
            mFragments.add(findChildFragment(MineCourseFragment.class));
            mFragments.add(findChildFragment(AllCourseFragment.class));
        }
        // Titles are matched by position to the fragment list above.
        String[] mTitles = new String[]{"我的课程", "全部课程"};
        mPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
        mViewpager.setAdapter(mPagerAdapter);
        // With only two pages, a limit of 2 keeps both page fragments alive during swipes instead
        // of destroying the one off screen.
        mViewpager.setOffscreenPageLimit(2);
        // Passing true makes the tab strip rebuild its tabs from the adapter's page titles
        // whenever the adapter's data changes.
        mTablayout.setupWithViewPager(mViewpager, true);
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Records the newly selected page position.
                mSelectIndex = tab.getPosition();
                Timber.d(tab.isSelected() + "tab 的tag: " + tab.getTag() + " text : "
                        + tab.getText() + " framgent 地址" + mFragments.get(tab.getPosition()));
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
     * Written by the tab listener registered in initData.
     */
    private int mSelectIndex;

    @Override
    public void setData(Object data) {

    }

    @OnClick(R.id.m_toolbar_right_ll1)
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.m_toolbar_right_ll1:
                    if (!CommonUtils.isFastDoubleClick()){
                        // Concatenating with an empty string turns the numeric user id into its
                        // decimal text form.
                        String studentIds = GlobalDataParseHubUtil.getLoginData(getMyActivity()).getUserId()+"";
                        GlobalStickyEvent<String> event = new GlobalStickyEvent<>(20201,studentIds);
                        // Posted as sticky before the history page starts, so a subscriber that
                        // registers afterwards can still receive it. The page is then started from
                        // the MainFragment found through the activity, so it is pushed on that
                        // fragment's stack rather than inside this nested page.
                        EventBus.getDefault().postSticky(event);
                        ((MainFragment)((MySupportActivity)getMyActivity()).findFragment(MainFragment.class)).start(AttendanceHisoryFragment.newInstance());
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception, such as a failed cast, is only printed here, so the click then does
            // nothing further.
            e.printStackTrace();
        }
    }


    @Override
    public String getToolbarTitle() {
        return "课程";
    }


    @Override
    protected void receiveEvent(GlobalEvent event) {
        // super runs first, so the base class still handles every event before this page reacts.
        super.receiveEvent(event);
        try {
            switch (event.getCode()){
                // Event code 20102 moves the pager to index 1, the second page in mTitles.
                case 20102:
                    mViewpager.setCurrentItem(1);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
