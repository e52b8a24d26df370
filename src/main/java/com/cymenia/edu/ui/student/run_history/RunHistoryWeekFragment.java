/*
 * Shows one student's run history for a single week: a date-range label, four summary figures and
 * a paged list of records that can be filtered by status. The week bounds are kept in
 * mStratWeekTime and mEndWeekTime, and the previous and next buttons move both together. Every
 * trigger (first lazy load, pull to refresh, load more, filter change, week change) ends in
 * showCurrentWeekTime, which relabels the range and calls requestRunHistoryList. That method
 * builds a JSON body from the shared mRequestData and posts it, and mIsRefresh decides whether the
 * results replace the list or are appended to it. The to-top button expands or collapses the
 * summary panels through isShowRunInfoLayout and showHistoryLayout.
 */
package com.cymenia.edu.ui.student.run_history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonres.utils.DisplayUtil;
import com.jaltanex.commonres.widget.statusview.WZPStateFrameLayout;
import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jaltanex.commonsdk.utils.TimeUtils;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.request.GlobalRequestListData;
import com.cymenia.edu.bean.request.RequestRunHistoryData;
import com.cymenia.edu.bean.response.RunHistoryItemData;
import com.cymenia.edu.bean.response.RunHistoryResponse;
import com.cymenia.edu.ui.adapter.RunHistoryAdapter;
import com.cymenia.edu.ui.api.AiSports_Student_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.utils.calendar.CalendarUtil;
import com.cymenia.edu.widget.MyRadioGroup;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RBaseHelper;
import com.ruffian.library.widget.helper.RTextViewHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RunHistoryWeekFragment extends MySuportFragment {
    @BindView(R.id.m_tv_week_time)
    TextView mTvWeekTime;
    @BindView(R.id.m_tv_run_all_count)
    TextView mTvRunAllCount;
    @BindView(R.id.m_tv_run_day_count)
    TextView mTvRunDayCount;
    @BindView(R.id.m_tv_run_day_time_count)
    TextView mTvRunDayTimeCount;
    @BindView(R.id.m_tv_run_day_mileage_count)
    TextView mTvRunDayMileageCount;
    @BindView(R.id.m_radio_group)
    MyRadioGroup mRadioGroup;
    @BindView(R.id.m_tv_previous_time)
    RTextView mTvPreviousTime;
    @BindView(R.id.m_tv_next_time)
    RTextView mTvNextTime;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.m_fl_state_layout)
    WZPStateFrameLayout mFlStateLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.m_ll_time_switch_layout)
    LinearLayout mLlTimeSwitchLayout;
    @BindView(R.id.m_ll_run_history_layout)
    RLinearLayout mLlRunHistoryLayout;
    @BindView(R.id.m_tv_to_top_view)
    RTextView mTvToTopView;
    @BindView(R.id.m_ll_run_info1_layout)
    LinearLayout mLlRunInfo1Layout;
    @BindView(R.id.m_ll_run_info2_layout)
    LinearLayout mLlRunInfo2Layout;
    @BindView(R.id.m_tv_run_all_hint)
    TextView mTvRunAllHint;
    @BindView(R.id.m_tv_run_day_hint)
    TextView mTvRunDayHint;
    @BindView(R.id.m_tv_run_day_time_hint)
    TextView mTvRunDayTimeHint;
    @BindView(R.id.m_tv_run_day_mileage_hint)
    TextView mTvRunDayMileageHint;

    public static RunHistoryWeekFragment newInstance() {
        return new RunHistoryWeekFragment();
    }

    /**
     * Collaborators taken from the AppComponent in setupFragmentComponent; requestRunHistoryList
     * uses mGson, mRepositoryManager and mRxErrorHandler, so they must be set before any request
     * runs.
     */
    public ImageLoader mImageLoader;
    public Gson mGson;
    public IRepositoryManager mRepositoryManager;
    public RxErrorHandler mRxErrorHandler;

    /**
     * Request state reused across calls: the filter status, week bounds and page number persist
     * between requests, so a filter or week change keeps the other fields and only resets the
     * page.
     */
    public RequestRunHistoryData mRequestData = new RequestRunHistoryData();
    /**
     * Labels for the four summary figures, written into the hint views at the end of initData.
     */
    String hint01 = "本周全部健身数";
    String hint02 = "平均每天健身数";
    String hint03 = "本周健身时长";
    String hint04 = "本周健身里程";


    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        mGson = appComponent.gson();
        mImageLoader = appComponent.imageLoader();
        mRepositoryManager = appComponent.repositoryManager();
        mRxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_run_history_week, container, false);
    }


    @Override
    public void setData(Object data) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Truncates instead of rounding, so 1.49 shows as "1.4" and 0.09 as "0.0" in every figure
        // formatted with it.
        mDistanceDecimalFormat.setRoundingMode(RoundingMode.DOWN);
        createStatusView(mFlStateLayout);
        // The starting range is the week that CalendarUtil reports for now; previous and next
        // later shift both bounds by one week.
        mStratWeekTime = CalendarUtil.initStartWeekCalendar();
        mEndWeekTime = CalendarUtil.initEndWeekCalendar();

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        // Pull to refresh reloads page 1 of the week shown, and load more asks for the following
        // page. Both go through showCurrentWeekTime, so the label is rewritten as well.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mIsRefresh = true;
                showCurrentWeekTime();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mIsRefresh = false;
                showCurrentWeekTime();
            }
        });

        // Checked before the listener is attached, so this default selection does not reach the
        // listener below and sends no request.
        mRadioGroup.check(R.id.m_rbtn_run_all);
        mRadioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // Maps the selected button to the status filter: null for all records, otherwise
                // "1" or "2". An id outside these cases leaves the status as it was but still
                // reloads page 1.
                switch (checkedId) {
                    case R.id.m_rbtn_run_all:
                        mRequestData.setStatus(null);
                        break;
                    case R.id.m_rbtn_run_status_y:
                        mRequestData.setStatus("1");
                        break;
                    case R.id.m_rbtn_run_status_n:
                        mRequestData.setStatus("2");
                        break;
                }
                mIsRefresh = true;
                showCurrentWeekTime();
            }
        });
        mTvRunAllHint.setText(hint01);
        mTvRunDayHint.setText(hint02);
        mTvRunDayTimeHint.setText(hint03);
        mTvRunDayMileageHint.setText(hint04);
    }

    /**
     * Formats the average count, hours and distance with one decimal; its rounding mode is set in
     * initData.
     */
    DecimalFormat mDistanceDecimalFormat = new DecimalFormat("0.0");

    /**
     * Two-digit month and day, so the range label reads like "MM/dd-MM/dd".
     */
    public static final DateFormat DEFAULT_FORMAT_md = new SimpleDateFormat("MM/dd", Locale.getDefault());
    public long mStratWeekTime;//起始周时间
    public long mEndWeekTime;//周末时间
    /**
     * True when the next response should replace the list with page 1, false when it should be
     * appended as a further page; each trigger sets it before calling showCurrentWeekTime.
     */
    public boolean mIsRefresh = true;


    /**
     * First load when the fragment is lazily initialised; requests the shown week with mIsRefresh
     * still at its initial true.
     */
    @Override
    public void lazyInit() {
        super.lazyInit();
        showCurrentWeekTime();
    }

    /**
     * Reapplies the panel state each time the fragment becomes visible. If no records are held
     * yet, it starts the refresh animation, and the refresh listener then loads page 1.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        showHistoryLayout();
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Stops any running refresh or load-more indicator, so none is left spinning while the
     * fragment is hidden.
     */
    @Override
    public void onInvisible() {
        super.onInvisible();
        finishRefreshAndLoadMore();
    }

    /**
     * Holds the displayed records; they are replaced wholesale on refresh and appended to on load
     * more.
     */
    RunHistoryAdapter mAdapter = new RunHistoryAdapter();

    /**
     * The null check skips the label update once unbind has cleared the views, but the request is
     * still sent. Any exception while formatting or requesting is printed and swallowed.
     */
    public void showCurrentWeekTime() {
        try {
            String startWeekTime = TimeUtils.millis2String(mStratWeekTime, DEFAULT_FORMAT_md);
            String endWeekTime = TimeUtils.millis2String(mEndWeekTime, DEFAULT_FORMAT_md);
            if (mTvWeekTime != null) {
                mTvWeekTime.setText(startWeekTime + "-" + endWeekTime);
                // Disables the next button when CalendarUtil reports no following week, the same
                // check that guards nextCalendar.
                mTvNextTime.setEnabled(CalendarUtil.hasNextWeek(mStratWeekTime));
            }
            requestRunHistoryList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the week bounds into mRequestData and sets the page, then serialises the whole object
     * with Gson and posts it as a JSON body. Loading shows on subscribe, and doFinally hides it
     * and stops both indicators however the call ends. The lifecycle binding ties the subscription
     * to the fragment's view lifecycle.
     */
    public void requestRunHistoryList() {
        mRequestData.setStartTime(TimeUtils.millis2String(mStratWeekTime));
        mRequestData.setEndTime(TimeUtils.millis2String(mEndWeekTime));
        GlobalRequestListData requestData = mRequestData.getRequest();
        // Example: after page 1 is loaded, a load more sets the page to 2; a later refresh, filter
        // change or week change sets it back to 1.
        if (!mIsRefresh) {
            mRequestData.getRequest().setPageNum(requestData.getPageNum() + 1);
        } else {
            mRequestData.getRequest().setPageNum(1);
        }
        String json = mGson.toJson(mRequestData);
        mRepositoryManager.obtainRetrofitService(AiSports_Student_Service.class)
                .findRunHistoryList(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading("正在加载");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        hideLoading();
                        finishRefreshAndLoadMore();
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle((IView) this))
                .subscribe(new ErrorHandleSubscriber<RunHistoryResponse>(mRxErrorHandler) {
                    @Override
                    public void onNext(RunHistoryResponse response) {
                        try {
                            int code = response.getCode();
                            if (code == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                if (response.getData() != null) {
                                    RunHistoryResponse.AllRunRecordInfo data = response.getData();
                                    showRunHistoryStatistics(data);
                                    List<RunHistoryItemData> itemData = data.getDetailPage().getRecords();
                                    if (itemData != null && itemData.size() > 0) {
                                        // A non-empty refresh switches the state layout to its
                                        // content view and replaces all records; a non-empty load
                                        // more appends them.
                                        if (mIsRefresh) {
                                            showContentView();
                                            mAdapter.setNewInstance(itemData);
                                        } else {
                                            mAdapter.addData(itemData);
                                        }
                                    } else {
                                        // An empty first page shows the no-data view. An empty
                                        // later page sets the page number to one less than
                                        // requestData's value and tells the user there is no more
                                        // data.
                                        if (mIsRefresh) {
                                            showNoDataView();
                                        } else {
                                            mRequestData.getRequest().setPageNum(requestData.getPageNum() - 1);
                                            showMessage("没有更多数据了");
                                        }
                                    }
                                } else {
                                    showNoDataView();
                                }
                            } else if (!mIsRefresh) {
                                mRequestData.getRequest().setPageNum(requestData.getPageNum() - 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (!mIsRefresh) {
                            mRequestData.getRequest().setPageNum(requestData.getPageNum() - 1);
                        }
                    }
                });
    }


    /**
     * Fills the four summary figures: allCount is shown as it is, and the others go through the
     * truncating one-decimal format. Worked example: allRunTime 5400 gives 5400/60/60 = 1.5, shown
     * as "1.5"; 5399 gives about 1.4997, shown as "1.4".
     */
    public void showRunHistoryStatistics(RunHistoryResponse.AllRunRecordInfo data) {
        if (data != null) {
            mTvRunAllCount.setText("" + data.getAllCount());
            mTvRunDayCount.setText("" + mDistanceDecimalFormat.format(data.getAvgCount()));
            //总跑步时长（小时）
            double temp = (double) data.getAllRunTime() / 60D / 60D;
            String runTimeCount = mDistanceDecimalFormat.format(temp);
            mTvRunDayTimeCount.setText("" + runTimeCount);
            //总跑步千米
            double runDistance = data.getAllMileage();
            String distance = mDistanceDecimalFormat.format(runDistance);
            mTvRunDayMileageCount.setText("" + distance);
        }
    }

    /**
     * Whether the two summary panels are expanded; starts expanded and is flipped by the to-top
     * button.
     */
    boolean isShowRunInfoLayout = true;

    /**
     * When expanded, the panels are visible, the list card's top corners are rounded to 25dp and
     * the to-top icon is shown. When collapsed, the panels are gone, the corners are square and
     * the to-bottom icon is shown. It uses the bound views and the activity, so it needs both to
     * exist.
     */
    public void showHistoryLayout() {
        RBaseHelper helper = mLlRunHistoryLayout.getHelper();
        RTextViewHelper helperIconTop = mTvToTopView.getHelper();

        if (isShowRunInfoLayout) {
            mLlRunInfo1Layout.setVisibility(View.VISIBLE);
            mLlRunInfo2Layout.setVisibility(View.VISIBLE);
            helper.setCornerRadiusTopLeft(DisplayUtil.dip2px(getMyActivity(), 25));
            helper.setCornerRadiusTopRight(DisplayUtil.dip2px(getMyActivity(), 25));

            helperIconTop.setIconNormalLeft(ContextCompat.getDrawable(getMyActivity(), R.drawable.iv_run_history_to_top_icon));
        } else {
            mLlRunInfo1Layout.setVisibility(View.GONE);
            mLlRunInfo2Layout.setVisibility(View.GONE);
            helper.setCornerRadiusTopLeft(DisplayUtil.dip2px(getMyActivity(), 0));
            helper.setCornerRadiusTopRight(DisplayUtil.dip2px(getMyActivity(), 0));

            helperIconTop.setIconNormalLeft(ContextCompat.getDrawable(getMyActivity(), R.drawable.iv_run_history_to_bottom_icon));
        }
    }


    /**
     * The null check covers calls after the views have been cleared; both indicators are stopped,
     * whichever one was running.
     */
    public void finishRefreshAndLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Clicks arrive here through the listeners that the binding class sets on these views.
     */
    @OnClick({R.id.m_tv_previous_time, R.id.m_tv_next_time, R.id.m_tv_to_top_view, R.id.m_ll_time_switch_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_tv_previous_time:
                // Taps that CommonUtils.isFastDoubleClick reports as rapid repeats are dropped, so
                // one tap moves only one week.
                if (!CommonUtils.isFastDoubleClick()) {
                    previousCalendar();
                }
                break;
            case R.id.m_tv_next_time:
                if (!CommonUtils.isFastDoubleClick()) {
                    nextCalendar();
                }
                break;
            case R.id.m_tv_to_top_view:
                // Flips the panel state and redraws it; no request is made.
                if (isShowRunInfoLayout) {
                    isShowRunInfoLayout = false;
                    showHistoryLayout();
                } else {
                    isShowRunInfoLayout = true;
                    showHistoryLayout();
                }
                break;
        }
    }

    /**
     * Guarded by the same hasNextWeek check that enables the next button; both bounds shift
     * forward together and page 1 of the new week is loaded.
     */
    public void nextCalendar() {
        if (CalendarUtil.hasNextWeek(mStratWeekTime)) {
            mStratWeekTime = CalendarUtil.nextWeekCalendar(mStratWeekTime);
            mEndWeekTime = CalendarUtil.nextWeekCalendar(mEndWeekTime);
            mIsRefresh = true;
            showCurrentWeekTime();
        }
    }

    /**
     * Has no lower limit: each tap moves both bounds back one week and reloads page 1.
     */
    public void previousCalendar() {
        mStratWeekTime = CalendarUtil.previousWeekCalendar(mStratWeekTime);
        mEndWeekTime = CalendarUtil.previousWeekCalendar(mEndWeekTime);
        mIsRefresh = true;
        showCurrentWeekTime();
    }
}
