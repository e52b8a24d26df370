/*
 * Runs an exam, or shows a past attempt, by paging through the questions of an ExamRunData in a
 * ViewPager2. It tracks the current question, counts down to the exam end time and submits the
 * answers to the server. The exam data arrives as a sticky event and is kept via
 * setSaveInstanceData, and initData, onVisible, the toolbar title and back handling all read it.
 * Submission runs through submitExamQuestionData, an optional confirm popup and submitToNet. On a
 * success code it goes to startExamResultFrament, which hands the data and the record id to the
 * result screen through another sticky event. In record mode (isShowRecord) no countdown is
 * started, and the last question's next button only shows a message.
 */
package com.cymenia.edu.ui.student.exam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jaltanex.commonsdk.utils.RxUtils;
import com.jaltanex.commonsdk.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.lihang.ShadowLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.request.ExamQuestionSubmitData;
import com.cymenia.edu.bean.response.ExamRunData;
import com.cymenia.edu.ui.adapter.ExamRuningVpLayout1Adapter;
import com.cymenia.edu.ui.api.AiSports_Exam_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.ui.dialog.ExamQuestionItemPopupView;
import com.cymenia.edu.utils.CountDownTimeUtil;
import com.cymenia.edu.utils.GlobalPopupUtil;
import com.ruffian.library.widget.RTextView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class ExamRuningFragment extends MySuportFragment {
  Gson mGson;
  ImageLoader mImageLoader;
  IRepositoryManager mRepositoryManager;
  RxErrorHandler mRxErrorHandler;
  /**
   * Supplied by the sticky event with code 30602 in receiveStickyEvent. It must be set before
   * initData, startCountDownTime, onBackPressedSupport or getToolbarTitle run, since they
   * dereference it directly.
   */
  private ExamRunData mExamRunData;
  /**
   * Zero-based index of the shown question, written only by onPageSelected. The progress text and
   * bar show it plus one.
   */
  private int mCurrentPosition = 0;
  /**
   * Handle of the running countdown. It is set in the timer's onSubscribe and passed to
   * stopCountDownTime on hide, on view destruction and on automatic submission.
   */
  private Disposable countdownTimeDispose;
  @BindView(R.id.m_view_pager2)
  ViewPager2 mViewPager2;
  @BindView(R.id.tv_previous_question)
  ShadowLayout tvPreviousQuestion;
  @BindView(R.id.tv_next_question)
  ShadowLayout tvNextQuestion;
  @BindView(R.id.m_tv_exam_runing_countdwown_time)
  RTextView mTvExamRuningCountdwownTime;
  @BindView(R.id.m_progress_bar_h)
  ProgressBar mProgressBarH;
  @BindView(R.id.m_tv_progress_text)
  TextView mTvProgressText;
  @BindView(R.id.m_toolbar_right_ll1)
  RTextView mToolbarRightLl1;
  @BindView(R.id.tv_next_question_text)
  TextView tvNextQuestionText;
  @BindView(R.id.m_toolbar_back_layout)
  RTextView mToolbarBackLayout;


  public static ExamRuningFragment newInstance() {
    ExamRuningFragment fragment = new ExamRuningFragment();
    return fragment;
  }

  @Override
  public void setupFragmentComponent(AppComponent appComponent) {
    mGson = appComponent.gson();
    mImageLoader = appComponent.imageLoader();
    mRepositoryManager = appComponent.repositoryManager();
    mRxErrorHandler = appComponent.rxErrorHandler();
  }

  @Override
  public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_exam_runing, container, false);
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // 隐藏键盘
    hideParentSoftKeyborad(R.id.m_fl_container);
    hideParentSoftKeyborad(mViewPager2);
    hideParentSoftKeyborad(R.id.m_shadowLayout);

    mToolbarBackLayout.setVisibility(View.VISIBLE);

    // Only a live exam shows the countdown and turns the right toolbar view into the submit
    // button. In record mode both keep their layout state.
    if (!mExamRunData.isShowRecord()) {
      mTvExamRuningCountdwownTime.setVisibility(View.VISIBLE);
      mToolbarRightLl1.setVisibility(View.VISIBLE);
      mToolbarRightLl1.setText("交卷");
    }

    mExamRunData = (ExamRunData) getSaveInstanceData(savedInstanceState, mExamRunData);
    ExamRuningVpLayout1Adapter mVpLayout1Adapter = new ExamRuningVpLayout1Adapter(mExamRunData);
    mViewPager2.setAdapter(mVpLayout1Adapter);
    mViewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
    mViewPager2.setUserInputEnabled(true);
    // Progress starts at the first question: with 20 questions this shows 1/20 and sets the bar to
    // 1 of a maximum of 20.
    mTvProgressText.setText(mCurrentPosition + 1 + "/" + mExamRunData.getList().size());
    mProgressBarH.setMax(mExamRunData.getList().size());
    mProgressBarH.setProgress(mCurrentPosition + 1);

    // Fires for swipes and for setCurrentItem calls from the buttons and the question picker
    // alike. This keeps the position, the progress and the next-button label in step with the
    // pager.
    mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageSelected(int position) {
        super.onPageSelected(position);
        mCurrentPosition = position;
        mTvProgressText.setText(mCurrentPosition + 1 + "/" + mVpLayout1Adapter.getData().size());
        mProgressBarH.setProgress(mCurrentPosition + 1);
        if (!mExamRunData.isShowRecord()) {
          // 下一题 交卷
          if (position + 1 == mVpLayout1Adapter.getData().size()) {
            tvNextQuestionText.setText("交卷");
          } else {
            tvNextQuestionText.setText("下一题");
          }
        }

      }
    });
    mVpLayout1Adapter.setNewInstance(mExamRunData.getList());
    mExamRunData.generateQuestionDetailVOOptionsInfo(false);
  }

  @OnClick({R.id.m_toolbar_right_ll1, R.id.m_tv_progress_text, R.id.tv_next_question, R.id.tv_previous_question})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // 交卷
      case R.id.m_toolbar_right_ll1:
        if (!CommonUtils.isFastDoubleClickTo400())
          submitExamQuestionData(true);
        break;
      // 各个题目
      case R.id.m_tv_progress_text:
        // Tapping the progress text opens a question picker, and picking an item jumps the pager
        // there. mViewPager2 is null once the views are unbound, so the check keeps a late pick
        // from touching a released view.
        ExamQuestionItemPopupView pupView = new ExamQuestionItemPopupView(getMyActivity());
        pupView.setExamOptionsInfo(mExamRunData, mCurrentPosition, new OnItemChildClickListener() {
          @Override
          public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // 跳转到所选题目
            if (mViewPager2 != null) {
              mViewPager2.setCurrentItem(position);
            }
          }
        });
        new XPopup.Builder(getMyActivity()).isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .moveUpToKeyboard(false)
                .asCustom(pupView)
                .show();
        break;
      // 下一题
      case R.id.tv_next_question:
        if (!CommonUtils.isFastDoubleClickTo100()) {
          // On the last question, a record only shows a message while a live exam submits after
          // confirmation. Otherwise the pager advances by one.
          if (mCurrentPosition + 1 == mExamRunData.getList().size()) {
            // 交卷
            if (mExamRunData.isShowRecord()) {
              showMessage("已经最后一题了!");
            } else {
              submitExamQuestionData(true);
            }
          } else {
            mViewPager2.setCurrentItem(mCurrentPosition + 1);
          }
        }
        break;
      // 上一题
      case R.id.tv_previous_question:
        if (!CommonUtils.isFastDoubleClickTo100()) {
          // Index 0 has no previous question, so the user is told instead of moving to -1.
          if (mCurrentPosition == 0) {
            showMessage("已经第一题了!");
          } else {
            mViewPager2.setCurrentItem(mCurrentPosition - 1);
          }
        }
        break;
    }
  }

  /**
   * Builds the submit payload once from the current answers. With isAskWhether true, it shows a
   * confirm popup whose text starts with the unanswered count when that count is non-zero; for
   * example, 3 open questions add a prefix with 3. Only the confirm button calls submitToNet. With
   * false, as used when time runs out, it submits at once.
   */
  private void submitExamQuestionData(boolean isAskWhether) {
    ExamQuestionSubmitData examQuestionSubmitData = ExamQuestionSubmitData.buildSubmitData(mExamRunData);
    if (isAskWhether) {
      int undoneCount = ExamQuestionSubmitData.getUndoneCount(mExamRunData, examQuestionSubmitData);
      StringBuilder sb = new StringBuilder();
      if (undoneCount != 0) {
        sb.append("您还剩").append(undoneCount).append("题未完成，");
      }
      sb.append("请确认是否交卷？");
      // 是否直接交卷
      GlobalPopupUtil.showGlobalConfirmPopup(getMyActivity(), "现在交卷", sb.toString(),
              "继续答题", "确认交卷", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                          submitToNet(examQuestionSubmitData);
                        }
                      },
              false);
    } else {
      submitToNet(examQuestionSubmitData);
    }
  }

  /**
   * Serializes the payload with Gson into a JSON request body and picks the endpoint by run type:
   * EXAM_RUNING or EXAM_MOCK. Any other type leaves observable null, and the method returns
   * without sending.
   */
  private void submitToNet(ExamQuestionSubmitData examQuestionSubmitData) {
    Timber.e("examQuestionSubmitData " + examQuestionSubmitData);
    String jsonString = mGson.toJson(examQuestionSubmitData);
    Observable<JsonObject> observable = null;
    switch (mExamRunData.getExamRunType()) {
      case EXAM_RUNING:
        observable = mRepositoryManager.obtainRetrofitService(AiSports_Exam_Service.class)
                .subimitExamQuestionsList(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString));
        break;
      case EXAM_MOCK:
        observable = mRepositoryManager.obtainRetrofitService(AiSports_Exam_Service.class)
                .subimitMockExamQuestionsList(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString));
        break;
    }
    if (observable == null) {
      return;
    }
    RxUtils.applySchedulersNormal(this, "")
            .apply(observable)
            .subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {
              @Override
              public void onNext(JsonObject jsonObject) {
                JsonElement code = jsonObject.get("code");
                JsonElement message = jsonObject.get("message");

                int returnCode = code.getAsInt();
                String returnMessage = message.getAsString();
                // A success code carries the new record id in data as an integer. Any other code's
                // message is shown both as a toast and as a popup.
                if (returnCode == DomainAPI.GLOBAL_SUCCESS_CODE) {
                  JsonElement data = jsonObject.get("data");
                  int recordId = data.getAsInt();

                  // 直接跳转到考试结果
                  startExamResultFrament(recordId);
                } else {
                  showMessage(returnMessage);
                  GlobalPopupUtil.showResponsePopupHint(getMyActivity(), returnMessage);
                }

              }
            });
  }

  /**
   * Stores the record id on the exam data and posts it as a sticky event with code 30603, which
   * stays available to subscribers that register later. startWithPop then opens
   * ExamResultFragment.
   */
  private void startExamResultFrament(int recordId) {
    mExamRunData.setRecordId(recordId);

    GlobalStickyEvent globalStickyEvent = new GlobalStickyEvent<>(30603, mExamRunData);
    EventBus.getDefault().postSticky(globalStickyEvent);
    // 跳转到对应的考试结果界面
    startWithPop(ExamResultFragment.newInstance());
  }

  @Override
  public void setData(Object data) {

  }

  /**
   * The countdown runs only while the fragment is visible. onInvisible and onDestroyView dispose
   * it.
   */
  @Override
  public void onVisible() {
    super.onVisible();
    startCountDownTime();
  }

  @Override
  public void onInvisible() {
    super.onInvisible();
    CountDownTimeUtil.stopCountDownTime(countdownTimeDispose);
  }

  @Override
  public void onDestroyView() {
    CountDownTimeUtil.stopCountDownTime(countdownTimeDispose);
    super.onDestroyView();
  }

  @Override
  protected void receiveStickyEvent(GlobalStickyEvent event) {
    super.receiveStickyEvent(event);
    try {
      // Code 30602 carries the exam data. The event is removed so it is not delivered again, and
      // the data is kept for restoration. Any exception here, such as a wrong data type, is
      // printed and swallowed.
      switch (event.getCode()) {
        case 30602:
          mExamRunData = (ExamRunData) event.getData();
          // 移除粘性事件
          EventBus.getDefault().removeStickyEvent(event);
          setSaveInstanceData(mExamRunData);
          break;
      }
    } catch (Exception e) { e.printStackTrace(); }
  }

  private void startCountDownTime() {
    if (mExamRunData.isShowRecord()) {
      return;
    }
    // Ticks once per second. onComplete starts a new countdown, so the timer keeps going until it
    // is disposed; a record never starts one.
    CountDownTimeUtil.startCountDownTime(countdownTimeDispose,
            1L, TimeUnit.SECONDS, 240000000000L, this,
            new CountDownTimeUtil.ObserverCallBack() {
              @Override
              public void onSubscribe(Disposable d) { countdownTimeDispose = d; }

              @Override
              public void onNext(Long aLong) {
                try {
                  // Ticks can arrive after the views are unbound, so missing data or a missing
                  // text view ends the tick early.
                  if (mExamRunData == null || mTvExamRuningCountdwownTime == null)
                    return;
                  // Remaining time is computed on each tick from the wall clock and the exam end
                  // time, not by counting ticks, so time spent hidden is still counted.
                  long eachTimes = mExamRunData.getExamEndTime() - System.currentTimeMillis();
                  // At 3000 ms or less, the answers are submitted without confirmation and the
                  // timer is stopped. For example, 2500 ms left triggers submission and shows
                  // 00:00:02, and a negative value is shown as 00:00:00.
                  if (eachTimes <= 3000) {
                    if (eachTimes < 0)
                      eachTimes = 0;
                    //到达结束时间自动交卷
                    submitExamQuestionData(false);
                    CountDownTimeUtil.stopCountDownTime(countdownTimeDispose);
                  }
                  // Formatting the millisecond count in GMT+0 reads it as a duration: 3,725,000 ms
                  // shows as 01:02:05.
                  SimpleDateFormat format1 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                  format1.setTimeZone(TimeZone.getTimeZone("GMT+0"));
                  String millis2String = TimeUtils.millis2String(eachTimes, format1);
                  mTvExamRuningCountdwownTime.setText("剩余时间：" + millis2String);
                } catch (Exception e) {
                }
              }

              @Override
              public void onComplete() {
                startCountDownTime();
              }
            });
  }

  @Override
  public boolean onBackPressedSupport() {
    // Returning false in record mode lets the default back handling run. A live exam consumes the
    // press and pops only after the exit confirmation.
    if (mExamRunData.isShowRecord()) {
      return false;
    } else {
      GlobalPopupUtil.showResponsePopupSelect(getMyActivity(), "是否退出考试?",
              "取消", "退出", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                          // 点击确认，执行返回操作
                          if (!CommonUtils.isFastDoubleClickTo400()) {
                            pop();
                          }
                        }
                      },
              false);
      return true;
    }
  }

  @Override
  public String getToolbarTitle() {
    // The title is the run type's status string plus either a record suffix or an in-progress
    // suffix.
    return mExamRunData.getExamRunType().getStatusStr() + (mExamRunData.isShowRecord() ? "记录" : "中");
  }

}
