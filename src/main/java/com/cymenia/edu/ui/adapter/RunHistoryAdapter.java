/*
 * Binds run records, one per row. Each row shows the run date, a start–end time range, the course
 * name and image, a validity badge, mileage and location. Start and end strings are parsed to
 * milliseconds and reformatted. A missing end time is filled from the start, so the range shows
 * one time twice. Status "1" and "2" choose the badge text and a green or red colour; any other
 * status leaves the badge text empty.
 */
package com.cymenia.edu.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.jaltanex.commonres.image_engine.config.CommonImageConfigImpl;
import com.jaltanex.commonsdk.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jess.arms.utils.ArmsUtils;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.RunHistoryItemData;
import com.cymenia.edu.utils.GlideImageFactory;
import com.ruffian.library.widget.RTextView;

public class RunHistoryAdapter extends BaseQuickAdapter<RunHistoryItemData, BaseViewHolder> implements OnItemChildClickListener {

    public RunHistoryAdapter() {
        super(R.layout.rv_item_mine_run_history);
    }


    @Override
    protected void convert(BaseViewHolder helper, RunHistoryItemData item) {
        try {
            RTextView rTextView = helper.getView(R.id.m_tv_run_state);
            ImageView img = helper.getView(R.id.m_iv_course_image);
            String date = item.getEndTime();
            // Both stay 0 unless a non-empty string is parsed into them.
            long start = 0;
            long end = 0;
            if (!TextUtils.isEmpty(item.getStartTime())) {
                start = TimeUtils.string2Millis(item.getStartTime());
            }
            if (!TextUtils.isEmpty(date)) {
                end = TimeUtils.string2Millis(date);
            } else {
                // With no end time the start is reused, for example a run starting at 07:30 with
                // no end shows "07:30-07:30".
                if (!TextUtils.isEmpty(item.getStartTime())) {
                    end = TimeUtils.string2Millis(item.getStartTime());
                }

            }

            // Only a present start time makes the date and range shown; without it both fields are
            // set empty, so a recycled row does not keep the previous record's times.
            if (!TextUtils.isEmpty(item.getStartTime())) {
                // The date comes from the start time only, even if the end falls on another day.
                String str = TimeUtils.millis2String(start, TimeUtils.DEFAULT_FORMAT_ymd);
                String startStr = TimeUtils.millis2String(start, TimeUtils.DEFAULT_FORMAT_hm);
                String endStr = TimeUtils.millis2String(end, TimeUtils.DEFAULT_FORMAT_hm);


                helper.setText(R.id.m_tv_course_record_time, str);
                helper.setText(R.id.m_tv_run_history_time, startStr + "-" + endStr);
            } else {
                helper.setText(R.id.m_tv_course_record_time, "");
                helper.setText(R.id.m_tv_run_history_time, "");
            }
            //状态:1，有效 2，无效
            helper.setText(R.id.m_tv_cpurse_name, item.getCourseName());
            // 加载网络图片
            CommonImageConfigImpl impl = GlideImageFactory.createImageConfig(img, item.getImages());

            ArmsUtils.obtainAppComponentFromContext(getContext()).imageLoader().loadImage(getContext(), impl);

            // Starts empty, so a status other than 1 or 2 clears the badge text.
            String stateStr = "";
            String status = item.getStatus();
            if ("1".equals(status)) {
                stateStr = getContext().getString(R.string.run_history_radiobtn_pass_y);
                rTextView.getHelper().setTextColorNormal(ContextCompat.getColor(getContext(), R.color.color_7DE15F));
                rTextView.getHelper().setBorderColorNormal(ContextCompat.getColor(getContext(), R.color.color_7DE15F));
            } else if ("2".equals(status)) {
                stateStr = getContext().getString(R.string.run_history_radiobtn_pass_n);
                rTextView.getHelper().setTextColorNormal(ContextCompat.getColor(getContext(), R.color.color_FF4747));
                rTextView.getHelper().setBorderColorNormal(ContextCompat.getColor(getContext(), R.color.color_FF4747));
            }
            rTextView.setText(stateStr);

            // Mileage is joined to the kilometre suffix exactly as getMileage returns it.
            helper.setText(R.id.m_tv_run_history_distance, item.getMileage() + "公里");

            helper.setText(R.id.m_tv_run_history_location, item.getLocationName());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

    }
}
