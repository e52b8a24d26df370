/*
 * Shows the About screen and sends each of its rows to a detail screen. initView inflates the
 * layout. The matching ViewBinding class finds the clickable views and forwards their clicks to
 * onViewClicked. That method picks the next fragment by view id and passes a new instance to the
 * inherited start method. initData, setData and setupFragmentComponent are empty, so this fragment
 * keeps no state and receives nothing by injection.
 */
package com.cymenia.edu.ui.student.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jess.arms.di.component.AppComponent;
import com.cymenia.edu.R;

public class MineAboutFragment extends MySuportFragment{

    public static MineAboutFragment newInstance() {
        return new MineAboutFragment();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the view is returned unattached, and the fragment framework adds
        // it to container itself.
        return inflater.inflate(R.layout.fragment_mine_about,container,false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    @Override
    public String getToolbarTitle() {
        // Toolbar title, meaning "About".
        return "关于";
    }

    /**
     * Each case opens its screen only when CommonUtils.isFastDoubleClick returns false. This check
     * comes on top of the debouncing listener in the binding, so a quick repeated tap does not
     * push the same screen twice.
     */
    @OnClick({R.id.m_toolbar_right_ll1, R.id.m_ll_user_protocol_info, R.id.m_ll_user_privacy_info, R.id.m_ll_user_account_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_ll_user_protocol_info:
                if (!CommonUtils.isFastDoubleClick()){
                    start(MineAboutUserProtocolFragment.newInstance());
                }
                break;
            case R.id.m_ll_user_privacy_info:
                if (!CommonUtils.isFastDoubleClick()){
                    start(MineAboutUserPrivacyFragment.newInstance());
                }
                break;
            case R.id.m_ll_user_account_delete:
                if (!CommonUtils.isFastDoubleClick()){
                    start(MineAccountDeleteFragment.newInstance());
                }
                break;
        }
    }
}
