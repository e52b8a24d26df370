/*
 * Teacher's course tab: reuses the list, paging and refresh setup of MineCourseFragment, but
 * fetches the teacher's own published courses and adds a create-course button. Tapping a course
 * card posts a sticky event with that course and starts the detail page through MainFragment. The
 * toolbar button and the empty view's action both start the create-course page. requestCourseList
 * overrides the parent method of that name, so any call to it on this instance runs this version.
 * It uses the inherited mIsRefresh flag, mRequestData counter and mAdapter, and a GlobalEvent with
 * code 30204 triggers a silent reload.
 */
package com.cymenia.edu.ui.teacher.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonsdk.base.MySupportActivity;
import com.jaltanex.commonsdk.event.GlobalEvent;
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
import com.cymenia.edu.bean.response.MineCourseListResponse;
import com.cymenia.edu.ui.MainFragment;
import com.cymenia.edu.ui.api.AiSports_Teacher_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.ui.student.course.MineCourseFragment;
import com.cymenia.edu.ui.teacher.course.T_CourseDetailFragment;
import com.cymenia.edu.ui.teacher.course.T_CreateCourseFragment;
import com.ruffian.library.widget.RTextView;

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

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * @Description: 教师端 主界面的 课程的菜单界面
 */
public class T_Nav_CourseFragment extends MineCourseFragment {

    /**
     * Toolbar views from this fragment's own layout; initData hides the back view and shows the
     * right one as the create-course button.
     */
    @BindView(R.id.m_toolbar_back_layout)
    public RTextView mToolbarBackLayout;
    @BindView(R.id.m_toolbar_right_ll1)
    public RTextView mToolbarRightLl1;
    @BindView(R.id.m_toolbar_right_ll2)
    RTextView mToolbarRightLl2;

    Gson mGson;
    ImageLoader mImageLoader;
    IRepositoryManager mRepositoryManager;
    RxErrorHandler mRxErrorHandler;

    public static T_Nav_CourseFragment newInstance(
    ) {
        T_Nav_CourseFragment fragment = new T_Nav_CourseFragment();
        return fragment;
    }

    /**
     * 学生端的  列表界面要取 mGson
     */
    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // The parent setup runs first; the fields set afterwards are the ones requestCourseList
        // reads.
        super.setupFragmentComponent(appComponent);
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
        // Replaces the parent's layout with one that also holds a toolbar, so the bound toolbar
        // ids exist.
        return (
                inflater.inflate(
                        R.layout.fragment_refresh_layout_and_toolbar
                        , container, false
                )
        );
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Parent initialisation runs first; the adapter keeps one child-click listener, so the
        // listener set below replaces any the parent registered.
        super.initData(savedInstanceState);

        mToolbarBackLayout.setVisibility(View.GONE);

        mToolbarRightLl1.setVisibility(View.VISIBLE);
        mToolbarRightLl1.setText("新增课程");

        // Switches the shared adapter to its teacher mode before any data arrives.
        mAdapter.setIsTeacherType(true);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the tapped course by adapter position before checking which child view
                // was tapped.
                MineCourseListResponse.PageData.CourseData courseEntity = mAdapter.getData().get(position);
                if (view.getId() == R.id.m_shadowLayout) {
                    //发个事件 去 进入详情页面
                    if (!CommonUtils.isFastDoubleClick()) {
                        // Posted sticky so a subscriber registered after the post, such as the
                        // detail page started just below, still receives the course.
                        GlobalStickyEvent event = new GlobalStickyEvent<>(30300, courseEntity);
                        courseEntity.setCourseAllStart(false);
                        EventBus.getDefault().postSticky(event);
                        ((MainFragment) ((MySupportActivity) getMyActivity())
                                .findFragment(MainFragment.class))
                                .start(T_CourseDetailFragment.newInstance());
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
    public void requestCourseList() {
        // Same paging rule as the parent: a refresh resets pageNum to 1, and a load-more
        // increments it, e.g. 2 to 3, before sending.
        if (!mIsRefresh) {
            mRequestData.setPageNum(mRequestData.getPageNum() + 1);
        } else {
            mRequestData.setPageNum(1);
        }

        Timber.e("打印  mGson" + mGson);
        Timber.e("打印  mRequestData" + mRequestData);

        // The paging object is serialised directly, without a wrapper key.
        final String json = mGson.toJson(mRequestData);
        // The request runs on the io scheduler and results arrive on the main thread, where the
        // adapter and state views are updated.
        mRepositoryManager.obtainRetrofitService(AiSports_Teacher_Service.class)
                .findMyPublishCourseList(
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
                        // Stops the refresh header or load-more footer after success, error or
                        // disposal.
                        finishRefreshAndLoadMore();
                    }
                })
                .compose(RxLifecycleUtils.<MineCourseListResponse>bindToLifecycle((IView) this))
                .subscribe(new ErrorHandleSubscriber<MineCourseListResponse>(mRxErrorHandler) {
                    @Override
                    public void onNext(MineCourseListResponse response) {
                        try {
                            // A code other than 200 shows no message; a load-more page is stepped back.
                            if (response.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                List<MineCourseListResponse.PageData.CourseData> list = response.getData().getRecords();
                                // A refresh replaces the list and shows content; a load-more
                                // appends the new page.
                                if (list != null && list.size() > 0) {
                                    if (mIsRefresh) {
                                        showContentView();
                                        mAdapter.setNewInstance(list);
                                    } else {
                                        mAdapter.addData(list);
                                    }
                                } else {
                                    if (!mIsRefresh) {
                                        // Undoes the increment so the next load-more retries the
                                        // same page, e.g. 3 back to 2.
                                        mRequestData.setPageNum(mRequestData.getPageNum() - 1);
                                        showMessage("没有更多数据了");
                                    } else {
                                        //只有这边空 不同
                                        showNoDataView(R.drawable.iv_empty_no_data1, "暂无数据", "去新建",true);
                                    }
                                }
                            } else if (!mIsRefresh) {
                                mRequestData.setPageNum(mRequestData.getPageNum() - 1);
                            }
                        } catch (Exception e) {
                            // Failures while reading the response, such as null data, are printed
                            // and the list is left unchanged.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base subscriber hands the error to mRxErrorHandler; only a load-more
                        // increment is rolled back here.
                        super.onError(t);
                        if (!mIsRefresh) {
                            mRequestData.setPageNum(mRequestData.getPageNum() - 1);
                        }
                    }
                });
    }

    @OnClick({
            R.id.m_toolbar_back_layout
            , R.id.m_toolbar_right_ll1
    })
    public void onViewClicked(View view) {
        try {
            // Errors from these casts, or from MainFragment not being found, are caught and
            // printed below, so the click then does nothing.
            MainFragment mainFragment = ((MainFragment) ((MySupportActivity) getMyActivity())
                    .findFragment(MainFragment.class));
            switch (view.getId()) {
                // A click on the back view matches no case and does nothing.
                case R.id.m_toolbar_right_ll1:
                    // The fast double-click check stops a quick second tap from starting the page
                    // twice.
                    if (!CommonUtils.isFastDoubleClick()) {
                        //新增课程
                        mainFragment.start(T_CreateCourseFragment.newInstance());
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 只有这边空 不同  要跳去新增课程
     */
    @Override
    public void onRetryEmptyDataListener() {
        try {
            // The empty view's action starts the create-course page instead of retrying the
            // request; the same double-tap check applies.
            MainFragment mainFragment = ((MainFragment) ((MySupportActivity) getMyActivity())
                    .findFragment(MainFragment.class));
            //空缺布局出现 重新 新建按钮
            if (!CommonUtils.isFastDoubleClick()) {
                //新增课程
                mainFragment.start(T_CreateCourseFragment.newInstance());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void receiveEvent(final GlobalEvent event) {
        // The parent handles the event first; the code check below then adds a reload for this
        // list.
        super.receiveEvent(event);
        // Code 30204 reloads the list silently. The reload is done as a refresh, so it always
        // starts from page 1.
        try {
            /**
             * 通用列表数据 静默刷新 更新数据
             */
            if (event.getCode() == 30204) {
                mIsRefresh = true;
                requestCourseList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getToolbarTitle() {
        return "课程";
    }

    @Override
    public void setData(Object data) {

    }
}
