/*
 * Matches a typed name and student number against the server, binds the match to the logged-in
 * account and then restores the session. Each edit to either text field runs findTempStudentInfo,
 * which debounces a lookup and keeps the result in mFindTempStudentData. The submit button reads
 * that field in submitUserInfo, which binds the temporary student id; requestUserInfo then
 * refetches the profile, copies the stored token and device id into it, saves it and opens the
 * main screen. The school and class pickers share one OptionsPickerView field and a custom layout
 * whose confirm button pushes the current wheel position into the picker's select listener.
 * submitUserInfo2 instead posts a JSON profile update built from the form fields.
 */
package com.cymenia.edu.ui.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonsdk.base.MySupportActivity;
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
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.data.CardBean;
import com.cymenia.edu.bean.response.ClassData;
import com.cymenia.edu.bean.response.FindTempStudentResponse;
import com.cymenia.edu.bean.response.GlobalResponseData;
import com.cymenia.edu.bean.response.MineClassListResponse;
import com.cymenia.edu.bean.response.SchoolListReaponse;
import com.cymenia.edu.bean.response.UserInfo;
import com.cymenia.edu.bean.response.UserInfoResponse;
import com.cymenia.edu.ui.MainActivity;
import com.cymenia.edu.ui.api.AiSports_User_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.utils.GlobalDataParseHubUtil;
import com.cymenia.edu.utils.GlobalPopupUtil;
import com.cymenia.edu.widget.MyTextWatcher;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import timber.log.Timber;

/**
 * Screen shown after login that fills in a user's student record; it keeps the last lookup result,
 * the picker lists and the picked items as instance state across callbacks.
 */
public class InitUserInfoActivity extends MySupportActivity {


    @BindView(R.id.m_toolbar_title) TextView mToolbarTitle;
    @BindView(R.id.m_et_user_code) REditText mEtUserCode;
    @BindView(R.id.m_et_user_name) REditText mEtUserName;
    @BindView(R.id.m_tv_top_hint_info) TextView mTvTopHintInfo;
    @BindView(R.id.m_radio_group_gender) LinearLayout mRadioGroupGender;
    @BindView(R.id.m_rbtn_gender_man) RTextView mRbtnGenderMan;
    @BindView(R.id.m_rbtn_gender_girl) RTextView mRbtnGenderGirl;
    @BindView(R.id.m_tv_select_user_school) RTextView mTvSelectUserSchool;
    @BindView(R.id.m_tv_select_user_class) RTextView mTvSelectUserClass;
    @BindView(R.id.m_tv_main_course_xuhao) RTextView mTvMainCourseXuhao;
    @BindView(R.id.m_tv_main_course_bianhao) RTextView mTvMainCourseBianhao;
    @BindView(R.id.m_tv_main_course_name) RTextView mTvMainCourseName;
    @BindView(R.id.m_tv_main_course_teacher) RTextView mTvMainCourseTeacher;
    @BindView(R.id.m_tv_submit) RTextView mTvSubmit;

    /**
     * These four dependencies are taken from the AppComponent in setupActivityComponent; every
     * request and response parse below goes through mRepositoryManager, mGson and mRxErrorHandler,
     * so they stay null until that method has run.
     */
    Gson mGson;
    ImageLoader mImageLoader;
    IRepositoryManager mRepositoryManager;
    RxErrorHandler mRxErrorHandler;
    /**
     * Handle of the lookup that is waiting or in flight; it is set in the subscriber's onSubscribe
     * and cleared by stopFindTempStudentInfo, and it is how a newer edit cancels an older lookup.
     */
    Disposable mDisposeFindTempStudentInfo;
    /**
     * Only one picker is kept at a time: both picker builders dismiss and drop the previous one
     * before building a new one, and the custom confirm and cancel buttons act on whatever this
     * field holds when they are tapped.
     */
    private OptionsPickerView<CardBean> mOptionPicker;

    /**
     * Backing lists for the picker wheels; they are cleared and refilled each time a picker is
     * built, so a wheel position maps straight to an index here.
     */
    private ArrayList<CardBean> mClassItem = new ArrayList<>();
    private ArrayList<CardBean> mSchoolItem = new ArrayList<>();
    /**
     * Last items chosen in the pickers, or null if nothing was picked; submitUserInfo2 adds the
     * class and school keys to its request only when these are set.
     */
    private CardBean mSelectClassItem;
    private CardBean mSelectSchoolItem;
    /**
     * Sent as the "sex" value by submitUserInfo2, which stops with a prompt while it is still 0.
     */
    private int genderType = 0;  // 0 表示未选择性别
    /**
     * Result of the most recent successful lookup; it is set to null when the server answers with
     * a non-success code, and submitUserInfo refuses to bind while it is null.
     */
    private FindTempStudentResponse.FindTempStudentData mFindTempStudentData;


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Each field is copied from the shared component once, so every request made by this
        // screen reuses the same Gson, repository manager and error handler.
        mGson = appComponent.gson();
        mImageLoader = appComponent.imageLoader();
        mRepositoryManager = appComponent.repositoryManager();
        mRxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Hides the soft keyboard when the user taps the container outside the inputs.
        hideParentSoftKeyborad(R.id.m_fl_container);

        mToolbarTitle.setText("个人资料");
        // The stored login record fills in the school name before any lookup; the class row is
        // shown for role 1, hidden for role 2, and left as the layout declares it for any other
        // role.
        UserInfo loginData = GlobalDataParseHubUtil.getLoginData(this);
        if (loginData != null) {
            mTvSelectUserSchool.setText(loginData.getSchoolName());
            if (loginData.getRoleId() == 1) {
                mTvSelectUserClass.setVisibility(View.VISIBLE);
            } else if (loginData.getRoleId() == 2) {
                mTvSelectUserClass.setVisibility(View.GONE);
            }
        }


        // Both watchers call the same lookup, so a change in either the name or the code restarts
        // the one-second wait with the latest values of both fields.
        mEtUserName.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                findTempStudentInfo();
            }
        });

        mEtUserCode.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                findTempStudentInfo();
            }
        });
    }

    private void findTempStudentInfo() {
        // Concatenating with an empty string turns a null Editable into the text "null" instead of
        // throwing, so these are never null.
        String userName = "" + mEtUserName.getText();
        String userCode = "" + mEtUserCode.getText();
        // Every edit disposes the pending lookup first, so only the last edit within one second
        // reaches the server, and an edit that empties or shortens a field sends none. Typing a
        // 12-character code quickly issues one request, not several.
        stopFindTempStudentInfo();
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        if (TextUtils.isEmpty(userCode)) {
            return;
        }
        // Codes shorter than 11 characters never query: a 10-character code returns here, and the
        // lookup starts once the 11th character is typed.
        if (userCode.length() < 11) {
            return;
        }
        // 输入停止1秒后再查询匹配信息
        Observable<JsonObject> jsonObjectObservable = Observable
                .timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showTopHintInfo("正在查询中...", R.color.color_999999)).subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Long, Observable<JsonObject>>() {
                    @Override
                    public Observable<JsonObject> apply(Long aLong) throws Exception {
                        return mRepositoryManager.obtainRetrofitService(AiSports_User_Service.class).findTempStudentInfo(userName, userCode);
                    }
                });

        // Results are delivered on the main thread so the views can be updated, and the chain is
        // dropped when the activity is destroyed.
        jsonObjectObservable.observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent((IView) this, ActivityEvent.DESTROY))
                .subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Storing the handle here, when the chain is subscribed, is what lets the
                        // next edit dispose this lookup whether it is still waiting on the timer
                        // or already waiting on the server.
                        mDisposeFindTempStudentInfo = d;
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The raw JSON is parsed by hand; a success code stores and shows the
                        // match, and any other code clears the stored match and shows the server's
                        // message in red, so a stale match cannot be bound after a failed lookup.
                        FindTempStudentResponse findTempStudentResponse = mGson.fromJson(jsonObject, FindTempStudentResponse.class);
                        if (findTempStudentResponse.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                            mFindTempStudentData = findTempStudentResponse.getData();
                            showTempStudentInfo(mFindTempStudentData);
                            showTopHintInfo("查询成功!", R.color.color_6DCC4F);
                        } else {
                            mFindTempStudentData = null;
                            showTopHintInfo(findTempStudentResponse.getMessage(), R.color.color_FF4747);
                        }
                    }
                });

    }

    /**
     * 显示预匹配的用户信息
     */
    private void showTempStudentInfo(FindTempStudentResponse.FindTempStudentData mFindTempStudentData) {
        RTextViewHelper manRelper = mRbtnGenderMan.getHelper();
        RTextViewHelper girlRelper = mRbtnGenderGirl.getHelper();
        if (mFindTempStudentData != null) {
            if ("1".equals(mFindTempStudentData.getSex())) {//1.男 2.女
                manRelper.setIconNormalLeft(ContextCompat.getDrawable(this, R.drawable.iv_init_user_gender_man_y));
                manRelper.setIconNormalRight(ContextCompat.getDrawable(this, R.drawable.iv_init_user_gender_check_man_y));
                girlRelper.setIconNormalLeft(ContextCompat.getDrawable(this, R.drawable.iv_init_user_gender_girl_n));
                girlRelper.setIconNormalRight(ContextCompat.getDrawable(this, R.drawable.iv_init_user_gender_check_n));
            } else if ("2".equals(mFindTempStudentData.getSex())) {
                manRelper.setIconNormalLeft(ContextCompat.getDrawable(this, R.drawable.iv_init_user_gender_man_n));
                manRelper.setIconNormalRight(ContextCompat.getDrawable(this, R.drawable.iv_init_user_gender_check_n));
                girlRelper.setIconNormalLeft(ContextCompat.getDrawable(this, R.drawable.iv_init_user_gender_girl_y));
                girlRelper.setIconNormalRight(ContextCompat.getDrawable(this, R.drawable.iv_init_user_gender_check_girl_y));
            }
            mTvSelectUserSchool.setText(mFindTempStudentData.getSchoolName());
            mTvSelectUserClass.setText(mFindTempStudentData.getClassesName());
            // Prefixing with an empty string shows numeric or null values as text; a null subject
            // name, for example, is shown as "null".
            mTvMainCourseXuhao.setText("" + mFindTempStudentData.getSeq());
            mTvMainCourseBianhao.setText("" + mFindTempStudentData.getSubjectSeqId());
            mTvMainCourseName.setText("" + mFindTempStudentData.getSubjectName());
            mTvMainCourseTeacher.setText(mFindTempStudentData.getTeacherName());
        } else {
            manRelper.setIconNormalLeft(ContextCompat.getDrawable(this, R.drawable.iv_init_user_gender_man_n));
            manRelper.setIconNormalRight(ContextCompat.getDrawable(this, R.drawable.iv_init_user_gender_check_n));
            girlRelper.setIconNormalLeft(ContextCompat.getDrawable(this, R.drawable.iv_init_user_gender_girl_n));
            girlRelper.setIconNormalRight(ContextCompat.getDrawable(this, R.drawable.iv_init_user_gender_check_n));
            mTvSelectUserSchool.setText("");
            mTvSelectUserClass.setText("");
            mTvMainCourseXuhao.setText("");
            mTvMainCourseBianhao.setText("");
            mTvMainCourseName.setText("");
            mTvMainCourseTeacher.setText("");
        }
    }

    /**
     * The null check keeps a hint from throwing if it arrives when the bound view is no longer
     * there.
     */
    private void showTopHintInfo(String hintInfo, int colorRes) {
        if (mTvTopHintInfo != null) {
            mTvTopHintInfo.setText(hintInfo);
            mTvTopHintInfo.setTextColor(ContextCompat.getColor(this, colorRes));
        }
    }

    /**
     * Setting the handle back to null makes a second call a no-op, so it can run on every edit and
     * again in onDestroy.
     */
    private void stopFindTempStudentInfo() {
        if (mDisposeFindTempStudentInfo != null) {
            mDisposeFindTempStudentInfo.dispose();
            mDisposeFindTempStudentInfo = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending lookup before the base class tears the screen down, alongside the
        // lifecycle binding on the chain itself.
        stopFindTempStudentInfo();
        super.onDestroy();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Layout inflated for this screen; the ids bound above must exist in it.
        return R.layout.activity_init_user_info;
    }


    /**
     * The keyboard is hidden for every bound click, but only the submit id leads to an action; the
     * two gender ids fall through to the default branch.
     */
    @OnClick({R.id.m_rbtn_gender_man, R.id.m_rbtn_gender_girl, R.id.m_tv_submit})
    public void onViewClicked(View view) {
        try {
            hideCustomSoftInput();
            UserInfo infoBean = new UserInfo();
            switch (view.getId()) {
                case R.id.m_tv_submit:
                    // Submits only when CommonUtils.isFastDoubleClick returns false, so a quick
                    // second tap does not send a second bind request.
                    if (!CommonUtils.isFastDoubleClick()) {
                        submitUserInfo();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登记用户信息：将姓名和学号匹配到的临时学生信息绑定到当前账号
     */
    private void submitUserInfo() {
        // The bind needs a matched temporary record; without one the user is told to enter a name
        // and number first and nothing is sent.
        if (mFindTempStudentData == null) {
            GlobalPopupUtil.showResponsePopupHint(this, "请先输入姓名和学号匹配信息");
            return;
        }
        UserInfo loginData = GlobalDataParseHubUtil.getLoginData(this);
        String userName = loginData.getUsername();
        // The account is identified by the stored login username, and the matched record by its
        // temporary student id turned into text.
        Observable<JsonObject> jsonObjectObservable = mRepositoryManager.obtainRetrofitService(AiSports_User_Service.class).bindStudentInfo(userName, mFindTempStudentData.getTempStudentId() + "");
        RxUtils.applySchedulersNormal(this, "").apply(jsonObjectObservable).subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {
            @Override
            public void onNext(JsonObject jsonObject) {
                try {
                    GlobalResponseData globalResponseData = mGson.fromJson(jsonObject, GlobalResponseData.class);
                    if (globalResponseData.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                        // Only after a successful bind is the profile refetched, so the saved
                        // login data reflects the newly bound student.
                        requestUserInfo();
                    } else {
                        GlobalPopupUtil.showResponsePopupHint(InitUserInfoActivity.this, globalResponseData.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 登记用户信息后重新获取用户信息，将登陆时返回的token和deviceId存入。
     */
    private void requestUserInfo() {
        // Refetches the full profile of the current account; it runs only from a successful bind
        // in submitUserInfo.
        Observable<JsonObject> userInfoObservable = mRepositoryManager.obtainRetrofitService(AiSports_User_Service.class).requestUserInfo();
        RxUtils.applySchedulersNormal(this, "正在获取").apply(userInfoObservable).subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {
            @Override
            public void onNext(JsonObject jsonObject) {
                try {
                    UserInfoResponse userInfoResponse = mGson.fromJson(jsonObject, UserInfoResponse.class);
                    if (userInfoResponse.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                        showMessage("提交成功!");
                        //取出本地保存的token和deviceId，重新组装用户信息存入
                        UserInfo loginData = GlobalDataParseHubUtil.getLoginData(InitUserInfoActivity.this);
                        UserInfo data = userInfoResponse.getData();
                        if (loginData != null) {
                            data.setToken(loginData.getToken());
                            data.setDeviceId(loginData.getDeviceId());
                        }
                        //持久化保存用户信息
                        GlobalDataParseHubUtil.putLoginData(InitUserInfoActivity.this, data);
                        // Starts the main screen and finishes this one, so going back from the
                        // main screen does not return here.
                        AppManager.getAppManager().startActivity(MainActivity.class);
                        finish();
                    } else {
                        GlobalPopupUtil.showResponsePopupHint(InitUserInfoActivity.this, userInfoResponse.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 提交用户填写的姓名、学号、性别及所选院系和班级
     */
    private void submitUserInfo2() {
        // Reads the form directly instead of the lookup result; the school and class texts read
        // here are not used in the request, which relies on the picked items instead.
        String userName = "" + mEtUserName.getText();
        String userCode = "" + mEtUserCode.getText();
        String className = "" + mTvSelectUserClass.getText();
        String schoolName = "" + mTvSelectUserSchool.getText();

        if (TextUtils.isEmpty(userName)) {
            showMessage("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(userCode)) {
            showMessage("请输入学号/工号");
            return;
        }
        if (genderType == 0) {
            showMessage("请选择性别");
            return;
        }
        UserInfo loginData = GlobalDataParseHubUtil.getLoginData(this);
        Map<String, String> queryMap = new HashMap<>();
        // For role 1 both the class and the school picked in the pickers are sent; for other roles
        // only the school is, and a pair is added only when its item was picked.
        if (loginData.getRoleId() == 1) {
            if (TextUtils.isEmpty(loginData.getSchoolId() + "") && mSelectSchoolItem == null) {
                showMessage("请选择学院");
                return;
            }
            if (mSelectClassItem != null) {
                queryMap.put("classesId", mSelectClassItem.getId());
                queryMap.put("classesName", mSelectClassItem.getName());
            }
            if (mSelectSchoolItem != null) {
                queryMap.put("schoolId", mSelectSchoolItem.getId());
                queryMap.put("schoolName", mSelectSchoolItem.getName());
            }
        } else {
            if (TextUtils.isEmpty("" + loginData.getSchoolId()) && mSelectSchoolItem == null) {
                showMessage("请选择学院");
                return;
            }
            if (mSelectSchoolItem != null) {
                queryMap.put("schoolId", mSelectSchoolItem.getId());
                queryMap.put("schoolName", mSelectSchoolItem.getName());
            }
        }
        // Name, gender and number are always included; genderType 1 is sent as the string "1".
        queryMap.put("fullName", userName);
        queryMap.put("sex", "" + genderType);
        queryMap.put("sno", userCode);
        // The map is serialised as a JSON object and posted with a UTF-8 JSON media type; since it
        // is a HashMap, the key order in the body is not fixed.
        String toJson = mGson.toJson(queryMap);
        Observable<GlobalResponseData> responseDataObservable = mRepositoryManager.obtainRetrofitService(AiSports_User_Service.class).updateUserInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson));
        RxUtils.applySchedulersNormal(this, "").apply(responseDataObservable).subscribe(new ErrorHandleSubscriber<GlobalResponseData>(mRxErrorHandler) {
            @Override
            public void onNext(GlobalResponseData globalResponseData) {
                try {
                    if (globalResponseData.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                        showMessage("设置成功!");
                        // On success the stored login record is written back unchanged and the
                        // main screen is started; unlike requestUserInfo, this path does not call
                        // finish.
                        UserInfo loginData = GlobalDataParseHubUtil.getLoginData(getApplicationContext());
                        if (loginData != null) {
                            GlobalDataParseHubUtil.putLoginData(getApplicationContext(), loginData);
                        }
                        AppManager.getAppManager().startActivity(MainActivity.class);
                    } else {
                        GlobalPopupUtil.showResponsePopupHint(InitUserInfoActivity.this, globalResponseData.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onBackPressedSupport() {
        // After the default back handling the login screen is started, so leaving this screen
        // returns the user to login.
        super.onBackPressedSupport();
        AppManager.getAppManager().startActivity(LoginActivity.class);
    }


    /**
     * 加载所有院系
     */
    private void requestSchoolList() {
        // Loads every school and, on a success code, opens the school picker with the list; other
        // codes show the server's message.
        Observable<SchoolListReaponse> schoolListReaponseObservable = mRepositoryManager.obtainRetrofitService(AiSports_User_Service.class).requestSchoolList();

        RxUtils.applySchedulersNormal(this, "").apply(schoolListReaponseObservable).subscribe(new ErrorHandleSubscriber<SchoolListReaponse>(mRxErrorHandler) {
            @Override
            public void onNext(SchoolListReaponse schoolListReaponse) {
                if (schoolListReaponse.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                    List<SchoolListReaponse.SchoolData> schoolDataList = schoolListReaponse.getData();
                    selectSchoolOptionPicker(schoolDataList);
                } else {
                    GlobalPopupUtil.showResponsePopupHint(InitUserInfoActivity.this, schoolListReaponse.getMessage());
                }
            }
        });
    }

    /**
     * 选择院系
     *
     * @param schoolDataList
     */
    private void selectSchoolOptionPicker(List<SchoolListReaponse.SchoolData> schoolDataList) {

        // Dismisses any open picker first so two pickers never overlap and the shared field points
        // at the new one.
        if (mOptionPicker != null) {
            mOptionPicker.dismiss();
            mOptionPicker = null;
        }
        mSchoolItem.clear();
        for (SchoolListReaponse.SchoolData schoolData :
                schoolDataList) {
            // School ids are turned into text because the picker items hold string ids.
            mSchoolItem.add(new CardBean(schoolData.getSchoolId() + "", schoolData.getSchoolName()));
        }

        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                try {
                    Timber.e("打印  options1 " + options1);
                    // options1 is the first-level wheel position, which equals the index in
                    // mSchoolItem because the list was filled in response order; the catch keeps a
                    // bad index from crashing the screen.
                    mSelectSchoolItem = mSchoolItem.get(options1);
                    mTvSelectUserSchool.setText(mSelectSchoolItem.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        setOptionPickerLayoutRes(optionsPickerBuilder);
        // Built as an in-window view attached to the content root, not as a dialog, and shown only
        // after its wheel data is set.
        mOptionPicker = optionsPickerBuilder.isDialog(false)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        //设置滚动数据源
        mOptionPicker.setPicker(mSchoolItem);
        mOptionPicker.show();
    }


    /**
     * 获取选择班级列表
     */
    private void requestClassAll(String schoolId) {
        // Loads the classes of the given school and opens the class picker on a success code;
        // other codes show the server's message.
        Observable<MineClassListResponse> mineClassListResponseObservable = mRepositoryManager.obtainRetrofitService(AiSports_User_Service.class).findClassesList(schoolId);
        RxUtils.applySchedulersNormal(this, "").apply(mineClassListResponseObservable).subscribe(new ErrorHandleSubscriber<MineClassListResponse>(mRxErrorHandler) {

            @Override
            public void onNext(MineClassListResponse mineClassListResponse) {
                if (mineClassListResponse.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {

                    List<ClassData> classDataList = mineClassListResponse.getData();
                    selectClassOptionPicker(classDataList);
                } else {
                    GlobalPopupUtil.showResponsePopupHint(InitUserInfoActivity.this, mineClassListResponse.getMessage());
                }
            }
        });
    }

    /**
     * 选择班级列表
     *
     * @param classDataList
     */
    private void selectClassOptionPicker(List<ClassData> classDataList) {
        //先关闭已显示的选择器
        if (mOptionPicker != null) {
            mOptionPicker.dismiss();
            mOptionPicker = null;
        }
        // An empty or null list shows a no-classes hint and returns after the previous picker has
        // been dismissed, so no picker stays on screen.
        if (classDataList == null || classDataList.size() == 0) {
            GlobalPopupUtil.showResponsePopupHint(InitUserInfoActivity.this, "暂无班级可选择");
            return;
        }
        mClassItem.clear();
        for (ClassData classData : classDataList) {
            mClassItem.add(new CardBean(classData.getClassesId() + "", classData.getClassesName()));
        }

        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The wheel position indexes mClassItem directly; the null check on the view
                // protects only the text update, while the picked item is stored either way.
                mSelectClassItem = mClassItem.get(options1);
                if (mTvSelectUserClass != null) {
                    mTvSelectUserClass.setText(mSelectClassItem.getName());
                }

            }
        });
        setOptionPickerLayoutRes(optionsPickerBuilder);
        mOptionPicker = optionsPickerBuilder.isDialog(false)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        //设置滚动数据源
        mOptionPicker.setPicker(mClassItem);
        mOptionPicker.show();
    }


    /**
     * 设置选择器的自定义布局及确定、取消按钮
     *
     * @param optionsPickerBuilder
     */
    private void setOptionPickerLayoutRes(OptionsPickerBuilder optionsPickerBuilder) {
        // Replaces the picker's default header with a custom layout and wires its own confirm and
        // cancel buttons.
        optionsPickerBuilder.setLayoutRes(R.layout.include_pickerview_custom_option, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView submitView = (TextView) v.findViewById(R.id.m_tv_dialog_submit);
                final TextView cancelView = (TextView) v.findViewById(R.id.m_tv_dialog_cancel);
                submitView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOptionPicker != null) {
                            // returnData passes the current wheel positions to the
                            // OnOptionsSelectListener given to the builder, which stores the
                            // picked item, and then the picker is dismissed.
                            mOptionPicker.returnData();
                            mOptionPicker.dismiss();
                        }
                    }
                });

                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOptionPicker != null) {
                            // Cancel only dismisses, so the earlier pick and its text stay as they
                            // were.
                            mOptionPicker.dismiss();
                        }
                    }
                });
            }
        });
    }

}
