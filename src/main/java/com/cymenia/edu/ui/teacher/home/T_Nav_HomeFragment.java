/*
 * Teacher home tab that inflates a layout holding a banner and copies shared services out of the
 * app component. Tapping the start-class row opens the teacher's class list. That page is not
 * started inside this tab: the click handler finds MainFragment on the host activity and starts
 * the new page from there.
 */
package com.cymenia.edu.ui.teacher.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.base.MySupportActivity;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.cymenia.edu.R;
import com.cymenia.edu.ui.MainFragment;
import com.cymenia.edu.ui.teacher.mine_class.T_MineCLassListFragment;
import com.youth.banner.Banner;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class T_Nav_HomeFragment extends MySuportFragment {
    String url1 = "https://img.ivsky.com/img/tupian/slides/202002/28/daxiongmao-001.jpg";
    String url2 = "https://img.ivsky.com/img/tupian/slides/202002/24/hailang-013.jpg";

    @BindView(R.id.m_banner_view)
    Banner mBannerView;
    Gson mGson;
    ImageLoader mImageLoader;
    IRepositoryManager mRepositoryManager;
    RxErrorHandler mRxErrorHandler;


    public static T_Nav_HomeFragment newInstance() {
        return new T_Nav_HomeFragment();
    }

    /**
     * Keeps the app-wide Gson, image loader, repository manager and error handler in fields for
     * this fragment's use.
     */
    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        mGson = appComponent.gson();
        mImageLoader = appComponent.imageLoader();
        mRepositoryManager = appComponent.repositoryManager();
        mRxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.t_fragment_nav_home, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void retryRefreshData() {
        super.retryRefreshData();
    }


    @OnClick({R.id.m_ll_start_mine_class})
    public void onViewClicked(View view) {
        // Any exception, such as a failed cast of the host activity or MainFragment not being
        // found, is only printed, so a tap cannot crash the page.
        try {
            MainFragment start = ((MainFragment) ((MySupportActivity) getMyActivity()).findFragment(MainFragment.class));
            switch (view.getId()) {
                case R.id.m_ll_start_mine_class:
                    // This is checked on top of the binding's debouncing; a tap judged too soon
                    // after the last one opens nothing.
                    if (CommonUtils.isFastDoubleClick()) {
                        return;
                    }
                    start.start(T_MineCLassListFragment.newInstance());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getToolbarTitle() {
        return "AI体育";
    }
}
