/*
 * Shows the attempts of one exam, grouped under sticky day headers, and opens the result page for
 * a tapped attempt. The exam record arrives as a sticky event posted by ExamRecordFragment and is
 * kept in mExamRecordData. Pull-to-refresh, load-more and becoming visible all go through
 * retryRefreshData into requestExamDetailRecordList. That request returns the whole list, and
 * disposeExamRecordDetaiHeader turns it into header and item entities for ExamRecordDetailAdapter.
 * Tapping an item posts the attempt as a sticky event and then starts ExamResultFragment.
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

import com.jaltanex.commonres.widget.statusview.WZPStateFrameLayout;
import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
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
import com.cymenia.edu.bean.response.ExamRecordDetailResponse;
import com.cymenia.edu.bean.response.ExamRecordResponse;
import com.cymenia.edu.bean.response.ExamRunData;
import com.cymenia.edu.bean.response.UserInfo;
import com.cymenia.edu.ui.adapter.BaseHeaderStickyItemAdapter;
import com.cymenia.edu.ui.adapter.ExamRecordDetailAdapter;
import com.cymenia.edu.ui.api.AiSports_Exam_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.utils.GlobalDataParseHubUtil;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.greenrobot.eventbus.EventBus;

public class ExamRecordDetailFragment extends MySuportFragment {
    @BindView(R.id.m_toolbar_right_ll1)
    public RTextView mToolbarRightLl1;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.m_fl_state_layout)
    public WZPStateFrameLayout mFlStateLayout;

    /**
     * Copied from the app component in setupFragmentComponent. mGson parses each response,
     * mRepositoryManager supplies the Retrofit service and mRxErrorHandler handles request errors.
     */
    Gson mGson;
    RxErrorHandler mRxErrorHandler;
    ImageLoader mImageLoader;
    IRepositoryManager mRepositoryManager;

    /**
     * When true, disposeExamRecordDetaiHeader replaces the adapter contents and gives every day
     * group a header. When false, it appends and skips a header that repeats the last shown day.
     */
    public boolean mIsRefresh = true;
    /**
     * Created with the field, so it exists before initData attaches it to the RecyclerView.
     * onVisible and disposeExamRecordDetaiHeader both read its current items.
     */
    ExamRecordDetailAdapter mAdapter = new ExamRecordDetailAdapter();
    /**
     * Set by receiveStickyEvent, or from the saved state when the page is recreated.
     * requestExamDetailRecordList reads its exam id, so one of them must come before the first request.
     */
    private ExamRecordResponse.ExamRecordData mExamRecordData;

    public ExamRecordDetailFragment() {
    }

    public static ExamRecordDetailFragment newInstance() {
        ExamRecordDetailFragment fragment = new ExamRecordDetailFragment();
        return fragment;
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public String getToolbarTitle() {
        return "详情";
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
        return inflater.inflate(R.layout.fragment_exam_record_detail, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Reads back the record that receiveStickyEvent stored with setSaveInstanceData.
        mExamRecordData = (ExamRecordResponse.ExamRecordData) getSaveInstanceData(savedInstanceState, mExamRecordData);
        //没数据视图
        createStatusView(mFlStateLayout, R.layout.include_empty_no_data_exam,R.layout.include_view_error_exam);

        // Pins rows whose item type is TYPE_HEADER while scrolling. For that reason
        // disposeExamRecordDetaiHeader emits one TYPE_HEADER entity before each day's items.
        recyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(BaseHeaderStickyItemAdapter.TYPE_HEADER)
                .setDividerId(R.drawable.attendance_history_divider).enableDivider(false).create());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mIsRefresh = true;
                retryRefreshData();
            }
        });
        refreshLayout.finishLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // This request carries no page value and returns the full result, so it replaces
                // the list instead of appending.
                mIsRefresh = true;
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
                // Only taps on the item's shadow layout count. Header rows carry no record, so the
                // type check below ensures the cast to ExamRecordDetailData is reached only for
                // TYPE_DATA rows.
                if (id == R.id.m_shadow_layout) {
                    //类型 2 为内容项
                    if (((PinnedHeaderEntity) mAdapter.getData().get(position)).getItemType() == BaseHeaderStickyItemAdapter.TYPE_DATA) {
                        ExamRecordDetailResponse.ExamRecordDetailData detailData = (ExamRecordDetailResponse.ExamRecordDetailData) ((PinnedHeaderEntity) mAdapter.getData().get(position)).getData();
                        startExamResultFragment(detailData);
                    }
                }
            }
        });
    }

    /**
     * Wraps the tapped attempt in an ExamRunData in record-view mode (isShowRecord true) with its
     * student record id. It posts this as a sticky event with code 30603 before starting
     * ExamResultFragment, because EventBus hands sticky events to subscribers that register later.
     */
    public void startExamResultFragment(ExamRecordDetailResponse.ExamRecordDetailData detailData) {
        ExamRunData runData = ExamRunData.builder().examRunType(ExamRunData.ExamRunType.EXAM_RUNING).recordId(detailData.getExamStudentRecordId()).isShowRecord(true).examQuestionDetailData(detailData).build();
        GlobalStickyEvent event = new GlobalStickyEvent(30603, runData);
        EventBus.getDefault().postSticky(event);
        start(ExamResultFragment.newInstance());
    }

    /**
     * Single entry point for refresh, load-more and onVisible: the base class runs first, then the
     * network request.
     */
    @Override
    public void retryRefreshData() {
        super.retryRefreshData();
        requestExamDetailRecordList();
    }

    /**
     * Fetches every attempt for the exam in mExamRecordData, using the logged-in user's id, so
     * mExamRecordData must be set first. The call runs on the io scheduler and its result is
     * handled on the main thread. doFinally stops both animations on success, error or disposal,
     * and the lifecycle binding ends the subscription with the view.
     */
    public void requestExamDetailRecordList() {
        UserInfo userInfo = GlobalDataParseHubUtil.getLoginData(getMyActivity());
        mRepositoryManager.obtainRetrofitService(AiSports_Exam_Service.class)
                .requestSingleExamRecord(mExamRecordData.getExamId(), userInfo.getUserId())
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
                        // The body arrives as a raw JsonObject and is converted here. A code other
                        // than GLOBAL_SUCCESS_CODE shows the server's message and leaves the list
                        // as it is.
                        ExamRecordDetailResponse baseResponse = mGson.fromJson(jsonObject, ExamRecordDetailResponse.class);
                        if (baseResponse.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                            List<ExamRecordDetailResponse.ExamRecordDetailData> data = baseResponse.getData();
                            if (data.size() > 0) {//请求数据大于0
                                disposeExamRecordDetaiHeader(data);
                            } else {
                                // An empty result swaps in the no-data view and clears the old
                                // rows, so a previous list does not stay behind it.
                                showNoDataView();
                                mAdapter.setNewInstance(new ArrayList<>());
                            }
                        } else {
                            showMessage(baseResponse.getMessage());
                        }
                    }
                });

    }

    /**
     * The null check matters because doFinally can run after unbind has set the bound views to
     * null.
     */
    private void finishRefreshAndLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Groups the attempts by the day of their finish date and flattens the groups into header and
     * item entities. The LinkedHashMap keeps days in order of first appearance: two attempts on
     * one day followed by one on the next become header, item, item, header, item. An exception
     * while grouping is printed, and the adapter is left as it was, since updating it is the last
     * step.
     */
    public void disposeExamRecordDetaiHeader(List<ExamRecordDetailResponse.ExamRecordDetailData> data) {
        try {
            Map<String, List<ExamRecordDetailResponse.ExamRecordDetailData>> mMap = new LinkedHashMap();
            List<PinnedHeaderEntity<ExamRecordDetailResponse.ExamRecordDetailData>> mList = new ArrayList<>();
            PinnedHeaderEntity<ExamRecordDetailResponse.ExamRecordDetailData> mHistoryHeader = null;
            if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                // The last shown entity, header or item, carries its day name. The append branch
                // compares it with each new day, so a day continuing from the previous batch does
                // not get a second header.
                mHistoryHeader = (PinnedHeaderEntity) mAdapter.getData().get(mAdapter.getData().size() - 1);
            }

            String dateKey;
            List<ExamRecordDetailResponse.ExamRecordDetailData> mHeaderList;
            for (ExamRecordDetailResponse.ExamRecordDetailData recordData : data) {
                // Parses the finish date string to milliseconds and reformats it with
                // DEFAULT_FORMAT_md. Attempts whose strings give the same text share one group.
                dateKey = TimeUtils.millis2String(TimeUtils.string2Millis(recordData.getFinishDate()), TimeUtils.DEFAULT_FORMAT_md);
                if (!mMap.containsKey(dateKey) || mMap.get(dateKey) == null) {
                    mMap.put(dateKey, new ArrayList<>());
                }

                mHeaderList = mMap.get(dateKey);
                mHeaderList.add(recordData);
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
                    for (ExamRecordDetailResponse.ExamRecordDetailData recordData : mHeaderList) {
                        mList.add(new PinnedHeaderEntity<>(recordData, BaseHeaderStickyItemAdapter.TYPE_DATA, key));
                    }
                }
            }

            // A refresh replaces all rows and switches from any empty or error view back to
            // content. Otherwise the new rows are appended.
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
        // With items already shown it reloads silently, replacing the list. With none,
        // autoRefresh shows the spinner and goes through onRefresh, which sets mIsRefresh to true.
        if (mAdapter.getData() != null && mAdapter.getData().size() != 0) {
            mIsRefresh = true;
            retryRefreshData();
        } else {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void receiveStickyEvent(GlobalStickyEvent event) {
        super.receiveStickyEvent(event);
        // A payload of another type fails the cast and is only printed, leaving mExamRecordData
        // unchanged.
        try {
            // 30605 is the code ExamRecordFragment posts together with the tapped exam record.
            if (event.getCode() == 30605) {
                mExamRecordData = (ExamRecordResponse.ExamRecordData) event.getData();
                // Removing the sticky event stops it being delivered again to a later subscriber.
                // The record is then saved so initData can restore it after recreation.
                EventBus.getDefault().removeStickyEvent(event);
                setSaveInstanceData(mExamRecordData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
