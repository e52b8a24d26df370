/*
 * Lists every course for a student and opens a course's detail page on tap, reusing the adapter,
 * paging request object and refresh flag inherited from MineCourseFragment. initData switches the
 * adapter to this list mode and screens each tap by the course's entry status and capacity before
 * handing the course on through a sticky EventBus event. requestCourseList posts the paging
 * request as JSON, converts each record's time strings to milliseconds and then replaces or
 * appends adapter data. The page number is advanced before a load-more request and rolled back
 * whenever that load brings nothing.
 */
package com.cymenia.edu.ui.student.course;

import android.os.Bundle;
import android.view.View;

import com.jaltanex.commonsdk.base.MySupportActivity;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jaltanex.commonsdk.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.MineCourseListResponse;
import com.cymenia.edu.ui.MainFragment;
import com.cymenia.edu.ui.api.AiSports_Student_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.utils.GlobalPopupUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class AllCourseFragment extends MineCourseFragment{

    /**
     * Subscription released by stopRefreshCourseState, which also nulls it so a second call does
     * nothing.
     */
    private   Disposable mRefreshCourseDispose;


    public static AllCourseFragment newInstance(){
        return new AllCourseFragment();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mAdapter.setCourseType(true);
        // Only taps on the m_shadowLayout child are handled; taps that
        // CommonUtils.isFastDoubleClick flags are dropped so one tap cannot open the detail page
        // twice.
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                MineCourseListResponse.PageData.CourseData courseData =mAdapter.getData().get(position);
                if (view.getId() ==R.id.m_shadowLayout) {
                    if (!CommonUtils.isFastDoubleClick()){
                        // Status "2" and "4" always stop with a hint, and status "1" stops only
                        // when the course is full; any other status goes straight through to the
                        // detail page.
                        if ("2".equals(courseData.getEntryStatus())) {
                            GlobalPopupUtil.showResponsePopupHint(getMyActivity(),"该课程不可报名");
                            return;
                        }else if ("1".equals(courseData.getEntryStatus())){
                            // Full means the enrolled count has reached the maximum, so 30 of 30
                            // is blocked and 29 of 30 passes.
                            if (courseData.getAllCount() >= courseData.getMaxCount()){
                                GlobalPopupUtil.showResponsePopupHint(getMyActivity(),"该课程已报满");
                                return;
                            }
                        }else if ("4".equals(courseData.getEntryStatus())){
                            GlobalPopupUtil.showResponsePopupHint(getMyActivity(),"该课程已结束");
                            return;
                        }
                        // The course goes out as a sticky event so the detail fragment can still
                        // receive it after it is started. setCourseAllStart changes the same
                        // object the event holds, so the detail side sees the flag set.
                        GlobalStickyEvent globalStickyEvent =new GlobalStickyEvent<>(20100, courseData);
                        courseData.setCourseAllStart(true);
                        EventBus.getDefault().postSticky(globalStickyEvent);
                        ((MainFragment) ((MySupportActivity) getMyActivity()).findFragment(MainFragment.class)).start(CourseDetailFragment.newInstance());
                    }



                }


            }
        });

    }


    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    /**
     * Disposing ends the subscription's delivery of events, and clearing the reference makes later
     * calls do nothing.
     */
    private void stopRefreshCourseState(){
        if (mRefreshCourseDispose !=null){
            mRefreshCourseDispose.dispose();
            mRefreshCourseDispose = null;
        }
    }


    @Override
    public void requestCourseList() {
        //获取下一页请求
        if (!mIsRefresh) mRequestData.setPageNum(mRequestData.getPageNum() +1);
        // mRequestData is sent as is, so its page number must already be set for this request.
        String jsonData =mGson.toJson(mRequestData);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData);
        // The request runs on the io scheduler and results arrive on the main thread. doFinally
        // ends the refresh or load-more state after success, error or disposal, so the list is not
        // left spinning.
        mRepositoryManager.obtainRetrofitService(AiSports_Student_Service.class)
                .findCourseListAll(requestBody)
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
                    public void onNext(MineCourseListResponse mineCourseListResponse) {
                        try {
                            if (mineCourseListResponse.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE){
                                List<MineCourseListResponse.PageData.CourseData> courseDataList =mineCourseListResponse.getData().getRecords();
                                if (courseDataList!=null && courseDataList.size() > 0){
                                    for (MineCourseListResponse.PageData.CourseData c:courseDataList){
                                        // Each record's signed, start and end time strings are
                                        // parsed once here and stored on the record as
                                        // milliseconds.
                                        long signedStartLongTime =TimeUtils.string2Millis(c.getSignedTime(),TimeUtils.DEFAULT_FORMAT_hm);
                                        long startLongTime =TimeUtils.string2Millis(c.getStartTime(),TimeUtils.DEFAULT_FORMAT_hm);
                                        long endLongTime =TimeUtils.string2Millis(c.getEndTime(),TimeUtils.DEFAULT_FORMAT_hm);
                                        c.setSignedLongTime(signedStartLongTime);
                                        c.setStartLongTime(startLongTime);
                                        c.setEndLongTime(endLongTime);
                                    }
                                    // A refresh replaces the list and leaves any empty view, while
                                    // a load-more appends to the rows already shown.
                                    if (mIsRefresh){
                                        showContentView();
                                        mAdapter.setNewInstance(courseDataList);
                                    }

                                    else{
                                        mAdapter.addData(courseDataList);
                                    }
                                }else{
                                    // An empty load-more undoes the earlier increment: from page 3
                                    // the request asks for page 4, finds nothing and resets to 3,
                                    // so the next load-more asks for page 4 again.
                                    if (!mIsRefresh){
                                        mRequestData.setPageNum(mRequestData.getPageNum() -1);
                                        showMessage("没有更多数据了");
                                    }
                                    else
                                        showNoDataView();
                                }
                            }else{
                                // A non-success code also rolls back a load-more page and shows
                                // the server's message.
                                if (!mIsRefresh) mRequestData.setPageNum(mRequestData.getPageNum() -1);
                                showMessage(mineCourseListResponse.getMessage());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // The shared error handler reports the failure first, then a failed
                        // load-more rolls the page back the same way.
                        super.onError(t);
                        if (!mIsRefresh){
                            mRequestData.setPageNum(mRequestData.getPageNum() -1);
                        }
                    }
                });
    }

    @Override
    public void setData(Object data) {

    }
}
