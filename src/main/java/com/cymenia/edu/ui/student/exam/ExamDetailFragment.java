/*
 * Shows one exam's details to a student and drives enrollment and exam entry. The ExamEntity
 * arrives as sticky event 30600 and initData renders it through showExamInfo, which also starts a
 * once-per-second countdown to the start time that runs only while the page is visible. Applying
 * or cancelling calls the exam service and then requestRxamDetail reloads and redraws the entity.
 * When the student is enrolled, the start button reloads the detail, checks attempt and time
 * limits, fetches the questions and hands an ExamRunData to ExamInformFragment as sticky event
 * 30601.
 */
package com.cymenia.edu.ui.student.exam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jaltanex.commonsdk.utils.RxUtils;
import com.jaltanex.commonsdk.utils.TimeUtils;
import com.jaltanex.commonsdk.utils.WZPStringFormatUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;
import com.lihang.ShadowLayout;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.ExamDetaiEntity;
import com.cymenia.edu.bean.response.ExamEntity;
import com.cymenia.edu.bean.response.ExamQuestionListResponse;
import com.cymenia.edu.bean.response.ExamRunData;
import com.cymenia.edu.bean.response.GlobalResponseData;
import com.cymenia.edu.ui.api.AiSports_Exam_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.utils.ExamDisposeUtil;
import com.cymenia.edu.utils.GlobalPopupUtil;
import com.cymenia.edu.utils.MMKV_Utils;
import com.cymenia.edu.utils.RequestUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.greenrobot.eventbus.EventBus;

public class ExamDetailFragment extends MySuportFragment {

    /**
     * Taken from the AppComponent in setupFragmentComponent; mGson parses the raw JsonObject
     * responses, mRepositoryManager supplies the Retrofit exam service and mRxErrorHandler
     * receives request failures through ErrorHandleSubscriber.
     */
    Gson mGson;
    ImageLoader mImageLoader;
    IRepositoryManager mRepositoryManager;
    RxErrorHandler mRxErrorHandler;

    @BindView(R.id.tv_exam_start_time)
    TextView tvExamStartTime;
    @BindView(R.id.tv_exam_time)
    TextView tvExamTime;
    @BindView(R.id.tv_exam_max_count)
    TextView tvExamMaxCount;
    @BindView(R.id.tv_exam_apply_count)
    TextView tvExamApplyCount;
    @BindView(R.id.tv_exam_location)
    TextView tvExamLocation;
    @BindView(R.id.tv_exam_status)
    TextView tvExamStatus;
    @BindView(R.id.tv_exam_countdwown_time)
    TextView tvExamCountdwownTime;
    @BindView(R.id.tv_start_exam)
    ShadowLayout tvStartExam;
    @BindView(R.id.tv_cancel_apply)
    ShadowLayout tvCancelApply;
    @BindView(R.id.tv_start_exam_text)
    TextView tvStartExamText;
    @BindView(R.id.tv_exam_school_term)
    TextView tvExamSchoolTerm;
    @BindView(R.id.tv_exam_name)
    TextView tvExamName;
    @BindView(R.id.tv_exam_apply_time)
    TextView tvExamApplyTime;
    @BindView(R.id.m_ll_exam_apply_time)
    LinearLayout mLlExamApplyTime;

    //传递过来的考试信息
    private ExamEntity mExamEntity;

    /**
     * Takes no arguments: the exam to show is delivered by the 30600 sticky event, which
     * receiveStickyEvent must take before initData reads it.
     */
    public static ExamDetailFragment newInstance() {
        ExamDetailFragment fragment = new ExamDetailFragment();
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
        return inflater.inflate(R.layout.fragment_exam_detail, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // showExamInfo reads mExamEntity with no null check, so the entity from the 30600 sticky
        // event, or from the saved state when the page is recreated, must be set here.
        mExamEntity = (ExamEntity) getSaveInstanceData(savedInstanceState, mExamEntity);
        showExamInfo();
    }

    private void showExamInfo() {
        // The term label is read from local MMKV storage under a fixed key, not from the exam
        // entity.
        tvExamSchoolTerm.setText(MMKV_Utils.getInstance().decodeString("sp_local_current_tream_data_key"));
        tvExamName.setText(mExamEntity.getExamName());
        // A status other than "1" hides the cancel button here, but the entry-flag branch below
        // sets the button's visibility again in both of its cases.
        if (!"1".equals(mExamEntity.getStatus())) {
            tvCancelApply.setVisibility(View.GONE);
        }
        tvExamStartTime.setText(ExamDisposeUtil.getExamTimeStr(mExamEntity.getStartTime(), mExamEntity.getEndTime()));
        tvExamTime.setText(mExamEntity.getExamTime() + "分");
        tvExamMaxCount.setText(mExamEntity.getMaxCount() + "人");
        tvExamApplyCount.setText(mExamEntity.getStudentCount() + "人");
        tvExamLocation.setText(mExamEntity.getExamRoom());

        CharSequence charSequence;
        // isEntry decides the cancel button, the apply-time row and the action label;
        // onViewClicked reads the same flag to choose between starting the exam and applying.
        if (mExamEntity.isEntry()) {//已报名
            mLlExamApplyTime.setVisibility(View.GONE);
            // Wraps the status word in a spannable coloured with R.color.color_F7D54F, while the
            // unenrolled branch uses a plain string.
            charSequence = new WZPStringFormatUtil(getMyActivity(), "已报名", "已报名", "").SpannableStringBuilderChange(R.color.color_F7D54F, WZPStringFormatUtil.StringStyle.color);
            tvCancelApply.setVisibility(View.VISIBLE);
            tvStartExamText.setText("去考试");
        } else {
            charSequence = "未报名";
            tvStartExamText.setText("申请报名");
            tvCancelApply.setVisibility(View.GONE);
            mLlExamApplyTime.setVisibility(View.VISIBLE);
            tvExamApplyTime.setText(mExamEntity.getEntryTime());
        }
        tvExamStatus.setText(charSequence);

        startCountDownTime();
    }

    /**
     * Holds the running countdown subscription so stopCountDownTime can cancel it; null when no
     * countdown is running.
     */
    private Disposable countdownTimeDispose;

    private void startCountDownTime() {
        // Stopping first keeps a single timer, even though initData, onVisible, requestRxamDetail
        // and onComplete all reach this method.
        stopCountDownTime();
        // Ticks at once and then every second on the io scheduler, delivering on the main thread;
        // bindToLifecycle also ties the stream to the page lifecycle.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(240000000000L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle((IView) this))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        countdownTimeDispose = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Any exception, such as a start string that cannot be parsed, is caught
                        // below and leaves the previous countdown text in place for that tick.
                        try {
                            // The null checks skip ticks before the entity is set or after unbind
                            // has nulled the view; remaining time is start minus now in
                            // milliseconds, e.g. a 10:00:00 start seen at 09:58:30 gives 90,000.
                            if (mExamEntity != null && tvExamCountdwownTime != null) {
                                long time = TimeUtils.string2Millis(mExamEntity.getStartTime()) - System.currentTimeMillis();
                                String timeStr = TimeUtils.formatTime_D_hms(time);
                                tvExamCountdwownTime.setText(timeStr);
                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // When take's count is reached the stream completes and this resubscribes,
                        // so the countdown keeps going.
                        startCountDownTime();
                    }
                });
    }

    private void stopCountDownTime() {
        if (countdownTimeDispose != null) {
            countdownTimeDispose.dispose();
            countdownTimeDispose = null;
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Restarts the countdown each time the page becomes visible, since onInvisible stops it;
        // the first tick fires at once, so the text is current immediately.
        startCountDownTime();
    }


    @Override
    public void onInvisible() {
        super.onInvisible();
        stopCountDownTime();
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    protected void receiveStickyEvent(GlobalStickyEvent event) {
        super.receiveStickyEvent(event);
        try {
            // Code 30600 carries the ExamEntity for this page; any other code is ignored here.
            if (event.getCode() == 30600) {
                mExamEntity = (ExamEntity) event.getData();
                // Removing the sticky event stops it from being delivered again, and
                // setSaveInstanceData keeps the entity so initData can restore it after
                // recreation.
                EventBus.getDefault().removeStickyEvent(event);
                setSaveInstanceData(mExamEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_cancel_apply, R.id.tv_start_exam})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_apply:
                GlobalPopupUtil.showResponsePopupSelect(getMyActivity(), "是否确定取消报名?", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // A confirmation that follows another too quickly is dropped, so repeated
                        // taps do not send repeated cancellation requests.
                        if (!CommonUtils.isFastDoubleClickTo400()) {
                            cancelApply();
                        }

                    }
                });
                break;
            case R.id.tv_start_exam:
                if (mExamEntity.isEntry()) {//去考试
                    startRunExam();
                } else {//未报名 去报名
                    applyExam();
                }
                break;
        }
    }

    private void startRunExam() {
        // Fetches the current detail first and replaces mExamEntity with it, so the checks below
        // and requestQuestionList use fresh attempt counts and times.
        RequestUtil.requestExamDetailData(getMyActivity(),ExamDetailFragment.this, mExamEntity.getExamId(), new RequestUtil.OnResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                ExamDetaiEntity examDetaiEntity = (ExamDetaiEntity) result;
                mExamEntity = examDetaiEntity.getData();
                //先拦截是否可以进行当前考试
                if (mExamEntity.getExamNum() != 0 && mExamEntity.getExamNum() == mExamEntity.getSubmitCount()) {//如果提交的次数 == 考试答题次数上限
                    GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "当前已经超过答题上限次数" + mExamEntity.getSubmitCount() + "次!");
                    return;
                }
                if (mExamEntity.getExamNum() == 0) {//1.不限制考试答题次数  判断考试开始时间
                    // With no attempt limit, entry closes 30 minutes (1,800,000 ms) after the
                    // start: a start 31 minutes ago gives 1,860,000 and is refused, while 10
                    // minutes ago (600,000) or a future start (negative) goes on.
                    if (System.currentTimeMillis() - TimeUtils.string2Millis(mExamEntity.getStartTime()) > 30 * 60 * 1000l) {//当前时间大于考试开始时间&& 时间差超过30分钟,无法进入考试
                        GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "当前已经超过30分钟,无法进入考试。");
                        return;
                    }
                    requestQuestionList();
                } else { //2.限制考试答题次数 无需管考试开始时间
                    requestQuestionList();
                }

            }
        });

    }

    private void requestQuestionList() {
        RequestUtil.requestQuestionList(getMyActivity(), ExamDetailFragment.this, mExamEntity.getExamId(), new RequestUtil.OnResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                ExamQuestionListResponse examQuestionListResponse = (ExamQuestionListResponse) result;
                List<ExamQuestionListResponse.QuestionDetailVO> questionDetailVOList = examQuestionListResponse.getData();
                // Packs the refreshed entity, the question list, the running type and the current
                // time; ExamInformFragment stamps startExamTime again when the exam is actually
                // started.
                ExamRunData examRunData = ExamRunData.builder().examEntity(mExamEntity)
                        .examRunType(ExamRunData.ExamRunType.EXAM_RUNING)
                        .startExamTime(System.currentTimeMillis())
                        .list(questionDetailVOList).build();
                // The sticky event is posted before the notice page is opened so it is waiting
                // when that page reads code 30601 in receiveStickyEvent.
                GlobalStickyEvent globalStickyEvent = new GlobalStickyEvent<>(30601, examRunData);
                EventBus.getDefault().postSticky(globalStickyEvent);
                startWithPop(ExamInformFragment.newInstance());
            }
        });

    }

    private void cancelApply() {
        // The exam id is sent as a string; a success code reloads the detail so the buttons and
        // status redraw, any other code shows the server message, and transport errors go to
        // mRxErrorHandler.
        final Observable<JsonObject> observable = mRepositoryManager.obtainRetrofitService(AiSports_Exam_Service.class).cancelApplyExam("" + mExamEntity.getExamId());
        RxUtils.applySchedulersNormal(this, "").apply(observable).subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {
            @Override
            public void onNext(JsonObject jsonObject) {
                GlobalResponseData globalResponseData = mGson.fromJson(jsonObject, GlobalResponseData.class);
                if (globalResponseData.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                    requestRxamDetail();
                } else {
                    showMessage(globalResponseData.getMessage());
                }
            }
        });
    }

    /**
     * 申请考试
     */
    private void applyExam() {
        // The request runs only from the popup's click listener; success shows a status popup and
        // reloads the detail so the page switches to the enrolled layout, while failure shows the
        // message and a failure popup.
        GlobalPopupUtil.showApplyExamPopup(getMyActivity(), mExamEntity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Observable<JsonObject> observable = mRepositoryManager.obtainRetrofitService(AiSports_Exam_Service.class).applyExam("" + mExamEntity.getExamId());
                RxUtils.applySchedulersNormal(ExamDetailFragment.this, "").apply(observable).subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        GlobalResponseData globalResponseData = mGson.fromJson(jsonObject, GlobalResponseData.class);
                        if (globalResponseData.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                            GlobalPopupUtil.showGlobalStatusPopup(getMyActivity(), "报名成功", getResources().getString(R.string.exam_apply_success_message), true);
                            requestRxamDetail();
                        } else {
                            showMessage(globalResponseData.getMessage());
                            GlobalPopupUtil.showGlobalStatusPopup(getMyActivity(), "报名失败", globalResponseData.getMessage(), false);
                        }


                    }
                });
            }
        });
    }

    private void requestRxamDetail() {
        // This request takes the exam id in a map under examId, unlike the apply and cancel calls,
        // which pass it directly.
        HashMap params = new HashMap<>();
        params.put("examId", "" + mExamEntity.getExamId());
        final Observable<JsonObject> observable = mRepositoryManager.obtainRetrofitService(AiSports_Exam_Service.class).requestExamDetail(params);
        RxUtils.applySchedulersNormal(this, "").apply(observable).subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {
            @Override
            public void onNext(JsonObject jsonObject) {
                ExamDetaiEntity examDetaiEntity = mGson.fromJson(jsonObject, ExamDetaiEntity.class);
                // On a success code the entity is replaced and showExamInfo redraws the fields and
                // restarts the countdown; otherwise the current display stays and the server
                // message is shown.
                if (examDetaiEntity.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                    mExamEntity = examDetaiEntity.getData();
                    showExamInfo();
                } else {
                    showMessage(examDetaiEntity.getMessage());
                }

            }
        });
    }


}
