/*
 * Feedback screen with a title field, a content field, an embedded photo picker and a submit
 * button. initData embeds a TakePhotoMultiFragment in m_fl_container when none is attached. Clicks
 * on the bound views arrive at onViewClicked. There, submit shows a loading indicator, waits three
 * seconds, then shows a success popup whose confirm button pops this fragment.
 */
package com.cymenia.edu.ui.student.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.cymenia.edu.R;
import com.cymenia.edu.ui.TakePhotoMultiFragment;
import com.cymenia.edu.utils.GlobalPopupUtil;
import com.cymenia.edu.widget.EditTextWithScrollView;
import com.ruffian.library.widget.REditText;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * @Desc 意见反馈
 */
public class MineFeedBackFragment extends MySuportFragment {

    @BindView(R.id.m_et_feedback_title)
    REditText mEtFeedbackTitle;
    @BindView(R.id.m_et_feedback_content)
    EditTextWithScrollView mEtFeedbackContent;

    public static MineFeedBackFragment newInstance() {
        return new MineFeedBackFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_feedback, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // An existing child picker is reused, for example after the fragment is restored, so a
        // picker is created and loaded only when none is attached yet.
        TakePhotoMultiFragment takePhotoMultiFragment = findChildFragment(TakePhotoMultiFragment.class);
        if (takePhotoMultiFragment == null) {
            takePhotoMultiFragment = TakePhotoMultiFragment.newInstance();
            // The limit of 3 is set only on a freshly created picker; a reused one keeps whatever
            // limit it already had.
            takePhotoMultiFragment.setTakeMaxPhoto(3);
            loadRootFragment(R.id.m_fl_container, takePhotoMultiFragment);
        }
    }

    @Override
    public void setData(Object data) {

    }

    @OnClick({R.id.m_fl_container, R.id.m_tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_tv_submit://延时模拟提交，结束后提示成功
                if (!CommonUtils.isFastDoubleClick()) {
                    // The inner subscribeOn(io) only affects subscription to the timer. The outer
                    // subscribeOn(main) makes doOnSubscribe, and so showLoading, run on the main
                    // thread, and observeOn(main) delivers the tick there too.
                    Observable.timer(3000, TimeUnit.MILLISECONDS)
                            .take(1)
                            .subscribeOn(Schedulers.io())
                            .doOnSubscribe(disposable -> showLoading(""))
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally(this::hideLoading)
                            .compose(RxLifecycleUtils.bindUntilEvent((IView) this, FragmentEvent.DESTROY_VIEW))
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    GlobalPopupUtil.showResponsePopupHint(getMyActivity(), "反馈成功", new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            // Confirm closes this screen only when
                                            // CommonUtils.isFastDoubleClick() reports false, the
                                            // same check used before the timer starts.
                                            if (!CommonUtils.isFastDoubleClick())
                                                pop();
                                        }
                                    });
                                }
                            });
                }
                break;
        }
    }

    @Override
    public String getToolbarTitle() {
        return "意见反馈";
    }

}
