/*
 * Shows a paged list of exams in a pull-to-refresh RecyclerView, with empty and error layouts held
 * in a state frame. Pull-to-refresh and becoming visible load page 1 and replace the list, while
 * load-more fetches the next page and appends it. The shared flag mIsRefresh is set before every
 * call to retryRefreshData. requestExamList reads it to reset or advance the page number in
 * mRequestData and to replace or append results, and it steps the page back when a load-more
 * returns nothing or fails. Requests need mGson, mRepositoryManager and mRxErrorHandler, so
 * setupFragmentComponent must have run first.
 */
package com.cymenia.edu.ui.teacher.exam;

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
import com.cymenia.edu.ui.adapter.ExamListAdapter;
import com.cymenia.edu.ui.api.AiSports_Exam_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class T_ExamManagerFragment extends MySuportFragment {

    /**
     * Filled by T_ExamManagerFragment_ViewBinding from the inflated layout and set back to null on
     * unbind, so code running after unbind sees null views.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.m_fl_state_layout)
    WZPStateFrameLayout mFlStateLayout;

    /**
     * Injected in setupFragmentComponent; mGson builds the JSON request body and
     * mRepositoryManager supplies the Retrofit service.
     */
    Gson mGson;
    ImageLoader mImageLoader;
    IRepositoryManager mRepositoryManager;
    /**
     * Passed to the ErrorHandleSubscriber, which receives network errors before onError rolls back
     * the page counter.
     */
    RxErrorHandler mRxErrorHandler;
    /**
     * True means the next request reloads page 1 and replaces the list; false means it fetches the
     * following page and appends. The paging object below is changed in place, so its page number
     * carries over between requests.
     */
    private boolean mIsRefresh = true;
    //列表的分页请求参数
    public GlobalRequestListData mRequestData = new GlobalRequestListData();
    /**
     * Created with the fragment; onVisible checks its data to choose between autoRefresh and a
     * direct reload.
     */
    ExamListAdapter mAdapter = new ExamListAdapter();

    public static T_ExamManagerFragment newInstance() {
        T_ExamManagerFragment fragment = new T_ExamManagerFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Pulls shared objects from the app component; requestExamList relies on the Gson,
        // repository manager and error handler set here.
        this.mGson = appComponent.gson();
        this.mImageLoader = appComponent.imageLoader();
        this.mRepositoryManager = appComponent.repositoryManager();
        this.mRxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public View initView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false so the container adds the returned view itself.
        return (inflater.inflate(R.layout.t_fragment_exam_manager, container, false));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecycleView();
    }

    private void initRecycleView() {
        //============================视图缺省页配置========================

        //视图缺省页配置
        createStatusView(mFlStateLayout,
                R.layout.include_empty_no_data_exam,R.layout.include_view_error_exam);

        //============================RecyclerView的功能处理========================

        AppCompatActivity myActivity = getMyActivity();
        // LinearLayoutManager defaults to a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(myActivity));
        //设置分割线
        final RecyclerViewItemDecoration decoration = new RecyclerViewItemDecoration.Builder(myActivity)
                .color(ContextCompat.getColor(myActivity, R.color.color_00000000))
                .thickness(DisplayUtil.dip2px(myActivity, 0))
                .lastLineVisibleAndThickness(true, DisplayUtil.dip2px(myActivity, 15))
                .create();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        // Both listeners set mIsRefresh before calling retryRefreshData, because requestExamList
        // reads the flag to pick the page number and to choose between replace and append.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mIsRefresh = true;
                retryRefreshData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mIsRefresh = false;
                retryRefreshData();
            }
        });
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // With no data yet, autoRefresh shows the refresh header and goes through onRefresh, which
        // sets mIsRefresh to true. With data, mIsRefresh is set to true here as well, so the list
        // is reloaded from page 1.
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
            refreshLayout.autoRefresh();
        } else {
            /**
             * 已有数据时每次可见都重新请求  不懒加载
             */
            mIsRefresh = true;
            retryRefreshData();
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }


    /**
     * 重新加载数据
     */
    @Override
    public void retryRefreshData() {
        // Runs the base reload first, then the exam request; onVisible and both refresh listeners
        // all come through here.
        super.retryRefreshData();
        requestExamList();
    }

    /**
     * 请求考试列表
     */
    private void requestExamList() {
        // Example: with pages 1 and 2 loaded pageNum is 2, so a load-more sends 3; a refresh sends
        // 1 whatever the previous value was.
        if (!mIsRefresh) {
            mRequestData.setPageNum(mRequestData.getPageNum() + 1);
        } else {
            mRequestData.setPageNum(1);
        }
        //请求参数 封装成json
        HashMap map = new HashMap<>();
        // The paging object is wrapped under the key "request", so the body is {"request":{...}}
        // with whatever fields GlobalRequestListData serialises.
        map.put("request", mRequestData);
        final String json = mGson.toJson(map);

        // The source is subscribed on the io scheduler, the subscribeOn nearest to it.
        // doOnSubscribe runs under the later mainThread subscribeOn, and observeOn delivers
        // onNext, onError and doFinally on the main thread so views can be touched.
        mRepositoryManager.obtainRetrofitService(AiSports_Exam_Service.class)
                .requestExamList(
                        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
                )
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
                        // doFinally runs after success, error or disposal, so the refresh header
                        // and load-more footer stop in every outcome.
                        finishRefreshAndLoadMore();
                    }
                })
                .compose(RxLifecycleUtils.<ExamListResponseData>bindToLifecycle((IView) this))
                .subscribe(new ErrorHandleSubscriber<ExamListResponseData>(mRxErrorHandler) {
                    @Override
                    public void onNext(ExamListResponseData response) {
                        try {
                            // Only the success code counts as data; any other code shows the
                            // server message and undoes a load-more increment.
                            if (response.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                List<ExamEntity> list = response.getData().getRecords();
                                if (list != null && list.size() > 0) {
                                    // A refresh replaces the adapter contents and switches the
                                    // state frame back to content; a load-more only appends.
                                    if (mIsRefresh) {
                                        showContentView();
                                        mAdapter.setNewInstance(list);
                                    } else {
                                        mAdapter.addData(list);
                                    }


                                } else {
                                    if (!mIsRefresh) {
                                        // Undoes the increment made before sending, so the next
                                        // load-more asks for the same page again. Example: pageNum
                                        // went from 2 to 3, page 3 came back empty, so pageNum
                                        // returns to 2.
                                        mRequestData.setPageNum(mRequestData.getPageNum() - 1);
                                        showMessage("没有更多数据了");
                                    } else {
                                        // On a refresh an empty result replaces the whole list
                                        // area with the no-data view.
                                        showNoDataView(R.drawable.iv_empty_no_data1, "暂无数据");
                                    }
                                }
                            } else {
                                if (!mIsRefresh) {
                                    mRequestData.setPageNum(mRequestData.getPageNum() - 1);
                                }
                                showMessage(response.getMessage());
                            }

                        } catch (Exception e) {
                            // Failures while handling the response, such as a null data object,
                            // are printed and swallowed, and the list is left as it was.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base subscriber passes the error to the RxErrorHandler; here only
                        // the page counter is rolled back, and the list and state frame stay
                        // unchanged.
                        super.onError(t);
                        if (!mIsRefresh) {
                            mRequestData.setPageNum(mRequestData.getPageNum() - 1);
                        }
                    }
                });
    }

    private void finishRefreshAndLoadMore() {
        // refreshLayout is null after unbind, so the calls are skipped when a request finishes
        // after the view is gone.
        if (refreshLayout != null) {
            // Both are called because the same completion path serves refresh and load-more
            // requests.
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void setData(Object data) {

    }
}
