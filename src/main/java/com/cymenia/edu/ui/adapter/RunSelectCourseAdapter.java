/*
 * Lists courses to choose from for a run, each row showing the course name and an image. The first
 * position shows a bundled run icon in place of a network image, and every other row loads its
 * course image by URL. Taps on the card view are reported as child clicks.
 */
package com.cymenia.edu.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.jaltanex.commonres.image_engine.config.CommonImageConfigImpl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jess.arms.http.imageloader.glide.GlideArms;
import com.jess.arms.utils.ArmsUtils;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.MineCourseListResponse;
import com.cymenia.edu.utils.GlideImageFactory;

public class RunSelectCourseAdapter extends BaseQuickAdapter<MineCourseListResponse.PageData.CourseData, BaseViewHolder> {


    public RunSelectCourseAdapter() {
        super(R.layout.rv_item_run_select_course);
        addChildClickViewIds(R.id.m_shadowLayout);
    }


    @Override
    protected void convert(BaseViewHolder helper, MineCourseListResponse.PageData.CourseData item) {
        try {

            helper.setText(R.id.m_tv_course_name, item.getCourseName());
            ImageView img = helper.getView(R.id.m_iv_course_image);

            // Uses the holder's current adapter position, so whichever item sits first gets the
            // local icon and its own images value is ignored.
            if (helper.getAdapterPosition() == 0) {
                GlideArms.with(getContext()).load(R.drawable.iv_run_history_run_icon).into(img);
            } else {
                // 加载网络图片
                CommonImageConfigImpl impl = GlideImageFactory.createImageConfig(img, item.getImages());
                // Rows after the first load the course image URL through the app component's image
                // loader.
                ArmsUtils.obtainAppComponentFromContext(getContext()).imageLoader().loadImage(getContext(), impl);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

}
