/*
 * Shows a paged message list that the user pulls to refresh or scrolls to extend. Both gestures
 * set mIsRefresh and call requestMesssageList. That method sets the page number in mRequestData,
 * posts it as JSON to findMessageList and, on the main thread, either replaces the adapter data or
 * appends to it. mIsRefresh and mRequestData are shared by the listeners and the response
 * callbacks, so an empty, rejected or failed load-more rolls the page number back. onResume starts
 * an automatic refresh while the list is empty.
 */
package com.cymenia.edu.ui.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonres.utils.DisplayUtil;
import com.jaltanex.commonres.widget.decoration.RecyclerViewItemDecoration;
import com.jaltanex.commonres.widget.statusview.WZPStateFrameLayout;
import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.utils.CommonUtils;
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
import com.cymenia.edu.bean.response.MessageDataResponse;
import com.cymenia.edu.ui.adapter.MessageAdapter;
import com.cymenia.edu.ui.api.AiSports_User_Service;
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

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import timber.log.Timber;

public class MessageFragment extends MySuportFragment{

    /**
     * Filled in setupFragmentComponent from the AppComponent; requestMesssageList needs mGson,
     * mRepositoryManager and mRxErrorHandler set before its first call.
     */
    Gson mGson;
    ImageLoader mImageLoader;
    IRepositoryManager mRepositoryManager;
    RxErrorHandler mRxErrorHandler;
    @BindView(R.id.m_fl_state_layout)
    WZPStateFrameLayout mFlStateLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Backs recyclerView; onResume reads its size to decide on an automatic refresh, and the
     * response handler either replaces or appends its data.
     */
    public MessageAdapter mAdapter = new MessageAdapter();
    /**
     * True for pull-to-refresh and false for load-more; each listener sets it just before
     * requesting, and the response callbacks read it again to choose between replacing and
     * appending, and to decide whether to undo the page increment.
     */
    public boolean mIsRefresh = true;

    /**
     * Serialised whole as the JSON request body; this class changes only its page number.
     */
    public GlobalRequestListData mRequestData =  new GlobalRequestListData();

    public static MessageFragment newInstance() {
        MessageFragment fragment = new MessageFragment();
        return fragment;
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public boolean isBack() {
        return false;
    }

    /**
     * Copies the shared Gson, image loader, repository manager and error handler from the
     * application component into the fields used by the request code.
     */
    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        this.mGson = appComponent.gson();
        this.mImageLoader = appComponent.imageLoader();
        this.mRepositoryManager = appComponent.repositoryManager();
        this.mRxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_refresh_layout_and_toolbar, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Hands the state layout to createStatusView before any request runs, ahead of the
        // showContentView and showNoDataView calls in the response handler.
        createStatusView(mFlStateLayout);

        AppCompatActivity activity = getMyActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Uses the color_00000000 resource at 10 dp thickness, with the first line and the last
        // line both shown, so there is a gap above the first item and below the last one as well
        // as between items.
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(activity)
                .color(ContextCompat.getColor(activity, R.color.color_00000000))
                .thickness(DisplayUtil.dip2px(activity, 10))
                .firstLineVisible(true)
                .lastLineVisibleAndThickness(true, DisplayUtil.dip2px(activity, 10))
                .create());
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Pull-to-refresh sets mIsRefresh before requesting, because requestMesssageList resets
        // the page to 1 only when the flag is true.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mIsRefresh = true;
                requestMesssageList();
            }
        });
        // Load-more clears the flag so the request advances the page and the result is appended.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mIsRefresh = false;
                requestMesssageList();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only an empty list triggers the automatic refresh, so returning to the screen keeps
        // pages already loaded instead of going back to page 1.
        if(mAdapter.getData()==null||mAdapter.getData().size()==0){
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Page example: a refresh requests page 1, and two load-mores request pages 2 and 3. If page 3
     * comes back empty, the handler sets the number back to 2, so the next load-more asks for page
     * 3 again.
     */
    public void requestMesssageList(){
        if(!mIsRefresh){
            mRequestData.setPageNum(mRequestData.getPageNum()+1);
        }else{
            mRequestData.setPageNum(1);
        }


        Timber.e("打印  mGson"+mGson);
        Timber.e("打印  mRequestData"+mRequestData);

        // The whole request object, including the page number just set, becomes the JSON body.
        String data = mGson.toJson(mRequestData);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        // The call runs on the io scheduler and results are observed on the main thread, so the
        // adapter and views below are changed on the UI thread.
        mRepositoryManager.obtainRetrofitService(AiSports_User_Service.class)
                .findMessageList(requestBody)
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
                        // doFinally runs on completion, error or disposal, so the refresh and
                        // load-more indicators stop in every outcome.
                        finishRefreshAndLoadMore();
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle((IView) this))
                .subscribe(new ErrorHandleSubscriber<MessageDataResponse>(mRxErrorHandler) {
                    @Override
                    public void onNext(MessageDataResponse jsonResponse) {
                        try {
                            //数据加载成功 返回code 为200
                            if (jsonResponse.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                // Records are read only when the response code equals
                                // DomainAPI.GLOBAL_SUCCESS_CODE; any other code shows the server's
                                // message instead.
                                List<MessageDataResponse.PageData.MessageData> resultDatas = jsonResponse.getData().getRecords();
                                // A null or empty records list means the end of the data on
                                // load-more, and no data at all on refresh.
                                if (resultDatas != null&&resultDatas.size()>0) {
                                    // A refresh replaces the list with setNewInstance and switches
                                    // the state layout to content; a load-more appends to the rows
                                    // already shown.
                                    if(mIsRefresh){
                                        showContentView();
                                        mAdapter.setNewInstance(resultDatas);
                                    }else{
                                        mAdapter.addData(resultDatas);
                                    }
                                } else {
                                    if(!mIsRefresh){
                                        // Undoes the increment made in requestMesssageList, so the
                                        // same page is asked for again on the next load-more, and
                                        // shows a no-more-data toast.
                                        mRequestData.setPageNum(mRequestData.getPageNum()-1);
                                        showMessage("没有更多数据了");
                                    }else{
                                        showNoDataView();
                                    }
                                }
                            } else {
                                // A non-success code on load-more also rolls the page back; on
                                // refresh the page stays at 1.
                                if(!mIsRefresh){
                                    mRequestData.setPageNum(mRequestData.getPageNum()-1);
                                }
                                showMessage(jsonResponse.getMessage());
                            }
                        } catch (Exception e) {
                            // An exception while handling the response, such as one from a null
                            // data object, is printed and not rethrown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base handler passes the error to mRxErrorHandler; a failed load-more
                        // then undoes its page increment.
                        super.onError(t);
                        if(!mIsRefresh){
                            mRequestData.setPageNum(mRequestData.getPageNum()-1);
                        }
                    }
                });
    }

    public void finishRefreshAndLoadMore(){
        // The check is needed because unbind in the view binding sets refreshLayout to null, and
        // this runs from doFinally, which can fire after that.
        if (refreshLayout != null){
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public String getToolbarTitle() {
        return "消息";
    }



    @OnClick({R.id.m_toolbar_back_layout})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.m_toolbar_back_layout) {
            // Returns early when CommonUtils.isFastDoubleClick reports a rapid repeat tap, so the
            // activity is not asked to finish twice.
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            getMyActivity().finish();
        }
    }
}
