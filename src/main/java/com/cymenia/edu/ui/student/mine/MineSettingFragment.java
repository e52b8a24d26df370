/*
 * Settings screen for a student: it shows the app version, the disk cache size and a notification
 * switch, and it offers cache clearing and logout. initData fills the version label, loads the
 * stored UserLocalSetting and wires the switch so that each toggle saves the setting back under
 * the same MMKV key and posts it on EventBus. The cache size is computed on an IO thread each time
 * the fragment becomes visible and again after clearing, then written to the label on the main
 * thread. Logout asks for confirmation in a popup before it clears login data and replaces the
 * host activity with LoginActivity.
 */
package com.cymenia.edu.ui.student.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.event.GlobalEvent;
import com.jaltanex.commonsdk.utils.AppUtils;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.data.UserLocalSetting;
import com.cymenia.edu.ui.login.LoginActivity;
import com.cymenia.edu.utils.DataCleanManager;
import com.cymenia.edu.utils.GlobalDataParseHubUtil;
import com.cymenia.edu.utils.GlobalPopupUtil;
import com.cymenia.edu.utils.MMKV_Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class MineSettingFragment extends MySuportFragment {


    /**
     * Holds the last computed total cache size; its old text is quoted in the clear-cache hint
     * before being replaced.
     */
    @BindView(R.id.m_tv_cache)
    TextView mTvCache;
    @BindView(R.id.m_tv_version)
    TextView mTvVersion;
    @BindView(R.id.m_switch_notification)
    SwitchButton mSwitchNotification;


    public static MineSettingFragment newInstance() {
        MineSettingFragment fragment = new MineSettingFragment();
        return fragment;
    }


    /**
     * Notification preference loaded in initData and changed by the switch listener; the same
     * object is saved and posted on every toggle.
     */
    private UserLocalSetting mUserLocal;

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_setting, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {


        // Version name of the host app, shown with a V prefix, so 2.3.1 becomes V2.3.1.
        String versionName = AppUtils.getAppVersionName(getMyActivity());
        mTvVersion.setText("V" + versionName);

        // The key must match the one used when saving in the listener below, or a toggle would not
        // be read back the next time this screen opens.
        mUserLocal = MMKV_Utils.getInstance().decodeParcelable(
                "sp_local_setting_notification_key",
                UserLocalSetting.class);

        // The listener is attached before the stored state is applied, so it is already in place
        // for the setChecked call below.
        mSwitchNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                try {
                    // Any exception from saving or posting is only printed, and the switch keeps
                    // its new position even if nothing was stored.
                    mUserLocal.setNotificationChecked(isChecked);
                    MMKV_Utils.getInstance().encodeParcelable("sp_local_setting_notification_key", mUserLocal);
                    //消息通知
                    GlobalEvent event = new GlobalEvent<>(30520, mUserLocal);
                    // Posts the updated setting object tagged with the integer code 30520 to
                    // EventBus subscribers.
                    EventBus.getDefault().post(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // If the stored value differs from the switch's current state, this call fires the
        // listener above, which saves the same value again and posts the event.
        mSwitchNotification.setChecked(mUserLocal.isNotificationChecked());
    }

    /**
     * Both clickable rows share this handler and are told apart by view id; each branch ignores
     * rapid repeat taps through isFastDoubleClick.
     */
    @OnClick({R.id.m_ll_clear_cache, R.id.m_exit_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_ll_clear_cache:
                if (!CommonUtils.isFastDoubleClick()) {
                    //清理缓存
                    clearCache();
                }

                break;
            case R.id.m_exit_login:
                if (!CommonUtils.isFastDoubleClick()) {

                    new XPopup.Builder(getContext())
                            .isDestroyOnDismiss(true)
                            .moveUpToKeyboard(false)
                            .asConfirm("提示", "是否退出登录？",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {

                                            // Login data is cleared before LoginActivity starts,
                                            // and the host activity is then finished so that Back
                                            // does not return to this screen.
                                            GlobalDataParseHubUtil.clearLoginData(getMyActivity());

                                            AppManager.getAppManager().startActivity(LoginActivity.class);
                                            getMyActivity().finish();
                                        }
                                    })
                            .show();
                }

                break;
        }
    }

    private void clearCache() {


        // The timer waits 50 ms on the IO scheduler and emits one value, which map ignores; the
        // delete and the re-measure both run off the main thread.
        Observable.timer(50, TimeUnit.MILLISECONDS).take(1).subscribeOn(Schedulers.io())
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(Long aLong) throws Exception {
                        DataCleanManager.clearAllCache(getMyActivity());
                        String totalCacheSize = DataCleanManager.getTotalCacheSize(getMyActivity());
                        return totalCacheSize;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle((IView) this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        // Unbinding sets the bound view to null, so this check avoids writing to a
                        // destroyed view.
                        if (mTvCache != null) {

                            // The label is read before setText below, so the hint shows the size
                            // that was just removed, for example 12.5MB, and the label then shows
                            // the new total.
                            GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "已清除缓存 " + mTvCache.getText());

                            mTvCache.setText(s);
                        }

                    }
                });
    }


    @Override
    public String getToolbarTitle() {
        return "设置";
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Re-measures the cache every time the fragment becomes visible, so the label reflects
        // changes made while it was hidden.
        showCache();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    /**
     * Same pipeline as clearCache but with no deletion: the size is computed on IO and written to
     * the label on the main thread.
     */
    public void showCache() {

        Observable.timer(50, TimeUnit.MILLISECONDS).take(1).subscribeOn(Schedulers.io())
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(Long aLong) throws Exception {
                        String totalCacheSize = DataCleanManager.getTotalCacheSize(getMyActivity());
                        return totalCacheSize;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle((IView) this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        mTvCache.setText(s);
                    }
                });

    }
}
