/*
 * Student home screen that loads the student's entered exams, shows the first one that is not
 * complete in a card, and sends taps on its tiles to other screens pushed on the parent
 * MainFragment. requestMyApplyExamInfo is the single data path: initData, pull-to-refresh,
 * onVisible and the countdown ticks all call it, and its result goes into mMyExamEntity and then
 * showMyExamEntity. A started exam gets a time-based prompt; any other status gets a one-second
 * countdown whose Disposable is kept in countdownTimeDispose so it can be stopped. Exam and
 * mock-exam data reach the next screens as sticky EventBus events posted before those screens are
 * started.
 */
package com.cymenia.edu.ui.student.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.base.MySupportActivity;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jaltanex.commonsdk.utils.RxUtils;
import com.jaltanex.commonsdk.utils.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.lihang.ShadowLayout;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.enums.ExamStatus;
import com.cymenia.edu.bean.request.GlobalRequestListData;
import com.cymenia.edu.bean.response.ExamEntity;
import com.cymenia.edu.bean.response.ExamListResponseData;
import com.cymenia.edu.bean.response.ExamMockQuestionResponse;
import com.cymenia.edu.bean.response.ExamRunData;
import com.cymenia.edu.bean.response.UserInfo;
import com.cymenia.edu.ui.MainFragment;
import com.cymenia.edu.ui.api.AiSports_Exam_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.ui.student.attendance.AttendanceSelectCourseFragment;
import com.cymenia.edu.ui.student.exam.ExamDetailFragment;
import com.cymenia.edu.ui.student.exam.ExamInformFragment;
import com.cymenia.edu.ui.student.exam.ExamListFragment;
import com.cymenia.edu.ui.student.mine.MineClassFragment;
import com.cymenia.edu.ui.student.mine.MineInfoFragment;
import com.cymenia.edu.ui.student.run.RunSelectFragment;
import com.cymenia.edu.ui.student.run_history.RunHistorySelectFragment;
import com.cymenia.edu.utils.CountDownTimeUtil;
import com.cymenia.edu.utils.GlobalDataParseHubUtil;
import com.cymenia.edu.utils.GlobalPopupUtil;
import com.cymenia.edu.utils.MMKV_Utils;
import com.cymenia.edu.utils.RequestUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc   : 学生端首页
 * </pre>
 */

public class Nav_HomeFragment extends MySuportFragment {

    /**
     * Filled from the AppComponent in setupFragmentComponent and used to parse the mock-exam JSON
     * reply.
     */
    Gson mGson;

    ImageLoader mImageLoader;

    /**
     * Source of the Retrofit service used by requestMockExamInfo.
     */
    IRepositoryManager mRepositoryManager;

    /**
     * Handed to the ErrorHandleSubscriber, so failures of the mock-exam request go to the shared
     * error handler instead of to onNext.
     */
    RxErrorHandler mRxErrorHandler;

    public static Nav_HomeFragment newInstance() {
        return new Nav_HomeFragment();
    }

    /**
     * The view fields below are assigned by Nav_HomeFragment_ViewBinding and set back to null by
     * its unbind, so they can only be used between those two points.
     */
    @BindView(R.id.m_banner_view)
    Banner mBannerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.m_tv_exam_school_term)
    TextView mTvExamSchoolTerm;

    @BindView(R.id.m_tv_exam_name)
    TextView mTvExamName;

    @BindView(R.id.m_tv_exam_time)
    TextView mTvExamTime;

    /**
     * Start-exam button; showMyExamEntity resets its two background colours and its clickability
     * on each call, then changes them according to the exam state.
     */
    @BindView(R.id.m_tv_start_exam)
    ShadowLayout mTvStartExam;

    @BindView(R.id.m_tv_exam_countdown_time)
    TextView mTvExamCountdownTime;

    @BindView(R.id.m_tv_exam_time_out_prompt)
    TextView mTvExamTimeOutPrompt;

    @BindView(R.id.m_ll_exam_time_out_prompt)
    LinearLayout mLlExamTimeOutPrompt;

    /**
     * Card holding the exam info; it is hidden whenever there is no exam to show.
     */
    @BindView(R.id.m_ll_my_exam_info)
    ShadowLayout mLlMyExamInfo;

    @BindView(R.id.m_tv_start_exam_text)
    TextView mTvStartExamText;

    /**
     * Handle of the running one-second countdown, set in onSubscribe and passed to
     * CountDownTimeUtil to stop it; null until the first countdown subscribes.
     */
    private Disposable countdownTimeDispose;

    //轮播图
    String url1 = "https://img.ivsky.com/img/tupian/slides/202002/28/daxiongmao-001.jpg";
    String url2 = "https://img.ivsky.com/img/tupian/slides/202002/24/hailang-013.jpg";

    /**
     * Read by the countdown ticks and by the start-exam click, so each of them always sees the
     * exam from the latest successful request.
     */
    ExamEntity mMyExamEntity = null;//我的考试

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Copies the shared dependencies out of the AppComponent into fields.
        mGson = appComponent.gson();
        mImageLoader = appComponent.imageLoader();
        mRepositoryManager = appComponent.repositoryManager();
        mRxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nav_home, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // Starts a request, registers the pull-to-refresh handler, and turns off load-more because
        // only one record is shown. autoRefresh then shows the refresh header and runs the same
        // onRefresh handler.
        requestMyApplyExamInfo();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestMyApplyExamInfo();
            }
        });

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.autoRefresh();

    }

    /**
     * 请求我的考试信息
     */
    private void requestMyApplyExamInfo() {
        GlobalRequestListData request = new GlobalRequestListData();

        Map<String, Object> map = new HashMap<>();
        map.put("isEntry", "1");//是否参与考试
        map.put("request", request);

        // Each of the three callbacks ends the refresh animation first, so a failed request does
        // not leave the header spinning.
        RequestUtil.getMyExamList(getMyActivity(), this, map, new RequestUtil.OnResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                finishRefreshAndLoadMore();
                // A failed cast or a null anywhere along the response path is caught and printed,
                // which leaves the card as it was.
                try {
                    List<ExamEntity> data = ((ExamListResponseData) response).getData().getRecords();
                    // Completed exams are removed in place through the iterator, because removing
                    // inside a for-each loop would throw ConcurrentModificationException. Example:
                    // statuses [COMPLETE, STARTED, other] leave [STARTED, other], and the STARTED
                    // exam is shown.
                    for (Iterator<ExamEntity> iterator = data.iterator(); iterator.hasNext(); ) {
                        if (ExamStatus.COMPLETE.getStatus().equals(iterator.next().getStatus())) {
                            iterator.remove();
                        }
                    }
                    // Only the first remaining record is shown. If none remains, mMyExamEntity
                    // is cleared and the card is hidden.
                    mMyExamEntity = data.size() > 0 ? data.get(0) : null;

                    showMyExamEntity(mMyExamEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseError(Object response) {
                finishRefreshAndLoadMore();
            }

            @Override
            public void onError(Throwable throwable) {
                finishRefreshAndLoadMore();
            }
        });

    }

    private void finishRefreshAndLoadMore() {
        // This null check covers a callback that arrives after unbind has cleared refreshLayout.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Rebuilds the whole card from the entity. It hides the card, and for a non-null entity resets
     * the prompt, the button colours and the clickability to their defaults before taking one of
     * two branches. With null it only hides the card.
     */
    private void showMyExamEntity(ExamEntity myExamEntity) {
        mLlMyExamInfo.setVisibility(View.GONE);
        if (myExamEntity != null) {
            mLlMyExamInfo.setVisibility(View.VISIBLE);

            //设置数据
            mTvExamSchoolTerm.setText(MMKV_Utils.getInstance().decodeString("sp_local_current_tream_data_key"));
            mTvExamName.setText(myExamEntity.getExamName());
            mTvExamTime.setText(myExamEntity.getStartTime());

            mLlExamTimeOutPrompt.setVisibility(View.GONE);
            mTvExamCountdownTime.setVisibility(View.VISIBLE);
            mTvStartExam.setClickable(true);

            mTvStartExam.setLayoutBackground(ContextCompat.getColor(getContext(), R.color.color_F78A32));
            mTvStartExam.setLayoutBackgroundTrue(ContextCompat.getColor(getContext(), R.color.color_FF6F66));

            if (ExamStatus.STARTED.getStatus().equals(myExamEntity.getStatus())) {//如果已经开始 判断超时
                // Stops any countdown left over from an earlier state before switching to the
                // prompt view.
                CountDownTimeUtil.stopCountDownTime(countdownTimeDispose);

                mLlExamTimeOutPrompt.setVisibility(View.VISIBLE);
                mTvExamCountdownTime.setVisibility(View.GONE);

                // Both times are parsed from the entity's strings and compared below with the
                // device clock.
                long startExamTimeMillis = TimeUtils.string2Millis(myExamEntity.getStartTime());
                long endExamTimeMillis = TimeUtils.string2Millis(myExamEntity.getEndTime());

                long currentTimeMillis = System.currentTimeMillis();
                if (startExamTimeMillis <= currentTimeMillis) {//已开始
                    // 1000 * 60 * 30 is 1,800,000 ms. Example: start at 10:00 and now 10:31 gives
                    // 1,860,000 ms, so the timed-out text appears; at 10:20 the gap is 1,200,000
                    // ms and the green within-window branch is taken.
                    if (currentTimeMillis - startExamTimeMillis >= (1000 * 60 * 30)) {//超过半小时提示已超时
                        mTvExamTimeOutPrompt.setText("提示：已超时，无法进入考试");
                        mTvStartExamText.setText("考试中");
                        mTvStartExam.setClickable(true);
                    } else {
                        mTvStartExam.setLayoutBackground(ContextCompat.getColor(getContext(), R.color.color_0AC9AA));
                        mTvStartExam.setLayoutBackgroundTrue(ContextCompat.getColor(getContext(), R.color.color_73F7A2));

                        mTvExamTimeOutPrompt.setText("提示：半小时内可进入考试，超过半小时将无法进入");

                        mTvStartExamText.setText("考试中");
                        mTvStartExam.setClickable(true);
                    }
                } else if (endExamTimeMillis < currentTimeMillis) {//已结束
                    mTvStartExamText.setText("考试结束");
                    mTvStartExam.setClickable(false);
                } else {
                    mTvStartExam.setLayoutBackground(ContextCompat.getColor(getContext(), R.color.color_F78A32));
                    mTvStartExam.setLayoutBackgroundTrue(ContextCompat.getColor(getContext(), R.color.color_FF6F66));

                    mTvStartExamText.setText("未开始");
                    mTvStartExam.setClickable(true);
                }

            } else {//其他状态 显示倒计时

                // The first label is drawn right away from the start time, so text shows before the
                // first one-second tick arrives.
                long mRealCountdownTime = TimeUtils.string2Millis(myExamEntity.getStartTime()) - System.currentTimeMillis();

                //设置显示时间
                String times = TimeUtils.formatTime_D_hms(mRealCountdownTime);
                // Example: a start time 2 days and 3 hours ahead gives 183,600,000 ms before
                // formatting.
                mTvExamCountdownTime.setText("倒计时: " + times);

                // Ticks read mMyExamEntity, not this argument, so a later refresh that replaces
                // the exam also changes what the ticks show.
                startCountDownTime();
            }
            mTvExamTime.setText(myExamEntity.getStartTime());
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountDownTime() {
        // Asks CountDownTimeUtil for a one-second tick stream tied to this fragment. The new
        // Disposable replaces countdownTimeDispose only when onSubscribe runs.
        CountDownTimeUtil.startCountDownTime(countdownTimeDispose, 1, TimeUnit.SECONDS, 240000000000L, Nav_HomeFragment.this, new CountDownTimeUtil.ObserverCallBack() {

            @Override
            public void onSubscribe(Disposable disposable) {
                countdownTimeDispose = disposable;
            }

            @Override
            public void onNext(Long countdownTime) {
                try {
                    if (mMyExamEntity != null) {
                        // Each tick works out the remaining time again from the start time instead
                        // of counting down, so the label stays in step with the device clock. Once
                        // the start time is reached, the button becomes clickable and a refresh is
                        // requested on every tick while this countdown runs.
                        long mRealCountdownTime = TimeUtils.string2Millis(mMyExamEntity.getStartTime()) - System.currentTimeMillis();
                        mTvStartExam.setClickable(mRealCountdownTime <= 0);
                        if (mRealCountdownTime <= 0)
                            requestMyApplyExamInfo();

                        long mRealCountdownTime2 = TimeUtils.string2Millis(mMyExamEntity.getEndTime()) - System.currentTimeMillis();
                        // Past the end time the refresh is also requested, and the countdown is
                        // stopped so no further ticks arrive.
                        if (mRealCountdownTime2 <= 0) {//考试结束时刷新状态并停止倒计时
                            requestMyApplyExamInfo();
                            CountDownTimeUtil.stopCountDownTime(countdownTimeDispose);
                        }
                        String times = TimeUtils.formatTime_D_hms(mRealCountdownTime);

                        mTvExamCountdownTime.setText("剩余时间：" + times);
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onComplete() {
                // When the tick stream completes, a new countdown starts, so ticking goes on until
                // it is stopped through the Disposable.
                startCountDownTime();
            }
        });
    }

    @Override
    public void retryRefreshData() {
        super.retryRefreshData();
    }

    @Override
    public void onVisible() {
        // Each return to view reloads the exam, and showMyExamEntity starts the countdown again
        // for an exam that has not started.
        super.onVisible();
        //可见时刷新考试信息
        requestMyApplyExamInfo();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Stops the ticking while the screen is hidden, so no label updates or refresh requests
        // run off-screen.
        CountDownTimeUtil.stopCountDownTime(countdownTimeDispose);
    }

    @OnClick({R.id.m_fl_start_run_history, R.id.m_fl_start_attendance, R.id.m_ll_start_apply_exam, R.id.m_ll_start_mock_exam, R.id.m_ll_start_mine_class, R.id.m_tv_start_exam, R.id.m_tv_start_run})
    public void onViewClicked(View view) {
        try {
            // Screens are pushed on MainFragment, found through the hosting activity, and not on
            // this fragment.
            MainFragment parentFragment = ((MainFragment) ((MySupportActivity) getMyActivity()).findFragment(MainFragment.class));
            UserInfo data = GlobalDataParseHubUtil.getLoginData(getMyActivity());
            switch (view.getId()) {
                case R.id.m_fl_start_run_history://成绩查看
                    if (!CommonUtils.isFastDoubleClick()) {
                        parentFragment.start(RunHistorySelectFragment.newInstance());
                    }
                    break;

                case R.id.m_fl_start_attendance://签到统计
                    if (!CommonUtils.isFastDoubleClick()) {
                        parentFragment.start(AttendanceSelectCourseFragment.newInstance());
                    }
                    break;
                case R.id.m_tv_start_run://开始跑步
                    if (!CommonUtils.isFastDoubleClick()) {
                        parentFragment.start(RunSelectFragment.newInstance());
                    }
                    break;

                case R.id.m_ll_start_apply_exam://考试申请
                    if (!CommonUtils.isFastDoubleClick()) {
                        parentFragment.start(ExamListFragment.newInstance());
                    }
                    break;
                case R.id.m_ll_start_mock_exam://模拟考试
                    if (!CommonUtils.isFastDoubleClick()) {
                        requestMockExamInfo(parentFragment);
                    }
                    break;
                case R.id.m_ll_start_mine_class://我的班级
                    if (!CommonUtils.isFastDoubleClick()) {
                        // A student without a class is sent to the personal info screen, but only
                        // after confirming the popup.
                        if (data.getClasses() != null) {
                            parentFragment.start(MineClassFragment.newInstance());
                        } else {
                            GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "请在个人中心加入班级,再点击查看", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    if (parentFragment != null) {
                                        parentFragment.start(MineInfoFragment.newInstance());
                                    }
                                }
                            });
                        }
                    }

                    break;
                case R.id.m_tv_start_exam://我的考试场次跳转
                    if (!CommonUtils.isFastDoubleClick()) {
                        // With no exam loaded, the tap reloads the data instead of navigating.
                        if (mMyExamEntity == null) {
                            requestMyApplyExamInfo();
                        } else {
                            //跳转到 考试详情 然后进入考试
                            GlobalStickyEvent<ExamEntity> stickyEvent = new GlobalStickyEvent<>(
                                    30600,
                                    mMyExamEntity
                            );
                            // The exam is posted as a sticky event before ExamDetailFragment
                            // starts, so that screen can still read it after it is created; the
                            // numeric code tags the payload.
                            EventBus.getDefault().postSticky(stickyEvent);

                            parentFragment.start(ExamDetailFragment.newInstance());
                        }
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求模拟考试
     */
    @SuppressLint("CheckResult")
    private void requestMockExamInfo(MainFragment parentFragment) {
        // Fetches a mock question set with a null exam id. On the success code it builds an
        // EXAM_MOCK ExamRunData stamped with the current time, posts it as a sticky event and
        // opens ExamInformFragment; on any other code it shows the server message.
        Observable<JsonObject> observable = mRepositoryManager
                .obtainRetrofitService(AiSports_Exam_Service.class)
                .requestMockQuestionBySimulateExamId(null);
        // RxUtils supplies the schedulers and the binding to this fragment, and network errors go
        // to mRxErrorHandler.
        RxUtils.applySchedulersNormal(this, "").apply(observable)
                .subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        ExamMockQuestionResponse examMockQuestionResponse = mGson.fromJson(jsonObject, ExamMockQuestionResponse.class);
                        if (examMockQuestionResponse.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                            // examEntity stays null because a mock run is not tied to a scheduled
                            // exam.
                            ExamRunData examRunData = ExamRunData.builder()
                                    .examEntity(null)
                                    .examRunType(ExamRunData.ExamRunType.EXAM_MOCK)
                                    .startExamTime(System.currentTimeMillis())
                                    .examQuestionDetailData(examMockQuestionResponse.getData())
                                    .list(examMockQuestionResponse.getData().getQuestions())
                                    .build();

                            GlobalStickyEvent<ExamRunData> stickyEvent = new GlobalStickyEvent<>(
                                    30601,
                                    examRunData
                            );
                            EventBus.getDefault().postSticky(stickyEvent);

                            parentFragment.start(ExamInformFragment.newInstance());
                        } else {
                            showMessage(examMockQuestionResponse.getMessage());
                        }
                    }
                });
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public String getToolbarTitle() {
        return "AI体育";
    }

}
