/*
 * Shows one student's course attendance history as a list grouped under pinned section headers,
 * loaded page by page through pull-to-refresh and load-more. The student id arrives by a sticky
 * event or from saved state and is sent with every page request. A refresh asks for page 1 and a
 * load-more asks for the next page; the page number is stepped back when a load-more returns
 * nothing, is rejected or fails. Each returned page is grouped by a formatted creation time into
 * header and row entities. These replace the adapter list on refresh or are appended on load-more,
 * continuing the last existing section when the key matches.
 */
package com.cymenia.edu.ui.student.attendance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaltanex.commonres.widget.statusview.WZPStateFrameLayout;
import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jaltanex.commonsdk.utils.TimeUtils;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.adapter.PinnedHeaderEntity;
import com.cymenia.edu.bean.request.GlobalRequestListData;
import com.cymenia.edu.bean.response.CourseHistoryDetailListResponse;
import com.cymenia.edu.bean.response.CourseRecordsData;
import com.cymenia.edu.ui.adapter.AttendanceHistoryAdapter;
import com.cymenia.edu.ui.adapter.BaseHeaderStickyItemAdapter;
import com.cymenia.edu.ui.api.AiSports_Student_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.utils.GlobalPopupUtil;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * @Description 上课记录 课程历史详情
 */
public class AttendanceHisoryFragment extends MySuportFragment {

    /**
     * The companion view-binding class assigns these three fields from the inflated layout. They
     * are null before binding and again after unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.m_fl_state_layout)
    WZPStateFrameLayout mFlStateLayout;

    /**
     * Filled from the app component in setupFragmentComponent. mGson serialises the request body,
     * mRepositoryManager supplies the Retrofit service and mRxErrorHandler backs the error
     * subscriber.
     */
    Gson mGson;
    ImageLoader mImageLoader;
    IRepositoryManager mRepositoryManager;
    RxErrorHandler mRxErrorHandler;

    /**
     * True while the latest request is a refresh and false for a load-more. The paging step, the
     * response handling and the list building all read it, so it must be set before
     * requestAttendanceHisoryList runs.
     */
    private boolean mIsRefresh = true;
    AttendanceHistoryAdapter mAdapter = new AttendanceHistoryAdapter();
    /**
     * Holds the page number. A refresh resets it to 1, a load-more raises it by one, and an empty,
     * rejected or failed load-more lowers it back.
     */
    public GlobalRequestListData mRequestData = new GlobalRequestListData();

    /**
     * Sent as userId with each request. It is set from an event with code 20201 or restored from
     * the saved bundle, and is written back to the bundle under ON_SAVE_KEY_STUDENT_ID_DATA.
     */
    private String mStudentId ="";
    public static final String ON_SAVE_KEY_STUDENT_ID_DATA = "on_save_key_student_id_data";

    @Override
    public String getToolbarTitle() {
        return "上课记录";
    }

    @Override
    public void setData(Object data) {

    }

    public static AttendanceHisoryFragment newInstance(){
        return new AttendanceHisoryFragment();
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
        return inflater.inflate(R.layout.fragment_refresh_layout_and_toolbar, container, false);
    }

    /**
     * Restores the student id when the fragment is recreated, then wires up the list, the section
     * header decoration and the refresh listeners. No data is requested here; the first load comes
     * from onVisible.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            if(savedInstanceState != null){
                // getString returns null when the key is absent, and that null then replaces the
                // empty default.
                mStudentId =  savedInstanceState.getString(ON_SAVE_KEY_STUDENT_ID_DATA);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        createStatusView(mFlStateLayout);
        AppCompatActivity activity = getMyActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        OnHeaderClickListener onHeaderClickListener = new OnHeaderClickListener() {
            private long[] mHits = new long[2];

            @Override
            public void onHeaderClick(View header, int position, int headerId) {

            }

            @Override
            public void onHeaderLongClick(View header, int position, int headerId) {
            }
        };
        // item type 1 is the pinned section header
        recyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(BaseHeaderStickyItemAdapter.TYPE_HEADER)
                .setDividerId(R.drawable.attendance_history_divider)
                .enableDivider(false)
                .setHeaderClickListener(onHeaderClickListener)
                .create());

        recyclerView.setAdapter(mAdapter);

        // Both listeners set mIsRefresh before calling the request, because the request and its
        // callbacks choose the page number and the list handling by that flag.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mIsRefresh = true;
                requestAttendanceHisoryList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mIsRefresh = false;
                requestAttendanceHisoryList();
            }
        });
    }

    /**
     * 请求考勤历史列表
     */
    private void requestAttendanceHisoryList() {
        // Example: after page 3 has loaded, a load-more sets page 4. If page 4 comes back empty or
        // fails, it is set back to 3, so the next load-more asks for page 4 again.
        if (!mIsRefresh) {
            mRequestData.setPageNum(mRequestData.getPageNum() + 1);
        } else {
            mRequestData.setPageNum(1);
        }
        // The body is a JSON object with the paging data under "request" and the student id under
        // "userId".
        Map<String, Object> map = new HashMap<>();
        map.put("request", mRequestData);
        map.put("userId", mStudentId);

        Timber.e("打印  mGson"+mGson);
        Timber.e("打印  mRequestData"+mRequestData);

        String json = mGson.toJson(map);
        // The first subscribeOn is the one that takes effect, so the call is subscribed on the io
        // scheduler, and results are delivered on the main thread so the callbacks can update
        // views. doFinally ends both indicators on success, failure or disposal. bindToLifecycle
        // disposes the call with the fragment, and the cast requires this fragment to be an IView.
        mRepositoryManager.obtainRetrofitService(AiSports_Student_Service.class)
                .findCourseJoinHistoryList(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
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
                .subscribe(new ErrorHandleSubscriber<CourseHistoryDetailListResponse>(mRxErrorHandler) {
                    @Override
                    public void onNext(CourseHistoryDetailListResponse result) {
                        try {
                            // A non-200 code shows the server message. The list is kept, and a
                            // load-more page number is rolled back.
                            if (result.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                final List<CourseRecordsData> list = result.getData().getRecords();
                                // A non-empty page is grouped and shown. On a load-more, an empty
                                // page means there is nothing further; on a refresh it shows the
                                // no-data view and clears the list.
                                if (list != null && list.size() > 0) {
                                    disposeAttendanceHisoryList(list);
                                } else {
                                    if (!mIsRefresh) {
                                        mRequestData.setPageNum(mRequestData.getPageNum() - 1);
                                        showMessage("没有更多数据了");
                                    } else {
                                        showNoDataView();
                                        mAdapter.setNewInstance(new ArrayList<>());
                                    }
                                }
                            } else {
                                GlobalPopupUtil.showResponsePopupHint(getMyActivity(),result.getMessage());
                                if (!mIsRefresh) {
                                    mRequestData.setPageNum(mRequestData.getPageNum() - 1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base subscriber passes the error to the RxErrorHandler. The
                        // load-more page step is then undone, as in the empty case.
                        super.onError(t);
                        if (!mIsRefresh) {
                            mRequestData.setPageNum(mRequestData.getPageNum() - 1);
                        }
                    }
                });
    }

    /**
     * Turns one page of records into header and row entities and hands them to the adapter.
     * Records are bucketed by their formatted time in a LinkedHashMap, so sections appear in
     * first-seen order, and records that share a key are merged even when they are not adjacent.
     * For example, r1 in A, r2 in B and r3 in A give header A, r1, r3, header B, r2.
     */
    private void disposeAttendanceHisoryList(List<CourseRecordsData> list) {
        try {
            Map<String, List<CourseRecordsData>> map = new LinkedHashMap<>();
            List<PinnedHeaderEntity<CourseRecordsData>> dataResList = new ArrayList<>();

            // The last entity already in the adapter decides whether a load-more page continues
            // that section without a new header.
            PinnedHeaderEntity<CourseRecordsData> oldItemEntity = null;
            if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                oldItemEntity = (PinnedHeaderEntity) mAdapter.getData().get(mAdapter.getData().size() - 1);
            }

            for (CourseRecordsData itemData : list) {
                String showTime = itemData.getCreateTimeYMD();
                // When a record has no preformatted key, the key is derived from createTime
                // through millis and formatted with TimeUtils.DEFAULT_FORMAT_ym. The key and the
                // millis are stored back on the record, so the same record keeps the same key if
                // it passes through again.
                if (TextUtils.isEmpty(showTime)) {
                    long timeMillis = TimeUtils.string2Millis(itemData.getCreateTime());
                    showTime = TimeUtils.millis2String(timeMillis, TimeUtils.DEFAULT_FORMAT_ym);
                    itemData.setCreateTimeYMD(showTime);
                    itemData.setCreateTimeMillis(timeMillis);
                }

                // A bucket is created the first time a key is seen; later records with that key
                // are added to the same list.
                if (!map.containsKey(showTime) || map.get(showTime) == null) {
                    map.put(showTime, new ArrayList<>());
                }
                map.get(showTime).add(itemData);
            }

            // item type 1 is a section header, 2 a record row
            Set<String> keySet = map.keySet();
            for (String headerName : keySet) {
                // On a load-more, a header is skipped only when the key equals the section of the
                // last existing item. For example, an old list ending in section A plus new keys A
                // and B gives rows appended under the old A header, then a new B header. A key
                // that matches an earlier section but not the last one gets a second header, and
                // with an empty adapter every key gets a header.
                if (!mIsRefresh) {
                    if (oldItemEntity == null) {
                        dataResList.add(new PinnedHeaderEntity<CourseRecordsData>(null, BaseHeaderStickyItemAdapter.TYPE_HEADER, headerName));
                    } else {
                        if (!oldItemEntity.getPinnedHeaderName().equals(headerName)) {
                            dataResList.add(new PinnedHeaderEntity<CourseRecordsData>(null, BaseHeaderStickyItemAdapter.TYPE_HEADER, headerName));
                        }
                    }
                } else {
                    dataResList.add(new PinnedHeaderEntity<CourseRecordsData>(null, BaseHeaderStickyItemAdapter.TYPE_HEADER, headerName));
                }
                List<CourseRecordsData> itemList = map.get(headerName);
                if (itemList != null && itemList.size()>0) {
                    for (CourseRecordsData resData : itemList) {
                        dataResList.add(new PinnedHeaderEntity<CourseRecordsData>(resData, BaseHeaderStickyItemAdapter.TYPE_DATA, headerName));
                    }
                }
            }

            // A refresh replaces the whole list and switches the state layout to its content view;
            // a load-more only appends.
            if (mIsRefresh) {
                showContentView();
                mAdapter.setNewInstance(dataResList);
            } else {
                mAdapter.addData(dataResList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops both indicators, whichever one is running. The null check covers a call made after the
     * views were unbound.
     */
    public void finishRefreshAndLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Takes the student id from a sticky event with code 20201, expecting a String payload. The
     * event is then removed so it is not delivered again to later subscribers.
     */
    @Override
    protected void receiveStickyEvent(GlobalStickyEvent event) {
        super.receiveStickyEvent(event);
        try {
            int statusCode = event.getCode();
            if (statusCode == 20201) {
                mStudentId = (String) event.getData();
                EventBus.getDefault().removeStickyEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a refresh whenever the fragment becomes visible with an empty list. The first display
     * therefore loads page 1 through the refresh listener, and an empty result triggers another
     * try on the next visit.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Keeps the student id so initData can restore it after the fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ON_SAVE_KEY_STUDENT_ID_DATA, mStudentId);
    }
}
