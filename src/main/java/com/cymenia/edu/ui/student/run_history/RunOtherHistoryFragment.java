/*
 * Shows the student's paged history of other run types in a list that filters by status and
 * supports pull-to-refresh and load-more. Pull-to-refresh sets mIsRefresh to true and requests
 * page 1, replacing the adapter's contents, and load-more sets it to false and asks for the next
 * page, appending to the list. mRequestData is shared across all requests and holds both the
 * filter status and the page number. The page number is stepped back whenever a load-more returns
 * no rows, a non-success code or an error. The views must be bound by initData before any request,
 * and the component fields must be set in setupFragmentComponent, because requestRunHistoryList
 * uses mGson and mRepositoryManager.
 */
package com.cymenia.edu.ui.student.run_history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaltanex.commonres.widget.statusview.WZPStateFrameLayout;
import com.jaltanex.commonsdk.base.MySuportFragment;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.request.GlobalRequestListData;
import com.cymenia.edu.bean.request.RequestRunOtherHistoryData;
import com.cymenia.edu.bean.response.RunOtherHistoryResponse;
import com.cymenia.edu.ui.adapter.RunOtherHistoryAdapter;
import com.cymenia.edu.ui.api.AiSports_Student_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.widget.MyRadioGroup;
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

/**
 * @description ：跑步历史记录 其他跑步类型
 */
public class RunOtherHistoryFragment extends MySuportFragment {

    @BindView(R.id.m_radio_group)
    MyRadioGroup mRadioGroup;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.m_fl_state_layout)
    WZPStateFrameLayout mFlStateLayout;

    public Gson mGson;

    public ImageLoader mImageLoader;

    public IRepositoryManager mRepositoryManager;

    public RxErrorHandler mRxErrorHandler;

    /**
     * True means the next response replaces the list from page 1, and false means it is appended
     * as the next page. The listeners set it before each request, and the response callbacks read
     * it again.
     */
    public boolean mIsRefresh = true;

    RunOtherHistoryAdapter mAdapter = new RunOtherHistoryAdapter();

    /**
     * The whole object is serialized as the request body, so the status chosen in the radio group
     * persists across every later refresh and load-more.
     */
    RequestRunOtherHistoryData mRequestData = new RequestRunOtherHistoryData();

    public static RunOtherHistoryFragment newInstance() {
        RunOtherHistoryFragment fragment = new RunOtherHistoryFragment();
        return fragment;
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
        View rootView = inflater.inflate(R.layout.fragment_run_other_history, container, false);
        return rootView;
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        createStatusView(mFlStateLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mIsRefresh = true;
                requestRunHistoryList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mIsRefresh = false;
                requestRunHistoryList();
            }
        });
        // The default button is checked before the listener is registered, so this initial check
        // triggers no reload from the listener.
        mRadioGroup.check(R.id.m_rbtn_run_all);
        mRadioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // The all button clears the status so that no filter is sent. An id not matched
                // here leaves the status unchanged, but the list is still reloaded.
                switch (checkedId){
                    case R.id.m_rbtn_run_all:
                        mRequestData.setStatus(null);
                        break;
                    case R.id.m_rbtn_run_status_y:
                        mRequestData.setStatus("1");
                        break;
                    case R.id.m_rbtn_run_status_n:
                        mRequestData.setStatus("2");
                        break;

                }
                // autoRefresh fires the refresh listener, so a new filter always reloads from page
                // 1 and never appends to rows from the old filter.
                retryRefreshData();
            }
        });

    }

    /**
     * 请求运动列表
     */
    public void requestRunHistoryList() {
        GlobalRequestListData requestData = mRequestData.getRequest();
        // For example, if page 3 is shown, a load-more requests page 4, and if that page comes
        // back empty, the callbacks set it back to 3.
        if (!mIsRefresh) {
            requestData.setPageNum(requestData.getPageNum() + 1);
        } else {
            requestData.setPageNum(1);
        }
        String json = mGson.toJson(mRequestData);
        mRepositoryManager.obtainRetrofitService(AiSports_Student_Service.class)
                .findRunOtherHistoryList(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading("正在加载");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        hideLoading();
                        finishRefreshAndLoadMore();
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle((IView) this)).subscribe(new ErrorHandleSubscriber<RunOtherHistoryResponse>(mRxErrorHandler) {

            @Override
            public void onNext(RunOtherHistoryResponse response) {
                try {
                    // A non-success code on a refresh leaves the current view as it is. On a
                    // load-more, it only rolls back the page so the same page is asked for again.
                    if (response.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                        if (response.getData() != null) {
                            List<RunOtherHistoryResponse.PageData.RunOtherRecords> runOtherRecordsList = response.getData().getRecords();
                            // On a load-more, an empty page means the end of the list has been
                            // reached. On a refresh, it means there are no records for this
                            // filter.
                            if (runOtherRecordsList != null && runOtherRecordsList.size() > 0) {
                                if (mIsRefresh) {
                                    showContentView();
                                    mAdapter.setNewInstance(runOtherRecordsList);
                                } else {
                                    mAdapter.addData(runOtherRecordsList);
                                }
                            } else {
                                if (!mIsRefresh) {
                                    mRequestData.getRequest().setPageNum(requestData.getPageNum() - 1);
                                    showMessage("没有更多数据了");
                                } else {
                                    showNoDataView();
                                }
                            }
                        } else {
                            showNoDataView();
                        }
                    } else if (!mIsRefresh) {
                        mRequestData.getRequest().setPageNum(requestData.getPageNum() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Throwable t) {
                // The base subscriber passes the error to mRxErrorHandler. After that, a failed
                // load-more rolls back the page number so the next attempt asks for the same page.
                super.onError(t);
                if (!mIsRefresh) {
                    mRequestData.getRequest().setPageNum(requestData.getPageNum() - 1);
                }
            }
        });
    }

    @Override
    public void retryRefreshData() {
        super.retryRefreshData();
        // refreshLayout is null before binding and after unbind, so calls from onVisible or the
        // radio group at those times do nothing.
        if (null != refreshLayout) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The list loads only when it is empty, so returning to the fragment keeps the rows and
        // the page already loaded.
        if (null == mAdapter.getData() || mAdapter.getData().size() == 0) {
            retryRefreshData();
        }
    }


    /**
     * 关闭下拉和上拉
     */
    public void finishRefreshAndLoadMore() {
        // Both are finished because either a refresh or a load-more may be the one in progress.
        if (null != refreshLayout) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }


    @Override
    public String getToolbarTitle() {
        return "健身记录";
    }
}
