/*
 * Binds each message to a row that shows its title, creation time and content exactly as returned,
 * with no formatting. Any exception while binding is printed, and the row keeps whatever was set
 * before it.
 */
package com.cymenia.edu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.MessageDataResponse;

public class MessageAdapter extends BaseQuickAdapter<MessageDataResponse.PageData.MessageData, BaseViewHolder> {
    public MessageAdapter() {
        super(R.layout.rv_item_message);
    }


    @Override
    protected void convert(BaseViewHolder helper, MessageDataResponse.PageData.MessageData item) {
        try {
            helper.setText(R.id.tv_messsage_title, item.getTitle());
            helper.setText(R.id.tv_messsage_time, item.getCreateTime());
            helper.setText(R.id.tv_messsage_content, item.getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
