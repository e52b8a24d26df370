/*
 * Lets the user set a course's location and a scope value for it, then hands the result back by
 * event. Course data arrives as a sticky event and is kept in mSubmitCreateCourse, and initData
 * shows its location name and scope. A map screen started from here supplies new coordinates
 * through a regular event, and the plus and minus buttons change the scope in steps of 50 between
 * 50 and 1000. Submit writes the scope into the shared object, requires a chosen location, posts
 * the object with code 30201 and closes the screen.
 */
package com.cymenia.edu.ui.teacher.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.event.GlobalEvent;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.MineCourseListResponse;
import com.cymenia.edu.utils.GlobalPopupUtil;

import org.greenrobot.eventbus.EventBus;

public class T_CreateCourseSelectLocationFragment extends MySuportFragment implements
        OnChartValueSelectedListener {

    @BindView(R.id.m_tv_scope_text)
    TextView mTvScopeText;
    @BindView(R.id.m_tv_location_name)
    TextView mTvLocationName;
    /**
     * Scope shown in mTvScopeText; it starts at 100 and is replaced in initData when the incoming
     * course already has a location.
     */
    int mScopeCount = 100;

    Gson mGson;
    /**
     * Starts as an empty course so the handlers have an object to write into even if no sticky
     * event arrives; the sticky handler can replace it.
     */
    MineCourseListResponse.PageData.CourseData mSubmitCreateCourse = new MineCourseListResponse.PageData.CourseData();

    public static T_CreateCourseSelectLocationFragment newInstance() {
        T_CreateCourseSelectLocationFragment fragment = new T_CreateCourseSelectLocationFragment();

        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        mGson = appComponent.gson();
    }

    @Override
    public String getToolbarTitle() {
        return "时间";
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.t_fragment_create_course_select_location, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (mSubmitCreateCourse != null){
            if (mSubmitCreateCourse.isSelectLocation()){
                // The Gson round trip builds a new object with the same data, so later edits go to
                // a separate copy rather than to the instance delivered by the sticky event.
                String json = mGson.toJson(mSubmitCreateCourse);
                mSubmitCreateCourse = mGson.fromJson(json, MineCourseListResponse.PageData.CourseData.class);

                mTvLocationName.setText(mSubmitCreateCourse.getLocationName());
                // Only a floor is applied: a stored scope of 30 shows 50, while 1200 is kept as is
                // until the add button clamps it to 1000.
                mScopeCount = mSubmitCreateCourse.getScope() >= 50 ? mSubmitCreateCourse.getScope() : 50;
                mTvScopeText.setText(mScopeCount+"");
            }
        }
    }

    @Override
    protected void receiveEvent(GlobalEvent event) {
        super.receiveEvent(event);
        try {
            switch (event.getCode()) {
                // 接收选择的位置信息
                case 30201:
                    // A payload that is not a CourseData throws ClassCastException, which the
                    // catch below prints, and the event is then ignored. Only the name,
                    // coordinates and scope are copied, so the rest of the course data stays as
                    // received.
                    MineCourseListResponse.PageData.CourseData courseData = (MineCourseListResponse.PageData.CourseData)event.getData();

                    mSubmitCreateCourse.setLocationName(courseData.getLocationName());
                    mSubmitCreateCourse.setLat(courseData.getLat());
                    mSubmitCreateCourse.setLon(courseData.getLon());
                    mSubmitCreateCourse.setScope(courseData.getScope());
                    mTvLocationName.setText(mSubmitCreateCourse.getLocationName());
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void receiveStickyEvent(GlobalStickyEvent event) {
        super.receiveStickyEvent(event);
        try {
            switch (event.getCode()) {
                // 接收传入的课程数据
                case 30205:
                    MineCourseListResponse.PageData.CourseData courseData = (MineCourseListResponse.PageData.CourseData)event.getData();
                    mSubmitCreateCourse = courseData;

                    // 发布sticky事件后，立即将它接收并删除，这样可以防止重复接收事件
                    EventBus.getDefault().removeStickyEvent(event);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setData(Object data) {

    }

    @OnClick({R.id.m_tv_add_scope, R.id.m_ll_select_to_map, R.id.m_tv_submit, R.id.m_tv_subtract_scope})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_ll_select_to_map:
                if (!CommonUtils.isFastDoubleClick()) {
                    start(T_CreateCourseSelectLocationMapFragment.newInstance());
                }
                break;
            case R.id.m_tv_add_scope:
                // From 950 one tap gives 1000; at 1000 or above, the value is clamped to 1000 and
                // a hint is shown instead.
                if (mScopeCount >= 1000) {
                    mScopeCount = 1000;
                    showMessage("已经最大范围");
                    GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "已经最大范围");
                } else {
                    mScopeCount += 50;
                }
                mTvScopeText.setText(mScopeCount + "");
                break;
            case R.id.m_tv_subtract_scope:
                // The mirror case: from 100 one tap gives 50, and at 50 or below the value stays
                // at 50 with a hint.
                if (mScopeCount <= 50) {
                    mScopeCount = 50;
                    GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "已经最小范围");
                } else {
                    mScopeCount -= 50;
                }
                mTvScopeText.setText(mScopeCount + "");
                break;
            case R.id.m_tv_submit:
                if (!CommonUtils.isFastDoubleClick()) {
                    // 回传数据
                    mSubmitCreateCourse.setScope(mScopeCount);
                    if (!mSubmitCreateCourse.isSelectLocation()){
                        GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "请选择位置信息");
                        return;
                    }
                    // The object itself, not a copy, is posted with the same code this fragment's
                    // receiveEvent handles, and pop closes the screen right after.
                    GlobalEvent<Object> event = new GlobalEvent<>(30201, mSubmitCreateCourse);
                    EventBus.getDefault().post(event);
                    pop();
                }
                break;
        }

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
}
