/*
 * Shows a paged list of course records fetched as JSON from a Retrofit service, with
 * pull-to-refresh and load-more. The mIsRefresh flag decides whether requestCourseList resets to
 * page 1 and replaces the list, or advances the page and appends to it. An empty or failed
 * load-more steps the page number back. Tapping a card posts sticky event 20100 carrying that row
 * and opens CourseDetailFragment through MainFragment. When event 20101 comes back, the matching
 * rows may be replaced, and the flags it sets tell onVisible whether to redraw. requestCourseList
 * relies on mGson and mRepositoryManager, which setupFragmentComponent fills in.
 */
package com.cymenia.edu.ui.student.course;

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
import com.cymenia.edu.bean.request.GlobalRequestListData;
import com.cymenia.edu.bean.response.MineCourseListResponse;
import com.cymenia.edu.ui.MainFragment;
import com.cymenia.edu.ui.adapter.MineCourseAdapter;
import com.cymenia.edu.ui.api.AiSports_Student_Service;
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

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * 我的课程
 */
public class MineCourseFragment extends MySuportFragment {
  /**
   * These views are assigned by MineCourseFragment_ViewBinding and become null after its unbind.
   */
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.m_fl_state_layout)
  WZPStateFrameLayout mFlStateLayout;

  public Gson mGson;
  public ImageLoader mImageLoader;
  public IRepositoryManager mRepositoryManager;
  public RxErrorHandler mRxErrorHandler;

  /**
   * Holds the original row matched by the last event 20101; onVisible treats a non-null value as a
   * signal to redraw and then clears it.
   */
  private MineCourseListResponse.PageData.CourseData mSelectItemData;
  /**
   * When true, the next request loads page 1 and replaces the list; when false, it loads the
   * following page and appends.
   */
  public boolean mIsRefresh = true;
  /**
   * Carries the current page number between requests and is serialized whole as the request body.
   */
  public GlobalRequestListData mRequestData = new GlobalRequestListData();
  public MineCourseAdapter mAdapter = new MineCourseAdapter();
  /**
   * Set only when event 20101 replaced a row in "all" mode, so onVisible knows to redraw once.
   */
  private boolean mIsNotifyItemChanged;

  public static MineCourseFragment newInstance() {
    return new MineCourseFragment();
  }


  @Override
  public void setupFragmentComponent(AppComponent appComponent) {
    mGson = appComponent.gson();
    mImageLoader = appComponent.imageLoader();
    mRepositoryManager = appComponent.repositoryManager();
    mRxErrorHandler = appComponent.rxErrorHandler();
  }

  @Override
  public View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
    View rootView = layoutInflater.inflate(
      R.layout.fragment_refresh_layout,
      viewGroup,
      false);
    return rootView ;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    this.createStatusView(mFlStateLayout);
    AppCompatActivity mActivity = getMyActivity();

    recyclerView.setLayoutManager( new LinearLayoutManager(mActivity));
    // Adds a transparent 10dp gap between items, and also before the first item and after the
    // last.
    recyclerView.addItemDecoration(
      new RecyclerViewItemDecoration
        .Builder(mActivity)
        .color(ContextCompat.getColor(mActivity, R.color.color_00000000))
        .thickness(DisplayUtil.dip2px(mActivity, 10))
        .firstLineVisible(true)
        .lastLineVisibleAndThickness(true, DisplayUtil.dip2px(mActivity, 10))
        .create());
    this.recyclerView.setAdapter(mAdapter);

    mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MineCourseListResponse.PageData.CourseData  courseData = mAdapter.getData().get(position);
        int id = view.getId();
        if (id == R.id.m_shadowLayout) {
          if (!CommonUtils.isFastDoubleClick()) {
            // The flag is changed on the same object the event carries before posting, so
            // receivers see it as false. Because the event is sticky, EventBus keeps it, and the
            // detail fragment can read it even if it registers after the post.
            GlobalStickyEvent globalSticky = new GlobalStickyEvent(20100, courseData);
            courseData.setCourseAllStart(false);
            EventBus.getDefault().postSticky(globalSticky);
            MainFragment supportFragment = (MainFragment) ((MySupportActivity)getMyActivity()).findFragment(MainFragment.class) ;
            supportFragment.start(CourseDetailFragment.newInstance());

          }
        }
      }
    });


    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        mIsRefresh = true ;
        requestCourseList() ;
      }
    });

    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        mIsRefresh = false ;
        requestCourseList() ;
      }
    });

  }

  @Override
  public void onRetryEmptyDataListener() {
    Timber.d("mOnRetryListener   onRetry执行了没有");
    GlobalEvent globalEvent = new GlobalEvent(20102, "");
    EventBus.getDefault().post(globalEvent);
  }


  @Override
  public void onVisible() {
    super.onVisible();
    // An empty list triggers autoRefresh, which runs the refresh listener and so loads page 1.
    if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
      refreshLayout.autoRefresh();
    } else {
      // Outside "all" mode, every visit reloads page 1; in "all" mode, the list is only redrawn if
      // event 20101 left one of the two flags set.
      if (!mAdapter.ismCourseTypeIsAll()) {
        mIsRefresh = true ;
        requestCourseList();
      } else {
        if (mSelectItemData != null) {
          mAdapter.notifyDataSetChanged();
          mSelectItemData = null;
        } else {
          if (mIsNotifyItemChanged) {
            mIsNotifyItemChanged = false;
            mAdapter.notifyDataSetChanged();
          }
        }
      }
    }
  }


  @Override
  public void setData(Object data) {

  }


  public void requestCourseList() {
    // For example, if the page is 3, a load-more asks for page 4, and an empty or failed result
    // puts the page back to 3; a refresh always asks for page 1.
    if (mIsRefresh) {
      mRequestData.setPageNum(1);
    } else {
      mRequestData.setPageNum(mRequestData.getPageNum()+1);
    }
    String requestJson = mGson.toJson(mRequestData) ;
    // The network call subscribes on the IO scheduler and delivers its results on the main thread,
    // so the adapter and views are touched only from the UI thread.
    mRepositoryManager.obtainRetrofitService(AiSports_Student_Service.class)
      .findMyJoinCourseList(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson))
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(new Consumer<Disposable>() {
      @Override
      public void accept(Disposable disposable) throws Exception {
      }
    }).subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(new Action() {
      @Override
      public void run() throws Exception {
        // This runs on success, error or disposal, so both refresh and load-more indicators always
        // stop.
        finishRefreshAndLoadMore();
      }
    }).compose(RxLifecycleUtils.bindToLifecycle((IView) this)).subscribe(new ErrorHandleSubscriber<MineCourseListResponse>(mRxErrorHandler) {
      @Override
      public void onNext(MineCourseListResponse response) {
        try{
          // Only DomainAPI.GLOBAL_SUCCESS_CODE counts as success; any other code shows the
          // server's message instead.
          if (response.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
            MineCourseListResponse.PageData pageData = response.getData() ;
            List<MineCourseListResponse.PageData.CourseData> records = pageData.getRecords() ;
            if (records != null && records.size() > 0) {
              if (mIsRefresh) {
                showContentView();
                // A refresh swaps in a new list, while a load-more appends records after the
                // existing ones.
                mAdapter.setNewInstance(records) ;
              } else {
                mAdapter.addData(records) ;
              }
            } else {
              if (!mIsRefresh) {
                mRequestData.setPageNum(mRequestData.getPageNum()-1);
                showMessage("没有更多数据了");
              } else {
                // An empty first page shows the empty-state view, while an empty later page only
                // shows a toast.
                showNoDataView(R.drawable.iv_empty_no_data1 , "暂无数据" , "去报名" , true);
              }
            }
          } else {
            // A failed load-more rolls the page back; a failed refresh keeps page 1 so the next
            // load-more asks for page 2.
            if (!mIsRefresh) {
              mRequestData.setPageNum(mRequestData.getPageNum()-1);
            }
            showMessage(response.getMessage());
          }
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }

      @Override
      public void onError(Throwable t) {
        // The error handler reports the failure first, then a load-more steps the page back so a
        // retry asks for the same page.
        super.onError(t);
        if (!mIsRefresh) {
          mRequestData.setPageNum(mRequestData.getPageNum()-1);
        }
      }
    });
  }

  public void finishRefreshAndLoadMore() {
    // refreshLayout is null after unbind, so a request that finishes after the view is destroyed
    // skips the indicator calls.
    if (refreshLayout != null) {
      refreshLayout.finishLoadMore();
      refreshLayout.finishRefresh();
    }
  }

  @Override
  protected void receiveEvent(GlobalEvent globalEvent) {
    super.receiveEvent(globalEvent);
    try{
      // Only event 20101 is handled here; its payload must be a CourseData, or the cast throws and
      // is caught below.
      if (globalEvent.getCode() == 20101) {
        MineCourseListResponse.PageData.CourseData courseData = (MineCourseListResponse.PageData.CourseData) globalEvent.getData();
        Timber.e("打印接受到 courseData" + courseData);
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
          return;
        }
        // The loop does not stop at the first match, so every row with the same course id is
        // handled, and mSelectItemData ends as the last matched original row.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
          MineCourseListResponse.PageData.CourseData bean = mAdapter.getData().get(i);
          if (courseData.getCourseId() == bean.getCourseId()) {
            // The row is replaced only in "all" mode; in other modes onVisible reloads page 1
            // anyway.
            if (mAdapter.ismCourseTypeIsAll()) {
              mAdapter.getData().set(i, courseData);
              mIsNotifyItemChanged = true;

            }
            mSelectItemData = bean;
          }
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

  }
}
