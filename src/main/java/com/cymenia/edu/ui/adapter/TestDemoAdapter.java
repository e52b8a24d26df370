/*
 * A list adapter whose rows never read their String item. Each bind clears three text views and
 * passes an empty string as the image path. Taps on the card or the image reach an empty
 * child-click handler.
 */
package com.cymenia.edu.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.jaltanex.commonres.image_engine.config.CommonImageConfigImpl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jess.arms.utils.ArmsUtils;
import com.cymenia.edu.R;
import com.cymenia.edu.utils.GlideImageFactory;

public class TestDemoAdapter extends BaseQuickAdapter<String, BaseViewHolder>
        implements OnItemChildClickListener {

    public TestDemoAdapter() {
        super(R.layout.rv_item_test);
        addChildClickViewIds(
                R.id.m_card_view,
                R.id.iv_violate_img
        );
        // Registers the adapter itself as its own child-click listener, so taps on the two ids
        // above call onItemChildClick below.
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Exceptions while binding are printed and swallowed, so one failing row does not stop the
        // list.
        try {
            helper.setText(R.id.tv_violate_content, "");
            helper.setText(R.id.tv_violate_time, "");
            helper.setText(R.id.tv_violate_persion, "");
            CommonImageConfigImpl config = GlideImageFactory.createImageConfig(helper.getView(R.id.iv_violate_img), "");
            ArmsUtils.obtainAppComponentFromContext(getContext()).imageLoader().loadImage(getContext(), config);
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

    }
}
