/*
 * Lets a student choose how to exercise: a fixed "跑步/健身走" entry followed by the non-running
 * courses, loaded from findMyJoinCourseAndRuningList into a refreshable list. Tapping the fixed
 * entry reloads the courses and offers only the running ones in a bottom picker. Tapping a course,
 * or picking one, goes through verifyCourseIsAttendance. It checks the check-in record on the
 * server and the course's time window, then posts the course as a sticky EventBus event and opens
 * the check-in screen, the countdown screen or RuningActivity. Both lists are rebuilt on each
 * successful response, and mAdapter shows whichever non-running list was last handed to it.
 */
package com.cymenia.edu.ui.student.run;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonres.utils.DisplayUtil;
import com.jaltanex.commonres.widget.decoration.RecyclerViewItemDecoration;
import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jaltanex.commonsdk.utils.RxUtils;
import com.jaltanex.commonsdk.utils.TimeUtils;
import com.jaltanex.commonsdk.utils.WZPStringFormatUtil;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.data.CardBean;
import com.cymenia.edu.bean.response.AttendanceRecrodResponse;
import com.cymenia.edu.bean.response.MineCourseListResponse;
import com.cymenia.edu.bean.response.RunSelectCourseListResponse;
import com.cymenia.edu.ui.adapter.RunSelectCourseAdapter;
import com.cymenia.edu.ui.api.AiSports_Student_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.ui.student.attendance.AttendanceFragment;
import com.cymenia.edu.utils.GlobalPopupUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * 描述： 跑步方式选择 界面
 */
public class RunSelectFragment extends MySuportFragment {


//====data
    /**
     * 当前进行中的 跑步课程列表
     */
    List<MineCourseListResponse.PageData.CourseData> mRuningList = new ArrayList<>();
    /**
     * 当前 非进行中的 课程列表
     */
    List<MineCourseListResponse.PageData.CourseData> mNoRuningList = new ArrayList<>();

    //======
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Set to null by the view binding's unbind, so code reached from network callbacks must
     * null-check it.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The four collaborators below are taken from the AppComponent in setupFragmentComponent; the
     * requests later in this class need the repository manager and the error handler to be set
     * first.
     */
    Gson mGson;
    ImageLoader mImageLoader;
    IRepositoryManager mRepositoryManager;

    RxErrorHandler mRxErrorHandler;


    public static RunSelectFragment newInstance() {
        RunSelectFragment fragment = new RunSelectFragment();
        return fragment;
    }

    /**
     * Copies the app-wide dependencies into fields so the request methods can build Retrofit
     * services and error-handling subscribers.
     */
    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        mGson = appComponent.gson();
        mImageLoader = appComponent.imageLoader();
        mRepositoryManager = appComponent.repositoryManager();
        mRxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_run_select,container, false);
    }

    /**
     * Sets up the list with transparent 10dp gaps above the first row, between rows and below the
     * last row. It wires the row taps and starts an automatic refresh, which goes through
     * onRefresh to requestCourseList(false) to fill the list.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        AppCompatActivity appCompatActivity = getMyActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager( appCompatActivity ) );
        RecyclerViewItemDecoration itemDecoration = new RecyclerViewItemDecoration.Builder(appCompatActivity)
                .color(ContextCompat.getColor(appCompatActivity, R.color.color_00000000))
                .thickness(DisplayUtil.dip2px(appCompatActivity,10f))
                .firstLineVisible(true)
                .lastLineVisibleAndThickness(true, DisplayUtil.dip2px(appCompatActivity,10f))
                .create();
        recyclerView.addItemDecoration(itemDecoration);

        // mAdapter is a field initializer, so it already exists here even though it is declared
        // further down.
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is taken from the adapter's current data, so position indexes the list
                // last passed to setNewInstance, where index 0 is always the fixed free-run entry.
                MineCourseListResponse.PageData.CourseData courseData = mAdapter.getData().get(position);
                // Marks the tapped item before the switch, so it is flagged even when the tap is
                // then ignored as a fast double click.
                courseData.setIsToday(true);
                switch (view.getId()){
                    case R.id.m_shadowLayout:
                        // Drops the second of two rapid taps so the request and the screen change
                        // are not started twice.
                        if (CommonUtils.isFastDoubleClick()){
                            return;
                        }
                        // Position 0 is the free-run entry added first in requestCourseList;
                        // instead of opening a course it reloads the list and shows the picker of
                        // running courses.
                        if (position==0){
                            //自由跑 选项
                            requestCourseList(true);
                        }else {
                            verifyCourseIsAttendance(courseData);
                        }
                        break;
                }
            }
        });
        // The list is loaded in one request with no paging, so only pull-to-refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestCourseList(false);
            }
        });
        refreshLayout.autoRefresh();

    }


//============== 验证 课程数据
    /**
     * 验证该课程是否 点名 (点名了的课程 才可以进入 跑步)
     * 验证 跑步时间段是否合理
     * @param itemData  课程数据
     */
    private void verifyCourseIsAttendance(MineCourseListResponse.PageData.CourseData itemData) {
        // The course id is sent as a decimal string, for example 42 becomes "42".
        int courseId = itemData.getCourseId();//课程ID
        Observable<AttendanceRecrodResponse> findEndAttendanceRecordInfo = mRepositoryManager.obtainRetrofitService(AiSports_Student_Service.class).findEndAttendanceRecordInfo(courseId + "");
        // applySchedulersNormal ties the request's threading to this fragment before subscribing;
        // network errors go to mRxErrorHandler, and only successful responses reach onNext.
        RxUtils.applySchedulersNormal(RunSelectFragment.this, "").apply(findEndAttendanceRecordInfo)
                .subscribe(new ErrorHandleSubscriber<AttendanceRecrodResponse>(mRxErrorHandler) {

                    @Override
                    public void onNext(AttendanceRecrodResponse response) {
                        // Any code other than the global success code just shows the server's
                        // message, and nothing is posted or opened.
                        if ( response.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE){
                            AttendanceRecrodResponse.AttendanceRecordData data = response.getData();
                            // A missing record is treated like one with no start time, so it falls
                            // into the not-checked-in branch below instead of throwing.
                            if (data==null){
                                data = new AttendanceRecrodResponse.AttendanceRecordData();
                            }

                            //服务器的时间
                            String startTime = data.getStartTime();
                            // An empty start time means the course has no check-in yet. The popup
                            // offers a red "去打卡" action that posts the course with code 20200 and
                            // then opens AttendanceFragment. The event is posted before start() so
                            // it is already stored as sticky when the new screen looks for it.
                            if (TextUtils.isEmpty(startTime)){
                                SpannableStringBuilder spNotice = new WZPStringFormatUtil(getMyActivity(), "去打卡", "去打卡", "").SpannableStringBuilderChange(R.color.color_FF4848, WZPStringFormatUtil.StringStyle.color);
                                GlobalPopupUtil.showResponsePopupSelect(getMyActivity(),
                                        "您该课程还未打卡,请先去打卡再进行上课吧~","取消", spNotice,
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                //发送 课程列表中选择的课程 数据
                                                GlobalStickyEvent<MineCourseListResponse.PageData.CourseData> stickyEvent = new GlobalStickyEvent<MineCourseListResponse.PageData.CourseData>(20200, itemData);
                                                EventBus.getDefault().postSticky(stickyEvent);
                                                start(AttendanceFragment.newInstance());
                                            }
                                        },
                                        false);
                            }else {
                                //已经点名了  进行检查 该课程是否开始上课
                                boolean isStart = verifyCourseIsStart(itemData);
                                if (isStart){
                                    //发送 课程列表中选择的课程 数据
                                    GlobalStickyEvent<MineCourseListResponse.PageData.CourseData> stickyEvent = new GlobalStickyEvent<MineCourseListResponse.PageData.CourseData>(20300, itemData);
                                    EventBus.getDefault().postSticky(stickyEvent);
                                    // Running courses go through the countdown screen, which
                                    // replaces this fragment; other courses open RuningActivity at
                                    // once and leave this fragment on the stack.
                                    if (itemData.isRun()){
                                        //跑步课程 则先进入跑步提示倒计时界面
                                        startWithPop(RunStartHintFragment.newInstance());
                                    }else {
                                        AppManager.getAppManager().startActivity(RuningActivity.class);

                                    }
                                }
                            }
                        }else {
                            GlobalPopupUtil.showResponsePopupHint(getMyActivity(), response.getMessage());
                        }

                    }
                });

    }

    /**
     * 验证该课程 是否开始上课中
     * @param courseData 课程数据
     */
    private boolean verifyCourseIsStart(MineCourseListResponse.PageData.CourseData courseData) {
        // Returns true only when the current time lies between the course's start and end time.
        // Otherwise it shows a hint and returns false, and a parse failure in the try block leaves
        // it false without any popup.
        boolean isStart = false;
        if (courseData != null){
            try {
                //获取当前时间
                String nowTime_Str = TimeUtils.date2String(new Date(), TimeUtils.DEFAULT_FORMAT_hm);
                long nowTime = TimeUtils.string2Millis(nowTime_Str, TimeUtils.DEFAULT_FORMAT_hm);
                //课程开始跟结束时间
                String signedTime_Str = courseData.getSignedTime(); //打卡时间
                String startTime_Str = courseData.getStartTime();   //课程 上课时间
                String endTime_Str = courseData.getEndTime();       //课程 完结时间
                long signedTime = TimeUtils.string2Millis(signedTime_Str, TimeUtils.DEFAULT_FORMAT_hm);
                long startTime = TimeUtils.string2Millis(startTime_Str, TimeUtils.DEFAULT_FORMAT_hm);
                long endTime = TimeUtils.string2Millis(endTime_Str, TimeUtils.DEFAULT_FORMAT_hm);
                //验证逻辑 (满足下面 条件 则进入跑步界面)
                if (nowTime > endTime){
                    GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "该课程还已经结束。");
                }else if ( nowTime>endTime || nowTime<startTime){
                    GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "该课程还未开始。");
                }else {
                   isStart = true;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return isStart;
    }





//=============== 刷新&加载 控件操作

    /**
     * 刷新 以及 加载的 全部结束
     */
    public void finishRefreshAndLoadMore(){
        // A response can arrive after the views were unbound, when refreshLayout is null, so both
        // finish calls are skipped in that case.
        if (refreshLayout!=null){
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();

        }
    }

 //================= 获取 课程列表
    private List<CardBean> mCourseSelectList = new ArrayList<>();
    /**
     * 用于记录 选中的 课程数据
     */
    private CardBean mSelectCourseItem;

    /**
     * 课程选择弹窗
     */
    private OptionsPickerView<CardBean> mOptionPicker;
    /**
     * 请求 课程列表 数据
     *
     * @param isShowOptionPicker 是否展示课程选择弹窗
     */
    public void requestCourseList(boolean isShowOptionPicker) {


        Observable<RunSelectCourseListResponse> students = mRepositoryManager.obtainRetrofitService(AiSports_Student_Service.class)
                .findMyJoinCourseAndRuningList();
          RxUtils.applySchedulersNormal(RunSelectFragment.this, "").apply(students)
                .subscribe(new ErrorHandleSubscriber<RunSelectCourseListResponse>(mRxErrorHandler) {

                    @Override
                    public void onNext(RunSelectCourseListResponse response) {
                        //刷新 加载动画都停止
                        finishRefreshAndLoadMore();
                        if (response.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE){
                           //重置 列表
                            mRuningList = new ArrayList<>();
                            mNoRuningList = new ArrayList<>();

                            //这里先添加 一个 "自由跑" 选项
                            MineCourseListResponse.PageData.CourseData itemGoRun= new MineCourseListResponse.PageData.CourseData();
                            itemGoRun.setCourseName("跑步/健身走");
                            mNoRuningList.add(itemGoRun);
                            //然后进行 加载课程
                            List<MineCourseListResponse.PageData.CourseData> pageData = response.getData();
                            // Each course goes into exactly one list depending on isRun(): running
                            // courses feed the picker, and the rest are shown as rows under the
                            // free-run entry.
                            for (MineCourseListResponse.PageData.CourseData  itemData: pageData ){
                                    if ( itemData.isRun()){
                                        //是跑步的 课程类型
                                        mRuningList.add(itemData);
                                    }else {
                                        //不是跑步 的课程类型
                                        mNoRuningList.add(itemData);
                                    }
                            }

                            if (isShowOptionPicker){
                                //展示 提示选择界面
                                selectCourseOptionPicker(mRuningList);
                            }else {
                                //更新 布局数据
                                mAdapter.setNewInstance(mNoRuningList);
                            }

                        }else {
                            GlobalPopupUtil.showResponsePopupHint(getMyActivity(), response.getMessage());
                        }

                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mAdapter.getData() == null || mAdapter.getData().size()==0){
                            //重置 无选择课程的 选项
                            mNoRuningList = new ArrayList<>();
                            //添加一个  "自由跑" 选项
                            MineCourseListResponse.PageData.CourseData itemGoRun= new MineCourseListResponse.PageData.CourseData();
                            itemGoRun.setCourseName("跑步/健身走");
                            mNoRuningList.add(itemGoRun);

                            //更新 布局数据
                            mAdapter.setNewInstance(mNoRuningList);

                        }

                        finishRefreshAndLoadMore();
                    }

                });
    }





    /**
     * 当前选择的课程RecyclerView 的数据
     */
    RunSelectCourseAdapter mAdapter = new RunSelectCourseAdapter();
    /**
     * 课程列表底部弹窗
     */
    private void selectCourseOptionPicker(List<MineCourseListResponse.PageData.CourseData> courseDataList) {
        // Only one picker exists at a time: an open one is dismissed and dropped before a new one
        // is built.
        if (mOptionPicker != null) {
            mOptionPicker.dismiss();
            mOptionPicker = null;
        }
        // An empty list of running courses shows a hint and opens no picker.
        if (courseDataList!=null &&  courseDataList.size() == 0) {
            GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "暂无进行中的跑步/健身走课程.");
            return;
        }
        mCourseSelectList.clear();
        for (MineCourseListResponse.PageData.CourseData courseItem : courseDataList) {
            mCourseSelectList.add(new CardBean("" + courseItem.getCourseId(), courseItem.getCourseName()));
        }
        // options1 is the index of the chosen row in mCourseSelectList, and that row's id string
        // is matched against the course ids in courseDataList. Any exception while handling the
        // choice is caught and printed, so a bad index leaves the screen unchanged.
        OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(getMyActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3,View v) {//返回的分别是三个级别的选中位置
                try {
                    Timber.e("打印  options1 " + options1);
                    mSelectCourseItem = mCourseSelectList.get(options1);
                    if (mSelectCourseItem != null) {
                        //从列表中查询出 对应课程数据
                        MineCourseListResponse.PageData.CourseData courseData_Select = null;
                        // The first course whose id matches is the one checked for existence and
                        // for being a running course.
                        for (MineCourseListResponse.PageData.CourseData findItemData: courseDataList){
                            if ( mSelectCourseItem.getId().equals(""+findItemData.getCourseId() )){
                                //找到了对应的 数据
                                courseData_Select = findItemData;
                                break;
                            }
                        }
                        if (courseData_Select==null){
                            GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "未找到跑步课程!");
                            return;
                        }else {
                            if (courseData_Select.isRun() == false){
                                GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "该课程不是跑步课程!");
                                return;
                            }

                            //选择了对应的课程 (取最后一个匹配项)
                            courseData_Select = null;
                            // This second pass keeps the last course with the matching id. If two
                            // courses share id 7, the first is checked by isRun() above and the
                            // second is passed on to verifyCourseIsAttendance.
                            for (MineCourseListResponse.PageData.CourseData findItemData: courseDataList){
                                if ( mSelectCourseItem.getId().equals(""+findItemData.getCourseId() )){
                                    //找到了对应的 数据
                                    courseData_Select = findItemData;
                                }
                            }
                            if (courseData_Select != null){
                                //验证该课程 是否已经点过名
                                verifyCourseIsAttendance(courseData_Select);
                            }


                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        setOptionPickerLayoutRes(pickerBuilder);
        // Shown as a panel inside the activity's content view instead of a dialog; setPicker must
        // receive the row list before show.
        mOptionPicker = pickerBuilder
                .isDialog(false) //是否显示为对话框样式
                .setDecorView((ViewGroup) getMyActivity().getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        mOptionPicker.setPicker(mCourseSelectList);
        mOptionPicker.show();


    }

    /**
     * 自定义添加的布局
     *
     * @param pickerBuilder
     */
    private void setOptionPickerLayoutRes(OptionsPickerBuilder pickerBuilder) {
        // Replaces the picker's own buttons. Submit calls returnData, which hands the current
        // selection to the OnOptionsSelectListener above, and then closes the picker. Cancel only
        // closes it, so no selection is made.
        pickerBuilder.setLayoutRes(R.layout.include_pickerview_custom_option, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView m_tv_dialog_submit = (TextView) v.findViewById(R.id.m_tv_dialog_submit);
                TextView m_tv_dialog_cancel = (TextView) v.findViewById(R.id.m_tv_dialog_cancel);
                m_tv_dialog_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOptionPicker != null) {
                            mOptionPicker.returnData();
                            mOptionPicker.dismiss();
                        }
                    }
                });
                m_tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOptionPicker != null) {
                            mOptionPicker.dismiss();

                        }
                    }
                });

            }
        });
    }


    @OnClick({ R.id.m_toolbar_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_toolbar_title:
                break;

        }
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public String getToolbarTitle() {
        return "健身方式选择";
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads whenever the list holds at most one row, meaning nothing or only the free-run
        // entry, for example after a failed first load. A list that already has courses is not
        // reloaded on every return to this screen.
        if (mAdapter.getData() == null || mAdapter.getData().size() <=1 ){
            //初始 第一个布局为选择布局
                requestCourseList(false);
        }

    }


}
