/*
 * Teacher view of one class that shows the class header and its student list and links to each
 * student's attendance history and to the class edit page. The class arrives as sticky event 30400
 * and is kept in mClassData. Both requests read the class id from mClassData, and a successful
 * detail response replaces it. Data is handed to other pages the same way: a sticky event is
 * posted, then the page is started. Event 30101 reloads the detail, and onVisible redraws the
 * header whenever the page is shown again.
 */
package com.cymenia.edu.ui.teacher.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonres.image_engine.config.CommonImageConfigImpl;
import com.jaltanex.commonres.widget.statusview.WZPStateFrameLayout;
import com.jaltanex.commonsdk.event.GlobalEvent;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jaltanex.commonsdk.utils.RxUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.ArmsUtils;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.ClassData;
import com.cymenia.edu.bean.response.MineClassDetailReaponse;
import com.cymenia.edu.bean.response.MineClassStudentsResponse;
import com.cymenia.edu.bean.response.UserInfo;
import com.cymenia.edu.ui.api.AiSports_Student_Service;
import com.cymenia.edu.ui.api.AiSports_Teacher_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.ui.student.attendance.AttendanceHisoryFragment;
import com.cymenia.edu.ui.student.mine.MineClassFragment;
import com.cymenia.edu.ui.teacher.mine_class.T_CreateMineClassFragment;
import com.cymenia.edu.utils.GlideImageFactory;
import com.cymenia.edu.utils.GlobalDataParseHubUtil;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class T_MineClassFragment extends MineClassFragment {
    /**
     * These views are bound by T_MineClassFragment_ViewBinding after the parent binding has run.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.m_fl_state_layout)
    WZPStateFrameLayout mFlStateLayout;
    @BindView(R.id.m_toolbar_right_ll1)
    RTextView mToolbarRightLl1;
    @BindView(R.id.m_toolbar_right_ll2)
    RTextView mToolbarRightLl2;
    @BindView(R.id.m_toolbar_title)
    TextView mToolbarTitle;


    Gson mGson;
    ImageLoader mImageLoader;
    IRepositoryManager mRepositoryManager;
    RxErrorHandler mRxErrorHandler;
    /**
     * Null until the sticky event or a detail response sets it; while it is null the header is not
     * drawn and both requests send an empty class id.
     */
    ClassData mClassData;


    public static T_MineClassFragment newInstance() {
        return new T_MineClassFragment();
    }


    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Parent setup runs first; this class then keeps its own references to the same app-wide
        // services.
        super.setupFragmentComponent(appComponent);
        mGson = appComponent.gson();
        mImageLoader = appComponent.imageLoader();
        mRepositoryManager = appComponent.repositoryManager();
        mRxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.t_fragment_mine_class, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Draws the header from a class already delivered by the sticky event, and does nothing if
        // none has arrived.
        showMineClassInfo(mClassData);

        // Registered after super.initData, so this handler is the one the adapter holds for child
        // clicks.
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Assumes every adapter item is a Student; a wrong type or a stale position
                    // throws and is caught below, so the tap does nothing.
                    MineClassStudentsResponse.ListData.Student item = (MineClassStudentsResponse.ListData.Student) mAdapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.m_shadowLayout:
                            // Concatenation turns the id into a string, so 42 becomes "42".
                            String studentId = "" + item.getUserId();
                            // Hands the selected student's id to the attendance history page
                            GlobalStickyEvent event = new GlobalStickyEvent(20201, studentId);
                            // The event is sticky, so it is still there when the attendance page
                            // subscribes after being started.
                            EventBus.getDefault().postSticky(event);
                            T_MineClassFragment.this.start(AttendanceHisoryFragment.newInstance());
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void setData(Object data) {
    }


    @Override
    public void onVisible() {
        super.onVisible();
        // Redraws each time the page is shown, so the header follows the latest mClassData.
        showMineClassInfo(mClassData);
    }


    @Override
    public void requestMineClass() {
        // An empty id is sent when no class has been received yet.
        String classId = "";
        if (mClassData != null) {
            classId = mClassData.getClassesId();
        }
        // The detail call returns a raw JsonObject, which onNext parses into
        // MineClassDetailReaponse with Gson.
        Observable<JsonObject> observable = mRepositoryManager.obtainRetrofitService(AiSports_Student_Service.class)
                .findClassesDetail(classId);
        // Errors reach mRxErrorHandler through ErrorHandleSubscriber, so onNext only sees
        // responses that were delivered.
        RxUtils.applySchedulersNormal(this, "")
                .apply(observable)
                .subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        MineClassDetailReaponse response = mGson.fromJson(jsonObject, MineClassDetailReaponse.class);
                        // Any code other than the success code leaves the page unchanged.
                        if (response.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                            ClassData data = response.getData();
                            // The loaded data replaces mClassData, which the edit button and
                            // onVisible use.
                            if (data != null) {
                                mClassData = data;
                            }
                            // Called even when data is null; showMineClassInfo then returns at
                            // once.
                            showMineClassInfo(data);
                        }
                    }
                });
    }

    @Override
    public void showMineClassInfo(ClassData classData) {
        if (classData == null) {
            return;
        }
        // The teacher line shows the logged-in user's name, not a field of the class.
        UserInfo userInfo = GlobalDataParseHubUtil.getLoginData(getMyActivity());
        // The edit button only appears once a class has been drawn.
        mToolbarRightLl1.setText("编辑");
        mToolbarRightLl1.setVisibility(View.VISIBLE);
        mTvClassName.setText(classData.getClassesName());
        mTvClassCode.setText("编号: " + classData.getClassesId());
        mTvClassTeacher.setText("老师: " + userInfo.getFullName());
        String pic = classData.getAvatar();
        // The loader comes from the app component of mContext, and GlideImageFactory builds the
        // config that loads the avatar into mIvClassImg.
        ImageLoader imageLoader = ArmsUtils.obtainAppComponentFromContext(mContext).imageLoader();
        CommonImageConfigImpl mImageConfig = GlideImageFactory.createImageConfig(mIvClassImg, pic);
        imageLoader.loadImage(mContext, mImageConfig);
    }

    @Override
    protected void receiveStickyEvent(GlobalStickyEvent event) {
        // The parent handles its own event codes first.
        super.receiveStickyEvent(event);
        try {
            switch (event.getCode()) {
                // Class info passed in when this page is opened
                case 30400:
                    // Removing the event afterwards stops it from being delivered again to a later
                    // subscriber; if the cast fails, the exception is printed and the removal is
                    // skipped.
                    mClassData = (ClassData) event.getData();
                    EventBus.getDefault().removeStickyEvent(event);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void receiveEvent(GlobalEvent event) {
        super.receiveEvent(event);
        try {
            switch (event.getCode()) {
                // Class info was edited, reload it
                case 30101:
                    // Fetches the detail again, which replaces mClassData and redraws the header.
                    requestMineClass();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getToolbarTitle() {
        return "我的班级";
    }

    @OnClick({R.id.m_toolbar_right_ll1, R.id.m_toolbar_right_ll2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_toolbar_right_ll1:
                // A second guard on top of the binding's debouncing.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Hands the current class to the edit page
                GlobalStickyEvent event = new GlobalStickyEvent(30100, mClassData);
                // mClassData may still be null here, in which case the edit page receives a null
                // payload.
                EventBus.getDefault().postSticky(event);
                start(T_CreateMineClassFragment.newInstance());
                break;
        }
    }

    /**
     * Sends one JSON body to the teacher service and hands the returned records to the parent's
     * showStudentsList.
     */
    @Override
    public void requestStudentsByClassId() {
        String classId = "";
        if (mClassData != null) {
            classId = mClassData.getClassesId();
        }
        // mRequestData belongs to the parent and is changed in place, so these settings stay for
        // later calls.
        mRequestData.setField(classId);
        // Asks for up to 5000 records in one page, so a class of up to that size comes back in a
        // single request.
        int size = 5000;
        mRequestData.setPageSize(size);
        Map<String, Object> params = new HashMap<>();
        // The body has the shape {"classesId": id, "request": mRequestData}, with both values
        // serialized by Gson.
        params.put("classesId", classId);
        params.put("request", mRequestData);
        String json = mGson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<MineClassStudentsResponse> observable = mRepositoryManager.obtainRetrofitService(AiSports_Teacher_Service.class)
                .findStudentsByClassesId(body);
        RxUtils.applySchedulersNormal(this, "")
                .apply(observable)
                .subscribe(new ErrorHandleSubscriber<MineClassStudentsResponse>(mRxErrorHandler) {
                    @Override
                    public void onNext(MineClassStudentsResponse response) {
                        if (response.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                            // Only the records of this single page are shown.
                            List<MineClassStudentsResponse.ListData.Student> list = response.getData().getRecords();
                            showStudentsList(list);
                        }
                    }

                });
    }

}
