/*
 * Shows the logged-in student's class: a header with the class name, id, teacher and avatar, and a
 * list of classmates below it. setupFragmentComponent must run first, because the Gson, repository
 * manager and error handler it stores drive both requests. initData prepares the list and the
 * state layout. onVisible then fires requestMineClass, whose result fills the header through
 * showMineClassInfo. While the adapter is still empty it also fires requestStudentsByClassId,
 * whose records reach showStudentsList. Both requests read the class id from the login data
 * returned by GlobalDataParseHubUtil.
 */
package com.cymenia.edu.ui.student.mine;

import android.os.Bundle;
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

import com.jaltanex.commonres.image_engine.config.CommonImageConfigImpl;
import com.jaltanex.commonres.utils.DisplayUtil;
import com.jaltanex.commonres.widget.CircleImageView;
import com.jaltanex.commonres.widget.decoration.RecyclerViewItemDecoration;
import com.jaltanex.commonres.widget.statusview.WZPStateFrameLayout;
import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.utils.RxUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.ArmsUtils;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.request.GlobalRequestListData;
import com.cymenia.edu.bean.response.ClassData;
import com.cymenia.edu.bean.response.MineClassDetailReaponse;
import com.cymenia.edu.bean.response.MineClassStudentsResponse;
import com.cymenia.edu.bean.response.UserInfo;
import com.cymenia.edu.ui.adapter.MineClassStudentsAdapter;
import com.cymenia.edu.ui.api.AiSports_Student_Service;
import com.cymenia.edu.ui.api.AiSports_Teacher_Service;
import com.cymenia.edu.ui.api.DomainAPI;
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

/**
 * @Desc 我的班级
 */
public class MineClassFragment extends MySuportFragment {

    /**
     * Filled from the AppComponent in setupFragmentComponent and null until then, so both request
     * methods rely on that call having already run.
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
    @BindView(R.id.m_iv_class_img)
    public CircleImageView mIvClassImg;
    @BindView(R.id.m_tv_class_name)
    public TextView mTvClassName;
    @BindView(R.id.m_tv_class_code)
    public RTextView mTvClassCode;
    @BindView(R.id.m_tv_class_teacher)
    public RTextView mTvClassTeacher;
    @BindView(R.id.m_tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.m_ll_tool_bar)
    LinearLayout mLlToolBar;

    private boolean mIsRefresh = true;
    /**
     * One request object shared by every requestStudentsByClassId call; each call overwrites its
     * field and page size before serializing it.
     */
    public GlobalRequestListData mRequestData = new GlobalRequestListData();
    /**
     * Created with the fragment so onVisible can test its data before any response arrives. It is
     * attached to the list in initData, and showStudentsList replaces its contents wholesale.
     */
    public MineClassStudentsAdapter mAdapter = new MineClassStudentsAdapter();

    public static MineClassFragment newInstance() {
        return new MineClassFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        //fragment 中生命的变量 这里可以初始化
        this.mGson = appComponent.gson();
        this.mImageLoader = appComponent.imageLoader();
        this.mRepositoryManager = appComponent.repositoryManager();
        this.mRxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //fragment 中 需要findandview 这里可以初始化
        return inflater.inflate(R.layout.fragment_mine_class, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //这里可以做些填充数据的操作
        mToolBar.setBackgroundColor(ContextCompat.getColor(getMyActivity(), R.color.color_00000000));
        mLlToolBar.setBackgroundColor(ContextCompat.getColor(getMyActivity(), R.color.color_00000000));
        // Hands the state frame layout to the base class; showStudentsList later switches the
        // screen with showNoDataView and showContentView.
        this.createStatusView(mFlStateLayout);
        AppCompatActivity mContext = getMyActivity();
        // init recyclerview
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Divider between rows: a 0.5 dp line inset 23 dp from both edges, with every size
        // converted to pixels by DisplayUtil.dip2px.
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(mContext)
                .color(ContextCompat.getColor(mContext, R.color.color_E6E6E6))
                .thickness(DisplayUtil.dip2px(mContext, 0.5))
                .paddingStart(DisplayUtil.dip2px(mContext, 23.0F))
                .paddingEnd(DisplayUtil.dip2px(mContext, 23.0F))
                .create()
        );
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public String getToolbarTitle() {
        return "我的班级";
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The class header is re-requested on every visit. The list request below also repeats
        // while an earlier result was empty, because showStudentsList leaves the adapter untouched
        // in that case.
        requestMineClass();
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0)//列表为空时才请求
            requestStudentsByClassId();
    }

    public void requestMineClass() {
        // With no class in the login data, the id becomes an empty string and the request is still
        // sent with it.
        ClassData mineClass = GlobalDataParseHubUtil.getLoginData(getMyActivity()).getClasses();
        String classId = mineClass != null ? mineClass.getClassesId() : "";
        Observable<JsonObject> classesDetail = mRepositoryManager.obtainRetrofitService(AiSports_Student_Service.class)
                .findClassesDetail(classId);
        // Only onNext is handled here; failed requests go to the shared RxErrorHandler through
        // ErrorHandleSubscriber.
        RxUtils.applySchedulersNormal(this, "")
                .apply(classesDetail)
                .subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        MineClassDetailReaponse mineClassDetailReaponse = mGson.fromJson(jsonObject, MineClassDetailReaponse.class);
                        // The raw JsonObject is mapped to MineClassDetailReaponse with the
                        // injected Gson. Any code other than DomainAPI.GLOBAL_SUCCESS_CODE leaves
                        // the header as it was.
                        if (mineClassDetailReaponse.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                            ClassData classData = mineClassDetailReaponse.getData();
                            showMineClassInfo(classData);
                        }
                    }
                });
    }

    /**
     * Writes the class detail into the header. The name, id and avatar come from the response, but
     * the teacher name comes from the login data's subject-student record; for id C01 the code
     * label reads 编号: C01.
     */
    public void showMineClassInfo(@NonNull ClassData mineClassData) {
        UserInfo userInfo = GlobalDataParseHubUtil.getLoginData(getMyActivity());
        //班级名字
        mTvClassName.setText(mineClassData.getClassesName());
        //班级 编号
        mTvClassCode.setText("编号: " + mineClassData.getClassesId());
        //老师
        mTvClassTeacher.setText("老师: " +
                userInfo.getSubjectStudent().getTeacherName());
        String mineHeader = mineClassData.getAvatar();
        // The image loader is fetched from the application component reachable from mContext, and
        // GlideImageFactory builds the avatar config for the circular image view.
        ImageLoader imageLoader = ArmsUtils.obtainAppComponentFromContext(mContext).imageLoader();
        CommonImageConfigImpl imgConfig = GlideImageFactory
                .createImageConfig(mIvClassImg, mineHeader);
        imageLoader.loadImage(mContext, imgConfig);
    }

    /**
     * Loads the whole roster with a single page request. The body is posted as UTF-8 JSON shaped
     * like {classesId: id, request: {...}}, with the request object's field set to the same id and
     * its page size set to 2000. No further pages are requested.
     */
    public void requestStudentsByClassId() {
        ClassData mineClass = GlobalDataParseHubUtil.getLoginData(getMyActivity()).getClasses();
        String classId = mineClass != null ? mineClass.getClassesId() : "";
        mRequestData.setField(classId);
        mRequestData.setPageSize(2000);
        Map<String, Object> params = new HashMap<>();
        params.put("classesId", classId);
        params.put("request", mRequestData);
        // HashMap keeps no key order, so the two top-level keys may be serialized in either order.
        String requestData = mGson.toJson(params);
        Observable<MineClassStudentsResponse> studentsByClassesID = mRepositoryManager.obtainRetrofitService(AiSports_Teacher_Service.class)
                .findStudentsByClassesId(RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"), requestData));
        RxUtils.applySchedulersNormal(this, "")
                .apply(studentsByClassesID)
                .subscribe(new ErrorHandleSubscriber<MineClassStudentsResponse>(mRxErrorHandler) {
                    @Override
                    public void onNext(MineClassStudentsResponse classesResponse) {
                        // A non-success code is ignored, which leaves both the list and the state
                        // view unchanged; on success the records list is handed to
                        // showStudentsList.
                        if (classesResponse.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                            List<MineClassStudentsResponse.ListData.Student> students = classesResponse.getData().getRecords();
                            showStudentsList(students);
                        }
                    }
                });
    }

    public void showStudentsList(List<MineClassStudentsResponse.ListData.Student> students) {
        // A null list and an empty list both show the no-data view without clearing the adapter.
        // Otherwise the content view is shown and setNewInstance swaps in the received list.
        if (students == null || students.size() <= 0) {
            showNoDataView();
        } else {
            showContentView();
            mAdapter.setNewInstance(students);
        }
    }
}
