/*
 * Fills in the MySuportFragment hooks with empty bodies: it injects no components, loads no data,
 * ignores whatever setData receives, and initView returns null, so it supplies no view of its own.
 */
package com.cymenia.edu.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jess.arms.di.component.AppComponent;

public class BaseMapSuportFragment extends MySuportFragment {
    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void setData(Object data) {

    }
}
