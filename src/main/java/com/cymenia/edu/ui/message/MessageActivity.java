/*
 * Hosts the message screen: after the base activity's setup it uses activity_main as its layout
 * and places one MessageFragment into the m_fl_container view.
 */
package com.cymenia.edu.ui.message;

import android.os.Bundle;

import com.jaltanex.commonsdk.base.MySupportActivity;
import com.jess.arms.di.component.AppComponent;
import com.cymenia.edu.R;

public class MessageActivity extends MySupportActivity {


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A new fragment is loaded only when findFragment finds no MessageFragment, so a fragment
        // that is already present is not stacked with a second copy.
        if (findFragment(MessageFragment.class) == null) {
            loadRootFragment(R.id.m_fl_container, MessageFragment.newInstance());
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }
}
