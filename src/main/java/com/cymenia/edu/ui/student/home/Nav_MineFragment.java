/*
 * Shows the signed-in user's profile summary on a tab page and sends taps on its rows to deeper
 * pages. initData reads the stored login record to decide whether the statistics row is usable.
 * Each onVisible call runs requestUserInfo, which may first paint the stored record and then
 * fetches fresh data through Retrofit. The fresh data is saved back with the old token and
 * repainted through showUserInfo. The request depends on fields filled in setupFragmentComponent.
 * Clicks go through onViewClicked, which finds the host MainFragment and starts the chosen page on
 * it.
 */
package com.cymenia.edu.ui.student.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonres.image_engine.config.CommonImageConfigImpl;
import com.jaltanex.commonres.widget.CircleImageView;
import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.base.MySupportActivity;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;
import com.lihang.ShadowLayout;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.UserInfo;
import com.cymenia.edu.bean.response.UserInfoResponse;
import com.cymenia.edu.ui.MainFragment;
import com.cymenia.edu.ui.api.AiSports_User_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.ui.student.exam.ExamRecordFragment;
import com.cymenia.edu.ui.student.mine.MineAboutFragment;
import com.cymenia.edu.ui.student.mine.MineFeedBackFragment;
import com.cymenia.edu.ui.student.mine.MineInfoFragment;
import com.cymenia.edu.ui.student.mine.MineSettingFragment;
import com.cymenia.edu.ui.student.mine.MineSubjectCourseFragment;
import com.cymenia.edu.ui.student.mine.Mine_MineCourseFragment;
import com.cymenia.edu.ui.teacher.statistics.T_User_StatisticsFragment;
import com.cymenia.edu.utils.GlideImageFactory;
import com.cymenia.edu.utils.GlobalDataParseHubUtil;
import com.ruffian.library.widget.RTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import timber.log.Timber;

/**
 * 我的Fragment
 */
public class Nav_MineFragment extends MySuportFragment {
    /**
     * View fields are filled by Nav_MineFragment_ViewBinding from the layout inflated in initView
     * and set back to null by its unbind, so they can only be used between those two calls.
     */
    @BindView(R.id.m_iv_mine_header)
    CircleImageView mIvMineHeader;
    @BindView(R.id.m_tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.m_tv_user_code)
    public TextView mTvUserCode;
    @BindView(R.id.m_tv_user_state)
    RTextView mTvUserState;


    @BindView(R.id.m_ll_mine_subject_course)
    public LinearLayout mLlMineSubjectCourse;
    @BindView(R.id.m_tv_user_run_count)
    TextView mTvUserRunCount;

    @BindView(R.id.m_tv_user_run_state_y_count)
    TextView mTvUserRunStateYCount;
    @BindView(R.id.m_ll_mine_statistics)
    LinearLayout mLlMineStatistics;

    @BindView(R.id.m_ll_my_exam_info)
    ShadowLayout mLlMyExamInfo;

    @BindView(R.id.m_tv_my_exam_score)
    TextView mTvMyExamScore;
    /**
     * Gson, image loader, repository manager and error handler are taken from the AppComponent in
     * setupFragmentComponent and stay null until then.
     */
    Gson mGson;
    ImageLoader mImageLoader;

    IRepositoryManager mRepositoryManager;

    RxErrorHandler mRxErrorHandler;

    public static Nav_MineFragment newInstance() {
        Nav_MineFragment fragment = new Nav_MineFragment();
        return fragment;
    }

    /**
     * Data pushed from outside is ignored; this page loads everything it shows itself.
     */
    @Override
    public void setData(Object data) {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the returned view is not added to container here.
        return inflater.inflate(R.layout.fragment_nav_mine, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The subject-course row is made visible whatever the layout's default is.
        mLlMineSubjectCourse.setVisibility(View.VISIBLE);
        // getUsername is called on this record below with no null check, so a login record must
        // already be stored when initData runs.
        UserInfo loginData = GlobalDataParseHubUtil.getLoginData(getMyActivity());
        // only this account may open the statistics page
        if ("13800000000".equals(loginData.getUsername())) {
            mLlMineStatistics.setVisibility(View.VISIBLE);


        } else {
            // INVISIBLE hides the row but keeps its space in the layout, and disabling it as well
            // keeps it from acting on taps.
            mLlMineStatistics.setVisibility(View.INVISIBLE);
            mLlMineStatistics.setEnabled(false);
        }
    }

    @Override
    public void onVisible() {
        // Because the fetch sits in onVisible, every call refetches the profile rather than only
        // the first.
        super.onVisible();
        requestUserInfo();
    }

    private void requestUserInfo() {
        // When isRequestUserInfo returns true, the stored record is painted at once so the page
        // has content while the network call below is in flight. The request is sent in either
        // case.
        if (GlobalDataParseHubUtil.isRequestUserInfo(getMyActivity()))
            showUserInfo(GlobalDataParseHubUtil.getLoginData(getMyActivity()));
        // The call runs on the io scheduler, and its result comes back on the main thread so
        // showUserInfo can touch views. bindToLifecycle drops the result if the fragment's
        // lifecycle ends first. Errors go to mRxErrorHandler and leave what is shown unchanged.
        mRepositoryManager.obtainRetrofitService(AiSports_User_Service.class)
                .requestUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle((IView) this))
                .subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {
                    @Override
                    public void onNext(JsonObject responseobject) {

                        UserInfoResponse mUserInfoResponse = mGson.fromJson(responseobject, UserInfoResponse.class);
                        Timber.e("打印  onNext " + mUserInfoResponse);
                        // Only a response whose code equals DomainAPI.GLOBAL_SUCCESS_CODE changes
                        // anything; any other code is logged above and then ignored.
                        if (mUserInfoResponse.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                            UserInfo loginData = GlobalDataParseHubUtil.getLoginData(getMyActivity());
                            UserInfo mData = mUserInfoResponse.getData();
                            // The profile replaces the stored login record, so the token already
                            // held is copied onto it first; the saved token stays the existing one
                            // rather than whatever the response carries.
                            mData.setToken(loginData.getToken());
                            GlobalDataParseHubUtil.putLoginData(getMyActivity(), mData);
                            showUserInfo(mData);

                        }

                    }


                });
    }

    private void showUserInfo(UserInfo mData) {
        mTvUserName.setText(mData.getFullName());
        mTvUserState.getHelper();
        getMyActivity();
        // roleId 1 is labelled student, with a student-number prefix. Any other roleId, including
        // unexpected values, is labelled teacher, with a staff-number prefix. Both cases show
        // getSno.
        if (mData.getRoleId() == 1) {
            mTvUserState.setText("学生");
            mTvUserCode.setText("学号: " + mData.getSno());
        } else {
            mTvUserState.setText("老师");
            mTvUserCode.setText("工号: " + mData.getSno());

        }
        CommonImageConfigImpl createImageConfig = GlideImageFactory.createImageConfig(mIvMineHeader, mData.getMyAvatar());
        mImageLoader.loadImage(getMyActivity(), createImageConfig);
        // Concatenating with an empty string turns the value into a String, so setText gets text
        // rather than a number.
        mTvUserRunCount.setText(mData.getCourseCount() + "");
        mTvUserRunStateYCount.setText(mData.getPassCount() + "");
        // The exam card is hidden first and shown only when an exam with a non-null examId exists.
        // This method runs again on each refresh, so a card shown for earlier data is hidden when
        // the new data has no exam.
        mLlMyExamInfo.setVisibility(View.GONE);
        if (mData.getExam()==null || mData.getExam().getExamId() == null) {

        } else {
            mLlMyExamInfo.setVisibility(View.VISIBLE);
            mTvMyExamScore.setText(mData.getExam().getScore()+"");
        }
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // The four dependencies taken here are the ones requestUserInfo and showUserInfo use.
        mGson = appComponent.gson();
        mImageLoader = appComponent.imageLoader();
        mRepositoryManager = appComponent.repositoryManager();
        mRxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public String getToolbarTitle() {
        // An empty title is returned.
        return "";
    }

    @OnClick({R.id.m_iv_mine_header, R.id.m_ll_mine_statistics
            , R.id.m_ll_mine_info, R.id.m_ll_setting, R.id.m_ll_mine_course
            , R.id.m_ll_feedback, R.id.m_ll_about, R.id.m_rl_edit_mine_info, R.id.m_ll_mine_subject_course, R.id.m_ll_mine_exam})
    public void onViewClicked(View view) {
        try {
            // Finds the host MainFragment on the activity's fragment stack. The cast throws if the
            // host activity is not a MySupportActivity. The catch below swallows that and any
            // other exception thrown during navigation, so a failed tap only prints a stack trace.
            MainFragment mMainFragment = (MainFragment) ((MySupportActivity) getMyActivity()).findFragment(MainFragment.class);
            switch (view.getId()) {
                // Tapping the avatar does nothing.
                case R.id.m_iv_mine_header:
                    break;
                case R.id.m_ll_mine_statistics: {
                    // Each navigation case is guarded by isFastDoubleClick; a tap for which it
                    // returns true is dropped.
                    if (!CommonUtils.isFastDoubleClick()) {
                        // Direct start calls like this one have no null check and rely on the
                        // surrounding catch if findFragment found nothing, while the start*
                        // helpers check for null themselves.
                        mMainFragment.start(T_User_StatisticsFragment.newInstance());
                    }
                    break;
                }
                case R.id.m_ll_mine_info: {
                    if (!CommonUtils.isFastDoubleClick()) {
                        startMineInfoFragment(mMainFragment);
                    }
                    break;
                }
                case R.id.m_ll_mine_subject_course: {
                    if (!CommonUtils.isFastDoubleClick()) {
                        startMinSubjecteCourse(mMainFragment);
                    }
                    break;
                }
                case R.id.m_ll_setting: {
                    if (!CommonUtils.isFastDoubleClick()) {
                        mMainFragment.start(MineSettingFragment.newInstance());
                    }
                    break;
                }
                case R.id.m_ll_mine_course: {
                    if (!CommonUtils.isFastDoubleClick()) {
                        startMineCourse(mMainFragment);
                    }
                    break;
                }
                case R.id.m_ll_feedback: {
                    if (!CommonUtils.isFastDoubleClick()) {
                        mMainFragment.start(MineFeedBackFragment.newInstance());
                    }
                    break;
                }
                case R.id.m_ll_about: {
                    if (!CommonUtils.isFastDoubleClick()) {
                        mMainFragment.start(MineAboutFragment.newInstance());
                    }
                    break;
                }
                // The edit-info area opens the same page as the info row.
                case R.id.m_rl_edit_mine_info:
                    if (!CommonUtils.isFastDoubleClick()) {
                        startMineInfoFragment(mMainFragment);
                    }
                    break;
                case R.id.m_ll_mine_exam:
                    if(!CommonUtils.isFastDoubleClick()){
                        mMainFragment.start(ExamRecordFragment.newInstance());
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Nothing happens if no MainFragment was found.
     */
    private void startMinSubjecteCourse(MainFragment mMainFragment) {
        if (mMainFragment != null)
            mMainFragment.start(MineSubjectCourseFragment.newInstance());
    }

    private void startMineInfoFragment(MainFragment mMainFragment) {
        if (mMainFragment != null)
            mMainFragment.start(MineInfoFragment.newInstance());
    }

    /**
     * Being protected, unlike the other two helpers, it can be overridden by a subclass to change
     * the page the course row opens.
     */
    protected void startMineCourse(MainFragment mMainFragment) {
        if (mMainFragment != null)
            mMainFragment.start(Mine_MineCourseFragment.newInstance());
    }
}
