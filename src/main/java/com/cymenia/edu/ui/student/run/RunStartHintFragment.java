/*
 * Shows a short countdown before a running course starts, then opens RuningActivity and pops
 * itself off the stack. The course comes from the sticky event with code 20300, which
 * RunSelectFragment posts before it navigates here, and it is posted again under the same code
 * just before the activity opens. The timer starts each time the fragment becomes visible and is
 * disposed when it becomes invisible, so leaving the screen early cancels the launch, and coming
 * back restarts the count.
 */
package com.cymenia.edu.ui.student.run;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.MineCourseListResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * 备注： 开始跑步前提示 界面
 */
public class RunStartHintFragment extends MySuportFragment {

    //=========== data
    @BindView(R.id.m_tv_run_hint_text)
    TextView mTvRunHintText;
    //当前课程数据
    private MineCourseListResponse.PageData.CourseData mCourseData;
    /**
     * 需要定时的次数
     */
    int count_dispose_Time = 3;
    /**
     * Held so stopDisposeRunTime can cancel the running countdown; it is set in onSubscribe and
     * cleared when the timer is stopped.
     */
    Disposable mDisposeRunTime;





    public static RunStartHintFragment newInstance() {
        RunStartHintFragment fragment = new RunStartHintFragment();
        return fragment;
    }
    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_run_start_hint, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public String getToolbarTitle() {
        return "健身方式选择";
    }

    @Override
    public void onVisible() {
        super.onVisible();
        startDisposeRunTime();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        stopDisposeRunTime();
    }


    //================== 定时器开始
  /**
     * 停止倒计时的 时间轮询
     */
    private void stopDisposeRunTime() {
        if (mDisposeRunTime!=null){
            mDisposeRunTime.dispose();
            mDisposeRunTime = null;
        }


    }
    /**
     * 开始 跑步前 倒计时
     */
    private void startDisposeRunTime() {
        // Any earlier timer is disposed first, so repeated visibility changes never leave two
        // countdowns running.
        stopDisposeRunTime();
        //region 轮询器
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(count_dispose_Time + 1)//需要定时的次数  定时3秒
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(count_dispose_Time + 1)//需要定时的次数  定时3秒
                .map(tick -> count_dispose_Time - tick)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposeRunTime = d;
                    }
                    @Override
                    public void onNext(Long aLong) {
                        Timber.e("显示 倒计时  aLong " + aLong);
                        mTvRunHintText.setText(aLong+"");

                    }
                    // A timer error skips the rest of the countdown and opens the running screen
                    // anyway.
                    @Override
                    public void onError(Throwable e) {
                        //直接开始 跑步
                        startRuningFragment();
                    }
                    @Override
                    public void onComplete() {
                        stopDisposeRunTime();
                        //直接开始 跑步
                        startRuningFragment();
                    }

                });
    }

    /**
     * 开始 跑步
     */
    private void startRuningFragment() {
        // Re-posts the stored course with code 20300 so RuningActivity can read it, then opens the
        // activity and pops this fragment. Any exception is caught and printed, so the fragment
        // stays open if this fails.
        try {
            //发送数据  课程数据
            GlobalStickyEvent<MineCourseListResponse.PageData.CourseData> stickyEvent = new GlobalStickyEvent<MineCourseListResponse.PageData.CourseData>(20300, mCourseData);
            EventBus.getDefault().postSticky(stickyEvent);
            //打开 跑步界面
            AppManager.getAppManager().startActivity(RuningActivity.class);

            //关闭自身
            pop();
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    protected void receiveStickyEvent(GlobalStickyEvent event) {
        super.receiveStickyEvent(event);
        try {
            // Only code 20300 is kept, as this screen's course; other codes are ignored, and a
            // payload of another type is caught by the try block.
            switch (event.getCode()) {
                case 20300:
                    mCourseData = (MineCourseListResponse.PageData.CourseData) event.getData();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @OnClick({  R.id.m_tv_run_hint_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_tv_run_hint_text:
                if (CommonUtils.isFastDoubleClick()){
                    return;
                }
                break;

        }
    }


}
