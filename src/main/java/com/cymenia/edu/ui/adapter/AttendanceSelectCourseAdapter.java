/*
 * Lists the user's courses, each as a row with its name and image, and registers clicks on each
 * row's shadow layout as child clicks.
 */
package com.cymenia.edu.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.jaltanex.commonres.image_engine.config.CommonImageConfigImpl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jess.arms.utils.ArmsUtils;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.MineCourseListResponse;
import com.cymenia.edu.utils.GlideImageFactory;

public class AttendanceSelectCourseAdapter extends BaseQuickAdapter<MineCourseListResponse.PageData.CourseData, BaseViewHolder> {

    public AttendanceSelectCourseAdapter() {
        super(R.layout.rv_item_attendance_course);
        //监听子控件点击
        addChildClickViewIds(R.id.m_shadowLayout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineCourseListResponse.PageData.CourseData item) {
        try {
            helper.setText(R.id.m_tv_course_name, item.getCourseName());
            // Loads the course image into the row through the app's Arms image loader; any
            // exception while binding is printed.
            CommonImageConfigImpl mImageConfig = GlideImageFactory.createImageConfig((ImageView) helper.getView(R.id.m_iv_course_image), item.getImages());
            ArmsUtils.obtainAppComponentFromContext(getContext()).imageLoader().loadImage(getContext(), mImageConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
