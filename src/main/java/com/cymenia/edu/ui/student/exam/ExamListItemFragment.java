/*
 * Shows one filtered, paged list of exams with pull-to-refresh and load-more, and opens the exam
 * detail page on a start or apply click. A request is built from the page's filter index and the
 * paging object and sent as JSON. The result either replaces or extends the adapter's data
 * depending on mIsRefresh, which each trigger sets before calling retryRefreshData. While the page
 * is visible, a one-second ticker redraws all rows; onVisible starts it and reloads, and
 * onInvisible stops it.
 */
package com.cymenia.edu.ui.student.exam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaltanex.commonres.utils.DisplayUtil;
import com.jaltanex.commonres.widget.decoration.RecyclerViewItemDecoration;
import com.jaltanex.commonres.widget.statusview.WZPStateFrameLayout;
import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.base.MySupportActivity;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jaltanex.commonsdk.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.request.GlobalRequestListData;
import com.cymenia.edu.bean.response.ExamEntity;
import com.cymenia.edu.bean.response.ExamListResponseData;
import com.cymenia.edu.ui.MainFragment;
import com.cymenia.edu.ui.adapter.ExamListAdapter;
import com.cymenia.edu.ui.api.AiSports_Exam_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.collections.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class ExamListItemFragment extends MySuportFragment {

    Gson                                     mGson;
    ImageLoader                              mImageLoader;
    IRepositoryManager                       mRepositoryManager;
    RxErrorHandler                           mRxErrorHandler;

    @BindView(R.id.recyclerView)
    RecyclerView                             recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout                       refreshLayout;
    @BindView(R.id.m_fl_state_layout)
    WZPStateFrameLayout                      mFlStateLayout;

    ExamListAdapter< ExamEntity > mAdapter = new ExamListAdapter<> () ;

    /**
     * True means the next request asks for page 1 and replaces the list; false means it asks for
     * the next page and appends.
     */
    private boolean                              mIsRefresh = true;
    /**
     * Handle of the running one-second ticker, null when none runs.
     */
    private Disposable                           countdownTimeDispose;
    /**
     * Each page's own filter index, set by newInstance and setSelectIndex.
     */
    private int                             mSelectIndex ;

    /**
     * Paging state sent inside each request. Its page number is raised before a load-more and
     * lowered again when that load-more fails or comes back empty.
     */
    public GlobalRequestListData mRequestData = new GlobalRequestListData();

    public ExamListItemFragment() {
    }

    /**
     * 简单构建
     *
     * @return ExamListItemFragment
     */
    public static ExamListItemFragment newInstance(int selectIndex) {

        ExamListItemFragment fragment = new ExamListItemFragment() ;
        // The index lives in a field, not in the fragment arguments, so an instance made through
        // the no-argument constructor keeps the default 0, the unfiltered list.
        fragment.mSelectIndex = selectIndex ;
        return fragment;
    }

    public void setSelectIndex(int selectIndex)
    {
        // Takes effect on the next request, since generateRequestParams reads the field each time.
        mSelectIndex = selectIndex;
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        mGson = appComponent.gson();
        mImageLoader = appComponent.imageLoader();
        mRepositoryManager = appComponent.repositoryManager();
        mRxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_exam_list_item, viewGroup, false);//设置layout
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        initRecycleView();
    }

    private void initRecycleView() {
        /**
         * 初始化统一异常展示的布局
         * 判断错误类型，根据不同的错误类型，展示相应的界面
         */
        createStatusView(mFlStateLayout ,
                R.layout.include_empty_no_data_exam ,
                R.layout.include_view_error_exam) ;

        /**
         * 初始化RecyclerView
         */
        AppCompatActivity appCompatActivity = getMyActivity();

        recyclerView.setLayoutManager(new LinearLayoutManager(appCompatActivity));

        // Zero thickness between rows, and a 15dp space after the last row.
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(appCompatActivity)
                                                                     .color(ContextCompat.getColor(appCompatActivity, R.color.color_00000000))
                                                                     .thickness(DisplayUtil.dip2px(appCompatActivity , 0))
                                                                     .lastLineVisibleAndThickness(true , DisplayUtil.dip2px(appCompatActivity , 15))
                                                                     .create());

        recyclerView.setAdapter(mAdapter) ;

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                /** 通过Adapter（传入参数） 获取data的对象和内容 */
                ExamEntity mExamEntity = mAdapter.getData().get(position) ;

                /**
                 * 点击事件
                 */
                int viewId = view.getId();

                // Only the apply and start buttons open the detail page; other child clicks are
                // ignored.
                if (viewId == R.id.tv_start_apply || viewId == R.id.tv_start_exam) {
                    if (CommonUtils.isFastDoubleClick()) {
                        return ;
                    }

                    // Blocks an entered exam whose start time has not yet passed. With start at
                    // 10:00:00 and now 09:59:00, the difference is -60000 ms, which is ≤ 0, so the
                    // click does nothing; only once now is later than the start does it go
                    // through.
                    if (mExamEntity.isEntry() &&  ( (System.currentTimeMillis() - TimeUtils.string2Millis(mExamEntity.getStartTime())) <= 0 ) ) {
                        return ;
                    }

                    GlobalStickyEvent< ExamEntity> stickyEventData = new GlobalStickyEvent<> (30600, mExamEntity ) ;
                    // The entity is posted as a sticky event with code 30600 before the detail
                    // page starts, so the page can still receive it when it subscribes after being
                    // created. The detail page is then pushed onto the MainFragment found in the
                    // hosting activity.
                    EventBus.getDefault().postSticky(stickyEventData) ;
                    ((MainFragment) ((MySupportActivity)getMyActivity()).findFragment(MainFragment.class)).start(ExamDetailFragment.newInstance()) ;
                }

            }
        });

        /**
         * 设置刷新和加载更多监听
         */
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down sets replace mode, so requestExamList asks for page 1.
                mIsRefresh = true;
                retryRefreshData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Append mode: requestExamList will ask for the next page.
                mIsRefresh = false;
                retryRefreshData();
            }
        });
    }

    private void startCountDownTime() {
        // Disposing any running ticker first keeps repeated onVisible calls from stacking several
        // tickers.
        stopCountDownTime();
        // Ticks at once and then every second, delivered on the main thread and ended with the
        // fragment's lifecycle.
        Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .take(240000000000L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle((IView) this))
                .subscribe(new Observer< Long >() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that stopCountDownTime can end this subscription.
                        countdownTimeDispose = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        //这里刷新倒计时
                        try {
                            if (mAdapter != null) {
                                // Rebinds every row once a second, so any row text derived from
                                // the current time is redrawn.
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // The tick cap of 240,000,000,000 seconds is roughly 7,600 years, so
                        // completion is practically never reached; if it is, the ticker restarts.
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

        // With nothing loaded yet, autoRefresh shows the pull-down animation and fires the refresh
        // listener set above. Otherwise page 1 is reloaded silently over the current rows.
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
            refreshLayout.autoRefresh();
        } else {

            // Set explicitly because an earlier load-more may have left append mode on.
            mIsRefresh = true;
            retryRefreshData();
        }

        startCountDownTime();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();

        // Stops redrawing rows while the page is off screen.
        stopCountDownTime();
    }

    @Override
    public void retryRefreshData() {
        super.retryRefreshData();

        // requestExamList reads mIsRefresh, so callers set it before calling here.
        requestExamList();

    }

    /**
     * Maps the filter index to two body fields. Index 0 sends neither, 1 sends isEntry "1" and
     * status "1", 2 sends only isEntry "2", and 3 sends only status "3"; any other index behaves
     * like 0. The paging object goes in under "request".
     */
    private Map<String, Object> generateRequestParams() {
        Map<String, Object> params = new HashMap<>();
        String status_state = null ;
        String status_end = null ;

        if (mSelectIndex == 0) {
            // 全部：不加筛选条件
        } else if (mSelectIndex == 1) {
            status_state = "1" ;
            status_end = "1" ;
        } else if (mSelectIndex == 2) {
            status_state = "2" ;
        } else if (mSelectIndex == 3) {
            status_end = "3" ;
        }

        params.put("isEntry", status_state);
        params.put("status", status_end);
        params.put("request", mRequestData);

        return params;
    }

    private void requestExamList() {
        if (!mIsRefresh) {
            // Example: page 3 is shown, so load-more asks for page 4; a failed or empty answer
            // sets it back to 3.
            mRequestData.setPageNum(mRequestData.getPageNum() + 1);
        } else {
            mRequestData.setPageNum(1);
        }
        Map<String, Object> params = generateRequestParams();

        // The map, including the nested paging object, is serialized with the app's Gson and sent
        // as a UTF-8 JSON body.
        String json = mGson.toJson(params);
        // Of the two subscribeOn calls, the one nearer the source, Schedulers.io, decides where
        // the request is made; results are handled on the main thread.
        mRepositoryManager.obtainRetrofitService(AiSports_Exam_Service.class)
                .requestExamList(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // Runs after success, error or disposal, so the refresh or load-more
                        // spinner stops in each case.
                        finishRefreshAndLoadMore();
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle((IView) this))
                .subscribe(new ErrorHandleSubscriber< ExamListResponseData > (mRxErrorHandler) {
                    @Override
                    public void onNext(ExamListResponseData responseData) {
                        try {
                            if (responseData.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                // A missing data object throws here and is caught below without
                                // touching the list.
                                List<ExamEntity> list = responseData.getData().getRecords() ;

                                if (list != null && list.size() > 0) {
                                    if (mIsRefresh) {
                                        // A non-empty first page replaces the list and switches
                                        // the status layout back from an empty or error view.
                                        showContentView();

                                        mAdapter.setNewInstance(list);
                                    } else {
                                        mAdapter.addData(list);
                                    }
                                } else {
                                    // An empty answer in append mode means the end was reached, so
                                    // the page number is restored and a toast is shown. An empty
                                    // first page shows the no-data view instead.
                                    if (!mIsRefresh) {
                                        //恢复页码
                                        mRequestData.setPageNum(mRequestData.getPageNum() - 1);
                                        //加载更多没有数据了
                                        showMessage("没有更多数据了");
                                    } else {
                                        showNoDataView();
                                    }
                                }
                            } else {
                                // A non-success code also undoes a load-more's page step, then
                                // shows the server's message.
                                if (!mIsRefresh) {
                                    mRequestData.setPageNum(mRequestData.getPageNum() - 1);
                                }
                                showMessage(responseData.getMessage()) ;
                            }

                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onError(Throwable t) {
                        // The parent subscriber passes the error to mRxErrorHandler; this override
                        // only adds the page rollback.
                        super.onError(t);

                        if (!mIsRefresh) {
                            //请求出错，恢复页码
                            mRequestData.setPageNum(mRequestData.getPageNum() - 1);
                        }
                    }
                });
    }

    /**
     * Pads a list with sample rows, only for filter index 0. It adds four Gson copies of the first
     * item with different entry and status values, then two fixed entries built in code.
     */
    private void addTestExamData(List< ExamEntity > list) {

        if (mSelectIndex != 0) {
            return;
        }

        if (CollectionUtils.isNotEmpty(list)) {
            ExamEntity example_data = list.get(0) ;
            // A JSON round trip gives each copy its own object, so changing one copy leaves the
            // first item and the other copies untouched.
            String dataJson = mGson.toJson(example_data) ;
            Timber.d("dataJson : " + dataJson) ;

            ExamEntity data_0 = mGson.fromJson(dataJson, ExamEntity.class) ;
            data_0.setEntry(true);
            list.add(data_0) ;

            ExamEntity data_1 = mGson.fromJson(dataJson, ExamEntity.class) ;
            data_1.setEntry(true);data_1.setStatus("2");
            list.add(data_1) ;

            ExamEntity data_2 = mGson.fromJson(dataJson, ExamEntity.class) ;
            data_2.setEntry(false);data_2.setStatus("2");
            list.add(data_2) ;

            ExamEntity data_3 = mGson.fromJson(dataJson, ExamEntity.class) ;
            data_3.setEntry(true);data_3.setStatus("3");
            list.add(data_3) ;


        }



        // These two rows are added for index 0 even when the incoming list was empty.
        list.add(ExamEntity.builder().categoryIds("879846543123131")
                .categoryName("")
                .content("")
                .endTime("2021-10-27 22:00:00")
                .entryTime("")
                .examId(12345654)
                .examName("考试1111")
                .examRoom("考场1")
                .examTime(120)
                .isEntry(false)
                .maxCount(100)
                .questionCount(100)
                .startTime("")
                .status("1")
                .submitCount(3)
                .totalScore(100)
                .userId(Integer.valueOf(5454645))
                .userName("测试")
                .build());

        list.add(ExamEntity.builder().categoryIds("87984654312312454")
                .categoryName("")
                .content("")
                .endTime("2021-10-27 22:00:00")
                .entryTime("")
                .examId(12345654)
                .examName("考试222")
                .examRoom("考场22")
                .examTime(120)
                .isEntry(false)
                .maxCount(100)
                .questionCount(100)
                .startTime("")
                .status("1")
                .submitCount(3)
                .totalScore(100)
                .userId(Integer.valueOf(5454645))
                .userName("测试")
                .build());
    }

    private void finishRefreshAndLoadMore() {
        // refreshLayout is nulled by the view binding's unbind, so a request finishing after that
        // skips this step.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }


}
