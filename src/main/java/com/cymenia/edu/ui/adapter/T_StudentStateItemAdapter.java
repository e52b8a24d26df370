/*
 * Binds one student attendance record per list row. The avatar goes through the app-wide image
 * loader and the name is set as text. Three status labels each get a text and a top icon, picked
 * from one boolean flag of the record (isIsAbsent, isIsPass, isIsLate). The row's m_shadowLayout
 * is registered for child clicks, so taps on it go to whatever child-click listener the adapter's
 * owner sets.
 */
package com.cymenia.edu.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.jaltanex.commonres.image_engine.config.CommonImageConfigImpl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jess.arms.utils.ArmsUtils;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.CourseRecordStudentResponse;
import com.cymenia.edu.utils.GlideImageFactory;
import com.ruffian.library.widget.RTextView;

public class T_StudentStateItemAdapter extends BaseQuickAdapter<CourseRecordStudentResponse.PageData.StudentRecords, BaseViewHolder>
        implements OnItemChildClickListener {
    /**
     * Each row inflates t_rv_item_student_state_item, and the ids passed to addChildClickViewIds
     * name the views whose taps are reported as child clicks.
     */
    public T_StudentStateItemAdapter() {
        super(R.layout.t_rv_item_student_state_item);
        addChildClickViewIds(
                R.id.m_shadowLayout
        );
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseRecordStudentResponse.PageData.StudentRecords item) {
        // Any exception while binding is printed and swallowed, so a bad record leaves that row
        // partly filled instead of crashing the list.
        try {
            String avatar = item.getAvatar();
            CommonImageConfigImpl config = GlideImageFactory.createImageConfig(helper.getView(R.id.m_iv_user_avatar), avatar);
            // The loader is fetched from the application component on every bind, using the
            // adapter's context.
            ArmsUtils.obtainAppComponentFromContext(getContext()).imageLoader()
                    .loadImage(getContext(), config);
            helper.setText(R.id.m_tv_student_name,item.getFullName());
            // Views are recycled between rows, so each branch below sets both text and icon;
            // dropping either side would let a row show the previous record's state.
            RTextView m_tv_state1 = helper.getView(R.id.m_tv_isabsent);
            RTextView m_tv_state2 = helper.getView(R.id.m_tv_ispass);
            RTextView m_tv_state3 = helper.getView(R.id.m_tv_islate);
            if (item.isIsAbsent()) {
                m_tv_state1.setText("正常");
                m_tv_state1.getHelper().setIconNormalTop(ContextCompat.getDrawable(getContext(),R.drawable.iv_t_students_state_attendance_normal));
            }else {
                m_tv_state1.setText("缺席");
                m_tv_state1.getHelper().setIconNormalTop(ContextCompat.getDrawable(getContext(),R.drawable.iv_t_students_state_attendance_exception));
            }
            if (item.isIsPass()) {
                m_tv_state2.setText("达标");
                m_tv_state2.getHelper().setIconNormalTop(ContextCompat.getDrawable(getContext(),R.drawable.iv_t_students_state_run_normail));
            } else {
                m_tv_state2.setText("不达标");
                m_tv_state2.getHelper().setIconNormalTop(ContextCompat.getDrawable(getContext(),R.drawable.iv_t_students_state_run_exception));
            }
            if (item.isIsLate()) {
                m_tv_state3.setVisibility(View.VISIBLE);
                m_tv_state3.setText("迟到");
                m_tv_state3.getHelper().setIconNormalTop(ContextCompat.getDrawable(getContext(),R.drawable.iv_t_students_state_time_exception));
            }else {
                // INVISIBLE rather than GONE keeps the label's space in the layout, so the other
                // labels stay in place whether or not the student was late.
                m_tv_state3.setVisibility(View.INVISIBLE);
                m_tv_state3.setText("考勤正常");
                m_tv_state3.getHelper().setIconNormalTop(ContextCompat.getDrawable(getContext(),R.drawable.iv_t_students_state_time_normal));
            }
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

    }
}
