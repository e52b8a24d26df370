/*
 * Shows the logged-in student's main subject, meaning its name, sequence, number and teacher, all
 * read once from stored login data in initData. setupFragmentComponent copies the app component's
 * Gson, image loader, repository manager and error handler into fields. The toolbar title is
 * fixed, and visibility and back handling pass through to the base fragment.
 */
package com.cymenia.edu.ui.student.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jaltanex.commonsdk.base.MySuportFragment;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.UserInfo;
import com.cymenia.edu.utils.GlobalDataParseHubUtil;
import com.ruffian.library.widget.RTextView;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 我的主修课查询
 */
public class MineSubjectCourseFragment extends MySuportFragment {


    @BindView(R.id.m_toolbar_right_ll1)
    RTextView mToolbarRightLl1;
    @BindView(R.id.m_tv_main_course_name)
    RTextView mTvMainCourseName;
    @BindView(R.id.m_tv_main_course_xuhao)
    RTextView mTvMainCourseXuhao;
    @BindView(R.id.m_tv_main_course_bianhao)
    RTextView mTvMainCourseBianhao;
    @BindView(R.id.m_tv_main_course_teacher)
    RTextView mTvMainCourseTeacher;


    public static MineSubjectCourseFragment newInstance() {
        MineSubjectCourseFragment fragment = new MineSubjectCourseFragment();
        return fragment;
    }

    //后台通信
    Gson mGson;                                     //请求获取Json
    ImageLoader mImageLoader;                       //请求加载图片框架
    RxErrorHandler mRxErrorHandler;                 //RxJava 的错误处理
    IRepositoryManager mRepositoryManager;          //数据仓库管理类

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        mGson = appComponent.gson();
        mImageLoader = appComponent.imageLoader();
        mRepositoryManager = appComponent.repositoryManager();
        mRxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_subject_course, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        try {
            // Any exception here, such as a null along this call chain, is printed, and the labels
            // keep whatever text the layout gave them.
            UserInfo.SubjectStudentData subjectStudent = GlobalDataParseHubUtil.getLoginData(getMyActivity()).getSubjectStudent();

            // Concatenating with an empty string turns each value into text, so a null reference
            // shows as the word null; the teacher name is set as it is.
            mTvMainCourseName.setText("" + subjectStudent.getSubjectName());
            mTvMainCourseXuhao.setText("" + subjectStudent.getSeq());
            mTvMainCourseBianhao.setText("" + subjectStudent.getNumber());
            mTvMainCourseTeacher.setText(subjectStudent.getTeacherName());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getToolbarTitle() {
        return "我的主课";
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void onVisible() {
        super.onVisible();
    }


    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

}
