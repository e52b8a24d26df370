/*
 * Runs a teacher's course form that creates a new course or, when a course object arrives by
 * sticky event, edits an existing one. Every input collects into one draft object,
 * mSubmitCreateCourse: the run radio group and the status picker set it at once, time and location
 * come back from child screens through EventBus events, and the image URL is stored after the
 * picked picture is uploaded. On submit the text fields are checked and copied in, the draft is
 * serialized with Gson and posted to an update or an add endpoint depending on whether mCourseData
 * is set. A success popup then pops back to MainFragment and posts a refresh event.
 */
package com.cymenia.edu.ui.teacher.course;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonres.image_engine.config.CommonImageConfigImpl;
import com.jaltanex.commonsdk.event.GlobalEvent;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jaltanex.commonsdk.utils.RxUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.ArmsUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.cymenia.edu.R;
import com.cymenia.edu.app.base.MyPictureBaseFragment;
import com.cymenia.edu.bean.data.CardBean;
import com.cymenia.edu.bean.response.GlobalResponseData;
import com.cymenia.edu.bean.response.MineCourseListResponse;
import com.cymenia.edu.bean.response.UserInfo;
import com.cymenia.edu.ui.MainFragment;
import com.cymenia.edu.ui.api.AiSports_Teacher_Service;
import com.cymenia.edu.ui.api.AiSports_User_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.utils.GlideImageFactory;
import com.cymenia.edu.utils.GlobalDataParseHubUtil;
import com.cymenia.edu.utils.GlobalPopupUtil;
import com.cymenia.edu.widget.EditTextWithScrollView;
import com.cymenia.edu.widget.MyRadioGroup;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * ================================================
 * 添加课程
 * <p>
 * ================================================
 */
public class T_CreateCourseFragment extends MyPictureBaseFragment<LocalMedia> implements OnChartValueSelectedListener {

    @BindView(R.id.m_tv_submit)
    RTextView mTvSubmit;
    @BindView(R.id.m_fl_add_photo)
    RFrameLayout mFlAddPhoto;
    @BindView(R.id.m_iv_img_photo)
    RImageView mIvImgPhoto;
    @BindView(R.id.m_fl_show_photo)
    FrameLayout mFlShowPhoto;
    @BindView(R.id.m_et_course_name)
    REditText mEtCourseName;
    @BindView(R.id.m_tv_teacher_select)
    RTextView mTvTeacherSelect;
    @BindView(R.id.m_tv_course_status)
    RTextView mTvCourseStatus;
    @BindView(R.id.m_tv_course_time)
    RTextView mTvCourseTime;
    @BindView(R.id.m_tv_course_location)
    RTextView mTvCourseLocation;
    @BindView(R.id.m_et_course_content)
    EditTextWithScrollView mEtCourseContent;

    @BindView(R.id.m_radio_group_is_run)
    MyRadioGroup mRadioGroupIsRun;

    @BindView(R.id.m_et_course_group_count)
    REditText mEtCourseGroupCount;

    @BindView(R.id.m_et_course_group_student_count)
    REditText mEtCourseGroupStudentCount;

    Gson mGson;
    ImageLoader mImageLoader;
    IRepositoryManager mRepositoryManager;
    RxErrorHandler mRxErrorHandler;

    /**
     * First item of the last picker result; kept only to read its file path in notifySelectList.
     */
    private LocalMedia mSelectItem;

    /**
     * Draft sent to the server. showCourseInfo replaces it with a copy in edit mode, so anything
     * that captured the earlier reference before that no longer sees updates.
     */
    MineCourseListResponse.PageData.CourseData mSubmitCreateCourse = new MineCourseListResponse.PageData.CourseData();

    private OptionsPickerView<CardBean> mOptionPicker;


    /**
     * Rebuilt on each status picker opening; the picker's options1 index points into this list.
     */
    private ArrayList<CardBean> mCourseStatusList = new ArrayList<>();
    private CardBean mSelectCourseStatusItem;
    /**
     * Course received by sticky event; non-null means edit mode, which changes the toolbar title,
     * the locked group fields, the success message and the endpoint used.
     */
    private MineCourseListResponse.PageData.CourseData mCourseData;


    /**
     * Takes no arguments; existing course data reaches the fragment only through the sticky event
     * handled in receiveStickyEvent.
     */
    public static T_CreateCourseFragment newInstance() {
        T_CreateCourseFragment fragment = new T_CreateCourseFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // mGson and mRepositoryManager are used by showCourseInfo, createCourse and
        // upLoadUserAvatar, so this injection has to happen before those run.
        mGson = appComponent.gson();
        mImageLoader = appComponent.imageLoader();
        mRepositoryManager = appComponent.repositoryManager();
        mRxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.t_fragment_create_course, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Allows exactly one compressed picture, since notifySelectList only ever uses the first
        // selected item.
        PictureCustomConfig config = new PictureCustomConfig();
        config.minSelectNum = 1;
        config.maxSelectNum = 1;
        config.compress = true;
        config.selectionMode = 1;
        setmPictureCustomConfig(config);
        hideParentSoftKeyborad(R.id.m_scroll_view);
        // The chosen radio button is written to the draft immediately; createCourse only checks
        // that some button is checked.
        mRadioGroupIsRun.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.m_rbtn_is_run_y:
                        mSubmitCreateCourse.setRun(true);
                        break;
                    case R.id.m_rbtn_is_run_n:
                        mSubmitCreateCourse.setRun(false);
                        break;
                }
            }
        });
        // Runs after the run listener is attached, so the check() calls inside showCourseInfo also
        // write the run flag back into the draft.
        showCourseInfo();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Logs the draft's identity and contents each time the fragment becomes visible, for
        // example after returning from the time or location screen.
        Timber.e(mSubmitCreateCourse.hashCode() + "打印接收到的 mSubmitCreateCourse  " + mSubmitCreateCourse);
    }

    /**
     * Fills the form from the draft. It reads mCourseData, so edit data appears only if the sticky
     * event was handled before this runs.
     */
    private void showCourseInfo() {
        try {
            UserInfo loginData = GlobalDataParseHubUtil.getLoginData(getMyActivity());
            mTvTeacherSelect.setText(loginData.getFullName());
            // In edit mode the group count and the per-group limit are locked, and the draft
            // becomes a new object built from mCourseData's JSON so form edits do not change
            // mCourseData itself.
            if (mCourseData != null) {
                mEtCourseGroupCount.setEnabled(false);
                mEtCourseGroupStudentCount.setEnabled(false);
                String json = mGson.toJson(mCourseData);
                mSubmitCreateCourse = mGson.fromJson(json, MineCourseListResponse.PageData.CourseData.class);
            } else {
                mEtCourseGroupCount.setEnabled(true);
                mEtCourseGroupStudentCount.setEnabled(true);
            }

            mEtCourseName.setText(mSubmitCreateCourse.getCourseName());
            // Time and location text is set only when the draft reports them as chosen, so the
            // views keep their layout text otherwise.
            if (mSubmitCreateCourse.isSelectTime()) {
                mTvCourseTime.setText(mSubmitCreateCourse.getAllTimeStr());
            }
            if (mSubmitCreateCourse.isSelectLocation()) {
                mTvCourseLocation.setText(mSubmitCreateCourse.getLocationName());
            }
            mEtCourseContent.setText(mSubmitCreateCourse.getContent());
            mTvCourseStatus.setText(mSubmitCreateCourse.getStatusStr());

            if (mSubmitCreateCourse.isRun()) {
                mRadioGroupIsRun.check(R.id.m_rbtn_is_run_y);
            } else {
                mRadioGroupIsRun.check(R.id.m_rbtn_is_run_n);
            }

            // Zero is shown as an empty field rather than "0": a group count of 4 shows "4", a
            // count of 0 shows "".
            String groupCount = "";
            if (mSubmitCreateCourse.getGroupCount() != 0) {
                groupCount = groupCount + mSubmitCreateCourse.getGroupCount();
            }

            String maxCount = "";
            if (mSubmitCreateCourse.getMaxCount() != 0) {
                maxCount = maxCount + mSubmitCreateCourse.getMaxCount();
            }
            mEtCourseGroupCount.setText(groupCount);
            mEtCourseGroupStudentCount.setText(maxCount);
            // Also sets the draft's image field and toggles the add and show photo frames.
            showSelectImageStatus(mSubmitCreateCourse.getImages());
        } catch (Exception e) {
            // Any exception stops filling the remaining fields; it is only printed.
            e.printStackTrace();
        }
    }


    @Override
    protected void receiveStickyEvent(GlobalStickyEvent globalStickyEvent) {
        super.receiveStickyEvent(globalStickyEvent);
        try {
            int code = globalStickyEvent.getCode();
            // Code 30203 carries the course to edit, cast to CourseData.
            if (code == 30203) {
                mCourseData = (MineCourseListResponse.PageData.CourseData) globalStickyEvent.getData();
                // Removing the sticky event stops EventBus from handing the same course to a later
                // subscriber.
                EventBus.getDefault().removeStickyEvent(globalStickyEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void receiveEvent(GlobalEvent event) {
        super.receiveEvent(event);
        try {
            int code = event.getCode();
            // Code 30200 copies week, start, signed and end times into the draft; code 30201
            // copies location name, latitude, longitude and scope. Other fields of the incoming
            // object are ignored.
            if (code == 30200) {
                MineCourseListResponse.PageData.CourseData courseData = (MineCourseListResponse.PageData.CourseData) event.getData();
                mSubmitCreateCourse.setWeek(courseData.getWeek());
                mSubmitCreateCourse.setStartTime(courseData.getStartTime());
                mSubmitCreateCourse.setSignedTime(courseData.getSignedTime());
                mSubmitCreateCourse.setEndTime(courseData.getEndTime());
                mTvCourseTime.setText(mSubmitCreateCourse.getAllTimeStr());
            } else if (code == 30201) {
                MineCourseListResponse.PageData.CourseData courseData = (MineCourseListResponse.PageData.CourseData) event.getData();
                mSubmitCreateCourse.setLocationName(courseData.getLocationName());
                mSubmitCreateCourse.setLat(courseData.getLat());
                mSubmitCreateCourse.setLon(courseData.getLon());
                mSubmitCreateCourse.setScope(courseData.getScope());
                mTvCourseLocation.setText(mSubmitCreateCourse.getLocationName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getToolbarTitle() {
        // "编辑" (edit) for an existing course, "新建课程" (new course) otherwise.
        if (mCourseData != null) {
            return "编辑";
        }
        return "新建课程";
    }


    @OnClick({R.id.m_tv_submit, R.id.m_fl_add_photo, R.id.m_fl_show_photo, R.id.m_iv_img_photo, R.id.m_tv_course_status, R.id.m_tv_course_time, R.id.m_tv_course_location, R.id.m_tv_teacher_select})
    public void onViewClicked(View view) {
        try {
            hideSoftInput();
            // A fresh empty list is handed to the picture base before each picker opening.
            ArrayList<LocalMedia> selectList = new ArrayList<>();
            switch (view.getId()) {
                case R.id.m_fl_add_photo:
                case R.id.m_fl_show_photo:
                case R.id.m_iv_img_photo:
                    //选择图片
                    setmSelectList(selectList);
                    showSheetDialog();
                    break;
                case R.id.m_tv_course_status:
                    // Status, time, location and submit ignore rapid repeat taps; the photo
                    // entries do not.
                    if (CommonUtils.isFastDoubleClick()) {
                        return;
                    }
                    selectStatusOptionPicker();
                    break;
                case R.id.m_tv_course_time:
                    if (CommonUtils.isFastDoubleClick()) {
                        return;
                    }
                    // The sticky event carries the draft itself, not a copy, before the time
                    // screen starts; the location branch does the same.
                    GlobalStickyEvent event = new GlobalStickyEvent<>(30205, mSubmitCreateCourse);
                    EventBus.getDefault().postSticky(event);
                    start(T_CreateCourseSelectTimeFragment.newInstance());
                    break;
                case R.id.m_tv_course_location:
                    if (CommonUtils.isFastDoubleClick()) {
                        return;
                    }
                    GlobalStickyEvent event1 = new GlobalStickyEvent<>(30205, mSubmitCreateCourse);
                    EventBus.getDefault().postSticky(event1);
                    start(T_CreateCourseSelectLocationFragment.newInstance());
                    break;
                case R.id.m_tv_submit:
                    if (CommonUtils.isFastDoubleClick()) {
                        return;
                    }
                    createCourse();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Any earlier picker is dismissed and discarded so only one is shown and mOptionPicker always
     * refers to the visible one.
     */
    private void selectStatusOptionPicker() {
        if (mOptionPicker != null) {
            mOptionPicker.dismiss();
            mOptionPicker = null;
        }
        mCourseStatusList.clear();
        // Status ids "1" and "2" are stored in the draft; the second label carries a trailing
        // space.
        mCourseStatusList.add(new CardBean("1", "正常"));
        mCourseStatusList.add(new CardBean("2", "暂停 "));
        OptionsPickerBuilder builder = new OptionsPickerBuilder(getMyActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Picking index 1 stores id "2" in the draft and shows its label in the status
                // field.
                mSelectCourseStatusItem = mCourseStatusList.get(options1);
                mSubmitCreateCourse.setStatus(mSelectCourseStatusItem.getId());
                mTvCourseStatus.setText(mSelectCourseStatusItem.getName());
            }
        });
        setOptionPickerLayoutRes(builder);
        // Shown inside the activity's content view, not as a dialog.
        mOptionPicker = builder.isDialog(false).setDecorView((ViewGroup) getMyActivity().getWindow().getDecorView().findViewById(android.R.id.content)).build();
        mOptionPicker.setPicker(mCourseStatusList);
        mOptionPicker.show();
    }


    /**
     * Replaces the picker's default buttons with the custom layout's submit and cancel views.
     */
    private void setOptionPickerLayoutRes(OptionsPickerBuilder builder) {
        builder.setLayoutRes(R.layout.include_pickerview_custom_option, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvDialogSubmit = v.findViewById(R.id.m_tv_dialog_submit);
                TextView tvDialogCancel = v.findViewById(R.id.m_tv_dialog_cancel);
                tvDialogSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOptionPicker != null) {
                            // returnData passes the current wheel position to the
                            // OnOptionsSelectListener, which updates the draft; cancel only
                            // dismisses.
                            mOptionPicker.returnData();
                            mOptionPicker.dismiss();
                        }
                    }
                });

                tvDialogCancel.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Validation runs in a fixed order and stops at the first failure with a message, so the user
     * sees one problem at a time.
     */
    private void createCourse() {
        String courseTeacher = "" + mTvTeacherSelect.getText();
        String courseName = "" + mEtCourseName.getText();
        String courseContent = "" + mEtCourseContent.getText();

        String courseGroupCount = "" + mEtCourseGroupCount.getText();
        String courseGroupStudentCount = "" + mEtCourseGroupStudentCount.getText();


        if (TextUtils.isEmpty(courseName)) {
            showMessage("请填写课程名称");
            return;
        }
        if (TextUtils.isEmpty(courseContent)) {
            showMessage("请填写课程简介");
            return;
        }
        // Time, location and image are checked on the draft because they are not typed into the
        // form.
        if (!mSubmitCreateCourse.isSelectTime()) {
            showMessage("请选择课程时间");
            return;
        }
        if (!mSubmitCreateCourse.isSelectLocation()) {
            showMessage("请选择位置");
            return;
        }
        if (TextUtils.isEmpty(mSubmitCreateCourse.getImages())) {
            showMessage("请选择课程图片");
            return;
        }
        if (mRadioGroupIsRun.getCheckedRadioButtonId() == -1) {
            showMessage("请选择课程是否是跑步课程");
            return;
        }


        // An empty field and a parsed value of 0 give the same message.
        if (TextUtils.isEmpty(courseGroupCount)) {
            showMessage("请输入学生分组数");
            return;
        }

        // Non-numeric or out-of-range text makes parseInt throw; onViewClicked's catch prints it
        // and nothing is sent.
        int groupCount = Integer.parseInt(courseGroupCount);
        if (groupCount == 0) {
            showMessage("请输入学生分组数");
            return;
        }

        if (TextUtils.isEmpty(courseGroupStudentCount)) {
            showMessage("请输入课程的上限人数");
            return;
        }

        int maxCount = Integer.parseInt(courseGroupStudentCount);
        if (maxCount == 0) {
            showMessage("请输入课程的上限人数");
            return;
        }


        // Typed values are copied into the draft only after every check passes, so a failed
        // attempt leaves the draft's earlier values unchanged.
        mSubmitCreateCourse.setGroupCount(groupCount);
        mSubmitCreateCourse.setMaxCount(maxCount);
        mSubmitCreateCourse.setFullName(courseTeacher);
        mSubmitCreateCourse.setCourseName(courseName);
        mSubmitCreateCourse.setContent(courseContent);

        // This JSON string is both logged and used as the request body.
        String s = mGson.toJson(mSubmitCreateCourse);
        Timber.e("打印 添加课程 " + s);


        Observable<GlobalResponseData> observable;
        // Edit mode posts to courseUpdate, create mode to addCourse; both take the same JSON body.
        if (mCourseData != null) {
            observable = mRepositoryManager.obtainRetrofitService(AiSports_Teacher_Service.class)
                    .courseUpdate(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s));
        } else {
            observable = mRepositoryManager.obtainRetrofitService(AiSports_Teacher_Service.class)
                    .addCourse(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s));
        }
        RxUtils.applySchedulersNormal(this, "")
                .apply(observable)
                .subscribe(new ErrorHandleSubscriber<GlobalResponseData>(mRxErrorHandler) {
                    @Override
                    public void onNext(GlobalResponseData payLoad) {
                        try {

                            int code = payLoad.getCode();
                            // Any code other than the success constant shows the server's message
                            // and leaves the form open.
                            if (code == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                String message = "课程创建成功";
                                if (mCourseData != null) {
                                    message = "课程修改成功";
                                }

                                new XPopup.Builder(getMyActivity())
                                        .isDestroyOnDismiss(true)
                                        .moveUpToKeyboard(false)
                                        .setPopupCallback(new SimpleCallback() {
                                            // Navigation happens on dismiss, so whichever button
                                            // closes the popup leads to popAndRefresh.
                                            @Override
                                            public void onDismiss(BasePopupView popupView) {
                                                popAndRefresh();
                                            }

                                            @Override
                                            public boolean onBackPressed(BasePopupView popupView) {
                                                // Returning true consumes back presses, so back does
                                                // not close the popup.
                                                return true;
                                            }
                                        })
                                        .asConfirm("提示", message,
                                                "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {

                                                    }
                                                }, null, true)
                                        .show();
                            } else {
                                GlobalPopupUtil.showResponsePopupHint(getMyActivity(), payLoad.getMessage());

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Pops to MainFragment, keeping MainFragment itself, then posts code 30204 with an empty
     * string.
     */
    private void popAndRefresh() {
        try {
            popTo(MainFragment.class, false);
            GlobalEvent event = new GlobalEvent<>(30204, "");
            EventBus.getDefault().post(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty or null list is ignored and the current image stays.
     */
    @Override
    public void notifySelectList(List<LocalMedia> selectList) {
        if (selectList != null && selectList.size() > 0) {
            mSelectItem = selectList.get(0);
            String path = "";
            // Cut but not compressed uses the cut path; any compressed item uses the compress
            // path; otherwise Android Q and later use the Q path and older versions the original
            // path.
            if (mSelectItem.isCut() && !mSelectItem.isCompressed()) {
                path = mSelectItem.getCutPath();
            } else if (mSelectItem.isCompressed() || mSelectItem.isCut() && mSelectItem.isCompressed()) {
                path = mSelectItem.getCompressPath();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    path = mSelectItem.getAndroidQToPath();
                } else {
                    path = mSelectItem.getPath();
                }
            }
            // An empty path skips the upload and the current image stays.
            if (!TextUtils.isEmpty(path)) {
                upLoadUserAvatar(path);
            }
        }
    }


    /**
     * Uploads the file as multipart part "file" with its own name, then parses the JSON reply into
     * GlobalResponseData.
     */
    private void upLoadUserAvatar(String filePath) {
        File file = new File(filePath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part fileMultiPart =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Observable<JsonObject> observable = mRepositoryManager.obtainRetrofitService(AiSports_User_Service.class)
                .upLoadFile(fileMultiPart);

        RxUtils.applySchedulersNormal(this, "正在上传")
                .apply(observable)
                .subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {
                    @Override
                    public void onNext(JsonObject payLoad) {
                        try {
                            GlobalResponseData baseResponseData = mGson.fromJson(payLoad, GlobalResponseData.class);
                            int code = baseResponseData.getCode();
                            if (code == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                // The returned data is turned into a string and becomes the
                                // draft's image URL.
                                String imgUrl = "" + baseResponseData.getData();
                                showSelectImageStatus(imgUrl);
                            } else {
                                GlobalPopupUtil.showResponsePopupHint(getMyActivity(), baseResponseData.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showSelectImageStatus(String imgUrl) {
        // The draft field is set even for an empty URL, which brings back the add frame and makes
        // createCourse ask for a picture.
        mSubmitCreateCourse.setImages(imgUrl);
        if (!TextUtils.isEmpty(imgUrl)) {
            mFlShowPhoto.setVisibility(View.VISIBLE);
            mFlAddPhoto.setVisibility(View.GONE);
            // The loader is taken from the app component via mContext and loads into mIvImgPhoto
            // through the shared Glide config factory.
            ImageLoader loader = ArmsUtils.obtainAppComponentFromContext(mContext).imageLoader();
            CommonImageConfigImpl config = GlideImageFactory.createImageConfig(mIvImgPhoto, imgUrl);
            loader.loadImage(mContext, config);
        } else {
            mFlShowPhoto.setVisibility(View.GONE);
            mFlAddPhoto.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void setData(Object data) {

    }
}
