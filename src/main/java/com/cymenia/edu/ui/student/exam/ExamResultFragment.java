/*
 * Shows the result of an exam attempt, for either an ongoing exam or a mock exam, and lets the
 * student review answers or continue in ExamRuningFragment. Its ExamRunData arrives through a
 * sticky event with code 30603 and must be received before initData, because every display method
 * reads it. Each time the fragment becomes visible, it reloads details through a request chain
 * chosen by exam type, redraws the scores and the question grid, and runs a countdown that stops
 * when the fragment is hidden. Moving on to answering posts a sticky event with code 30602.
 */
package com.cymenia.edu.ui.student.exam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jaltanex.commonsdk.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.lihang.ShadowLayout;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.enums.ExamStatus;
import com.cymenia.edu.bean.response.ExamDetaiEntity;
import com.cymenia.edu.bean.response.ExamEntity;
import com.cymenia.edu.bean.response.ExamMockQuestionResponse;
import com.cymenia.edu.bean.response.ExamQuestionListResponse;
import com.cymenia.edu.bean.response.ExamRecordDetailResponse;
import com.cymenia.edu.bean.response.ExamRunData;
import com.cymenia.edu.ui.adapter.ExamQuestionItemAdapter;
import com.cymenia.edu.utils.CountDownTimeUtil;
import com.cymenia.edu.utils.RequestUtil;
import com.ruffian.library.widget.RTextView;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.greenrobot.eventbus.EventBus;

public class ExamResultFragment extends MySuportFragment {

    /**
     * Shared by every method here. The sticky event replaces it, and each request callback updates
     * it in place.
     */
    private ExamRunData mExamRunData;

    /*******************UI相关的*********************/
    @BindView(R.id.m_tv_exam_name)
    TextView mTvExamName;
    @BindView(R.id.m_tv_exam_time)
    TextView mTvExamTime;

    @BindView(R.id.m_tv_exam_runing_countdwown_time)
    RTextView mTvExamRuningCountdwownTime;

    @BindView(R.id.m_tv_exam_highest_score)
    TextView mTvExamHighestScore;
    @BindView(R.id.m_tv_exam_right_num)
    TextView mTvExamRightNum;
    @BindView(R.id.m_tv_exam_no_make_num)
    TextView mTvExamNoMakeNum;
    @BindView(R.id.m_tv_exam_wrong_num)
    TextView mTvExamWrongNum;
    @BindView(R.id.m_ll_exam_runing_prompt_info)
    LinearLayout mLlExamRuningPromptInfo;
    @BindView(R.id.m_recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.m_tv_exam_school_term)
    TextView mTvExamSchoolTerm;
    @BindView(R.id.m_tv_exam_finish)
    ShadowLayout mTvExamFinish;
    @BindView(R.id.tv_next_question)
    ShadowLayout tvNextQuestion;
    @BindView(R.id.tv_exam_submit_count)
    TextView tvExamSubmitCount;
    @BindView(R.id.tv_start_exam_text)
    TextView tvStartExamText;
    @BindView(R.id.tv_start_exam)
    ShadowLayout tvStartExam;
    /**********************************/
    private ExamQuestionItemAdapter mAdapter;
    // 倒计时的订阅，用于停止倒计时
    private Disposable countdownTimeDispose;
    // 在 setupFragmentComponent 中获取到一些常用的功能
    IRepositoryManager mRepositoryManager;
    ImageLoader mImageLoader;
    Gson mGson;
    RxErrorHandler mRxErrorHandler;

    public static ExamResultFragment newInstance() {
        ExamResultFragment fragment = new ExamResultFragment();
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
        return inflater.inflate(R.layout.fragment_exam_result, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Questions are laid out six per row.
        mRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 6));
        mAdapter = new ExamQuestionItemAdapter(mExamRunData, true);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            }
        });
        mRecycleView.setAdapter(mAdapter);
        // Draws whatever the run data already holds; fresher data arrives later through onVisible.
        showExamResultInfo();
    }


    /**
     * 按考试类型请求考试详情，模拟考试走单独的接口
     */
    private void requestExamAllDetail() {
        // Run types other than these two send no request.
        if (mExamRunData.getExamRunType() == ExamRunData.ExamRunType.EXAM_RUNING) {
            requestExamDetail();
        } else if (mExamRunData.getExamRunType() == ExamRunData.ExamRunType.EXAM_MOCK) {
            requestExamMockDetail();
        }

    }

    private void requestExamMockDetail() {
        // One request is enough for a mock record, because its response carries both the score
        // summary and the question list.
        RequestUtil.requestExamMockRecordDetail(getMyActivity(), this, mExamRunData.getRecordId(), new RequestUtil.OnResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                ExamMockQuestionResponse response = (ExamMockQuestionResponse) data;
                mExamRunData.setExamQuestionDetailData(response.getData());
                mExamRunData.setList(response.getData().getQuestions());
                // Options are rebuilt from the new list before the grid is redrawn.
                mExamRunData.generateQuestionDetailVOOptionsInfo(true);
                showExamResultInfo();
            }
        });
    }

    private void requestExamDetail() {
        // Three requests run in sequence, each starting inside the previous success callback: the
        // record detail, then the exam by the examId that record returns, then the answered
        // questions. Only the last one redraws, so the screen updates once with all three results.
        // Only onSuccess is handled here, so a failed step ends the chain without a redraw.
        RequestUtil.requestExamRecordDetail(getMyActivity(), this, mExamRunData.getExamIdByType(), mExamRunData.getRecordId(), new RequestUtil.OnResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                ExamMockQuestionResponse response = (ExamMockQuestionResponse) data;
                mExamRunData.setExamQuestionDetailData(response.getData());
                RequestUtil.requestExamDetailData(getMyActivity(), ExamResultFragment.this, response.getData().getExamId(), new RequestUtil.OnResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ExamDetaiEntity entity = (ExamDetaiEntity) data;
                        ExamEntity examData = entity.getData();
                        mExamRunData.setExamEntity(examData);
                        RequestUtil.requestSingleExamQuestionsRecord(getMyActivity(), ExamResultFragment.this, mExamRunData.getExamIdByType(),
                                mExamRunData.getRecordId(), new RequestUtil.OnResponseCallback() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        ExamQuestionListResponse response = (ExamQuestionListResponse) data;
                                        mExamRunData.setList(response.getData());
                                        mExamRunData.generateQuestionDetailVOOptionsInfo(true);
                                        showExamResultInfo();
                                    }
                                });
                    }
                });
            }
        });
    }

    /**
     * 展示考试结果信息
     */
    private void showExamResultInfo() {
        // Every control starts visible and the mode checks below hide what does not apply, so a
        // redraw after a mode change leaves no stale visibility.
        mLlExamRuningPromptInfo.setVisibility(View.VISIBLE);
        mTvExamFinish.setVisibility(View.VISIBLE);
        tvStartExam.setVisibility(View.VISIBLE);
        String startExamText = "继续答题";
        // Record mode shows a view-record button and hides the running prompt and the finish
        // button.
        if (mExamRunData.isShowRecord()) {
            startExamText = "查看记录";
            mLlExamRuningPromptInfo.setVisibility(View.GONE);
            mTvExamFinish.setVisibility(View.GONE);
        } else {
            if (mExamRunData.getExamRunType() == ExamRunData.ExamRunType.EXAM_RUNING) {
                // Continuing is hidden once submitCount is no greater than examNum. For example,
                // submitCount 2 with examNum 2 hides it, while 3 with 2 keeps it. Both objects
                // must be loaded first, so the button stays visible until the request chain fills
                // them in.
                if (mExamRunData.getExamEntity() != null && mExamRunData.getExamQuestionDetailData() != null
                        && mExamRunData.getExamEntity().getSubmitCount()
                        <= mExamRunData.getExamQuestionDetailData().getExamNum()) {
                    tvStartExam.setVisibility(View.GONE);
                }
            } else if (mExamRunData.getExamRunType() == ExamRunData.ExamRunType.EXAM_MOCK) {
                // A mock exam outside record mode offers neither continuing nor the running
                // prompt.
                tvStartExam.setVisibility(View.GONE);
                mLlExamRuningPromptInfo.setVisibility(View.GONE);
            }
        }
        tvStartExamText.setText(startExamText);
        showExamResultDetailInfo();
        showExamQuestionsRecord();
    }

    /**
     * 展示题目答题结果
     */
    private void showExamQuestionsRecord() {
        // A null list is shown as an empty grid rather than leaving the previous items in place.
        if (mExamRunData.getList() != null) {
            mAdapter.setNewInstance(mExamRunData.getList());
        } else {
            mAdapter.setNewInstance(new ArrayList<>());
        }
    }


    /**
     * 显示考试结果详细信息
     */
    private void showExamResultDetailInfo() {
        ExamRecordDetailResponse.ExamRecordDetailData detailData = mExamRunData.getExamQuestionDetailData();
        // 进行中的考试，要多显示一部分数据
        if (mExamRunData.getExamRunType() == ExamRunData.ExamRunType.EXAM_RUNING) {
            // Name, start time and countdown are filled in only for a running exam, and only once
            // its ExamEntity has been loaded.
            ExamEntity examData = mExamRunData.getExamEntity();
            if (examData != null) {
                mTvExamName.setText("" + examData.getExamName());
                mTvExamTime.setText("" + examData.getStartTime());
                // Any status other than complete starts the countdown, which itself returns early
                // in record mode.
                if (!ExamStatus.COMPLETE.getStatus().equals(examData.getStatus())) {
                    startCountDownTime();
                }
            }
        }

        if (detailData != null) {
            mTvExamHighestScore.setText("" + detailData.getScore());
            mTvExamRightNum.setText("" + detailData.getRightNum());
            // The unanswered count is total minus answered; for example, 20 total with 17 answered
            // shows 3.
            mTvExamNoMakeNum.setText("" + (detailData.getTotalNum() - detailData.getMakeNum()));
            mTvExamWrongNum.setText("" + detailData.getWrongNum());
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Details are reloaded on every return to view, and the countdown restarts with them.
        requestExamAllDetail();
        startCountDownTime();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Stopping on hide keeps the ticker from updating a screen that is not shown.
        CountDownTimeUtil.stopCountDownTime(countdownTimeDispose);
    }

    /**
     * 开始倒计时
     */
    private void startCountDownTime() {
        // Neither record mode nor a completed exam shows a countdown.
        if (mExamRunData.isShowRecord()) {
            return;
        }
        if (mExamRunData.getExamEntity() != null && ExamStatus.COMPLETE.getStatus().equals(mExamRunData.getExamEntity().getStatus())) {
            return;
        }
        // The current disposable is passed in. onSubscribe then replaces it with the new
        // subscription, which onInvisible and the end check stop later.
        CountDownTimeUtil.startCountDownTime(countdownTimeDispose, 1, TimeUnit.SECONDS, 240L * 1000 * 1000 * 1000, this, new CountDownTimeUtil.ObserverCallBack() {
            @Override
            public void onSubscribe(Disposable disposable) {
                countdownTimeDispose = disposable;
            }

            @Override
            public void onNext(Long aLong) {
                try {
                    // Ticks can arrive after the views or the data are gone, so those ticks are
                    // dropped.
                    if (mExamRunData == null || mTvExamRuningCountdwownTime == null) {
                        return;
                    }
                    // The remaining time is recomputed from the clock on each tick rather than
                    // counted down, so a missed tick causes no drift.
                    long distanceTime = mExamRunData.getExamEndTime() - System.currentTimeMillis();
                    // 距离考试结束不足3秒时停止倒计时
                    if (distanceTime <= 3 * 1000) {
                        // A negative remainder is clamped so the label ends at 00:00:00 rather
                        // than showing a wrapped time.
                        if (distanceTime < 0) {
                            distanceTime = 0;
                        }
                        // At three seconds or less the ticker is stopped, and this last value is
                        // still drawn below.
                        CountDownTimeUtil.stopCountDownTime(countdownTimeDispose);
                    }
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                    // Formatting in GMT+0 makes the milliseconds read as a duration; for example,
                    // 3,725,000 ms shows as 01:02:05.
                    format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
                    String result = TimeUtils.millis2String(distanceTime, format);
                    mTvExamRuningCountdwownTime.setText("剩余时间：" + result);
                } catch (Exception e) {
                }
            }

            @Override
            public void onComplete() {
                // When the ticker's sequence completes, a new one starts, subject to the same
                // early-return checks.
                startCountDownTime();
            }
        });
    }

    @Override
    protected void receiveStickyEvent(GlobalStickyEvent stickyEvent) {
        super.receiveStickyEvent(stickyEvent);
        try {
            int code = stickyEvent.getCode();
            // Only code 30603 carries this fragment's run data; any other code is left to the base
            // class.
            if (code == 30603) {
                mExamRunData = (ExamRunData) stickyEvent.getData();
                // Removing the sticky event stops it from reaching a later subscriber. The data is
                // also handed to setSaveInstanceData.
                EventBus.getDefault().removeStickyEvent(stickyEvent);
                setSaveInstanceData(mExamRunData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.m_tv_exam_finish, R.id.tv_start_exam})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_tv_exam_finish:
                // Clicks inside the 400 ms double-click window are ignored on both buttons.
                if (!CommonUtils.isFastDoubleClickTo400()) {
                    pop();
                }
                break;
            case R.id.tv_start_exam:
                if (!CommonUtils.isFastDoubleClickTo400()) {
                    // In record mode the answers open only once both the detail and the question
                    // list are loaded. Otherwise the click just reloads them, and a later click
                    // opens the screen.
                    if (mExamRunData.isShowRecord()) {
                        if (mExamRunData.getExamQuestionDetailData() != null && mExamRunData.getList() != null) {
                            if (!mExamRunData.isShowRecord() && mExamRunData.getExamRunType() == ExamRunData.ExamRunType.EXAM_RUNING
                                    && mExamRunData.getExamEntity() == null) {
                                requestExamDetail();
                                return;
                            }
                            // 考试相关界面
                            GlobalStickyEvent event = new GlobalStickyEvent<>(30602, mExamRunData);
                            // Code 30602 hands the current run data to ExamRuningFragment, and
                            // startWithPop replaces this fragment with it.
                            EventBus.getDefault().postSticky(event);
                            startWithPop(ExamRuningFragment.newInstance());
                        } else {
                            requestExamAllDetail();
                        }
                    } else if (mExamRunData.getExamRunType() == ExamRunData.ExamRunType.EXAM_RUNING) {
                        // Without the exam entity the exam id is unknown, so this click only
                        // fetches the details, and a later click starts the exam.
                        if (mExamRunData.getExamEntity() == null) {
                            requestExamDetail();
                            break;
                        }
                        // 开始考试，
                        requestExamQuestionList();
                        mExamRunData.setStartExamTime(System.currentTimeMillis());
                    }
                }
                break;
        }
    }

    private void requestExamQuestionList() {
        // The exam is fetched again before its question list, so the next screen starts from
        // current exam data.
        RequestUtil.requestExamDetailData(getMyActivity(), ExamResultFragment.this, mExamRunData.getExamEntity().getExamId(), new RequestUtil.OnResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                ExamDetaiEntity entity = (ExamDetaiEntity) data;
                ExamEntity examData = entity.getData();
                mExamRunData.setExamEntity(examData);
                RequestUtil.requestQuestionList(getMyActivity(), ExamResultFragment.this, mExamRunData.getExamEntity().getExamId(), new RequestUtil.OnResponseCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        ExamQuestionListResponse response = (ExamQuestionListResponse) o;
                        List<ExamQuestionListResponse.QuestionDetailVO> questionList = response.getData();
                        // A fresh ExamRunData is built instead of reusing this one, so fields such
                        // as recordId and the answered detail are not set on the new attempt.
                        ExamRunData examRunData = ExamRunData.builder()
                                .examEntity(mExamRunData.getExamEntity())
                                .examRunType(ExamRunData.ExamRunType.EXAM_RUNING)
                                .startExamTime(System.currentTimeMillis())
                                .list(questionList).build();
                        // 考试相关界面
                        GlobalStickyEvent event = new GlobalStickyEvent<>(30602, examRunData);
                        EventBus.getDefault().postSticky(event);
                        startWithPop(ExamRuningFragment.newInstance());
                    }
                });
            }
        });
    }

    @Override
    public String getToolbarTitle() {
        return "考试结果";
    }

    @Override
    public void setData(Object data) {

    }

}
