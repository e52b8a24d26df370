/*
 * Lists exam records page by page, grouped under sticky day headers, and opens the detail page for
 * a tapped record. Pull-to-refresh and onVisible reset to page 1, while load-more asks for the
 * next page. Both go through retryRefreshData into requestExamRecordList, which keeps the page
 * number in mRequestData and rolls it back when a page brings nothing. disposeExamRecordHeader
 * turns each page into header and item entities, replacing or appending depending on mIsRefresh. A
 * tapped record is posted as a sticky event with code 30605 before ExamRecordDetailFragment
 * starts, and the toolbar button opens ExamRecordMockDetailFragment.
 */
package com.cymenia.edu.ui.student.exam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonres.widget.statusview.WZPStateFrameLayout;
import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jaltanex.commonsdk.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.adapter.PinnedHeaderEntity;
import com.cymenia.edu.bean.request.GlobalRequestListData;
import com.cymenia.edu.bean.response.ExamRecordResponse;
import com.cymenia.edu.ui.adapter.BaseHeaderStickyItemAdapter;
import com.cymenia.edu.ui.adapter.ExamRecordAdapter;
import com.cymenia.edu.ui.api.AiSports_Exam_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class ExamRecordFragment extends MySuportFragment {
    @BindView(R.id.m_toolbar_right_ll1)
    RTextView mToolbarRightLl1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.m_fl_state_layout)
    WZPStateFrameLayout mFlStateLayout;

    Gson mGson;
    RxErrorHandler mRxErrorHandler;
    ImageLoader mImageLoader;
    IRepositoryManager mRepositoryManager;

    ExamRecordAdapter mAdapter = new ExamRecordAdapter();
    /**
     * Set by the listener that started the request: true for refresh, false for load-more. It
     * decides how the page number moves, whether rows replace or extend the list, and whether a
     * repeated day header is skipped.
     */
    private boolean mIsRefresh = true;
    /**
     * The page number is the only field changed here. The object persists across requests, so
     * load-more can step on from the last page.
     */
    public GlobalRequestListData mRequestData = new GlobalRequestListData();

    public ExamRecordFragment() {
    }

    public static ExamRecordFragment newInstance() {
        ExamRecordFragment fragment = new ExamRecordFragment();
        return fragment;
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public String getToolbarTitle() {
        return "成绩列表";
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        mGson = appComponent.gson();
        mImageLoader = appComponent.imageLoader();
        mRepositoryManager = appComponent.repositoryManager();
        mRxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exam_record, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The right toolbar button is shown on this page and opens the mock exam records through
        // onViewClicked.
        mToolbarRightLl1.setVisibility(View.VISIBLE);
        mToolbarRightLl1.setText("模拟成绩");

        //没数据视图
        createStatusView(mFlStateLayout, R.layout.include_empty_no_data_exam,R.layout.include_view_error_exam);

        recyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(BaseHeaderStickyItemAdapter.TYPE_HEADER)
                .setDividerId(R.drawable.attendance_history_divider).enableDivider(false).create());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mIsRefresh = true;
                retryRefreshData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // False makes requestExamRecordList advance the page number and makes
                // disposeExamRecordHeader append instead of replacing.
                mIsRefresh = false;
                retryRefreshData();
            }
        });

        AppCompatActivity myActivity = getMyActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(myActivity));
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                int id = view.getId();
                if (id == R.id.m_shadow_layout) {
                    //类型 2 为内容项
                    if (((PinnedHeaderEntity) mAdapter.getData().get(position)).getItemType() == BaseHeaderStickyItemAdapter.TYPE_DATA) {
                        ExamRecordResponse.ExamRecordData examRecordData = (ExamRecordResponse.ExamRecordData) ((PinnedHeaderEntity) mAdapter.getData().get(position)).getData();
                        // ExamRecordDetailFragment reads and removes this sticky event in
                        // receiveStickyEvent, so posting it before start works even though the new
                        // page subscribes later.
                        GlobalStickyEvent event = new GlobalStickyEvent(30605, examRecordData);
                        EventBus.getDefault().postSticky(event);
                        start(ExamRecordDetailFragment.newInstance());
                    }
                }
            }
        });
    }

    @Override
    public void retryRefreshData() {
        super.retryRefreshData();
        requestExamRecordList();
    }

    /**
     * Moves the page number before building the request: load-more adds one and refresh resets to
     * 1. For example, with pages 1 and 2 shown, load-more asks for 3. If page 3 is empty, returns
     * an error code or fails, the number goes back to 2, so the next load-more asks for 3 again.
     */
    private void requestExamRecordList() {
        if (!mIsRefresh) {
            mRequestData.setPageNum(mRequestData.getPageNum() + 1);
        } else {
            mRequestData.setPageNum(1);
        }

        // The page data is wrapped under the key "request" and sent as a UTF-8 JSON body.
        Map<String, Object> map = new HashMap<>();
        map.put("request", mRequestData);
        String json = mGson.toJson(map);

        // Runs on the io scheduler and delivers on the main thread. doFinally stops both the
        // refresh and load-more animations whatever the outcome, and the lifecycle binding ends
        // the call with the view.
        mRepositoryManager.obtainRetrofitService(AiSports_Exam_Service.class)
                .requestAllExamRecord(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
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
                    public void run() throws Exception {
                        finishRefreshAndLoadMore();
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle((IView) this))
                .subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // A parse failure is only printed, and doFinally still stops the
                        // animations.
                        try {
                            ExamRecordResponse baseResponse = mGson.fromJson(jsonObject, ExamRecordResponse.class);
                            if (baseResponse.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                // The records sit inside a nested data object, and a null list is
                                // treated like an empty one.
                                List<ExamRecordResponse.ExamRecordData> data = baseResponse.getData().getRecords();
                                if (data != null && data.size() > 0) {//请求数据大于0
                                    disposeExamRecordHeader(data);
                                } else {
                                    // An empty later page marks the end of the list: the increment
                                    // is undone and the rows stay. An empty first page instead
                                    // shows the no-data view and clears the adapter.
                                    if (!mIsRefresh) {
                                        mRequestData.setPageNum(mRequestData.getPageNum() - 1);
                                        showMessage("没有更多数据了");
                                    } else {
                                        showNoDataView();
                                        mAdapter.setNewInstance(new ArrayList<>());
                                    }
                                }
                            } else {
                                if (!mIsRefresh) {
                                    mRequestData.setPageNum(mRequestData.getPageNum() - 1);
                                }
                                showMessage(baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The error handler reports the error first, then a failed load-more gives
                        // back its page number.
                        super.onError(t);
                        if (!mIsRefresh) {
                            mRequestData.setPageNum(mRequestData.getPageNum() - 1);
                        }
                    }
                });
    }

    /**
     * Uses the same grouping as the detail page, but keyed by each record's start time. On
     * load-more, mHistoryHeader is the last row already shown. If a new day equals its day name,
     * no header is added and those records continue the existing group; every other new day gets
     * its own header. On refresh, each day gets a header and the rows replace the list.
     */
    private void disposeExamRecordHeader(List<ExamRecordResponse.ExamRecordData> data) {
        try {
            Map<String, List<ExamRecordResponse.ExamRecordData>> mMap = new LinkedHashMap();
            List<PinnedHeaderEntity<ExamRecordResponse.ExamRecordData>> mList = new ArrayList<>();
            PinnedHeaderEntity<ExamRecordResponse.ExamRecordData> mHistoryHeader = null;
            if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                mHistoryHeader = (PinnedHeaderEntity) mAdapter.getData().get(mAdapter.getData().size() - 1);
            }

            String dateKey;
            List<ExamRecordResponse.ExamRecordData> mHeaderList;
            for (ExamRecordResponse.ExamRecordData examRecordData : data) {
                // The start time text is parsed to milliseconds and reformatted with
                // DEFAULT_FORMAT_md. Equal results form one group, in order of first appearance.
                dateKey = TimeUtils.millis2String(TimeUtils.string2Millis(examRecordData.getStartTime()), TimeUtils.DEFAULT_FORMAT_md);
                if (!mMap.containsKey(dateKey) || mMap.get(dateKey) == null) {
                    mMap.put(dateKey, new ArrayList<>());
                }

                mHeaderList = mMap.get(dateKey);
                mHeaderList.add(examRecordData);
            }

            //类型 1 为标题，2 为内容
            for (String key : mMap.keySet()) {
                if (!mIsRefresh) {
                    if (mHistoryHeader == null || !mHistoryHeader.getPinnedHeaderName().equals(key)) {
                        mList.add(new PinnedHeaderEntity<>(null, BaseHeaderStickyItemAdapter.TYPE_HEADER, key));
                    }
                } else {
                    mList.add(new PinnedHeaderEntity<>(null, BaseHeaderStickyItemAdapter.TYPE_HEADER, key));
                }

                mHeaderList = mMap.get(key);
                if (mHeaderList != null && mHeaderList.size() > 0) {
                    for (ExamRecordResponse.ExamRecordData examRecordData : mHeaderList) {
                        mList.add(new PinnedHeaderEntity<>(examRecordData, BaseHeaderStickyItemAdapter.TYPE_DATA, key));
                    }
                }
            }

            // showContentView runs only on refresh, to leave any earlier no-data or error view.
            // Appends keep the view that is already showing.
            if (mIsRefresh) {
                showContentView();
                mAdapter.setNewInstance(mList);
            } else {
                mAdapter.addData(mList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // With items shown it reloads silently from page 1. With none, autoRefresh goes through
        // onRefresh and starts again from page 1.
        if (mAdapter.getData() != null && mAdapter.getData().size() != 0) {
            mIsRefresh = true;
            retryRefreshData();
        } else {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Null-checked because the request can finish after unbind has cleared the bound views.
     */
    private void finishRefreshAndLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @OnClick(R.id.m_toolbar_right_ll1)
    public void onViewClicked(View view) {
        // Acts only when CommonUtils.isFastDoubleClickTo400() returns false, so a repeated tap it
        // flags is ignored.
        if (view.getId() == R.id.m_toolbar_right_ll1&& !CommonUtils.isFastDoubleClickTo400()) {
            startMockExamRecordFragment();
        }
    }

    private void startMockExamRecordFragment() {
        start(ExamRecordMockDetailFragment.newInstance());
    }
}
