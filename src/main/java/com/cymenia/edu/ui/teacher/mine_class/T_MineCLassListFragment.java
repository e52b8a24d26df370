/*
 * Shows the teacher's classes in a pull-to-refresh list. Pulling down, retrying, and becoming
 * visible while the list is empty all lead to requestTeacherClassAll. On success that request
 * replaces the adapter data or shows an empty view with a create action; on failure it shows an
 * error view. Tapping a row posts its ClassData as sticky event 30400 and starts the class detail
 * fragment through MainFragment. The toolbar button and the empty-data retry both open
 * T_CreateMineClassFragment.
 */
package com.cymenia.edu.ui.teacher.mine_class;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonres.utils.DisplayUtil;
import com.jaltanex.commonres.widget.decoration.RecyclerViewItemDecoration;
import com.jaltanex.commonres.widget.statusview.WZPStateFrameLayout;
import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.base.MySupportActivity;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jaltanex.commonsdk.utils.RxUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.ClassData;
import com.cymenia.edu.bean.response.MineClassListResponse;
import com.cymenia.edu.ui.MainFragment;
import com.cymenia.edu.ui.adapter.T_MineClassListAdapter;
import com.cymenia.edu.ui.api.AiSports_Teacher_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.ui.teacher.mine.T_MineClassFragment;
import com.cymenia.edu.utils.GlobalPopupUtil;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.greenrobot.eventbus.EventBus;

public class T_MineCLassListFragment extends MySuportFragment {

    @BindView(R.id.m_fl_state_layout)
    WZPStateFrameLayout mFlStateLayout;
    @BindView(R.id.m_toolbar_right_ll1)
    RTextView mToolbarRightLl1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    public Gson mGson;
    public ImageLoader mImageLoader;
    public IRepositoryManager mRepositoryManager;
    public RxErrorHandler mRxErrorHandler;

    /**
     * The adapter's data list is the only record of the loaded classes. onVisible reloads only
     * when that list is empty.
     */
    T_MineClassListAdapter mAdapter = new T_MineClassListAdapter();

    public static T_MineCLassListFragment newInstance() {
        return new T_MineCLassListFragment();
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
        return inflater.inflate(R.layout.fragment_refresh_layout_and_toolbar, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The toolbar's right-hand button is relabelled and made visible. onViewClicked uses it to
        // open the create screen.
        mToolbarRightLl1.setText("新增");
        mToolbarRightLl1.setVisibility(View.VISIBLE);

        createStatusView(mFlStateLayout);

        AppCompatActivity myActivity = getMyActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(myActivity));
        // The transparent 10dp dividers, drawn before the first row and after the last as well,
        // act only as spacing between cards.
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(myActivity)
                .color(ContextCompat.getColor(myActivity, R.color.color_00000000))
                .thickness(DisplayUtil.dip2px(myActivity, 10))
                .firstLineVisible(true)
                .lastLineVisibleAndThickness(true, DisplayUtil.dip2px(myActivity, 10))
                .create());
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is read straight against the adapter's current data. Only a click
                // on a row's shadow layout opens the detail; any other child view is ignored.
                List<ClassData> data = T_MineCLassListFragment.this.mAdapter.getData();
                ClassData classData = data.get(position);
                switch (view.getId()){
                    case R.id.m_shadowLayout:
                        if (CommonUtils.isFastDoubleClick()) return;
                        startTMineClassDetail(classData);
                        break;
                }
            }
        });

        //设置刷新监听
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //请求教练授课班级
                requestTeacherClassAll();
            }
        });

        // autoRefresh fires the refresh listener, so the first load takes the same path as a
        // manual pull-down.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onVisible() {
        super.onVisible();

        // A list that already has rows is kept as is when the fragment becomes visible again. Only
        // an empty or missing list triggers a reload.
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
            refreshLayout.autoRefresh();
        }

    }

    @Override
    public void onRetryEmptyDataListener() {
        super.onRetryEmptyDataListener();
        // Here the empty-data retry opens the create screen instead of reloading, matching the
        // "去新建" action passed to showNoDataView.
        if (CommonUtils.isFastDoubleClick()) return;
        startCreateMineClassFragment();
    }

    @Override
    public void retryRefreshData() {
        super.retryRefreshData();

        //请求教练授课班级
        requestTeacherClassAll();
    }


    /**
     * 请求教练授课班级
     */
    private void requestTeacherClassAll() {
        // The refresh indicator is finished first on both the success and error paths, so it never
        // stays spinning. A non-success code shows the server's message but leaves the current
        // content, empty or error view in place.
        Observable<MineClassListResponse> observable = mRepositoryManager
                .obtainRetrofitService(AiSports_Teacher_Service.class)
                .findTeacherClassesList();
        RxUtils.applySchedulersNormal(this, "").apply(observable)
                .subscribe(new ErrorHandleSubscriber<MineClassListResponse>(mRxErrorHandler) {
                    @Override
                    public void onNext(MineClassListResponse mineClassListResponse) {
                        finishRefreshAndLoadMore();
                        int code = mineClassListResponse.getCode();
                        if (code == DomainAPI.GLOBAL_SUCCESS_CODE) {
                            List<ClassData> data = mineClassListResponse.getData();
                            // A null list and an empty list are treated alike. The true flag asks
                            // for the empty view's action button, which leads to
                            // onRetryEmptyDataListener.
                            if (data == null || data.size() == 0) {
                                showNoDataView(R.drawable.iv_empty_no_data1, "暂无数据", "去新建", true);
                            } else {
                                showContentView();
                                // setNewInstance replaces the whole list rather than appending, so
                                // a refresh never duplicates rows.
                                mAdapter.setNewInstance(data);
                            }
                        } else {
                            GlobalPopupUtil.showResponsePopupHint(getMyActivity(), mineClassListResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base error handling runs first; then the spinner is stopped and the
                        // error view is shown, and retryRefreshData can reload from there.
                        super.onError(t);
                        finishRefreshAndLoadMore();
                        showErrorView();
                    }
                });
    }


    /**
     * 结束刷新
     */
    public void finishRefreshAndLoadMore() {
        //防止被销毁后，崩溃
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();//结束上拉加载
            refreshLayout.finishRefresh();//结束下拉刷新
        }
    }


    /**
     * 启动班级详情界面
     *
     * @param classData 目标班级
     */
    private void startTMineClassDetail(ClassData classData) {
        // The event is sticky so the detail fragment can still receive the class when it
        // subscribes after being started. This is why it is posted before start.
        if (classData != null) {
            GlobalStickyEvent event = new GlobalStickyEvent<>(30400, classData);
            EventBus.getDefault().postSticky(event);
            // The detail is pushed onto MainFragment's stack, not this fragment's. The casts
            // require the host activity to be a MySupportActivity that already holds a
            // MainFragment.
            MainFragment mainFragment = ((MainFragment) ((MySupportActivity) getMyActivity()).findFragment(MainFragment.class));
            mainFragment.start(T_MineClassFragment.newInstance());
        }
    }

    @Override
    public void setData(Object o) {

    }

    @Override
    public String getToolbarTitle() {
        return "我的班级";
    }

    @OnClick({R.id.m_toolbar_right_ll1, 2131296747})
    public void onViewClicked(View view) {
        // Only the toolbar button has a case here. Any other bound id reaches the switch and does
        // nothing.
        switch (view.getId()) {
            //新增班级
            case R.id.m_toolbar_right_ll1:
                if (CommonUtils.isFastDoubleClick()) return;
                startCreateMineClassFragment();
                break;
        }
    }

    private void startCreateMineClassFragment() {
        start(T_CreateMineClassFragment.newInstance());
    }
}
