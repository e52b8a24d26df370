/*
 * Hosts the home screen. On data init it picks a role-specific child fragment, binds
 * DisposeGlobalTaskService and caches the current term name. Each time it becomes visible it
 * starts a token and user-info poll and a 20-second reminder poll over today's courses, posting
 * JPush local notifications near class start and end. Both polls are RxJava subscriptions held in
 * Disposable fields and cancelled through stopRequestDispose and stopDisposeNotification, while
 * mDisposeCourseList is shared between the course fetch and the reminder poll. Global event 30520
 * turns reminders on or off, and the service binding is released by whichever of onDestroy or
 * onDetach runs first.
 */
package com.cymenia.edu.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.event.GlobalEvent;
import com.jaltanex.commonsdk.utils.RxUtils;
import com.jaltanex.commonsdk.utils.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.data.NotificationCourseData;
import com.cymenia.edu.bean.data.UserLocalSetting;
import com.cymenia.edu.bean.request.GlobalRequestListData;
import com.cymenia.edu.bean.response.GlobalResponseData;
import com.cymenia.edu.bean.response.MineCourseListResponse;
import com.cymenia.edu.bean.response.TreamListResponse;
import com.cymenia.edu.bean.response.UserInfo;
import com.cymenia.edu.bean.response.UserInfoResponse;
import com.cymenia.edu.service.DisposeGlobalTaskService;
import com.cymenia.edu.ui.api.AiSports_Student_Service;
import com.cymenia.edu.ui.api.AiSports_User_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.ui.student.home.HomeAppFragment;
import com.cymenia.edu.ui.teacher.home.T_HomeAppFragment;
import com.cymenia.edu.utils.GlobalDataParseHubUtil;
import com.cymenia.edu.utils.GlobalPopupUtil;
import com.cymenia.edu.utils.MMKV_Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * 主页
 */
public class MainFragment extends MySuportFragment {

    /**
     * 通知的时间 5分钟
     */
    public static final long NOTIFICATION_TIME = 5 * 60 * 1000;

    /**
     * These are copied from the AppComponent in setupFragmentComponent and stay null until then;
     * every request and JSON conversion below depends on them.
     */
    Gson mGson;
    ImageLoader mImageLoader;
    IRepositoryManager mRepositoryManager;
    RxErrorHandler mErrorHandler;


    /**
     * mBinder and mService are set only in onServiceConnected and cleared in unbindService, so
     * mService is null before the connection arrives and after unbinding.
     */
    private DisposeGlobalTaskService.MyBinder mBinder;
    private DisposeGlobalTaskService mService;
    private boolean mIsBind;
    /**
     * mDisposeNotification holds the reminder poll and mRequestRefreshTokenDispose the token poll;
     * each stop method disposes and nulls its field, and each start path calls its stop method
     * first, so starting a poll cancels the previous one.
     */
    private Disposable mDisposeNotification,mRequestRefreshTokenDispose;

    /**
     * 需要发送闹钟的课程集合
     */
    List<NotificationCourseData> mDisposeCourseList = new ArrayList<>();


    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public void setData(Object data) {

    }


    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        mGson = appComponent.gson();
        mImageLoader = appComponent.imageLoader();
        mRepositoryManager = appComponent.repositoryManager();
        mErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain m_fl_container, which loadAppFragment uses as the slot
        // for the child home fragment.
        View view = inflater.inflate(R.layout.fragment_main, container, false);


        return view;

    }

    /**************************************************************************/
    //刷新token
    boolean isRefresh = false;//是否刷新过Token
    /**************************************************************************/

    @Override
    public void initData(Bundle savedInstanceState) {

        // Loading the child fragment does not depend on the service; a failing bindService below
        // is caught and only printed, and the term query still runs.
        loadAppFragment();

        try {
            Intent intent    = new Intent(getMyActivity(), DisposeGlobalTaskService.class);
            // BIND_AUTO_CREATE creates the service if needed; the result arrives asynchronously in
            // mConnection, which then calls executeRequestRunData.
            getMyActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }catch (Exception e){
            e.printStackTrace();
        }

        //查询当前学期
        refreshSchoolTerm();

    }

    /**
     * 获取 App fragment
     */
    private void loadAppFragment(){

        //用户信息
        UserInfo userInfo = GlobalDataParseHubUtil.getLoginData(getMyActivity());
        // roleId 2 loads T_HomeAppFragment, while 1, any other value or no stored login all load
        // HomeAppFragment; each branch first looks for an existing child of that class so a
        // restored fragment is not added a second time.
        if(userInfo!=null){
            if(userInfo.getRoleId()==1){//学生
                HomeAppFragment o = (HomeAppFragment) findChildFragment(HomeAppFragment.class);
                if (o == null) {
                    loadRootFragment(R.id.m_fl_container, HomeAppFragment.newInstance());
                }
            }else if(userInfo.getRoleId()==2){//老师
                T_HomeAppFragment o = (T_HomeAppFragment) findChildFragment(T_HomeAppFragment.class);
                if (o == null) {
                    loadRootFragment(R.id.m_fl_container, T_HomeAppFragment.newInstance());
                }
            }else{
                HomeAppFragment o = (HomeAppFragment) findChildFragment(HomeAppFragment.class);
                if (o == null) {
                    loadRootFragment(R.id.m_fl_container, HomeAppFragment.newInstance());
                }
            }

        }else{
            HomeAppFragment o = (HomeAppFragment) findChildFragment(HomeAppFragment.class);
            if (o == null) {
                loadRootFragment(R.id.m_fl_container, HomeAppFragment.newInstance());
            }

        }



    }

    @Override
    public void onVisible() {
        super.onVisible();

        // onVisible runs on every return to this screen; the token poll is guarded by isRefresh
        // and refreshCourseList only refetches while mDisposeCourseList is empty, so repeated
        // visibility does not repeat successful network work.
        setTranslucentStatusBar(true);
        //刷新Token
        refreshUserToken();//定时
        //执行提醒
        refreshCourseList();
    }



    /**
     * 查询学期列表，保存当前学期名字
     */
    private void refreshSchoolTerm(){

        // The last entry of the term list is taken as the current term and its name is stored in
        // MMKV under sp_local_current_tream_data_key; an empty or null data list throws inside the
        // try, so nothing is stored and no popup appears.
        Observable<TreamListResponse> observable = mRepositoryManager.obtainRetrofitService(AiSports_Student_Service.class)
                .findTremAllList();
        RxUtils.applySchedulersNormal(this,"")
                .apply(observable)
                .subscribe(new ErrorHandleSubscriber<TreamListResponse>(mErrorHandler) {
                    @Override
                    public void onNext(TreamListResponse treamListResponse) {
                        try{
                            Timber.d("treamListResponse:"+mGson.toJson(treamListResponse));

                            if(treamListResponse.getCode()==DomainAPI.GLOBAL_SUCCESS_CODE){//获取成功

                                //取列表最后一条数据作为当前学期
                                List<TreamListResponse.TramData> tramData = treamListResponse.getData();
                                //学期名字
                                String mTreamName = tramData.get(tramData.size()-1).getTermName();

                                MMKV_Utils.getInstance().encode("sp_local_current_tream_data_key",mTreamName);


                            }else{
                                // A non-success code shows the server message in a popup and
                                // leaves the stored term name unchanged.
                                GlobalPopupUtil.showResponsePopupHint(getMyActivity(),treamListResponse.getMessage());
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }


                    }
                });

    }


    /**
     * 查询所有的课程
     */
    private void refreshCourseList(){
        //用户如果没有设置提示
        UserLocalSetting userLocalSetting = MMKV_Utils.getInstance().decodeParcelable("sp_local_setting_notification_key", UserLocalSetting.class);
        // Only a stored setting with notifications turned off stops here; a missing setting (null)
        // counts as enabled.
        if(userLocalSetting!=null){
            if(!userLocalSetting.isNotificationChecked()){
                return;
            }
        }

        // Once today's courses are cached, becoming visible again just restarts the poll on that
        // list instead of fetching again.
        if(mDisposeCourseList!=null&&!mDisposeCourseList.isEmpty()){
            disposeNotification();
            return;
        }


        GlobalRequestListData request = new GlobalRequestListData();
        // A page size of 1000 asks for every course in one page; only that first page is read.
        request.setPageSize(1000);
        String json = mGson.toJson(request);

        Observable<MineCourseListResponse> observable = mRepositoryManager.obtainRetrofitService(AiSports_Student_Service.class)
                .findCourseListAll(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
        RxUtils.applySchedulersNormal(this,"正在获取")
                .apply(observable)
                .subscribe(new ErrorHandleSubscriber<MineCourseListResponse>(mErrorHandler) {
                    @Override
                    public void onNext(MineCourseListResponse response) {

                        // Only courses flagged isToday are kept; their signed, start and end
                        // strings are parsed to millis once here so the poll compares plain
                        // numbers.
                        List<MineCourseListResponse.PageData.CourseData > list =  response.getData().getRecords();
                        for(MineCourseListResponse.PageData.CourseData courseData:list){
                            if(courseData.isToday()){//今天是否有课程
                               long signedTime = TimeUtils.string2Millis(courseData.getSignedTime(), TimeUtils.DEFAULT_FORMAT_hm);
                               long startTime = TimeUtils.string2Millis(courseData.getStartTime(), TimeUtils.DEFAULT_FORMAT_hm);
                               long endTime = TimeUtils.string2Millis(courseData.getEndTime(), TimeUtils.DEFAULT_FORMAT_hm);

                               courseData.setSignedLongTime(signedTime);
                               courseData.setStartLongTime(startTime);
                               courseData.setEndLongTime(endTime);

                                NotificationCourseData notificationCourseData = new NotificationCourseData();
                                notificationCourseData.setCourseData(courseData);

                               mDisposeCourseList.add(notificationCourseData);
                            }
                        }

                        // If no course is today, disposeNotification returns without polling, and
                        // the next onVisible fetches again because the list is still empty.
                        disposeNotification();

                    }
                });
    }


    /**
     * 停止轮询
     */
    private void stopDisposeNotification(){
        if(mDisposeNotification!=null){
            mDisposeNotification.dispose();
            mDisposeNotification = null;
        }
    }

    /**
     * 设置推送
     */
    private void disposeNotification(){
        // Cancelling first keeps a single poll alive across calls from onVisible, the fetch
        // callback and event 30520.
        stopDisposeNotification();
        if(mDisposeCourseList==null||mDisposeCourseList.isEmpty()){
            return;
        }
        //定时任务，每20秒检查一次
        mDisposeNotification = Observable.interval(0, 20, TimeUnit.SECONDS)
                .take(240000000000L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//ui线程中进行控件更新
                .compose(RxLifecycleUtils.bindToLifecycle((IView) this))
                .subscribe(new Consumer<Long>() {

                    // Ticks start immediately (delay 0) and run every 20 s on the main thread; the
                    // chain is bound to the fragment lifecycle as well as held in
                    // mDisposeNotification.
                    @Override
                    public void accept(Long aLong) throws Exception {

                        try{

                            //当前时间
                            String presentTime_str  = TimeUtils.date2String(new Date(), TimeUtils.DEFAULT_FORMAT_hm);
                            // The current time is formatted and re-parsed with the same pattern as
                            // the course times, so presentTime and the course millis share one
                            // base date and the same precision.
                            long presentTime = TimeUtils.string2Millis(presentTime_str, TimeUtils.DEFAULT_FORMAT_hm);

                            Iterator<NotificationCourseData> iterator = mDisposeCourseList.iterator();
                            while(iterator.hasNext()){
                                NotificationCourseData notificationCourseData = iterator.next();
                                // A course with both reminders sent is removed, but the checks
                                // below still run for it once; createLocalNotification then
                                // returns early because both flags are set.
                                if(notificationCourseData.isSendEndNotification()&& notificationCourseData.isSendStartNotification()){
                                    //如果我两个闹钟都提醒过了 这移除掉这个课程轮询
                                    iterator.remove();
                                }
                                MineCourseListResponse.PageData.CourseData courseData = notificationCourseData.getCourseData();
                                //判断时间是否是在 开始时间-NOTIFICATION_TIME分钟 到
                                if(Math.abs(presentTime-(courseData.getStartLongTime()-NOTIFICATION_TIME))<=40*1000){//40秒之内
                                    createLocalNotification(notificationCourseData,true);
                                    // The flag is set after the call because
                                    // createLocalNotification skips a reminder whose flag is
                                    // already true; setting it first would suppress the reminder.
                                    notificationCourseData.setSendStartNotification(true);
                                }
                                 // The target is end plus 300000 ms with a 400000 ms window: a
                                 // class ending at 09:00 targets 09:05, and minute values from
                                 // 08:59 (diff 360000) to 09:11 qualify, so the end reminder is
                                 // sent on the first tick at 08:59.
                                 if(Math.abs(presentTime-(courseData.getEndLongTime()+NOTIFICATION_TIME))<=400*1000){//400秒之内
                                    //推送结束提醒
                                    createLocalNotification(notificationCourseData,false);
                                    notificationCourseData.setSendEndNotification(true);
                               }

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 创建一个本地通知
     * @param isStart 是开始还是结速 提醒
     */
    private void createLocalNotification(NotificationCourseData data,boolean isStart){

        // These guards make each reminder kind send at most once per NotificationCourseData, even
        // though the poll matches it on several ticks.
        if(isStart&&data.isSendStartNotification()){//开始提醒
            return;
        }

        if(!isStart&&data.isSendEndNotification()){//结束提醒
            return;
        }
        MineCourseListResponse.PageData.CourseData courseData = data.getCourseData();

        try{
            //下课打卡截止时间：下课时间后29分钟
            long endTiemA = courseData.getEndLongTime() + 1740000L;

            // For a class ending at 09:00, the deadline shown is 09:29.
            String endTimestr = TimeUtils.millis2String(endTiemA, TimeUtils.DEFAULT_FORMAT_hm);//结束时间字符串

            String title = isStart?"上课打卡提醒":"下课打卡提醒";
            String tips = isStart?"即将上课，请尽快打卡，以免迟到。":"课程已结束，请尽快打卡，以免缺卡。";
            // The start reminder shows the window from start time to end time, and the end
            // reminder shows the window from end time to the 29-minute deadline, with seconds :00
            // and :59 appended.
            String msg = isStart?"上课时间只能在["+courseData.getStartTime()+":00"+"至"+courseData.getEndTime()+":59]之间进行打卡":"下课时间只能在["+courseData.getEndTime()+":00"+"至"+endTimestr+":59]之间进行打卡";
            JPushLocalNotification l = new JPushLocalNotification();
            long builderId = 0;
            l.setBuilderId(builderId);
            l.setTitle(title);
            l.setContent(tips+"\n"+msg);


            int start_end_Notice = 10;
            if(!isStart){
                start_end_Notice =20;
            }
            // The id is 1200 plus ten times the course id, plus 1 for the start reminder or 2 for
            // the end reminder. For course 5 that gives 1251 and 1252, so each course has one fixed slot
            // per reminder kind. Removing that id first makes a repeated call replace the earlier
            // notification instead of adding a second one.
            int notificationId = 1200+start_end_Notice/10+courseData.getCourseId()*10;
            //移除旧的，构建一个新的
            JPushInterface.removeLocalNotification(getMyActivity().getApplicationContext(), (long)notificationId);
            l.setNotificationId((long)notificationId);

            Map<String, String> extras = new HashMap<String, String>();
            // Extras are a JSON object string holding type "3" and, under data, the full course
            // serialized with Gson.
            extras.put("type", "3");
            String json = mGson.toJson(courseData);
            extras.put("data", json);
            l.setExtras(new JSONObject(extras).toString());

            // The notification is added through the application context under the same id that was
            // removed just above.
            JPushInterface.addLocalNotification(this.getMyActivity().getApplicationContext(), l);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * 定时请求刷新用户token
     */
    private void refreshUserToken(){

        // The old poll is cancelled before isRefresh is checked, so a repeat call never runs
        // alongside an older one; after one successful refresh this method does nothing, because
        // isRefresh is never reset here.
        stopRequestDispose();
        if(isRefresh){//只请求一次
            return ;
        }
        //定时20秒刷新一次token 最多请求2400次
        Observable.interval(1000, 20000, TimeUnit.MILLISECONDS)
                .take(2400)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Long, ObservableSource<UserInfo>>() {
                    // The first tick comes after 1000 ms and later ones every 20000 ms, up to 2400
                    // ticks (about 13.3 hours); each tick fires the token refresh and user-info
                    // requests together, and zip pairs their responses into one UserInfo.
                    @Override
                    public ObservableSource<UserInfo> apply(Long aLong) throws Exception {
                        Timber.e("开始请求数据  " + aLong);
                        return Observable.zip(mRepositoryManager.obtainRetrofitService(AiSports_User_Service.class)
                                        .requestRefreshToken(),
                                mRepositoryManager.obtainRetrofitService(AiSports_User_Service.class)
                                        .requestUserInfo(), new BiFunction<JsonObject, JsonObject, UserInfo>() {//合并两个请求
                                    @Override
                                    public UserInfo apply(JsonObject requestTokenJson, JsonObject userInfoJson) throws Exception {
                                        try {
                                            GlobalResponseData requestTokenR = mGson.fromJson(requestTokenJson, GlobalResponseData.class);
                                            UserInfoResponse userInfoR = mGson.fromJson(userInfoJson, UserInfoResponse.class);

                                            // Both responses must carry the success code; the new
                                            // token replaces the user info's token only when the
                                            // token payload is non-null and non-empty, otherwise
                                            // data keeps whatever token the user-info response
                                            // held.
                                            if (requestTokenR.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE && userInfoR.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                                UserInfo data = userInfoR.getData();
                                                // Appending "" turns any payload type into its
                                                // string form.
                                                String token = requestTokenR.getData() == null ? "" : requestTokenR.getData() + "";
                                                if (!TextUtils.isEmpty(token)) {
                                                    data.setToken(token);//有更新token
                                                }
                                                return data;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        return null;

                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle((IView) MainFragment.this))
                .subscribe(new Observer<UserInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is captured here, so stopRequestDispose can cancel the
                        // whole chain, including requests still in flight.
                        mRequestRefreshTokenDispose = d;
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {

                        if(userInfo!=null){
                            try{
                            // The first non-null result is stored as login data with its token and
                            // polling stops; isRefresh then blocks any later restart from
                            // onVisible.
                            isRefresh = true;
                            //本地user
                            GlobalDataParseHubUtil.putLoginData(getMyActivity(),userInfo);
                            //停止轮询
                            stopRequestDispose();

                            }catch (Exception e){
                                e.printStackTrace();
                            }


                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        //重新请求
                        refreshUserToken();
                    }

                    @Override
                    public void onComplete() {
                        // If all 2400 ticks finish without a success, the field is cleared, and
                        // only the next onVisible starts the poll again.
                        stopRequestDispose();
                    }
                });
    }

    /**
     * 停止token请求轮询
     */
    private void stopRequestDispose(){
        if(mRequestRefreshTokenDispose!=null){
            mRequestRefreshTokenDispose.dispose();
            mRequestRefreshTokenDispose = null;
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Only the token poll stops here; the reminder poll keeps running until onDestroy, event
        // 30520 or its lifecycle binding ends it.
        stopRequestDispose();

    }


    private void executeRequestRunData(){
        //不是用户操作的数据
        try{
            // This runs from onServiceConnected with null data and callbacks that have empty
            // bodies; any exception, including one from a null mService, is only printed.
            mService.verifyRunDataRequestData(null, new DisposeGlobalTaskService.RunDataRequestCallback() {
                @Override
                public void doRuningRequest() {
                    //正在跑的过程中回调
                }

                @Override
                public void doRuningStateEndRequest() {
                    //课程跑完回调
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        // The reminder poll is stopped before the service is unbound.
        stopDisposeNotification();
        unbindService();
        super.onDestroy();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // unbindService also runs from onDestroy; the second call finds mConnection null and skips
        // the unbind.
        unbindService();
    }



    /**
     *解绑服务
     */
    private void unbindService(){
        try{
            // Nulling mConnection makes a second call a no-op, and also leaves this fragment with
            // no connection object for another bindService.
            if(mConnection!=null){
                getMyActivity().unbindService(mConnection);
                mConnection = null;
                mBinder = null;
                mService = null;
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }




    //连接
    private ServiceConnection mConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder iBinder) {
            mIsBind = true;
            // The binder is cast to DisposeGlobalTaskService.MyBinder to reach the service
            // instance directly; mService must be set before executeRequestRunData uses it.
            mBinder = (DisposeGlobalTaskService.MyBinder) iBinder;
            mService  = mBinder.getService();
            executeRequestRunData();//关联
        }

        public void onServiceDisconnected(ComponentName className) {
            // Disconnection only clears the flag; mBinder and mService keep their old references.
            mIsBind = false;
        }
    };


    //接收全局事件
    @Override
    protected void receiveEvent(GlobalEvent globalEvent) {
        super.receiveEvent(globalEvent);

        try {

            switch (globalEvent.getCode()){

                // Event 30520 carries a UserLocalSetting as data, and a null or wrong-typed value
                // throws into the catch below. Turning reminders on goes through
                // refreshCourseList; turning them off stops the poll but keeps the cached course
                // list, so turning them on again resumes without a new fetch.
                case 30520:

                    UserLocalSetting userLocalSetting = (UserLocalSetting)globalEvent.getData();
                    if( userLocalSetting.isNotificationChecked()){
                        refreshCourseList();
                    }else{
                        stopDisposeNotification();
                    }
                    break;

                default:break;
            }

        }catch (Exception e){
            e.printStackTrace();
        }



    }
}
