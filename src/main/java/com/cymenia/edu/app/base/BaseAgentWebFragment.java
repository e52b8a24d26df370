package com.cymenia.edu.app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cymenia.edu.R;
import com.jaltanex.commonsdk.agentweb.client.MiddlewareChromeClient;
import com.jaltanex.commonsdk.agentweb.common.CustomSettings;
import com.jaltanex.commonsdk.agentweb.common.FragmentKeyDown;
import com.jaltanex.commonsdk.agentweb.common.UIController;
import com.jaltanex.commonsdk.base.MySuportFragment;
import com.just.agentweb.AgentWeb;

/**
 * 网页页面的基类: a toolbar (back + getToolbarTitle()) above a container in which AgentWeb hosts a WebView
 * that loads getUrl(). The back key first walks the page history, then goes to the activity.
 */
public abstract class BaseAgentWebFragment extends MySuportFragment implements FragmentKeyDown {

    protected AgentWeb mAgentWeb;
    private FrameLayout mWebContainer;
    private TextView mToolbarTitle;

    /**
     * 需要加载的网页地址
     */
    public abstract String getUrl();

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same structure as the toolbar pages' layouts (ToolbarLayout, ToolbarBack, ToolbarTitle,
        // Divider), with a container for the WebView in place of the content.
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ContextCompat.getColor(context, R.color.color_FFFFFF));

        LinearLayout toolbar = new LinearLayout(context, null, 0, R.style.ToolbarLayout);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.toolbar_height)));
        int sideWidth = Math.round(70 * context.getResources().getDisplayMetrics().density);
        TextView back = new TextView(context, null, 0, R.style.ToolbarBack);
        back.setMinWidth(sideWidth);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same path as the back key: page history first, then the activity.
                getMyActivity().onBackPressed();
            }
        });
        toolbar.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mToolbarTitle = new TextView(context, null, 0, R.style.ToolbarTitle);
        toolbar.addView(mToolbarTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        toolbar.addView(new View(context), new LinearLayout.LayoutParams(sideWidth, ViewGroup.LayoutParams.MATCH_PARENT));

        root.addView(new View(context, null, 0, R.style.Divider),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mWebContainer = new FrameLayout(context);
        root.addView(mWebContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolbarTitle.setText(getToolbarTitle());
        mAgentWeb = AgentWeb.create(mWebContainer, new CustomSettings(), new MiddlewareChromeClient(),
                new UIController(getMyActivity()));
        mAgentWeb.go(getUrl());
    }

    /**
     * Back key: steps back in the page history when there is one; otherwise returns false so the
     * activity handles the key.
     */
    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && mAgentWeb != null && mAgentWeb.back();
    }

    @Override
    public boolean onBackPressedSupport() {
        return onFragmentKeyDown(KeyEvent.KEYCODE_BACK, null) || super.onBackPressedSupport();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAgentWeb != null) {
            mAgentWeb.getWebView().onResume();
        }
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebView().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
            mAgentWeb = null;
        }
        super.onDestroyView();
    }
}
