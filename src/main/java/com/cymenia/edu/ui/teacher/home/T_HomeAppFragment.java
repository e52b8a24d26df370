/*
 * Hosts the teacher home screen: three child fragments for the home, course and mine pages share
 * one container and are switched by a bottom tab bar. initData creates the children and loads them
 * all as roots with the current index shown. When a T_Nav_HomeFragment child already exists, it
 * looks up the existing instances instead. It then builds the tab bar with three items in the same
 * order as mFragments. Selecting a tab shows the fragment at the new index and hides the one at
 * the old index.
 */
package com.cymenia.edu.ui.teacher.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.jaltanex.commonsdk.base.MySuportFragment;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.cymenia.edu.R;
import com.cymenia.edu.widget.NormalBottomItemVIew;
import com.weikaiyun.fragmentation.ISupportFragment;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import timber.log.Timber;

/**
 * @Description: 教师端作为首页的Fragment
 */
public class T_HomeAppFragment extends MySuportFragment {

    /**
     * Filled by T_HomeAppFragment_ViewBinding; initData builds the tab items on it.
     */
    @BindView(R.id.m_navigation_tab_view)
    PageNavigationView mNavigationTabView;

    Gson mGson;
    ImageLoader mImageLoader;
    IRepositoryManager mRepositoryManager;
    RxErrorHandler mRxErrorHandler;

    /**
     * Built in initData from the tab view; the selection listener is attached to it.
     */
    private NavigationController mNavigationController;
    /**
     * Index of the visible child, updated on each tab selection; when the roots are first loaded
     * it decides which child starts visible, 0 being the home page.
     */
    private int mCurrentPosition = 0;
    /**
     * Slot i holds the child for tab i; this order must match the addItem order in initData, or a
     * tab would show another page.
     */
    private ISupportFragment[] mFragments = new ISupportFragment[3];

    public static T_HomeAppFragment newInstance() {
        T_HomeAppFragment fragment = new T_HomeAppFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        this.mGson = appComponent.gson();
        this.mImageLoader = appComponent.imageLoader();
        this.mRepositoryManager = appComponent.repositoryManager();
        this.mRxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public View initView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return (inflater.inflate(R.layout.fragment_home_app, container, false));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Timber.e("打印  initData");
        // An existing home child means the children already exist in this fragment's child
        // manager, so they are looked up rather than created again.
        if (findChildFragment(T_Nav_HomeFragment.class) == null) {
            mFragments[0] = T_Nav_HomeFragment.newInstance();
            mFragments[1] = T_Nav_CourseFragment.newInstance();
            mFragments[2] = T_Nav_MineFragment.newInstance();
            // Adds all three children to the container together and shows only the one at
            // mCurrentPosition.
            loadMultipleRootFragment(
                    R.id.m_fl_fragment,
                    mCurrentPosition,
                    mFragments
            );
        } else {
            // Fragment切换时,通过这样来找回各个Fragment
            mFragments[0] = findChildFragment(T_Nav_HomeFragment.class);
            mFragments[1] = findChildFragment(T_Nav_CourseFragment.class);
            mFragments[2] = findChildFragment(T_Nav_MineFragment.class);
        }

        // Items are added in the order home, course, mine, giving indexes 0, 1 and 2 that line up
        // with mFragments.
        mNavigationController = mNavigationTabView.custom()
                .addItem(newItem(
                        R.drawable.iv_home_app_nav_home_n,
                        R.drawable.iv_home_app_nav_home_y,
                        "首页")
                )
                .addItem(newItem(
                        R.drawable.iv_home_app_nav_course_n,
                        R.drawable.iv_home_app_nav_course_y,
                        "课程")
                )
                .addItem(newItem(
                        R.drawable.iv_home_app_nav_mine_n,
                        R.drawable.iv_home_app_nav_mine_y,
                        "我的")
                )
                .build();

        mNavigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                mCurrentPosition = index;
                // Example: moving from the course tab to the mine tab calls
                // showHideFragment(mFragments[2], mFragments[1]).
                if (mFragments != null && mFragments.length > 0) {
                    //下标之间的切换显示
                    showHideFragment(mFragments[index], mFragments[old]);
                }

                Timber.e("打印现在的 Nav  的Index" + index + " 旧的 index" + old);
            }

            @Override
            public void onRepeat(int index) {

            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }


    private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
        // Builds one tab item with an unchecked and a checked icon and separate text colours for
        // the default and checked states, read through the application context.
        NormalBottomItemVIew normalItemView = new NormalBottomItemVIew(getMyActivity());
        normalItemView.initialize(drawable, checkedDrawable, text);
        normalItemView.setTextDefaultColor(
                ContextCompat.getColor(
                        getMyActivity().getApplicationContext(),
                        R.color.color_96A2B4)
        );
        normalItemView.setTextCheckedColor(
                ContextCompat.getColor(
                        getMyActivity().getApplicationContext(),
                        R.color.color_007AFF)
        );
        return normalItemView;
    }

    @Override
    public float getSizeInDp() {
        return 0;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public void setData(Object data) {

    }
}
