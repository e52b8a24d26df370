/*
 * Lists the students of one course session for one attendance state, one page at a time, in a
 * pull-to-refresh RecyclerView filled from the teacher service. The course record arrives through
 * a sticky event with code 30202 or from saved state, and the state type arrives through setData
 * as a Message whose what is 0; a request is sent only once a record is present. onVisible
 * auto-refreshes an empty list. The refresh and load-more listeners set mIsRefresh and then call
 * requestStudentStateList, which uses the flag to choose the page and whether to replace or append
 * rows. Tapping a row's shadow layout posts the student's id and opens the attendance history
 * screen.
 */
package com.cymenia.edu.ui.teacher.course;

import android.os.Bundle;
import android.os.Message;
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
import com.cymenia.edu.bean.response.CourseRecordResponse;
import com.cymenia.edu.bean.response.CourseRecordStudentResponse;
import com.cymenia.edu.ui.MainFragment;
import com.cymenia.edu.ui.adapter.T_StudentStateItemAdapter;
import com.cymenia.edu.ui.api.AiSports_Teacher_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.ui.student.attendance.AttendanceHisoryFragment;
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
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/***讲师  课程学生考勤状态列表***/
public class T_StudentsStateItemFragment extends MySuportFragment {
    /**
     * Bundle key under which onSaveInstanceState stores mCourseRecordData and from which initData
     * reads it back.
     */
    public static final String ON_SAVE_KEY_COURSE_RECORD_DATA = "on_save_key_course_record_data";//课程数据信息,防止数据销毁现象

    /**
     * These four are filled from AppComponent in setupFragmentComponent; mGson serializes the
     * request body, and mRxErrorHandler backs the response subscriber.
     */
    Gson mGson;
    ImageLoader mImageLoader;
    IRepositoryManager mRepositoryManager;
    RxErrorHandler mRxErrorHandler;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.m_fl_state_layout)
    WZPStateFrameLayout mFlStateLayout;


    /**
     * True for pull-to-refresh and false for load-more; the response handler reads its value when
     * the response arrives, not the value it had when the request was sent.
     */
    private boolean mIsRefresh = true;
    public T_StudentStateItemAdapter mAdapter = new T_StudentStateItemAdapter();
    /**
     * Its pageNum is the paging cursor; it is nested whole into the request JSON under "request".
     */
    public GlobalRequestListData mRequestData = new GlobalRequestListData();

    /**
     * Sent as "type"; it stays 0 until setData delivers a value.
     */
    private int mStateType;
    /**
     * Null until the sticky event or restored state supplies it; while null, no request is sent.
     */
    private CourseRecordResponse.PageData.RecordsBean mCourseRecordData;//课程数据


    public static T_StudentsStateItemFragment newInstance() {
        T_StudentsStateItemFragment fragment = new T_StudentsStateItemFragment();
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
        return inflater.inflate(R.layout.fragment_refresh_layout, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A failed restore is printed and leaves the field as it was, so a record that has already
        // arrived by sticky event is kept.
        if (savedInstanceState != null) {
            try {
                CourseRecordResponse.PageData.RecordsBean courseRecordBean = savedInstanceState.getParcelable(ON_SAVE_KEY_COURSE_RECORD_DATA);
                if (courseRecordBean != null) {
                    this.mCourseRecordData = courseRecordBean;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        createStatusView(mFlStateLayout);
        AppCompatActivity activity = getMyActivity();

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // A transparent divider 10dp thick, drawn before the first row as well.
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(activity)
                .color(ContextCompat.getColor(activity, R.color.color_00000000))
                .thickness(DisplayUtil.dip2px(activity, 10.0F))
                .firstLineVisible(true)
                .create());
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                //item点击事件
                try {
                    CourseRecordStudentResponse.PageData.StudentRecords bean = (CourseRecordStudentResponse.PageData.StudentRecords) mAdapter.getData().get(position);
                    int id = view.getId();
                    if (id == R.id.m_shadowLayout) {
                        // Drops a second tap that comes too soon after the first, so the history
                        // screen is not opened twice.
                        if (CommonUtils.isFastDoubleClick()) return;//防止暴击
                        String userId = bean.getUserId() + "";
                        // Posted as a sticky event so that a subscriber registering later, such as
                        // the screen opened next, still receives the student id.
                        GlobalStickyEvent event = new GlobalStickyEvent(20201, userId);// 学生id
                        //发送跳转页面事件
                        EventBus.getDefault().postSticky(event);//发送事件
                        MainFragment mainFragment = (MainFragment) ((MySupportActivity) getMyActivity()).findFragment(MainFragment.class);
                        mainFragment.start(AttendanceHisoryFragment.newInstance());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mIsRefresh = true;
                requestStudentStateList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mIsRefresh = false;
                requestStudentStateList();
            }
        });
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Refreshes only when the list is empty, so returning to a loaded tab keeps its rows and
        // its current page.
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
            refreshLayout.autoRefresh();
        }
    }

    /***
     *  请求学生列表数据
     */
    private void requestStudentStateList() {
        // Load-more advances the page and refresh resets it to 1; for example, page 3 becomes 4 on
        // load-more, and any page becomes 1 on refresh.
        if (!mIsRefresh) {
            int nextPage = mRequestData.getPageNum() + 1;
            mRequestData.setPageNum(nextPage);
        } else {
            mRequestData.setPageNum(1);
        }

        //课程数据销毁,防止请求报错
        if (mCourseRecordData == null) {
            return;
        }

        int id = mCourseRecordData.getCourseRecordId();
        // The body is JSON with courseRecordId, type, and the whole paging object under "request".
        Map<String, Object> jsonParam_map = new HashMap<>();
        jsonParam_map.put("courseRecordId", id);// 课程档期id
        jsonParam_map.put("type", mStateType);// 考勤状态
        jsonParam_map.put("request", mRequestData);// 请求参数
        String jsonParam = mGson.toJson(jsonParam_map);

        // The call runs on the io scheduler, and its results are delivered on the main thread,
        // where the adapter and views are touched.
        mRepositoryManager.obtainRetrofitService(AiSports_Teacher_Service.class)
                .findCourseStudentsJointStateDataList(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParam))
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
                .subscribe(new ErrorHandleSubscriber<CourseRecordStudentResponse>(mRxErrorHandler) {
                    @Override
                    public void onNext(CourseRecordStudentResponse response) {
                        try {
                            int code = response.getCode();
                            // Any code other than 200 leaves the list untouched and steps a load-more
                            // page back.
                            if (code == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                List<CourseRecordStudentResponse.PageData.StudentRecords> records = response.getData().getRecords();
                                // Non-empty rows replace the list and show the content view on
                                // refresh, and are appended on load-more.
                                if (records != null && records.size() > 0) {
                                    if (mIsRefresh) {
                                        showContentView();
                                        mAdapter.setNewInstance(records);
                                    } else {
                                        mAdapter.addData(records);
                                    }
                                } else {
                                    //没有数据了
                                    if (!mIsRefresh) {
                                        int nextPage = mRequestData.getPageNum() - 1;
                                        mRequestData.setPageNum(nextPage);
                                        showMessage("没有更多数据了");
                                    } else {
                                        // An empty first page switches to the no-data view.
                                        showNoDataView();
                                    }
                                }
                            } else if (!mIsRefresh) {
                                mRequestData.setPageNum(mRequestData.getPageNum() - 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (!mIsRefresh) {
                            int nextPage = mRequestData.getPageNum() - 1;
                            mRequestData.setPageNum(nextPage);
                        }

                    }
                });
    }

    /**
     * 结束上拉刷新/下拉加载
     */
    public void finishRefreshAndLoadMore() {
        // Guarded because doFinally can run after unbind has set refreshLayout to null.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void setData(Object data) {
        try {
            // Only a Message with what 0 is used; a non-Integer obj throws, the exception is
            // printed, and mStateType stays unchanged.
            if (data != null && data instanceof Message) {
                Message message = (Message) data;
                int what = message.what;
                if (what == 0) {
                    mStateType = (Integer) message.obj;//考勤状态
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void receiveStickyEvent(GlobalStickyEvent event) {
        super.receiveStickyEvent(event);
        try {
            int code = event.getCode();
            // A 30202 event replaces the current record, and it takes effect on the next request;
            // payloads of any other type are caught and printed.
            if (code == 30202) {  //接收课程数据
                this.mCourseRecordData = (CourseRecordResponse.PageData.RecordsBean) event.getData();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores the record so that initData can restore it after the fragment is recreated; a
        // null record is stored as null.
        savedInstanceState.putParcelable(ON_SAVE_KEY_COURSE_RECORD_DATA, mCourseRecordData);
    }

    @Override
    public String getToolbarTitle() {
        return "课程详情";
    }
}
