/*
 * Lists a student's mock exam records page by page, reusing the record-detail layout and refresh
 * logic of ExamRecordDetailFragment. requestExamDetailRecordList moves the page cursor in
 * mRequestData according to mIsRefresh and posts the request as JSON. On the main thread it either
 * passes the records to disposeExamRecordDetaiHeader or rolls the page back. Opening a record
 * posts a sticky event with code 30603 before starting ExamResultFragment, which reads that event
 * to learn which mock record to show.
 */
package com.cymenia.edu.ui.student.exam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.google.gson.JsonObject;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.request.GlobalRequestListData;
import com.cymenia.edu.bean.response.ExamMockRecordListResponse;
import com.cymenia.edu.bean.response.ExamRecordDetailResponse;
import com.cymenia.edu.bean.response.ExamRunData;
import com.cymenia.edu.ui.api.AiSports_Exam_Service;
import com.cymenia.edu.ui.api.DomainAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 模拟考试记录列表
 */
public class ExamRecordMockDetailFragment extends ExamRecordDetailFragment {
    public static ExamRecordMockDetailFragment newInstance() {
        ExamRecordMockDetailFragment fragment = new ExamRecordMockDetailFragment();
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exam_record_detail, container, false);
    }

    @Override
    public void setData(Object data) {

    }

    /**
     * Holds the paging state across requests. Its page number is advanced before each load-more
     * and set back whenever that page brings nothing.
     */
    public GlobalRequestListData mRequestData = new GlobalRequestListData();
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Load-more is marked finished right after the parent's setup, so the footer is not left
        // in its loading state.
        refreshLayout.finishLoadMore(true);
    }

    @Override
    public void startExamResultFragment(ExamRecordDetailResponse.ExamRecordDetailData data) {
        // The builder marks the data as a mock exam in record mode, keyed by the row's
        // simulateExamId, with the tapped row as the question detail.
        ExamRunData examRunData = ExamRunData.builder().examRunType(ExamRunData.ExamRunType.EXAM_MOCK)
                .isShowRecord(true).recordId(data.getSimulateExamId())
                .examQuestionDetailData(data).build();
        GlobalStickyEvent event = new GlobalStickyEvent<>(30603, examRunData);
        // The event is posted as sticky, so the new fragment can pick the data up once it
        // registers, even though the event is sent before that fragment exists.
        EventBus.getDefault().postSticky(event);
        start(ExamResultFragment.newInstance());
    }


    @Override
    public String getToolbarTitle() {
        return "模拟考试列表";
    }

    public void retryRefreshData() {
        // After the parent's retry handling, the list is fetched again in the current mIsRefresh
        // mode.
        super.retryRefreshData();
        requestExamDetailRecordList();
    }

    
    private void finishRefreshAndLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void requestExamDetailRecordList() {
        // A refresh always restarts at page 1, and a load-more asks for the next page; for
        // example, page 3 becomes 4.
        if (!mIsRefresh) {
            mRequestData.setPageNum(mRequestData.getPageNum() + 1);
        } else {
            mRequestData.setPageNum(1);
        }
        Map<String, Object> jsonMap = new HashMap<>();
        // The body sent is a JSON object whose single "request" key wraps the paging data.
        jsonMap.put("request", mRequestData);
        String jsonBody = mGson.toJson(jsonMap);
        // doFinally below stops both indicators on success, error or disposal, and the lifecycle
        // binding ends the subscription together with the fragment.
        mRepositoryManager.obtainRetrofitService(AiSports_Exam_Service.class)
                .requestMockExamRecordList(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody))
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
                        try {
                            ExamMockRecordListResponse response = mGson.fromJson(jsonObject, ExamMockRecordListResponse.class);
                            if (response.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                List<ExamRecordDetailResponse.ExamRecordDetailData> recordList = response.getData().getRecords();
                                if (recordList != null && recordList.size() > 0) {
                                    disposeExamRecordDetaiHeader(recordList);
                                } else {
                                    // 加载更多没有数据时，回退页码
                                    if (!mIsRefresh) {
                                        // An empty load-more undoes the increment (page 4 back to
                                        // 3), so the next load-more asks for page 4 again.
                                        mRequestData.setPageNum(mRequestData.getPageNum() - 1);
                                        showMessage("没有更多数据了");
                                    } else {
                                        showNoDataView();
                                        // An empty refresh shows the empty state and clears the
                                        // adapter.
                                        mAdapter.setNewInstance(new ArrayList<>());
                                    }
                                }
                            } else {
                                if (!mIsRefresh) {
                                    // A non-success code rolls back a load-more in the same way,
                                    // and the server's message is shown.
                                    mRequestData.setPageNum(mRequestData.getPageNum() - 1);
                                }
                                showMessage(response.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // The shared error handler reports the failure first. Only a load-more
                        // page is rolled back, since a refresh already sits at page 1.
                        super.onError(t);
                        // 加载更多失败时，回退页码
                        if (!mIsRefresh) {
                            mRequestData.setPageNum(mRequestData.getPageNum() - 1);
                        }
                    }
                });

    }

}
