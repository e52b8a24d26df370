/*
 * Shows one course's details to a student and drives joining, cancelling, attendance and starting
 * a run. The course arrives as sticky event 20100 in receiveStickyEvent and is saved with
 * setSaveInstanceData; initData reads it back, turns its signed, start and end time strings into
 * millis and refetches the course by id. onVisible renders it and starts a one-second timer that
 * enables or disables the run and join buttons against those millis; onInvisible stops the timer.
 * Clicks go to requestjoinCourse, to AttendanceFragment, or to verifyCourseIsAttendance, which
 * checks the attendance record and the class window before opening a run screen.
 */
package com.cymenia.edu.ui.student.course;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonres.image_engine.config.CommonImageConfigImpl;
import com.jaltanex.commonres.widget.CircleImageView;
import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.event.GlobalEvent;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jaltanex.commonsdk.utils.RxUtils;
import com.jaltanex.commonsdk.utils.TimeUtils;
import com.jaltanex.commonsdk.utils.WZPStringFormatUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.AttendanceRecrodResponse;
import com.cymenia.edu.bean.response.CourseDataResponse;
import com.cymenia.edu.bean.response.CourseJoinResponse;
import com.cymenia.edu.bean.response.MineCourseListResponse;
import com.cymenia.edu.ui.api.AiSports_Student_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.ui.student.attendance.AttendanceFragment;
import com.cymenia.edu.ui.student.run.RunStartHintFragment;
import com.cymenia.edu.ui.student.run.RuningActivity;
import com.cymenia.edu.utils.GlideImageFactory;
import com.cymenia.edu.utils.GlobalPopupUtil;
import com.ruffian.library.widget.RTextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.greenrobot.eventbus.EventBus;

public class CourseDetailFragment extends MySuportFragment {

    Gson mGson;
    ImageLoader mImageLoader;//用于加载图片的管理类,默认使用glide,使用策略模式,可替换框架
    IRepositoryManager mRepositoryManager;//用于管理网络请求层,以及数据缓存层
    RxErrorHandler mRxErrorHandler;
    /**
     * Set only in initData from the signed time string; showCourseButtonState compares the current
     * time against it to enable joining.
     */
    private long mSignedLongTime;//报名开始时间毫秒时间戳
    private long mStartLongTime;
    /**
     * Like mSignedLongTime, these are parsed once in initData; replacing mCourseData in
     * requestCourseDataById does not recompute them, so the timer keeps using the first course's
     * window.
     */
    private long mEndLongTime;//开始上课时间 下课时间毫秒时间戳
    /**
     * Holds the timer subscription so stopRefreshCourseState can dispose it; null while no timer
     * runs.
     */
    private Disposable mRefreshCourseDispose;
    /**
     * The course shown; every render, request and button check reads this object, and join or
     * cancel results change it in place.
     */
    MineCourseListResponse.PageData.CourseData mCourseData;

    @BindView(R.id.m_iv_course_icon)
    CircleImageView mIvCourseIcon;
    @BindView(R.id.m_tv_course_detail_name)
    TextView mTvCourseDetailName;
    @BindView(R.id.m_tv_course_detail_teacher)
    RTextView mTvCourseDetailTeacher;
    @BindView(R.id.m_tv_course_detail_location)
    RTextView mTvCourseDetailLocation;
    @BindView(R.id.m_tv_course_detail_time)
    RTextView mTvCourseDetailTime;
    @BindView(R.id.m_tv_course_detail_student_num)
    RTextView mTvCourseDetailStudentNum;
    @BindView(R.id.m_tv_course_detail_join_time)
    RTextView mTvCourseDetailJoinTime;
    @BindView(R.id.m_tv_course_detail_group_info)
    RTextView mTvCourseDetailGroupInfo;
    @BindView(R.id.m_tv_course_detail_text)
    TextView mTvCourseDetailText;
    @BindView(R.id.m_toolbar_right_ll1)
    RTextView mToolbarRightLl1;
    @BindView(R.id.m_tv_start_run)
    RTextView mTvStartRun;
    @BindView(R.id.m_tv_join_course)
    RTextView mTvJoinCourse;
    @BindView(R.id.m_tv_start_attendance)
    RTextView mTvStartAttendance;

    /**
     * Takes no arguments; the course is delivered separately through sticky event 20100, which
     * must be posted before this fragment is started.
     */
    public static CourseDetailFragment newInstance() {
        CourseDetailFragment fragment = new CourseDetailFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        this.mGson = appComponent.gson();
        this.mImageLoader = appComponent.imageLoader();
        this.mRepositoryManager = appComponent.repositoryManager();
        this.mRxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_detail, container, false);

    }

    /**
     * mCourseData may already hold the course from the sticky event; getSaveInstanceData decides
     * what is used, so a recreated fragment can get the course back from the bundle.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState;
        mCourseData = (MineCourseListResponse.PageData.CourseData) getSaveInstanceData(bundle, mCourseData);
        if (null != mCourseData) {
            String signedTime = mCourseData.getSignedTime();
            String startTime = mCourseData.getStartTime();
            String endTime = mCourseData.getEndTime();
            // All three times go through TimeUtils.DEFAULT_FORMAT_hm; the timer and
            // verifyCourseIsStart format the current time with the same pattern so the values
            // compare on the same basis.
            mSignedLongTime = TimeUtils.string2Millis(signedTime, TimeUtils.DEFAULT_FORMAT_hm);
            mStartLongTime = TimeUtils.string2Millis(startTime, TimeUtils.DEFAULT_FORMAT_hm);
            mEndLongTime = TimeUtils.string2Millis(endTime, TimeUtils.DEFAULT_FORMAT_hm);
        }
        // Runs even when mCourseData is null, in which case requestCourseDataById returns at once.
        requestCourseDataById();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (null != mCourseData) {
            // Refetches only in the run and attendance mode (isCourseAllStart false) and only
            // while no group name is known yet.
            if (!mCourseData.isCourseAllStart() && TextUtils.isEmpty(mCourseData.getGroupName())) {
                requestCourseDataById();
            }
        }
        showCourseInfo();
        //检测打卡按钮状态
        startRefreshCourseState();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Stops the per-second button updates while the screen is hidden; onVisible starts a fresh
        // timer.
        stopRefreshCourseState();
    }

    /**
     * 方法描述： 停止刷新 时间
     */
    private void stopRefreshCourseState() {
        // Disposing and clearing lets startRefreshCourseState call this first, so repeated
        // onVisible calls never leave two timers running.
        if (null != mRefreshCourseDispose) {
            mRefreshCourseDispose.dispose();
            mRefreshCourseDispose = null;
        }
    }

    /**
     * Loads the latest course by id, replaces mCourseData with the server copy, broadcasts it and
     * re-renders.
     */
    private void requestCourseDataById() {
        if (null == mCourseData) {
            return;
        }
        int courseId = mCourseData.getCourseId();
        Observable<JsonObject> observable = mRepositoryManager.obtainRetrofitService(AiSports_Student_Service.class).findCourseDataById(courseId);

        RxUtils.applySchedulersNormal(this, "")
                .apply(observable).subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {
            @Override
            public void onNext(JsonObject jsonObject) {
                CourseDataResponse courseJoinResponse = mGson.fromJson(jsonObject, CourseDataResponse.class);
                // A parsed response with any other code is dropped without a message.
                if (courseJoinResponse.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                    //请求课程 信息
                    if (null != mCourseData) {
                        MineCourseListResponse.PageData.CourseData data = courseJoinResponse.getData();
                        // isCourseAllStart is kept only on the local object, so it is copied onto
                        // the fresh server data; without this the screen could switch between join
                        // mode and run mode after a refetch.
                        data.setCourseAllStart(mCourseData.isCourseAllStart());
                    }
                    mCourseData = courseJoinResponse.getData();

                    // Broadcasts the fresh data as GlobalEvent 20101 before the screen itself
                    // re-renders.
                    refreshCourseState(mCourseData);
                    showCourseInfo();
                }
            }
        });
    }

    /**
     * Starts the timer that keeps the run and join buttons in step with the clock.
     */
    private void startRefreshCourseState() {
        stopRefreshCourseState();
        // For a course that is not today, or in join mode, run and attendance are disabled and no
        // timer starts.
        if (null != mCourseData && (!mCourseData.isToday() || mCourseData.isCourseAllStart())) {
            if (mTvStartRun.isEnabled()) {
                mTvStartRun.setEnabled(false);
            }
            if (mTvStartAttendance.isEnabled()) {
                mTvStartAttendance.setEnabled(false);
            }
            return;
        }
        // A zero initial delay makes the first check run at once; take's huge count means the
        // stream in practice ends only by dispose or by the activity lifecycle binding.
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .take(240000000000L)//可以设置时间
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(((IView) getMyActivity()))).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Keeps the handle so stopRefreshCourseState can cancel this exact subscription.
                mRefreshCourseDispose = d;
            }

            @Override
            public void onNext(Long aLong) {
                try {
                    // Formatting now and parsing it back with DEFAULT_FORMAT_hm drops whatever
                    // fields the pattern leaves out, matching how the course times were parsed.
                    long currentDateLongTime = TimeUtils.string2Millis(TimeUtils.date2String(new Date(), TimeUtils.DEFAULT_FORMAT_hm), TimeUtils.DEFAULT_FORMAT_hm);
                    showCourseButtonState(currentDateLongTime);
                } catch (Exception e) {
                    // A parse failure is logged and the next tick tries again.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Called once a second; each check reads the current state first so the views are touched only
     * when something changes.
     */
    private void showCourseButtonState(long currentDateLongTime) {
        // Acts only in run and attendance mode; it forces join hidden and run and attendance
        // visible, overriding what showCourseInfo set.
        if (!mCourseData.isCourseAllStart()) {
            if (mTvJoinCourse.getVisibility() != View.GONE) {
                mTvJoinCourse.setVisibility(View.GONE);
            }
            if (mTvStartRun.getVisibility() != View.VISIBLE) {
                mTvStartRun.setVisibility(View.VISIBLE);
            }
            if (mTvStartAttendance.getVisibility() != View.VISIBLE) {
                mTvStartAttendance.setVisibility(View.VISIBLE);
            }

            // Both bounds are inclusive: with start 08:00 and end 09:00, run is enabled at 08:00,
            // 08:30 and 09:00 and disabled at 09:01.
            if (currentDateLongTime >= mStartLongTime && currentDateLongTime <= mEndLongTime) {
                if (!mTvStartRun.isEnabled()) {
                    mTvStartRun.setEnabled(true);
                }
            } else {
                if (mTvStartRun.isEnabled()) {
                    mTvStartRun.setEnabled(false);
                }
            }

            // Join is hidden in this mode, yet its enabled state still follows the signed time.
            if (currentDateLongTime >= mSignedLongTime) {
                if (!mTvJoinCourse.isEnabled()) {
                    mTvJoinCourse.setEnabled(true);
                }
            } else {
                if (mTvJoinCourse.isEnabled()) {
                    mTvJoinCourse.setEnabled(false);
                }
            }
        }
    }

    /**
     * Fills every label from mCourseData and picks the button layout; called after each data
     * change.
     */
    private void showCourseInfo() {
        String images = mCourseData.getImages();
        // The image loader is taken from the app component here instead of the mImageLoader field
        // set in setupFragmentComponent.
        ImageLoader imageLoader = ArmsUtils.obtainAppComponentFromContext(mContext).imageLoader();
        CommonImageConfigImpl commonImageConfig = GlideImageFactory.createImageConfig(mIvCourseIcon, images);
        imageLoader.loadImage(mContext, commonImageConfig);

        mTvCourseDetailName.setText(mCourseData.getCourseName());
        mTvCourseDetailTeacher.setText("教师：" + mCourseData.getFullName());
        mTvCourseDetailLocation.setText("地点：" + mCourseData.getLocationName());

        String weekStr = mCourseData.getWeekStr();
        String startTime = mCourseData.getStartTime();
        String endTime = mCourseData.getEndTime();
        String timeStr = mCourseData.getAllTimeStr();
        mTvCourseDetailTime.setText("上课：" + timeStr);

        // Shows current over maximum, for example 12/30.
        mTvCourseDetailStudentNum.setText("人数：" + mCourseData.getAllCount() + "/" + mCourseData.getMaxCount() + "人");
        mTvCourseDetailJoinTime.setText("报名：" + mCourseData.getJoinAdapterStr());
        mTvCourseDetailText.setText(mCourseData.getContent() + "");

        // Shows a dash until a group name is known, as after cancelling, when the group name is
        // cleared.
        String sort = "-";
        String groupName = mCourseData.getGroupName();
        if (!TextUtils.isEmpty(groupName)) {
            sort = "第" + groupName;
        }
        mTvCourseDetailGroupInfo.setText(sort);

        // Join mode hides run and attendance and shows a join button whose label follows the entry
        // status.
        if (mCourseData.isCourseAllStart()) {
            //开始按钮不显示
            mTvStartRun.setVisibility(View.GONE);
            mTvStartAttendance.setVisibility(View.GONE);
            mTvJoinCourse.setVisibility(View.VISIBLE);
            // Status 1 allows joining unless full: with allCount 30 and maxCount 30 the button is
            // disabled and shows full.
            if ("1".equals(mCourseData.getEntryStatus())) {
                mToolbarRightLl1.setVisibility(View.GONE);
                if (mCourseData.getAllCount() >= mCourseData.getMaxCount()) {
                    mTvJoinCourse.setEnabled(false);
                    mTvJoinCourse.setText("已报满");
                } else {
                    mTvJoinCourse.setEnabled(true);
                    mTvJoinCourse.setText("报名");
                }
            } else if ("3".equals(mCourseData.getEntryStatus())) {
                mTvJoinCourse.setEnabled(false);
                mTvJoinCourse.setText("已报名");
                //取消报名
                mToolbarRightLl1.setVisibility(View.VISIBLE);
                mToolbarRightLl1.setText("取消报名");
            } else if ("4".equals(mCourseData.getEntryStatus())) {
                mTvJoinCourse.setEnabled(false);
                mToolbarRightLl1.setVisibility(View.GONE);
                mTvJoinCourse.setText("已结束");
            } else {
                mTvJoinCourse.setEnabled(false);
                mToolbarRightLl1.setVisibility(View.GONE);
                mTvJoinCourse.setText("不可报名");
            }

        } else {
            //开始按钮
            if (mCourseData.isRun()) {
                //可以跑步
                mTvStartRun.setVisibility(View.VISIBLE);
            } else {
                // Here run visibility follows isRun, but the timer later sets run visible on every
                // tick.
                mTvStartRun.setVisibility(View.GONE);
            }
            mTvStartAttendance.setVisibility(View.VISIBLE);
            mTvJoinCourse.setVisibility(View.GONE);
        }
    }

    /**
     * Event 20100 carries the course to show; the cast failure of a wrong payload type is caught
     * and logged.
     */
    @Override
    protected void receiveStickyEvent(GlobalStickyEvent event) {
        super.receiveStickyEvent(event);
        try {
            switch (event.getCode()) {
                case 20100:
                    mCourseData = (MineCourseListResponse.PageData.CourseData) event.getData();
                    // Removing the sticky event stops it from being delivered again to later
                    // subscribers.
                    EventBus.getDefault().removeStickyEvent(event);
                    // Stores the course so initData can read it back through getSaveInstanceData.
                    setSaveInstanceData(mCourseData);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public String getToolbarTitle() {
        return "课程详情";
    }

    /**
     * Each branch is guarded by isFastDoubleClick so a quick double tap does not send a request or
     * open a screen twice.
     */
    @OnClick({R.id.m_tv_join_course, R.id.m_tv_start_attendance, R.id.m_toolbar_right_ll1,R.id.m_tv_start_run})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_tv_join_course:
                if (!CommonUtils.isFastDoubleClick()) {
                    requestjoinCourse();
                }
                break;

            case R.id.m_tv_start_attendance:
                if (!CommonUtils.isFastDoubleClick()) {
                    //打开 考勤详情
                    GlobalStickyEvent globalStickyEvent = new GlobalStickyEvent(20200, mCourseData);
                    EventBus.getDefault().postSticky(globalStickyEvent);
                    start(AttendanceFragment.newInstance());
                }

                break;

            case R.id.m_tv_start_run:
                if (!CommonUtils.isFastDoubleClick()) {
                    //开始跑步 验证是否去打卡
                    verifyCourseIsAttendance(mCourseData);
                }
                break;
            case R.id.m_toolbar_right_ll1:
                //取消报名
                if (!CommonUtils.isFastDoubleClick()) {
                    // After confirmation requestjoinCourse takes the cancel path, since this
                    // action is shown only for status 3.
                    GlobalPopupUtil.showResponsePopupSelect(getMyActivity(), "是否取消报名此课程？", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            requestjoinCourse();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the attendance record for the course; an empty start time means no check-in yet and
     * leads to a prompt, otherwise the class window is checked before a run screen opens.
     */
    private void verifyCourseIsAttendance(MineCourseListResponse.PageData.CourseData itemData) {
        int id = itemData.getCourseId();
        Observable<AttendanceRecrodResponse> observable = mRepositoryManager.obtainRetrofitService(AiSports_Student_Service.class)
                .findEndAttendanceRecordInfo(id + "");

        RxUtils.applySchedulersNormal(this, "").apply(observable).subscribe(new ErrorHandleSubscriber<AttendanceRecrodResponse>(mRxErrorHandler) {
            @Override
            public void onNext(AttendanceRecrodResponse recrodResponse) {
                if (recrodResponse.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                    AttendanceRecrodResponse.AttendanceRecordData data = recrodResponse.getData();
                    // A missing record is treated as an empty one, so it takes the not-checked-in
                    // path.
                    if (null == data) {
                        data = new AttendanceRecrodResponse.AttendanceRecordData();
                    }

                    String startTime = data.getStartTime();
                    if (TextUtils.isEmpty(startTime)) {
                        String hint = "去打卡";
                        String hint2 = "去打卡";
                        String cancelStr = "";
                        // Colours the confirm label for the popup below.
                        WZPStringFormatUtil stringFormatUtil = new WZPStringFormatUtil(getMyActivity(), hint, hint2, cancelStr);
                        SpannableStringBuilder spannableStringBuilder = stringFormatUtil.SpannableStringBuilderChange(R.color.color_FF4848, WZPStringFormatUtil.StringStyle.color);
                        // Confirming opens attendance with the same sticky event 20200 as the
                        // attendance button.
                        GlobalPopupUtil.showResponsePopupSelect(getMyActivity(), "您该课程还未打卡,请先去打卡再进行上课吧~", "取消", spannableStringBuilder, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                //打开 考勤详情
                                GlobalStickyEvent globalStickyEvent = new GlobalStickyEvent(20200, itemData);
                                EventBus.getDefault().postSticky(globalStickyEvent);
                                start(AttendanceFragment.newInstance());
                            }
                        }, false);
                    } else {
                        //验证当前时间是否为可上课时间
                        boolean verifyCourse = verifyCourseIsStart(itemData);
                        if (verifyCourse) {
                            //开始上课
                            GlobalStickyEvent globalStickyEvent = new GlobalStickyEvent(20300, itemData);
                            EventBus.getDefault().postSticky(globalStickyEvent);
                            // Courses with isRun go through RunStartHintFragment, replacing this
                            // screen with startWithPop; others open RuningActivity directly.
                            if (itemData.isRun()) {
                                //进行验证
                                startWithPop(RunStartHintFragment.newInstance());
                            } else {
                                //跑步页面
                                AppManager.getAppManager().startActivity(RuningActivity.class);
                            }
                        }
                    }
                } else {
                    //提示请求失败信息并return
                    GlobalPopupUtil.showResponsePopupHint(getMyActivity(), recrodResponse.getMessage());
                }
            }
        });
    }

    /**
     * Returns true only when the current time lies within start and end, bounds included;
     * otherwise it shows why and returns false.
     */
    private boolean verifyCourseIsStart(MineCourseListResponse.PageData.CourseData itemData) {
        boolean verify = false;
        if (null != itemData) {
            try {
                //验证当前时间是否为可上课时间
                Date currentTime = new Date();
                long currentLongTime = TimeUtils.string2Millis(TimeUtils.date2String(currentTime, TimeUtils.DEFAULT_FORMAT_hm), TimeUtils.DEFAULT_FORMAT_hm);
                String signedTime = itemData.getSignedTime();
                String startTime = itemData.getStartTime();
                String endTime = itemData.getEndTime();
                long signedLongTime = TimeUtils.string2Millis(signedTime, TimeUtils.DEFAULT_FORMAT_hm);
                long startLongTime = TimeUtils.string2Millis(startTime, TimeUtils.DEFAULT_FORMAT_hm);
                long endLongTime = TimeUtils.string2Millis(endTime, TimeUtils.DEFAULT_FORMAT_hm);

                // With end 09:00, at 09:05 the course counts as ended; with start 08:00, at 07:50
                // it has not started; at 08:30 it passes.
                if (currentLongTime > endLongTime) {
                    GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "该课程已经结束。");
                } else if (currentLongTime <= endLongTime && currentLongTime >= startLongTime) {
                    verify = true;
                } else {
                    GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "该课程还未开始。");
                }
            } catch (Exception e) {
                // A parse failure leaves verify false with no popup, so the run silently does not
                // start.
                e.printStackTrace();
            }
        }
        return verify;
    }

    /**
     * Picks the request from the entry status: 3 cancels, 1 joins, and any other status returns
     * without a request.
     */
    private void requestjoinCourse() {
        int id = mCourseData.getCourseId();

        Observable<JsonObject> observable = null;

        if ("3".equals(mCourseData.getEntryStatus())) {
            //取消报名
            observable = mRepositoryManager.obtainRetrofitService(AiSports_Student_Service.class)
                    .joinCancelCourse(id);
        } else if ("1".equals(mCourseData.getEntryStatus())) {
            observable = mRepositoryManager.obtainRetrofitService(AiSports_Student_Service.class)
                    .joinCourse(id);
        } else {
            return;
        }

        RxUtils.applySchedulersNormal(this, "")
                .apply(observable).subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {
            @Override
            public void onNext(JsonObject jsonObject) {
                CourseJoinResponse courseJoinResponse = mGson.fromJson(jsonObject, CourseJoinResponse.class);
                if (courseJoinResponse.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                    String hint = "";

                    // The status is read again in the callback to know which request succeeded; it
                    // has not changed since the request was sent.
                    if ("3".equals(mCourseData.getEntryStatus())) {
                        //取消报名
                        mCourseData.setEntryStatus("1");

                        mCourseData.setGroupId(0);
                        mCourseData.setGroupName("");

                        hint = "取消报名成功!";

                    } else {
                        //报名
                        mCourseData.setEntryStatus("3");

                        CourseJoinResponse.CourseJoinGroupData data = courseJoinResponse.getData();

                        hint = "您是第" + data.getSort() + "位成功报名该课程,属于第" + data.getGroupName();

                        mCourseData.setGroupId(data.getGroupId());
                        mCourseData.setGroupName(data.getGroupName());


                    }
                    // Renders the local change at once, then refetches so counts and group come
                    // from the server.
                    showCourseInfo();
                    requestCourseDataById();
                    GlobalPopupUtil.showResponsePopupHint(getMyActivity(), hint);

                } else {
                    GlobalPopupUtil.showResponsePopupHint(getMyActivity(), courseJoinResponse.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }

    private void refreshCourseState(MineCourseListResponse.PageData.CourseData data) {
        // Posted as a normal event, so only subscribers registered at this moment receive the
        // updated course.
        GlobalEvent globalEvent = new GlobalEvent(20101, data);
        EventBus.getDefault().post(globalEvent);
    }

    @Override
    public void setData(Object data) {

    }

}
