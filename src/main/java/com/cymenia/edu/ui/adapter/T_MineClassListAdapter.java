/*
 * Shows classes as cards, each with its class name and an avatar loaded by URL through the app's
 * image loader. Taps on the card view are registered as child clicks for the hosting screen's
 * listener.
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
import com.cymenia.edu.bean.response.ClassData;
import com.cymenia.edu.utils.GlideImageFactory;

public class T_MineClassListAdapter extends BaseQuickAdapter<ClassData, BaseViewHolder> implements OnItemChildClickListener {


    public T_MineClassListAdapter() {
        super(R.layout.t_rv_item_mine_class);
        addChildClickViewIds(R.id.m_shadowLayout);

    }

    @Override
    protected void convert(BaseViewHolder helper, ClassData item) {
        try {
            helper.setText(R.id.m_tv_course_name, item.getClassesName());

            // Any exception during the bind is printed and swallowed, so the row keeps whatever
            // was set before the failure.
            ImageView img = helper.getView(R.id.m_iv_course_image);
            // 加载网络图片
            CommonImageConfigImpl impl = GlideImageFactory.createImageConfig(img, item.getAvatar());
            // The loader is taken from the app component through the adapter's context.
            ArmsUtils.obtainAppComponentFromContext(getContext()).imageLoader().loadImage(getContext(), impl);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

    }
}
