/*
 * Renders course cards in two modes chosen by flags set before binding. In catalogue mode each
 * card gets an enrolment badge coloured by entry status. Courses that cannot be joined get the
 * inactive arrow, and startDetail is cleared on the item itself. In the other mode, students see a
 * today marker on courses for today, and teachers do not. Both modes fill name, teacher, course
 * code, time, location, join window and a current/max enrolment count. Only the card view reports
 * child clicks.
 */
package com.cymenia.edu.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.jaltanex.commonres.image_engine.config.CommonImageConfigImpl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jess.arms.utils.ArmsUtils;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.MineCourseListResponse;
import com.cymenia.edu.utils.GlideImageFactory;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;

import timber.log.Timber;

public class MineCourseAdapter extends BaseQuickAdapter<MineCourseListResponse.PageData.CourseData, BaseViewHolder> {

    /**
     * Chooses catalogue mode; convert reads it, so rows already on screen change only when they
     * are bound again.
     */
    private boolean mCourseTypeIsAll = false; //是否是全部课程列表
    /**
     * Read only outside catalogue mode, where it hides the today marker for teachers.
     */
    private boolean mIsTeacherType = false; //是否是老师


    public MineCourseAdapter() {
        super(R.layout.rv_item_mine_course);
        addChildClickViewIds(R.id.m_shadowLayout);
    }


    @Override
    protected void convert(BaseViewHolder helper, MineCourseListResponse.PageData.CourseData item) {
        try {
            RTextView rTextView = helper.getView(R.id.m_tv_next);
            RTextViewHelper rTextViewHelper = rTextView.getHelper();
            // Each bind starts from the enabled look: active arrow, startDetail true, and badge
            // and today marker hidden. This is needed because a recycled holder may carry the
            // disabled state of an earlier row.
            rTextViewHelper.setIconNormalRight(ContextCompat.getDrawable(getContext(), R.drawable.iv_mine_course_next_y_icon));
            // The flag is written onto the data item during binding, so it reflects this adapter's
            // decision only for rows that have been bound.
            item.setStartDetail(true);
            helper.setGone(R.id.m_tv_join_state, true);
            ImageView img = helper.getView(R.id.m_iv_course_image);
            // 加载网络图片
            CommonImageConfigImpl impl = GlideImageFactory.createImageConfig(img, item.getImages());
            ArmsUtils.obtainAppComponentFromContext(getContext()).imageLoader().loadImage(getContext(), impl);
            helper.setText(R.id.m_tv_course_name, item.getCourseName());
            helper.setText(R.id.m_tv_teacher_name, "教师：" + item.getFullName());
            helper.setText(R.id.m_tv_course_code, "课程编号：" + item.getCourseId());
            helper.setText(R.id.m_tv_course_time, item.getAllTimeStr());
            helper.setText(R.id.m_tv_course_location, item.getLocationName());
            helper.setText(R.id.m_tv_course_join_time, item.getJoinAdapterStr());
            // Shows the raw counts, for example 12 joined with a limit of 40 gives "12/40".
            helper.setText(R.id.m_tv_course_join_count, item.getAllCount() + "/" + item.getMaxCount());
            helper.setGone(R.id.m_fl_today_layout, true);

            helper.setGone(R.id.m_tv_join_state, true);


            if (mCourseTypeIsAll) {
                RTextView view = helper.getView(R.id.m_tv_join_state);
                RTextViewHelper textViewHelper = view.getHelper();

                // The badge is made visible only in catalogue mode; the other mode keeps it hidden
                // from the reset above.
                helper.setGone(R.id.m_tv_join_state, false);


                //报课状态：1：可报 2：不可报 3：已报 4：已结束
                if ("1".equals(item.getEntryStatus())) {
                    // A bookable course that is at or over capacity is shown as full. For example,
                    // 40 of 40 gives a grey badge, the inactive arrow and startDetail false, while
                    // 39 of 40 stays green and can be opened.
                    if (item.getAllCount() >= item.getMaxCount()) {
                        view.setText("已报满");
                        textViewHelper.setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_CBCBCB));
                        rTextViewHelper.setIconNormalRight(ContextCompat.getDrawable(getContext(), R.drawable.iv_mine_course_next_n_icon));
                        item.setStartDetail(false);
                    } else {
                        view.setText("可报课");
                        textViewHelper.setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_7DE15F));
                    }

                } else if ("2".equals(item.getEntryStatus())) {
                    view.setText("不可报");
                    textViewHelper.setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_CBCBCB));
                    rTextViewHelper.setIconNormalRight(ContextCompat.getDrawable(getContext(), R.drawable.iv_mine_course_next_n_icon));
                    item.setStartDetail(false);
                } else if ("3".equals(item.getEntryStatus())) {
                    // Already joined is the only status besides bookable-with-space that leaves
                    // the detail enabled.
                    view.setText("已报课");
                    textViewHelper.setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_338DFF));
                } else if ("4".equals(item.getEntryStatus())) {
                    view.setText("已结束");
                    textViewHelper.setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_CBCBCB));
                    rTextViewHelper.setIconNormalRight(ContextCompat.getDrawable(getContext(), R.drawable.iv_mine_course_next_n_icon));
                    item.setStartDetail(false);
                } else {
                    // Any unrecognised status, including null, is treated like status 2: grey
                    // badge, inactive arrow and detail disabled.
                    view.setText("不可报");
                    textViewHelper.setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.color_CBCBCB));
                    rTextViewHelper.setIconNormalRight(ContextCompat.getDrawable(getContext(), R.drawable.iv_mine_course_next_n_icon));
                    item.setStartDetail(false);
                }


            } else {
                //mIsTeacherType  老师不显示显示今日 学生显示
                if (!mIsTeacherType) {
                    // The marker needs both a student user and a course flagged as today.
                    if (item.isToday()) {
                        helper.setGone(R.id.m_fl_today_layout, false);
                    }
                }
                // Logs the today flag through Timber at error level on every bind outside
                // catalogue mode.
                Timber.e("打印  item.isToday() " + item.isToday());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets catalogue mode; it does not refresh the list itself.
     */
    public void setCourseType(boolean mCourseType) {
        this.mCourseTypeIsAll = mCourseType;
    }


    public void setIsTeacherType(boolean mCourseType) {
        this.mIsTeacherType = mCourseType;
    }

    /**
     * Lets callers check which mode the adapter is in, for example when handling clicks.
     */
    public boolean ismCourseTypeIsAll() {
        return mCourseTypeIsAll;
    }

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
