/*
 * Shows the signed-in user's profile (avatar, name, student code, gender, class, school) and lets
 * the user edit it and submit the changes. Each time the fragment becomes visible it either
 * renders the cached login data or fetches fresh data from the user service, and stores the result
 * back into the cache before showUserInfo fills the views. The isEditUserInfo flag, flipped by the
 * toolbar button and the cancel button, decides through showMineInfoOrEidt whether the inputs are
 * enabled. It also decides whether taps on gender, school and class open pickers. All pickers
 * share the mOptionPicker field and record choices in the mSelect*Item fields, which
 * submitUserInfo reads to build its JSON update and then writes into the cached login data on
 * success. Avatar changes come back from the base class picture selection through notifySelectList
 * and are uploaded as multipart form data.
 */
package com.cymenia.edu.ui.student.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonres.image_engine.config.CommonImageConfigImpl;
import com.jaltanex.commonres.widget.CircleImageView;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jaltanex.commonsdk.utils.RxUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.luck.picture.lib.entity.LocalMedia;
import com.cymenia.edu.R;
import com.cymenia.edu.app.base.MyPictureBaseFragment;
import com.cymenia.edu.bean.data.CardBean;
import com.cymenia.edu.bean.response.ClassData;
import com.cymenia.edu.bean.response.GlobalResponseData;
import com.cymenia.edu.bean.response.MineClassListResponse;
import com.cymenia.edu.bean.response.SchoolListReaponse;
import com.cymenia.edu.bean.response.UserInfo;
import com.cymenia.edu.bean.response.UserInfoResponse;
import com.cymenia.edu.ui.api.AiSports_User_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.utils.GlideImageFactory;
import com.cymenia.edu.utils.GlobalDataParseHubUtil;
import com.cymenia.edu.utils.GlobalPopupUtil;
import com.cymenia.edu.utils.MySelectPictureUtil;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 个人信息Fragment
 */
public class MineInfoFragment extends MyPictureBaseFragment<LocalMedia> {

    /**
     * Butter Knife binds these views from the layout that initView inflates, so every method that
     * touches them assumes the fragment's view already exists.
     */
    @BindView(R.id.m_iv_mine_header)
    CircleImageView mIvMineHeader;
    @BindView(R.id.m_et_user_name)
    REditText mEtUserName;
    @BindView(R.id.m_tv_user_gender)
    RTextView mTvUserGender;
    @BindView(R.id.m_tv_class_name)
    RTextView mTvClassName;
    @BindView(R.id.m_tv_school_name)
    RTextView mTvSchoolName;
    @BindView(R.id.m_ll_edit_btn_layout)
    LinearLayout mLlEditBtnLayout;
    @BindView(R.id.m_ll_mine_no_layout)
    RLinearLayout mLlMineNoLayout;
    @BindView(R.id.m_et_student_code)
    REditText mEtStudentCode;
    @BindView(R.id.m_toolbar_right_ll1)
    RTextView mToolbarRightLl1;
    @BindView(R.id.m_ll_mine_class_layout)
    LinearLayout mLlMineClassLayout;

    /**
     * Filled in setupFragmentComponent; each request in this fragment obtains its Retrofit service
     * through mRepositoryManager and reports errors to mRxErrorHandler.
     */
    IRepositoryManager mRepositoryManager;
    RxErrorHandler mRxErrorHandler;
    Gson mGson;
    ImageLoader mImageLoader;



    /**
     * Backing lists for the pickers; each one is cleared and refilled just before its picker is
     * built, so the index handed to onOptionsSelect maps straight into the list that was shown.
     */
    private ArrayList<CardBean> mClassItem = new ArrayList<>();
    private ArrayList<CardBean> mSchoolItem = new ArrayList<>();
    private ArrayList<CardBean> mGenderItem = new ArrayList<>();



    /**
     * Only one picker is kept at a time: each select*OptionPicker method dismisses and drops the
     * previous one first, and the custom submit and cancel buttons from setOptionPickerLayoutRes
     * act on whatever this field holds when they are tapped.
     */
    private OptionsPickerView<CardBean> mOptionPicker;

    /**
     * A null value means the user has not picked that item in this fragment, and submitUserInfo
     * then leaves the matching keys out of the request; nothing shown here resets them after a
     * submit.
     */
    private CardBean mSelectClassItem;
    private CardBean mSelectSchoolItem;
    private CardBean mSelectGenderItem;

    /**
     * Flipped by the toolbar right button, by cancel and by a successful submit; read by
     * showMineInfoOrEidt and by the gender, school and class click cases.
     */
    boolean isEditUserInfo = false;//是否处于编辑状态

    public static MineInfoFragment newInstance() {
        return new MineInfoFragment();
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // The request methods dereference mRepositoryManager and mRxErrorHandler, so these
        // assignments must happen before any of them runs.
        mGson = appComponent.gson();
        mImageLoader = appComponent.imageLoader();
        mRepositoryManager = appComponent.repositoryManager();
        mRxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_mine_info, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        hideParentSoftKeyborad(R.id.m_fl_container);
        // Default picture settings: at least and at most one image, compressed. Tapping the avatar
        // row later replaces this config with one that also enables cropping.
        PictureCustomConfig pictureCustomConfig=new PictureCustomConfig();
        pictureCustomConfig.minSelectNum =1;
        pictureCustomConfig.maxSelectNum =1;
        pictureCustomConfig.compress =true;
        pictureCustomConfig.selectionMode=1;
        setmPictureCustomConfig(pictureCustomConfig);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Runs on every visit. The edit-state styling is applied right away because on the network
        // path showUserInfo (which applies it too) only runs once the response arrives.
        requestUserInfo(false);
        showMineInfoOrEidt();
    }

    /**
     * 请求个人信息接口
     */
    private void requestUserInfo(boolean isRefreshLoginData) {
        // A request goes out only when GlobalDataParseHubUtil reports that user info has not been
        // requested yet, or when the caller forces a refresh; the only caller here passes false,
        // so a visit after the first request reads the cache.
        if (!GlobalDataParseHubUtil.isRequestUserInfo(getMyActivity())||isRefreshLoginData) {
            Observable<JsonObject> observable = mRepositoryManager.obtainRetrofitService(AiSports_User_Service.class).requestUserInfo();
            RxUtils.applySchedulersNormal(this, "")
                    .apply(observable).subscribe(new ErrorHandleSubscriber<UserInfoResponse>(mRxErrorHandler) {
                @Override
                public void onNext(UserInfoResponse userInfoResponse) {
                    if (userInfoResponse.getCode()==DomainAPI.GLOBAL_SUCCESS_CODE){
                        // The token is copied from the cached login data onto the fresh profile so
                        // that replacing the cache with the response keeps the session token. A
                        // response whose code is not the success code is ignored without a
                        // message.
                        UserInfo loginUserData = GlobalDataParseHubUtil.getLoginData(getMyActivity());
                        UserInfo userInfo =userInfoResponse.getData();
                        userInfo.setToken(loginUserData.getToken());
                        GlobalDataParseHubUtil.putLoginData(getMyActivity(),userInfo);
                        showUserInfo(userInfo);
                    }
                }
            });
        }else {
            showUserInfo(GlobalDataParseHubUtil.getLoginData(getMyActivity()));
        }
    }

    private void showUserInfo(UserInfo userInfo) {
        // Edit-state styling is re-applied first so that hints and text colors match
        // isEditUserInfo whenever fresh values are filled in.
        showMineInfoOrEidt();
        // The class and student-number rows are made visible only for role id 1; nothing here
        // hides them for other roles, so their visibility otherwise comes from the layout.
        if (userInfo.getRoleId()==1){
            mLlMineClassLayout.setVisibility(View.VISIBLE);
            mLlMineNoLayout.setVisibility(View.VISIBLE);
        }
        mEtUserName.setText(userInfo.getFullName());
        mEtStudentCode.setText(userInfo.getSno());
        mEtUserName.setText(userInfo.getFullName());
        // The codes "1" and "2" map to the two gender labels; any other value, including null,
        // gives empty text, and calling equals on the literal keeps a null sex from throwing.
        String textSex="";
        if ("1".equals(userInfo.getSex()))
            textSex="男";
        else if ("2".equals(userInfo.getSex()))
            textSex="女";
        mTvUserGender.setText(textSex);
        ClassData classData = userInfo.getClasses();
        // When the profile has no class object the class text view keeps whatever it showed
        // before.
        if (classData!=null)
        mTvClassName.setText(classData.getClassesName());
        mTvSchoolName.setText(userInfo.getSchoolName());
        //头像加载
        CommonImageConfigImpl imageConfig=GlideImageFactory.createImageConfig(mIvMineHeader,userInfo.getMyAvatar());
        mImageLoader.loadImage(getMyActivity(),imageConfig);
    }

    /**
     * Edit mode shows the submit and cancel row, enables the name and code inputs, sets prompt
     * hints and uses color_333333. Read mode hides the row, disables the inputs, clears the hints
     * and uses color_CCCCCC. Gender, class and school are text views rather than inputs, so their
     * edit gating comes from the isEditUserInfo checks in onViewClicked.
     */
    private void showMineInfoOrEidt() {
        if (isEditUserInfo){//显示编辑状态
            mLlEditBtnLayout.setVisibility(View.VISIBLE);
            mEtUserName.setEnabled(true);
            mEtStudentCode.setEnabled(true);
            mEtUserName.setHint("请输入姓名");
            mEtStudentCode.setHint("请输入学号或者工号");
            mTvUserGender.setHint("请选择性别");
            mTvClassName.setHint("请选择班级");
            mTvSchoolName.setHint("请选择学院");
            mEtUserName.getHelper().setTextColorNormal(ContextCompat.getColor(getMyActivity(),R.color.color_333333));
            mEtStudentCode.getHelper().setTextColorNormal(ContextCompat.getColor(getMyActivity(),R.color.color_333333));
            mTvUserGender.getHelper().setTextColorNormal(ContextCompat.getColor(getMyActivity(),R.color.color_333333));
            mTvClassName.getHelper().setTextColorNormal(ContextCompat.getColor(getMyActivity(),R.color.color_333333));
            mTvSchoolName.getHelper().setTextColorNormal(ContextCompat.getColor(getMyActivity(),R.color.color_333333));
        }else {//显示正常状态
            mLlEditBtnLayout.setVisibility(View.GONE);
            mEtUserName.setEnabled(false);
            mEtStudentCode.setEnabled(false);
            mEtUserName.setHint("");
            mEtStudentCode.setHint("");
            mTvUserGender.setHint("");
            mTvClassName.setHint("");
            mTvSchoolName.setHint("");
            mEtUserName.getHelper().setTextColorNormal(ContextCompat.getColor(getMyActivity(),R.color.color_CCCCCC));
            mEtStudentCode.getHelper().setTextColorNormal(ContextCompat.getColor(getMyActivity(),R.color.color_CCCCCC));
            mTvUserGender.getHelper().setTextColorNormal(ContextCompat.getColor(getMyActivity(),R.color.color_CCCCCC));
            mTvClassName.getHelper().setTextColorNormal(ContextCompat.getColor(getMyActivity(),R.color.color_CCCCCC));
            mTvSchoolName.getHelper().setTextColorNormal(ContextCompat.getColor(getMyActivity(),R.color.color_CCCCCC));
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public String getToolbarTitle() {
        return "个人中心";
    }

    @Override
    public void notifySelectList(List<LocalMedia> selectList) {

        // Only the first selected item is used, and only when it resolves to a non-empty local
        // path; any exception is printed and swallowed so a bad selection cannot crash the screen.
        try {
            //选择相册返回
            if (selectList!=null&&selectList.size()>0){
                String path = MySelectPictureUtil.getLocalMediaPath(selectList.get(0));
                if (!TextUtils.isEmpty(path))
                upLoadUserAvatar(path);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    private void upLoadUserAvatar(String path) {
        File file=new File(path);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Observable<JsonObject> responseData = mRepositoryManager.obtainRetrofitService(AiSports_User_Service.class).updateUserHeader(body);

        RxUtils.applySchedulersNormal(this, "正在上传")
                .apply(responseData).subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {
            @Override
            public void onNext(JsonObject jsonObject) {
                try {
                    // The raw JSON is parsed into GlobalResponseData by hand; on success its data
                    // field, converted to a string, becomes the new avatar value.
                    GlobalResponseData globalResponseData = mGson.fromJson(jsonObject, GlobalResponseData.class);
                    if (globalResponseData.getCode()==DomainAPI.GLOBAL_SUCCESS_CODE){
                        GlobalPopupUtil.showResponsePopupHint(getMyActivity(),"头像更改成功!");
                        //更新头像加载
                        UserInfo userInfo=GlobalDataParseHubUtil.getLoginData(getMyActivity());
                        // Only the loaded login data object gets the new avatar before
                        // showUserInfo re-renders it; a missing login record skips the refresh
                        // while the success hint is still shown.
                        if (userInfo!=null){
                            userInfo.setAvatar(""+globalResponseData.getData());
                            showUserInfo(userInfo);
                        }

                    }else {
                        GlobalPopupUtil.showResponsePopupHint(getMyActivity(),globalResponseData.getMessage());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Taps on the avatar row, the edit toggles and submit go through CommonUtils.isFastDoubleClick
     * so that a quick double tap cannot open two sheets or send two requests. Gender, school and
     * class taps do nothing outside edit mode. Any exception in the handler is printed and
     * swallowed.
     */
    @OnClick({R.id.m_toolbar_right_ll1, R.id.m_ll_mine_info, R.id.m_tv_user_gender, R.id.m_tv_school_name, R.id.m_tv_class_name, R.id.m_tv_cancel, R.id.m_tv_submit})
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.m_ll_mine_info:
                    if (!CommonUtils.isFastDoubleClick()) {
                        //头像选择弹窗
                        PictureCustomConfig pictureCustomConfig=new PictureCustomConfig();
                        pictureCustomConfig.maxSelectNum =1;
                        pictureCustomConfig.minSelectNum =1;
                        pictureCustomConfig.compress =true;
                        pictureCustomConfig.enableCrop =true;
                        pictureCustomConfig.selectionMode=1;
                        setmPictureCustomConfig(pictureCustomConfig);
                        showSheetDialog();
                    }
                    break;
                case R.id.m_tv_school_name:
                    if (isEditUserInfo) {
                        //选择学院
                        requestSchoolList();
                    }
                    break;
                case R.id.m_tv_user_gender:
                    if (isEditUserInfo) {
                        //选择性别
                        selectGenderOptionPicker();
                    }

                    break;
                case R.id.m_tv_class_name:
                    if (isEditUserInfo) {

                        // A class list needs a school id: a school picked in this fragment wins
                        // over the cached one. For example, picking a school whose id is 7 sends
                        // requestClassAll("7"), and with no pick the cached school id string is
                        // sent.
                        String schoolId = GlobalDataParseHubUtil.getLoginData(getMyActivity()).getSchoolId();
                        if (mSelectSchoolItem!=null||!TextUtils.isEmpty(""+schoolId)){
                            String reqSchoolId=mSelectSchoolItem!=null?mSelectSchoolItem.getId():""+schoolId;
                            requestClassAll(reqSchoolId);
                        }else {
                            GlobalPopupUtil.showResponsePopupHint(getMyActivity(),"请先选择学院");
                        }

                    }
                    break;
                case R.id.m_toolbar_right_ll1:
                // Both buttons only flip the flag and restyle the views; text typed during editing
                // stays in the inputs until showUserInfo fills them again.
                case R.id.m_tv_cancel:
                    if (!CommonUtils.isFastDoubleClick()) {
                        //切换编辑状态
                        isEditUserInfo = !isEditUserInfo;
                        showMineInfoOrEidt();
                    }
                    break;
                case R.id.m_tv_submit:
                    if (!CommonUtils.isFastDoubleClick()) {
                        //提交数据
                        submitUserInfo();
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 获取所有学院数据
     */
    private void requestSchoolList(){
        // The school list is fetched fresh on every tap; success opens the school picker, and a
        // failure code shows the server's message.
        Observable<SchoolListReaponse> observable=mRepositoryManager.obtainRetrofitService(AiSports_User_Service.class).requestSchoolList();
        RxUtils.applySchedulersNormal(this, "")
                .apply(observable)
                .subscribe(new ErrorHandleSubscriber<SchoolListReaponse>(mRxErrorHandler) {
                    @Override
                    public void onNext(SchoolListReaponse reaponse) {
                        if (reaponse.getCode()==DomainAPI.GLOBAL_SUCCESS_CODE){
                            List<SchoolListReaponse.SchoolData> schoolDataList=reaponse.getData();
                            selectSchoolOptionPicker(schoolDataList);
                        }
                        else {
                            GlobalPopupUtil.showResponsePopupHint(getMyActivity(),reaponse.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取学院所有班级数据
     */
    private void requestClassAll(String schoolId) {
        // Classes are fetched for the given school id on every tap; an empty or null list is
        // handled in selectClassOptionPicker.
        Observable<MineClassListResponse> observable= mRepositoryManager.obtainRetrofitService(AiSports_User_Service.class)
                .findClassesList(schoolId);
        RxUtils.applySchedulersNormal(this, "")
                .apply(observable)
                .subscribe(new ErrorHandleSubscriber<MineClassListResponse>(mRxErrorHandler) {
                    @Override
                    public void onNext(MineClassListResponse mineClassListResponse) {
                        if (mineClassListResponse.getCode()==DomainAPI.GLOBAL_SUCCESS_CODE){
                            List<ClassData> classDataList=mineClassListResponse.getData();
                            selectClassOptionPicker(classDataList);
                        }else {
                            GlobalPopupUtil.showResponsePopupHint(getMyActivity(),mineClassListResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * 选择学校
     */
    private void selectSchoolOptionPicker(List<SchoolListReaponse.SchoolData> schoolDataList) {
        // Dismissing and dropping any open picker first keeps only one overlay on screen, so the
        // shared custom submit button always acts on the newest picker.
        if (mOptionPicker != null) {
            mOptionPicker.dismiss();
            mOptionPicker = null;
        }
        mSchoolItem.clear();
        // Ids are stored as strings, so a school id of 12 becomes "12" and later goes into the
        // submit JSON as the schoolId value.
        for (SchoolListReaponse.SchoolData schoolData : schoolDataList) {
            mSchoolItem.add(new CardBean("" + schoolData.getSchoolId(), schoolData.getSchoolName()));
        }
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(getMyActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mSelectSchoolItem=mSchoolItem.get(options1);
                mTvSchoolName.setText(mSelectSchoolItem.getName());

            }
        });
        setOptionPickerLayoutRes(optionsPickerBuilder);
        // isDialog(false) with the activity's content view as decor view shows the picker as an
        // overlay on the current content rather than in a separate dialog window.
        mOptionPicker = optionsPickerBuilder.isDialog(false).setDecorView((ViewGroup) getMyActivity().getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        mOptionPicker.setPicker(mSchoolItem);
        mOptionPicker.show();
    }

    /**
     * 选择性别
     */
    private void selectGenderOptionPicker() {
        if (mOptionPicker != null) {
            mOptionPicker.dismiss();
            mOptionPicker = null;
        }
        mGenderItem.clear();
        // The ids match the sex codes that showUserInfo reads, so picking index 1 stores "2" and
        // submitUserInfo sends "2" as sex.
        mGenderItem.add(new CardBean("1", "男"));
        mGenderItem.add(new CardBean("2", "女"));
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(getMyActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mSelectGenderItem= mGenderItem.get(options1);
                mTvUserGender.setText(mSelectGenderItem.getName());

            }
        }).setDecorView((ViewGroup) getMyActivity().getWindow().getDecorView().findViewById(android.R.id.content));
        setOptionPickerLayoutRes(optionsPickerBuilder);

        mOptionPicker = optionsPickerBuilder.isDialog(false).setDecorView((ViewGroup) getMyActivity().getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        mOptionPicker.setPicker(mGenderItem);
        mOptionPicker.show();
    }

    /**
     * 选择班级
     */
    private void selectClassOptionPicker(List<ClassData> classDataList) {
        if (mOptionPicker != null) {
            mOptionPicker.dismiss();
            mOptionPicker = null;
        }
        // For an empty or null list only a hint is shown; the previous picker was already
        // dismissed above, so nothing stays open.
        if (classDataList==null||classDataList.size()==0){
            GlobalPopupUtil.showResponsePopupHint(getMyActivity(),"暂无班级可选择");
            return;
        }
        mClassItem.clear();
        for (ClassData classData : classDataList) {
            // As with schools, class ids become strings, and the id and name later go into the
            // request as classesId and classesName.
            mClassItem.add(new CardBean("" + classData.getClassesId(), classData.getClassesName()));
        }
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(getMyActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mSelectClassItem= mClassItem.get(options1);
                mTvClassName.setText(mSelectClassItem.getName());

            }
        });
        setOptionPickerLayoutRes(optionsPickerBuilder);
        mOptionPicker = optionsPickerBuilder.isDialog(false).setDecorView((ViewGroup) getMyActivity().getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        mOptionPicker.setPicker(mClassItem);
        mOptionPicker.show();
    }

    /**
     * 提交数据
     */
    private void submitUserInfo() {
        //1、姓名、学号（工号）、学校、班级、性别
        String userName=""+mEtUserName.getText();
        // Validation runs in order (name, student code, gender, school) and the first failure
        // shows its message and stops. The student code is required only for role id 1, and the
        // gender check reads the visible text, so a gender already loaded from the profile passes
        // without a new pick.
        String studentCode=""+mEtStudentCode.getText();
        String userGender=""+mTvUserGender.getText();
        UserInfo userInfo = GlobalDataParseHubUtil.getLoginData(getMyActivity());
        if (TextUtils.isEmpty(userName)){
            showMessage("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(studentCode)) {
            if (userInfo.getRoleId()==1){
                showMessage("请输入学号或工号");
                return;
            }
        }
        if (TextUtils.isEmpty(userGender)){
            showMessage("请选择性别");
            return;
        }
        // The empty branch means the check passes: it does so when the cached login data has a
        // school id or when a school was picked here.
        if (!TextUtils.isEmpty(""+userInfo.getSchoolId())||mSelectSchoolItem!=null){

        }else {
            showMessage("请选择学院");
            return;
        }
        // Only fullName is always sent; sex, class and school go out only when picked in this
        // fragment, and sno only for role id 1. Changing just the name, for example, sends a map
        // holding fullName alone.
        HashMap<String,Object> hashMap=new HashMap<>();
        hashMap.put("fullName",userName);//姓名
        if (mSelectGenderItem!=null){
            hashMap.put("sex",mSelectGenderItem.getId());
        }
        if (mSelectClassItem!=null){
            hashMap.put("classesId",mSelectClassItem.getId());
            hashMap.put("classesName",mSelectClassItem.getName());
        }
        if (mSelectSchoolItem!=null){
            hashMap.put("schoolId",mSelectSchoolItem.getId());
            hashMap.put("schoolName",mSelectSchoolItem.getName());
        }
        if (userInfo.getRoleId()==1){
            hashMap.put("sno",studentCode);
        }
        // The map is serialized with Gson and posted as a JSON body with a UTF-8 charset.
        String rawJson=mGson.toJson(hashMap);
        Observable<GlobalResponseData> observable = mRepositoryManager.obtainRetrofitService(AiSports_User_Service.class)
                .updateUserInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), rawJson));
        RxUtils.applySchedulersNormal(this, "")
                .apply(observable).subscribe(new ErrorHandleSubscriber<GlobalResponseData>(mRxErrorHandler) {
            @Override
            public void onNext(GlobalResponseData globalResponseData) {
                try {
                    if (globalResponseData.getCode()==DomainAPI.GLOBAL_SUCCESS_CODE) {
                        //更改成功
                        GlobalPopupUtil.showResponsePopupHint(getMyActivity(),"信息更改成功!");
                        // On success the flag flips back out of edit mode. The cached login data
                        // then receives the same values that were sent, is saved, and is
                        // re-rendered, so the screen shows the accepted values without another
                        // fetch.
                        isEditUserInfo = !isEditUserInfo;
                        showMineInfoOrEidt();
                        //更新信息显示
                        UserInfo loginUserData = GlobalDataParseHubUtil.getLoginData(getMyActivity());
                        if (loginUserData != null){
                            loginUserData.setFullName(userName);
                            if (mSelectClassItem!=null){
                                // A missing class object is created first so the setters below
                                // have something to write into.
                                if (loginUserData.getClasses()==null){
                                    loginUserData.setClasses(new ClassData());
                                }
                                loginUserData.getClasses().setClassesId(mSelectClassItem.getId());
                                loginUserData.getClasses().setClassesName(mSelectClassItem.getName());
                            }
                            if (mSelectSchoolItem!=null){
                                loginUserData.setSchoolId(""+mSelectSchoolItem.getId());
                                loginUserData.setSchoolName(mSelectSchoolItem.getName());
                            }
                            if (mSelectGenderItem!=null){
                                loginUserData.setSex(mSelectGenderItem.getId());
                            }
                            // The code is stored for every role, although the request carried it
                            // only for role id 1.
                            loginUserData.setSno(studentCode);
                            GlobalDataParseHubUtil.putLoginData(getMyActivity(),loginUserData);
                            showUserInfo(loginUserData);
                        }
                    }else {
                        GlobalPopupUtil.showResponsePopupHint(getMyActivity(),globalResponseData.getMessage());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置选项选择器的布局
     */
    private void setOptionPickerLayoutRes(OptionsPickerBuilder pickerBuilder) {
        // The custom layout supplies its own buttons. Submit calls returnData, which hands the
        // current wheel index to the picker's OnOptionsSelectListener, then dismisses; cancel only
        // dismisses. Both reach the picker through mOptionPicker, which each select method assigns
        // right after build and before show.
        pickerBuilder.setLayoutRes(R.layout.include_pickerview_custom_option, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView mTvDialogSubmit = v.findViewById(R.id.m_tv_dialog_submit);
                TextView mTvDialogCancel = v.findViewById(R.id.m_tv_dialog_cancel);
                mTvDialogSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOptionPicker != null) {
                            mOptionPicker.returnData();
                            mOptionPicker.dismiss();
                        }
                    }
                });
                mTvDialogCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOptionPicker != null) {
                            mOptionPicker.dismiss();
                        }
                    }
                });
            }
        });
    }

}
