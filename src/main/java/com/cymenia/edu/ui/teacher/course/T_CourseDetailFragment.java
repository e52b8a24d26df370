/*
 * Shows a teacher's view of one course: a list header with the course image, student count, a pie
 * chart and today's attendance counts, above a paged list of past class records. The course
 * arrives as a sticky EventBus event or from saved state, and requestCourseRecordList posts its id
 * with a page request to the teacher service. A successful refresh pulls today's record out of the
 * page to fill the header and chart, while load-more appends pages to the adapter. Taps on the
 * header counts, the list items and the edit button post sticky events carrying the record or
 * course, then start the next fragment.
 */
package com.cymenia.edu.ui.teacher.course;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonres.image_engine.config.CommonImageConfigImpl;
import com.jaltanex.commonres.widget.CircleImageView;
import com.jaltanex.commonres.widget.statusview.WZPStateFrameLayout;
import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jaltanex.commonsdk.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.request.GlobalRequestListData;
import com.cymenia.edu.bean.response.CourseRecordResponse;
import com.cymenia.edu.bean.response.MineCourseListResponse;
import com.cymenia.edu.ui.adapter.TeacherMineCourseHistoryAdapter;
import com.cymenia.edu.ui.api.AiSports_Teacher_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.utils.GlideImageFactory;
import com.cymenia.edu.utils.GlobalPopupUtil;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 *  老师端的课程详情
 */
public class T_CourseDetailFragment extends MySuportFragment implements OnChartValueSelectedListener, View.OnClickListener {

    @BindView(R.id.m_tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.m_toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.m_fl_state_layout)
    WZPStateFrameLayout mFlStateLayout;
    @BindView(R.id.m_ll_tool_bar)
    LinearLayout mLlToolBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Filled from the app component in setupFragmentComponent; mGson builds the request body and
     * mRepositoryManager supplies the Retrofit service, so both must be set before
     * requestCourseRecordList runs.
     */
    Gson mGson;
    ImageLoader mImageLoader;
    IRepositoryManager mRepositoryManager;
    RxErrorHandler mRxErrorHandler;

    /**
     * Backs the records list; its header view, added in initRvView, holds the chart and today's
     * counts, and onVisible reads its data to decide whether to load.
     */
    public TeacherMineCourseHistoryAdapter mAdapter = new TeacherMineCourseHistoryAdapter();

    /**
     * Header widgets, found in the inflated header layout by initRvView; they stay null until it
     * runs, so initPieCharts and showCourseInfo are called after it.
     */
    PieChart mPieChart;
    TextView mTvStudentCount;
    TextView mTvStudentAllCount, mTvStudentAbsentCount, mTvStudentStateYCount, mTvStudentStateNCount;
    LinearLayout mLlTodayLayout;

    TextView mTvTodayTime;//今天日期
    CircleImageView mIvCourseImage;
    private TextView mTvEmptyDataView;
    private RLinearLayout mLlRecordList;

    /**
     * Color resources for the pie slices in entry order; setPieChartData resolves them and appends
     * holo blue, and with only two entries just the first two colors are drawn.
     */
    public static final int[] VORDIPLOM_COLORS = {
            R.color.color_73D957, R.color.color_FF4747, R.color.color_338DFF,
    };

    /**
     * Holds the page number sent with each request; refresh resets it to 1, load-more adds one,
     * and a failed or empty load-more takes that one back so the next try asks for the same page.
     */
    GlobalRequestListData mRequestData = new GlobalRequestListData();
    public static final String ON_SAVE_KEY_COURSE_DATA = "on_save_key_course_data";
    /**
     * True when the current request replaces the list, false when it appends a page; set before
     * every requestCourseRecordList call and read again when the response arrives.
     */
    private boolean mIsRefresh;
    @BindView(R.id.m_toolbar_right_ll1)
    RTextView mToolbarRightLl1;

    /**
     * Set by the sticky event in receiveStickyEvent or restored in initData;
     * requestCourseRecordList needs it set, since it reads the course id from it directly.
     */
    private MineCourseListResponse.PageData.CourseData mCourseData;//单个的课程数据
    /**
     * Today's record taken out of the refreshed page; the header count views pass it on when
     * tapped and do nothing while it is null. A refresh with no record flagged as today leaves it
     * unchanged.
     */
    CourseRecordResponse.PageData.RecordsBean mToDayRecordData = null;

    /**
     * 滑动的距离
     */
    int mDistanceY;

    /**
     * Takes no arguments; the course data comes later through the sticky event or saved state.
     */
    public static T_CourseDetailFragment newInstance() {
        return new T_CourseDetailFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        mGson = appComponent.gson();
        mImageLoader = appComponent.imageLoader();
        mRepositoryManager = appComponent.repositoryManager();
        mRxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout holding the toolbar, state layout, refresh layout and list that the
        // bound fields point to.
        return inflater.inflate(R.layout.t_fragment_mine_coures, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // After recreation the course comes back from the bundle written by onSaveInstanceState; a
        // missing entry keeps whatever the sticky event already set.
        if (savedInstanceState != null) {
            try {
                MineCourseListResponse.PageData.CourseData courseData = savedInstanceState.getParcelable(ON_SAVE_KEY_COURSE_DATA);
                if (courseData != null) {
                    mCourseData = courseData;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both toolbar backgrounds start transparent so the list header shows through; the scroll
        // listener below fades the outer bar in.
        mToolBar.setBackgroundColor(ContextCompat.getColor(getMyActivity(), R.color.color_00000000));
        mLlToolBar.setBackgroundColor(ContextCompat.getColor(getMyActivity(), R.color.color_00000000));
        mToolbarRightLl1.setVisibility(View.VISIBLE);
        mToolbarRightLl1.setText("编辑");

        // Order matters: initRvView finds the header views that initPieCharts and showCourseInfo
        // then use.
        initRvView();
        initPieCharts();
        showCourseInfo();

        // Pull-to-refresh reloads from page 1 and load-more asks for the next page; the flag must
        // be set before the request because the response handler reads it too.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mIsRefresh = true;
                requestCourseRecordList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mIsRefresh = false;
                requestCourseRecordList();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Running total of vertical scroll, so the fade follows the list position and not
                // just the last step.
                mDistanceY += dy;
                int toolbarHeight = mLlToolBar.getBottom();
                if (mDistanceY <= toolbarHeight) {
                    // Alpha grows linearly with scroll: with the bar bottom at 200 px and 50 px
                    // scrolled, scale is 0.25 and alpha 63.75, cast to 63; past the bar height the
                    // background is solid white.
                    float scale = (float) mDistanceY / toolbarHeight;
                    float alpha = (255 * scale);
                    mLlToolBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                } else {
                    mLlToolBar.setBackgroundResource(R.color.color_FFFFFF);
                }
            }
        });
    }

    private void initRvView() {
        createStatusView(mFlStateLayout);

        AppCompatActivity activity = getMyActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(mAdapter);
        // The header is inflated with no parent and handed to the adapter, so its views are looked
        // up in includeHeaderLayout rather than the fragment's root.
        View includeHeaderLayout = LayoutInflater.from(getMyActivity()).inflate(R.layout.include_rv_header_mine_coures, null);
        mPieChart = includeHeaderLayout.findViewById(R.id.m_pie_chart);
        mIvCourseImage = includeHeaderLayout.findViewById(R.id.m_iv_course_image);
        mTvStudentCount = includeHeaderLayout.findViewById(R.id.m_tv_student_count);
        mTvTodayTime = includeHeaderLayout.findViewById(R.id.m_tv_today_time);

        mLlRecordList = includeHeaderLayout.findViewById(R.id.m_ll_record_list);
        mTvStudentAllCount = includeHeaderLayout.findViewById(R.id.m_tv_student_all_count);
        mTvStudentAbsentCount = includeHeaderLayout.findViewById(R.id.m_tv_student_absent_count);
        mTvStudentStateYCount = includeHeaderLayout.findViewById(R.id.m_tv_student_state_y_count);
        mTvStudentStateNCount = includeHeaderLayout.findViewById(R.id.m_tv_student_state_n_count);
        mLlTodayLayout = includeHeaderLayout.findViewById(R.id.m_ll_today_layout);

        // The four count views and the image route to onClick, which picks a start type per view.
        mTvStudentAllCount.setOnClickListener(this);
        mTvStudentAbsentCount.setOnClickListener(this);
        mTvStudentStateYCount.setOnClickListener(this);
        mTvStudentStateNCount.setOnClickListener(this);
        mIvCourseImage.setOnClickListener(this);
        mTvEmptyDataView = includeHeaderLayout.findViewById(R.id.m_tv_empty_data);
        // The empty-data hint stays hidden until a refresh returns no records.
        mTvEmptyDataView.setVisibility(View.GONE);

        mAdapter.addHeaderView(includeHeaderLayout);

        // Fills title, image and student count only if the course is already known at this point.
        showCourseInfo();

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                try {
                    //获取当前的数据
                    Timber.e("打印 position  " + position);
                    // position is passed straight to getData(); any exception from the lookup is
                    // caught and printed.
                    CourseRecordResponse.PageData.RecordsBean data = mAdapter.getData().get(position);
                    // Only taps on m_shadowLayout open the attendance list, always with start type
                    // 0.
                    if (view.getId() == R.id.m_shadowLayout) {
                        //查看点名 跳转到考勤列表
                        startCourseStudentStateFragment(data, 0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Tags the record with startType, posts it as a sticky event and then starts
     * T_CourseStudentsStateFragment, which can pick the event up once it exists. onClick passes 0
     * to 3 depending on the tapped count view and list items pass 0; the record object itself
     * keeps the type afterward.
     */
    private void startCourseStudentStateFragment(CourseRecordResponse.PageData.RecordsBean data, int startType) {
        //启动页面的时候 顺便把记录的数据带过去
        data.setStartType(startType);

        GlobalStickyEvent<CourseRecordResponse.PageData.RecordsBean> event = new GlobalStickyEvent<>(30202, data);
        EventBus.getDefault().postSticky(event);

        T_CourseStudentsStateFragment createCourseFragment = T_CourseStudentsStateFragment.newInstance();
        start(createCourseFragment);
    }

    @Override
    public void onVisible() {
        super.onVisible();

        // Loads only when the list is empty, so coming back from a child fragment keeps the pages
        // already shown.
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
            //每次刷新数据
            mIsRefresh = true;
            requestCourseRecordList();
        }
    }

    /**
     * 请求课程的历史记录列表
     */
    public void requestCourseRecordList() {
        // Page arithmetic happens before the call: a load-more after page 2 asks for page 3, and a
        // refresh always asks for page 1.
        if (!mIsRefresh) {
            mRequestData.setPageNum(mRequestData.getPageNum() + 1);
        } else {
            //重新开始的话 重置下
            mRequestData.setPageNum(1);
        }
        // courseId is sent as a string next to the paging object; the map is serialized with the
        // injected Gson and posted as a UTF-8 JSON body.
        String courseId = mCourseData.getCourseId() + "";
        Map<String, Object> map = new HashMap<>(2);
        map.put("courseId", courseId);
        map.put("request", mRequestData);
        String json = mGson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The request runs on the io scheduler; results, the loading hint and the finish callbacks
        // run on the main thread, and the subscription is tied to this fragment's lifecycle.
        mRepositoryManager.obtainRetrofitService(AiSports_Teacher_Service.class).findSingleCourseHistoryAnalysis(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading("正在加载");
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // doFinally runs on success, error or dispose, so the loading hint and
                        // whichever spinner started the request are stopped in each case.
                        hideLoading();
                        finishRefreshAndLoadMore();
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle((IView) T_CourseDetailFragment.this))
                .subscribe(new ErrorHandleSubscriber<CourseRecordResponse>(mRxErrorHandler) {
                    @Override
                    public void onNext(CourseRecordResponse courseRecordResponse) {
                        try {
                            int code = courseRecordResponse.getCode();
                            // Only the success code shows records; any other code undoes a
                            // load-more page step and shows the server message.
                            if (code == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                //请求成功
                                showCourseRecordInfo(courseRecordResponse.getData().getRecords());
                            } else {
                                if (!mIsRefresh) {
                                    mRequestData.setPageNum(mRequestData.getPageNum() - 1);
                                }
                                GlobalPopupUtil.showResponsePopupHint(getMyActivity(), courseRecordResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A network or parse error also undoes the load-more step: a failed
                        // request for page 3 leaves the counter back at 2.
                        if (!mIsRefresh) {
                            mRequestData.setPageNum(mRequestData.getPageNum() - 1);
                        }
                    }
                });
    }

    public void finishRefreshAndLoadMore() {
        // Stops both indicators, since either refresh or load-more may have started the request;
        // the null check guards the bound view.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    private void showCourseRecordInfo(List<CourseRecordResponse.PageData.RecordsBean> records) {
        // A non-empty refresh replaces the list through disposeRefreshData and a non-empty
        // load-more appends. An empty load-more steps the page back and shows a hint; an empty
        // refresh shows the empty-data text.
        if (records != null && records.size() > 0) {
            if (mIsRefresh) {
                showContentView();
                disposeRefreshData(records);
            } else {
                mAdapter.addData(records);
            }
        } else {
            //没有消息了
            if (!mIsRefresh) {
                mRequestData.setPageNum(mRequestData.getPageNum() - 1);
                showMessage("没有更多数据了");
            } else {
                mLlRecordList.setVisibility(View.VISIBLE);
                mTvEmptyDataView.setVisibility(View.VISIBLE);

            }
        }
    }

    private void disposeRefreshData(List<CourseRecordResponse.PageData.RecordsBean> records) {

        // Finds only the first record flagged as today; removing it from the page keeps it out of
        // the list and moves it into the header.
        int index = -1;
        for (int i = 0; i < records.size(); i++) {
            CourseRecordResponse.PageData.RecordsBean recordsBean = records.get(i);
            boolean today = recordsBean.isIsToday();
            if (today) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            mToDayRecordData = records.remove(index);
        }
        // The today block is hidden first and shown again only when a today record is held.
        mLlTodayLayout.setVisibility(View.GONE);
        mLlRecordList.setVisibility(View.VISIBLE);
        if (mToDayRecordData != null) {
            mLlTodayLayout.setVisibility(View.VISIBLE);

            // The pass count fills the state-Y view and the first slice, the no-pass count fills
            // the state-N view and the second slice, and the record's absent count fills the
            // absent view.
            int abnormalCount = mToDayRecordData.getPassCount();
            int allCount = mToDayRecordData.getAllCount();
            int absentCount = mToDayRecordData.getNoPassCount();
            int healthyCount = mToDayRecordData.getAbsentCount();

            //设置图标
            if (abnormalCount == 0 && absentCount == 0) {
                // With both counts zero, 1 is passed for the first slice so the chart draws one
                // full ring in the first color; for example 0 and 0 become entries 1 and 0.
                setPieChartData(2, 1, absentCount);
            } else {
                //传入数据 只有两个分类 正常 异常
                setPieChartData(2, abnormalCount, absentCount);
            }

            mTvStudentAllCount.setText(allCount + "人");
            mTvStudentAbsentCount.setText(healthyCount + "人");
            mTvStudentStateYCount.setText(abnormalCount + "人");
            mTvStudentStateNCount.setText(absentCount + "人");
            // The date shown is the device's current date, formatted by TimeUtils.
            mTvTodayTime.setText(TimeUtils.date2String(new Date(), TimeUtils.DEFAULT_FORMAT_ymd));

            // Center text gets the total and the total minus the absent count: 30 students with 5
            // absent shows 25/30.
            mPieChart.setCenterText(generateCenterSpannableText(allCount, allCount - healthyCount));
        }
        if (records.size() > 0) {
            mTvEmptyDataView.setVisibility(View.GONE);
            // setNewInstance replaces the adapter data; when today's record was the only one, the
            // adapter is left as it was and the empty text shows.
            mAdapter.setNewInstance(records);
        } else {
            mTvEmptyDataView.setVisibility(View.VISIBLE);
        }
    }

    private void showCourseInfo() {
        // Does nothing until the course is set; the image is loaded through the app's image loader
        // with a config built for the header image view.
        if (mCourseData != null) {
            mToolbarTitle.setText(mCourseData.getCourseName());
            String courseIcon = mCourseData.getImages();

            //加载图片
            ImageLoader imageLoader = ArmsUtils.obtainAppComponentFromContext(mContext).imageLoader();
            CommonImageConfigImpl imagConfig = GlideImageFactory.createImageConfig(mIvCourseImage, courseIcon);
            imageLoader.loadImage(mContext, imagConfig);
            mTvStudentCount.setText("学生：" + mCourseData.getAllCount() + "人");
        }

    }


    private void initPieCharts() {
        // Percent mode sizes the slices by the ratio of the two entries, so raw counts of 3 and 1
        // give 75 and 25 percent.
        mPieChart.setUsePercentValues(true);//设置是否使用百分比
        mPieChart.getDescription().setEnabled(false);//设置描述是否为空
        mPieChart.setExtraOffsets(0, 10, 0, 10);
        //设置滑动的阻尼
        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        //设置中心透明圆形显示
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);

        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);

        // Hole radius 58 and the translucent ring at 61 are percentages of the chart radius,
        // leaving a thin white band around the center text.
        mPieChart.setHoleRadius(58f);
        mPieChart.setTransparentCircleRadius(61f);
        //设置显示中心文字
        mPieChart.setDrawCenterText(true);
        //设置开始转动的角度
        mPieChart.setRotationAngle(90);
        //设置是否可以旋转
        mPieChart.setRotationEnabled(true);
        //设置highLighted 可以通过点击突出显示的功能
        mPieChart.setHighlightPerTapEnabled(true);
        //不显示扇区的标签
        mPieChart.setDrawEntryLabels(false);

        //支持动画
        mPieChart.animateY(1400, Easing.EaseInOutQuad);

        // The legend is positioned but then disabled, so the alignment settings have no visible
        // effect while it stays off.
        Legend legend = mPieChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setEnabled(false);
        // Draws a two-slice chart with zero values until data arrives.
        setPieChartData(2, 0, 0);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public String getToolbarTitle() {
        return "课程详情";
    }


    /**
     * Builds the center label as count/total over 人. Characters 0 to 2 get bold, 1.2x size and
     * black, the rest 0.9x and gray: for 25/30 that styles 25 and leaves /30 and the second line
     * smaller.
     */
    private SpannableString generateCenterSpannableText(int allCount, int healthyCount) {
        SpannableString s = new SpannableString(healthyCount + "/" + allCount + "\n人");
        s.setSpan(new RelativeSizeSpan(1.2f), 0, 2, 0);
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, 0);
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 2, 0);

        s.setSpan(new RelativeSizeSpan(0.9f), 2, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getMyActivity(), R.color.color_666666)), 2, s.length(), 0);
        return s;
    }

    /**
     * Builds count entries, the first with healthyCount and the rest with absentCount; callers
     * pass 2. Values and entry labels are not drawn, so the slices show only by color.
     */
    private void setPieChartData(int count, int healthyCount, int absentCount) {

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

        for (int i = 0; i < count; i++) {
            //i==0 正常的人   值就是健康的人的数量
            if (i == 0) {
                entries.add(new PieEntry(healthyCount, "合格"));
            } else {
                entries.add(new PieEntry(absentCount, "不合格"));
            }

        }
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);

        dataSet.setDrawValues(false);
        dataSet.setDrawIcons(false);
        ArrayList<Integer> colors = new ArrayList<>();
        for (int c : VORDIPLOM_COLORS) {
            colors.add(ContextCompat.getColor(getMyActivity(), c));
        }
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);

        //这三个参数的修改 能去掉那个折线
        dataSet.setValueLinePart1OffsetPercentage(0);
        dataSet.setValueLinePart1Length(0);
        dataSet.setValueLinePart2Length(0);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mPieChart.setData(data);

        //取消掉默认的高亮状态
        mPieChart.highlightValues(null);

        // Clearing the highlight and invalidating redraws the chart with the new data and no slice
        // pulled out.
        mPieChart.invalidate();

    }

    /**
     * 接收到数据
     */
    @Override
    protected void receiveStickyEvent(GlobalStickyEvent data) {
        super.receiveStickyEvent(data);
        try {
            // Only event code 30300 carries the course; the event is removed after reading so it
            // is not delivered again, and a failed cast is caught and printed.
            int id = data.getCode();
            if (id == 30300) {
                mCourseData = (MineCourseListResponse.PageData.CourseData) data.getData();
                EventBus.getDefault().removeStickyEvent(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Count views pass today's record with start types 0 to 3 in view order; fast double taps
        // and a missing today record are ignored, and the course image case does nothing.
        int id = v.getId();
        switch (id) {
            case R.id.m_iv_course_image:
                break;
            case R.id.m_tv_student_all_count:
                //查看此课程所有的学生
                if (!CommonUtils.isFastDoubleClick()) {
                    if (mToDayRecordData != null) {
                        startCourseStudentStateFragment(mToDayRecordData, 0);
                    }
                }
                break;
            case R.id.m_tv_student_absent_count:
                if (!CommonUtils.isFastDoubleClick()) {
                    if (mToDayRecordData != null) {
                        startCourseStudentStateFragment(mToDayRecordData, 1);
                    }
                }
                break;
            case R.id.m_tv_student_state_y_count:
                if (!CommonUtils.isFastDoubleClick()) {
                    if (mToDayRecordData != null) {
                        startCourseStudentStateFragment(mToDayRecordData, 2);
                    }
                }
                break;
            case R.id.m_tv_student_state_n_count:
                if (!CommonUtils.isFastDoubleClick()) {
                    if (mToDayRecordData != null) {
                        startCourseStudentStateFragment(mToDayRecordData, 3);
                    }
                }
                break;
        }

    }

    @OnClick({R.id.m_toolbar_back, R.id.m_toolbar_right_ll1})
    public void onViewClicked(View view) {
        int id = view.getId();

        // The back id is bound to this method too, but only the edit button has a branch here.
        if (id == R.id.m_toolbar_right_ll1) {
            if (!CommonUtils.isFastDoubleClick()) {
                //编辑课程的时候 顺便把课程的数据带过去
                GlobalStickyEvent<MineCourseListResponse.PageData.CourseData> event = new GlobalStickyEvent<>(30203, mCourseData);
                EventBus.getDefault().postSticky(event);

                T_CreateCourseFragment createCourseFragment = T_CreateCourseFragment.newInstance();
                start(createCourseFragment);

            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the course so initData can restore it when the fragment is recreated without a new
        // sticky event.
        outState.putParcelable(ON_SAVE_KEY_COURSE_DATA, mCourseData);
    }


}
