/*
 * Shows run records per school term, reusing RunHistoryWeekFragment's layout, adapter and paging
 * state. The term list is fetched on visibility. initTreamListResponse then picks the term
 * containing the current time (or the first term), sets the previous and next buttons, and calls
 * showCurrentWeekTime, which shows the term name and starts requestRunHistoryList. mSelectIndex is
 * shared by display, request and navigation. Paging uses mIsRefresh: a refresh loads page 1 and
 * replaces the list, while a load-more appends the next page.
 */
package com.cymenia.edu.ui.student.run_history;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltanex.commonsdk.utils.RxUtils;
import com.jaltanex.commonsdk.utils.TimeUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;
import com.cymenia.edu.bean.request.GlobalRequestListData;
import com.cymenia.edu.bean.response.RunHistoryItemData;
import com.cymenia.edu.bean.response.RunHistoryResponse;
import com.cymenia.edu.bean.response.TreamListResponse;
import com.cymenia.edu.ui.api.AiSports_Student_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.utils.GlobalPopupUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import timber.log.Timber;

/**
 * @Describe 按学期显示跑步记录
 */
public class RunHistoryTermFragment extends RunHistoryWeekFragment {
    String hint01 = "本学期全部健身数";
    String hint02 = "平均每月健身数";
    String hint03 = "本学期健身时长";
    String hint04 = "本学期健身里程";
    /**
     * Term list from the server. It stays null or empty until a successful reply, and that decides
     * whether onVisible fetches again.
     */
    private List<TreamListResponse.TramData> mTramListData;
    /**
     * Index into mTramListData of the term shown. It is -1 until a list has been processed.
     */
    private int mSelectIndex = -1;

    public static RunHistoryTermFragment newInstance() {
        RunHistoryTermFragment fragment = new RunHistoryTermFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        super.setupFragmentComponent(appComponent);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Both buttons start disabled because no term list exists yet. initTreamListResponse
        // enables them once the position within the list is known.
        mTvNextTime.setEnabled(false);
        mTvPreviousTime.setEnabled(false);
        mTvRunAllHint.setText(hint01);
        mTvRunDayHint.setText(hint02);
        mTvRunDayTimeHint.setText(hint03);
        mTvRunDayMileageHint.setText(hint04);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the page becomes visible, the fetch runs only while the list is missing or
        // empty. An empty reply is therefore asked for again on the next visit, while a loaded
        // list is kept.
        if (mTramListData == null || mTramListData.size() == 0) {
            requestTermAllList();
        }
    }

    private void requestTermAllList() {
        Observable<TreamListResponse> observable = mRepositoryManager.obtainRetrofitService(AiSports_Student_Service.class).findTremAllList();
        RxUtils.applySchedulersNormal(this, "")
                .apply(observable)
                .subscribe(new ErrorHandleSubscriber<TreamListResponse>(mRxErrorHandler) {
                    @Override
                    public void onNext(TreamListResponse treamListResponse) {
                        try {
                            Timber.d("treamListResponse:" + mGson.toJson(treamListResponse));
                            // Only a success code stores the list. Other codes show the server
                            // message and leave the list as it was.
                            if (treamListResponse.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                initTreamListResponse(treamListResponse.getData());
                            }else {
                                GlobalPopupUtil.showResponsePopupHint(getMyActivity(),treamListResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Example: with terms A, B, C and the current time inside B, mSelectIndex becomes 1, B's
     * bounds become the window, and both previous and next are enabled.
     */
    private void initTreamListResponse(List<TreamListResponse.TramData> tramData) {
        mTramListData = tramData;
        if (mTramListData != null && mTramListData.size() > 0) {
            //1.处理按钮是否可以点击
            for (int i = 0; i < mTramListData.size(); i++) {
                TreamListResponse.TramData tramData1 = mTramListData.get(i);
                String beginTime = tramData1.getBeginTime();
                String endTime = tramData1.getEndTime();
                long begin = TimeUtils.string2Millis(beginTime);
                long end = TimeUtils.string2Millis(endTime);
                long current = new Date().getTime();
                if (current > begin && current < end) {
                    mSelectIndex = i;
                }
            }
            // When no term contains the current time, the first term is shown.
            if (mSelectIndex == -1) {
                mSelectIndex = 0;
            }
            if (mSelectIndex != -1 && mSelectIndex < mTramListData.size()) {
                TreamListResponse.TramData tramData1 = mTramListData.get(mSelectIndex);
                mStratWeekTime = TimeUtils.string2Millis(tramData1.getBeginTime());
                mEndWeekTime = TimeUtils.string2Millis(tramData1.getEndTime());
                // Next is disabled at the last term and previous at the first. With a single term,
                // both end up disabled.
                if (mSelectIndex == mTramListData.size() - 1) {
                    mTvNextTime.setEnabled(false);
                } else {
                    mTvNextTime.setEnabled(true);
                }
                if (mSelectIndex == 0) {
                    mTvPreviousTime.setEnabled(false);
                } else {
                    mTvPreviousTime.setEnabled(true);
                }
            } else {
                mTvNextTime.setEnabled(false);
                mTvPreviousTime.setEnabled(false);
            }
            showCurrentWeekTime();
        } else {
            mTvNextTime.setEnabled(false);
            mTvPreviousTime.setEnabled(false);
        }
    }

    @Override
    public void showCurrentWeekTime() {
        try {
            if (mSelectIndex == -1) { //代表没有找到当前的学期
                mTvNextTime.setEnabled(false);
                mTvPreviousTime.setEnabled(false);
            }
            if (mTramListData == null) {
                return;
            }
            if (mSelectIndex == -1) {
                return;
            }
            // The label shows the term's name instead of the date range used by the week and month
            // views.
            TreamListResponse.TramData tramData = mTramListData.get(mSelectIndex);
            mTvWeekTime.setText(tramData.getTermName());
            requestRunHistoryList();
        } catch (Exception e) {
            // Any exception here is printed and swallowed, so the screen keeps its previous label
            // and records.
            e.printStackTrace();
        }
    }

    @Override
    public void requestRunHistoryList() {
        if (mTramListData == null) {
            return;
        }
        if (mSelectIndex == -1) {
            return;
        }
        TreamListResponse.TramData tramData = mTramListData.get(mSelectIndex);

        if (tramData == null) {
            return;
        }
        // The request window is taken from the selected term's time strings, not from
        // mStratWeekTime and mEndWeekTime.
        mRequestData.setStartTime(tramData.getBeginTime());
        mRequestData.setEndTime(tramData.getEndTime());

        // The rollbacks in the callbacks subtract one from the page held by request. Example: a
        // load-more from page 3 sets 4, and an empty, failed or non-success reply brings it back
        // to 3, so the next attempt asks for page 4 again.
        GlobalRequestListData request = mRequestData.getRequest();
        if (!mIsRefresh) {
            mRequestData.getRequest().setPageNum(request.getPageNum() + 1);
        } else {
            mRequestData.getRequest().setPageNum(1);
        }
        // The whole mRequestData, including the term bounds and page number, is sent as a UTF-8
        // JSON body.
        String json = mGson.toJson(mRequestData);
        mRepositoryManager
                .obtainRetrofitService(AiSports_Student_Service.class)
                .findRunHistoryList(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                //在新的线程中执行请求
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // showLoading runs on the main thread because of the
                        // subscribeOn(mainThread) placed after this doOnSubscribe. The network
                        // call stays on io from the earlier subscribeOn.
                        showLoading("正在加载");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                //回到主线程 中执行其他代码
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after success, error or disposal, so the loading hint and
                        // the refresh and load-more indicators are always cleared.
                        hideLoading();
                        finishRefreshAndLoadMore();
                    }
                })
                //使用 Rxlifecycle,使 Disposable 和 Fragment 的生命周期同步
                .compose(RxLifecycleUtils.bindToLifecycle((IView) RunHistoryTermFragment.this))
                .subscribe(new ErrorHandleSubscriber<RunHistoryResponse>(mRxErrorHandler) {
                    @Override
                    public void onNext(RunHistoryResponse runHistoryResponse) {
                        try {
                            if (runHistoryResponse.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                if (runHistoryResponse.getData() != null) {
                                    RunHistoryResponse.AllRunRecordInfo data = runHistoryResponse.getData();
                                    // Statistics are shown for every successful reply with data,
                                    // even when its records page is empty.
                                    showRunHistoryStatistics(data);
                                    List<RunHistoryItemData> records = data.getDetailPage().getRecords();
                                    if (records != null && records.size() > 0) {
                                        // A refresh switches to the content view and replaces the
                                        // adapter's items. A load-more appends to them.
                                        if (mIsRefresh) {
                                            showContentView();
                                            mAdapter.setNewInstance(records);
                                        } else {
                                            mAdapter.addData(records);
                                        }
                                    } else {
                                        //  没有更多的数据了的情况
                                        if (!mIsRefresh) {
                                            mRequestData.getRequest().setPageNum(request.getPageNum() - 1);
                                            showMessage("没有更多数据了");
                                        } else {
                                            // An empty first page shows the no-data view instead
                                            // of a message.
                                            showNoDataView();
                                        }
                                    }
                                } else { //接口返回数据为空
                                    showNoDataView();
                                }
                            } else if (!mIsRefresh) {
                                // A non-success code during load-more only rolls the page back.
                                // During a refresh it changes nothing on screen.
                                mRequestData.getRequest().setPageNum(request.getPageNum() - 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The shared error handler reports the error first, and only then is the
                        // page number for a load-more rolled back.
                        super.onError(t);
                        if (!mIsRefresh) {
                            //加载错误 控制页码
                            mRequestData.getRequest().setPageNum(request.getPageNum() - 1);
                        }
                    }
                });
    }

    @Override
    public void previousCalendar() {
        if (mTramListData != null) {
            // Example with three terms at index 2: since 2−1 is 1, not 0, previous stays enabled.
            // The index becomes 1, and next is enabled because 1 is not the last index. From index
            // 1, previous is disabled because the step lands on 0.
            if (mSelectIndex - 1 == 0) {
                mTvPreviousTime.setEnabled(false);
            } else {
                mTvPreviousTime.setEnabled(true);
            }
            mSelectIndex--;
            // With a single term, the next button's state is left unchanged.
            if (mTramListData.size() > 1) {
                if (mSelectIndex == mTramListData.size() - 1) {
                    mTvNextTime.setEnabled(false);
                } else {
                    mTvNextTime.setEnabled(true);
                }
            }
            mIsRefresh = true;
            showCurrentWeekTime();
        }
    }

    @Override
    public void nextCalendar() {
        if (mTramListData != null) {
            // This mirrors previousCalendar. From index 0 of three terms, next stays enabled, and
            // it is disabled only by the step that lands on index 2.
            if (mSelectIndex + 1 == mTramListData.size() - 1) {
                mTvNextTime.setEnabled(false);
            } else {
                mTvNextTime.setEnabled(true);
            }
            mSelectIndex++;
            if (mTramListData.size() > 1) {
                if (mSelectIndex != 0) {
                    mTvPreviousTime.setEnabled(true);
                } else {
                    mTvPreviousTime.setEnabled(false);
                }
            }
            // Marking a refresh makes requestRunHistoryList start at page 1 and replace the list
            // for the new term.
            mIsRefresh = true;
            showCurrentWeekTime();
        }
    }
}
