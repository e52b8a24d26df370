/*
 * Lists the courses the student has joined, loaded page by page through pull-to-refresh and
 * load-more, and opens the attendance screen for a tapped course. A refresh requests page 1 and
 * replaces the list, while a load-more requests the next page and appends it. An empty, rejected
 * or failed load-more steps the page number back. A tapped course is posted as a sticky event
 * before the attendance fragment starts, so that fragment can still receive it after it
 * subscribes.
 */
package com.cymenia.edu.ui.student.attendance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaltanex.commonres.utils.DisplayUtil;
import com.jaltanex.commonres.widget.decoration.RecyclerViewItemDecoration;
import com.jaltanex.commonres.widget.statusview.WZPStateFrameLayout;
import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.request.GlobalRequestListData;
import com.cymenia.edu.bean.response.MineCourseListResponse;
import com.cymenia.edu.ui.adapter.AttendanceSelectCourseAdapter;
import com.cymenia.edu.ui.api.AiSports_Student_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * @Description  选择课程
 */
public class AttendanceSelectCourseFragment extends MySuportFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.m_fl_state_layout)
    WZPStateFrameLayout mFlStateLayout;

    /**
     * Filled in setupFragmentComponent. mGson serialises the request, mRepositoryManager supplies
     * the Retrofit service and mRxErrorHandler backs the error subscriber.
     */
    Gson mGson;
    ImageLoader mImageLoader;
    IRepositoryManager mRepositoryManager;
    RxErrorHandler mRxErrorHandler;

    /**
     * Set by the refresh and load-more listeners before each request. requestCourseList and its
     * callbacks read it to pick the page number and to decide between replacing and appending.
     */
    private boolean mIsRefresh = true;
    AttendanceSelectCourseAdapter mAdapter = new AttendanceSelectCourseAdapter();
    /**
     * Holds the page number and is sent as the whole request body.
     */
    public GlobalRequestListData mRequestData = new GlobalRequestListData();

    @Override
    public String getToolbarTitle() {
        return "课程选择";
    }

    @Override
    public void setData(Object data) {

    }

    public static AttendanceSelectCourseFragment newInstance(){
        return new AttendanceSelectCourseFragment();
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

    /**
     * No request is made here; onVisible triggers the first refresh.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        createStatusView(mFlStateLayout);
        AppCompatActivity activity = getMyActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The builder calls ask for transparent 10dp gaps between rows, a visible first gap, and a
        // 50dp gap after the last row.
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(activity)
                .color(ContextCompat.getColor(activity, R.color.color_00000000))
                .thickness(DisplayUtil.dip2px(activity,10f))
                .firstLineVisible(true)
                .lastLineVisibleAndThickness(true,DisplayUtil.dip2px(activity,50f))
                .create());
        recyclerView.setAdapter(mAdapter);

        // Only taps on the m_shadowLayout child act. position indexes the adapter's current data.
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MineCourseListResponse.PageData.CourseData itemData = mAdapter.getData().get(position);
                if (view.getId() == R.id.m_shadowLayout) {
                    // Quick repeated taps are dropped when CommonUtils.isFastDoubleClick() reports
                    // one, which avoids posting the event and starting the fragment twice.
                    if (!CommonUtils.isFastDoubleClick()) {
                        // The course is posted sticky with code 20200 before start(), because a
                        // sticky event still reaches a subscriber that registers after the post.
                        GlobalStickyEvent event = new GlobalStickyEvent(20200, itemData);
                        EventBus.getDefault().postSticky(event);
                        start(AttendanceFragment.newInstance());
                    }
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mIsRefresh = true;
                requestCourseList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mIsRefresh = false;
                requestCourseList();
            }
        });
    }

    /**
     * Refreshes whenever the fragment becomes visible with an empty list, so the first display
     * loads page 1 through the refresh listener.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Example: with page 2 shown, a load-more asks for page 3. An empty page 3 sets the number
     * back to 2 and shows the no-more-data message, so the next load-more asks for page 3 again.
     */
    public void requestCourseList() {
        if (!mIsRefresh) {
            mRequestData.setPageNum(mRequestData.getPageNum() + 1);
        } else {
            mRequestData.setPageNum(1);
        }

        Timber.e("打印  mGson"+mGson);
        Timber.e("打印  mRequestData"+mRequestData);

        // Unlike the history request, the paging object itself is the whole JSON body, with no
        // user id.
        String json = mGson.toJson(mRequestData);
        // The call is subscribed on the io scheduler, since the first subscribeOn takes effect,
        // and it is observed on the main thread so the callbacks can update views. doFinally ends
        // both indicators on success, failure or disposal, and bindToLifecycle disposes the call
        // with the fragment.
        mRepositoryManager.obtainRetrofitService(AiSports_Student_Service.class)
                .findMyJoinCourseList(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        finishRefreshAndLoadMore();
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle((IView) this))
                .subscribe(new ErrorHandleSubscriber<MineCourseListResponse>(mRxErrorHandler) {
                    @Override
                    public void onNext(MineCourseListResponse result) {
                        try {
                            // A non-200 code is dropped silently. No message is shown, the list
                            // stays unchanged, and a load-more page number is stepped back.
                            if (result.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                final List<MineCourseListResponse.PageData.CourseData> list = result.getData().getRecords();
                                // A refresh replaces the list and shows the content view; a
                                // load-more appends the page.
                                if (list != null && list.size() > 0) {
                                    if (mIsRefresh) {
                                        showContentView();
                                        mAdapter.setNewInstance(list);
                                    } else {
                                        mAdapter.addData(list);
                                    }
                                } else {
                                    // On a refresh, an empty page shows the no-data view but
                                    // leaves the adapter's previous items in place.
                                    if(!mIsRefresh){
                                        mRequestData.setPageNum(mRequestData.getPageNum() - 1);
                                        showMessage("没有更多数据了");
                                    } else {
                                        showNoDataView();
                                    }
                                }
                            } else if (!mIsRefresh) {
                                mRequestData.setPageNum(mRequestData.getPageNum() - 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base class passes the error to the RxErrorHandler, then the
                        // load-more page step is undone.
                        super.onError(t);
                        if(!mIsRefresh){
                            mRequestData.setPageNum(mRequestData.getPageNum() - 1);
                        }
                    }
                });
    }

    /**
     * Stops both indicators, whichever one is running. The null check covers a call made after the
     * views were unbound.
     */
    public void finishRefreshAndLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

}
