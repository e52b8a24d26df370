/*
 * Shows the students of a class, each row with the student's full name and an avatar loaded from a
 * URL by the app's image loader. The card and the violation image are registered as child-click
 * views, so taps on them reach the item-child-click listener set by the hosting screen.
 */
package com.cymenia.edu.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.jaltanex.commonres.image_engine.config.CommonImageConfigImpl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jess.arms.utils.ArmsUtils;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.MineClassStudentsResponse;
import com.cymenia.edu.utils.GlideImageFactory;

public class MineClassStudentsAdapter extends BaseQuickAdapter<MineClassStudentsResponse.ListData.Student, BaseViewHolder> implements OnItemChildClickListener {


    public MineClassStudentsAdapter() {
        super(R.layout.rv_item_mine_class_students);
        addChildClickViewIds(R.id.m_shadowLayout,R.id.iv_violate_img);

    }


    @Override
    protected void convert(BaseViewHolder helper, MineClassStudentsResponse.ListData.Student item) {
        try {
            helper.setText(R.id.m_tv_student_name, item.getFullName());

            // An exception anywhere in the bind is printed and swallowed, so a bad item leaves its
            // row partly filled instead of stopping the list.
            ImageView img = helper.getView(R.id.m_iv_mine_header);
            // 加载网络图片
            CommonImageConfigImpl impl = GlideImageFactory.createImageConfig(img, item.getAvatar());
            // The loader comes from the app component reached through the adapter's context, using
            // a config built from the avatar URL.
            ArmsUtils.obtainAppComponentFromContext(getContext()).imageLoader().loadImage(getContext(), impl);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

    }
}
