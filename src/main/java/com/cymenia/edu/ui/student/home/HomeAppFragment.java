/*
 * Hosts three child pages behind a bottom tab bar and switches between them by showing one page
 * and hiding another. On a first launch, initData creates the three children and loads them all
 * into one container with the current tab visible. After recreation, it picks up the existing
 * children from the child fragment manager and restores the selected index from the saved state.
 * The tab bar's selection listener keeps mCurrentPosition in step with the visible page, and
 * onSaveInstanceState writes that index out so the same tab returns after recreation.
 */
package com.cymenia.edu.ui.student.home;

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

public class HomeAppFragment extends MySuportFragment {


    @BindView(R.id.m_navigation_tab_view)
    PageNavigationView mNavigationTabView;
    private NavigationController mNavigationController;
    Gson mGson;
    ImageLoader mImageLoader;
    IRepositoryManager mRepositoryManager;
    RxErrorHandler mRxErrorHandler;
    /**
     * Index of the visible child page and the selected tab, from 0 to 2, following the order of
     * mFragments and the tab items.
     */
    private int mCurrentPosition = 0;
    private static final String KEY_CURRENT_POSITION = "home_app_current_position";


    public static HomeAppFragment newInstance() {
        return new HomeAppFragment();
    }

    /**
     * Slots 0, 1 and 2 hold the home, course and mine pages, matching the order of the tab items
     * added in initData.
     */
    private ISupportFragment[] mFragments = new ISupportFragment[3];


    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

        mGson = appComponent.gson();
        mImageLoader = appComponent.imageLoader();
        mRepositoryManager = appComponent.repositoryManager();
        mRxErrorHandler = appComponent.rxErrorHandler();
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_app, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        try {
            Timber.e("打印  initData");
            // A missing Nav_HomeFragment child means the pages do not exist yet, so all three are
            // created. Otherwise the existing children are reused, because new instances would
            // duplicate them.
            if (findChildFragment(Nav_HomeFragment.class) == null) {
                mFragments[0] = Nav_HomeFragment.newInstance();
                mFragments[1] = Nav_CourseFragment.newInstance();
                mFragments[2] = Nav_MineFragment.newInstance();
                // All three pages go into the same container at once, with only the one at
                // mCurrentPosition shown.
                loadMultipleRootFragment(R.id.m_fl_fragment, mCurrentPosition, mFragments);
            } else {
                mFragments[0] = findChildFragment(Nav_HomeFragment.class);
                mFragments[1] = findChildFragment(Nav_CourseFragment.class);
                mFragments[2] = findChildFragment(Nav_MineFragment.class);
                if (savedInstanceState != null) {
                    // Defaults to 0 when the key is absent.
                    mCurrentPosition = savedInstanceState.getInt(KEY_CURRENT_POSITION, 0);
                }
            }

            // Tab items are added in the same order as mFragments, so a tab index can be used
            // directly as an array index.
            mNavigationController = mNavigationTabView.custom()
                    .addItem(newItem(R.drawable.iv_home_app_nav_home_n, R.drawable.iv_home_app_nav_home_y, "首页"))
                    .addItem(newItem(R.drawable.iv_home_app_nav_course_n, R.drawable.iv_home_app_nav_course_y, "课程"))
                    .addItem(newItem(R.drawable.iv_home_app_nav_mine_n, R.drawable.iv_home_app_nav_mine_y, "我的"))
                    .build();
            mNavigationController.setSelect(mCurrentPosition);

            mNavigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
                @Override
                public void onSelected(int index, int old) {
                    mCurrentPosition = index;
                    if (mFragments != null && mFragments.length > 0) {
                        // Example: moving from the first tab to the third gives index 2 and old 0,
                        // so the mine page is shown and the home page is hidden.
                        showHideFragment(mFragments[index], mFragments[old]);
                    }
                    Timber.e("打印现在的 Nav  的Index" + index + " 旧的 index" + old);
                }

                @Override
                public void onRepeat(int index) {

                }
            });
        } catch (Exception e) {
            // Any exception inside initData is printed, and the setup steps after the failing one
            // are skipped.
            e.printStackTrace();
        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored after the superclass call so that initData can read it back from
        // savedInstanceState when it finds the children already present.
        outState.putInt(KEY_CURRENT_POSITION, mCurrentPosition);
    }


    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }


    /**
     * Builds one tab view from an unchecked drawable, a checked drawable and a label. The text
     * colours for the two states are resolved through the application context.
     */
    private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
        NormalBottomItemVIew normalItemView = new NormalBottomItemVIew(getMyActivity());
        normalItemView.initialize(drawable, checkedDrawable, text);
        normalItemView.setTextDefaultColor(ContextCompat.getColor(getMyActivity().getApplicationContext(), R.color.color_999999));
        normalItemView.setTextCheckedColor(ContextCompat.getColor(getMyActivity().getApplicationContext(), R.color.color_615008));
        return normalItemView;
    }


    @Override
    public void setData(Object data) {

    }
}
