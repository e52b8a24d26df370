/*
 * Lets a teacher pick a course's start, check-in and end times of day and its repeat weekdays,
 * then posts the result as an event and closes the page. The course draft in mSubmitCreateCourse
 * is replaced when a sticky event with code 30205 arrives. If that draft already has times,
 * initData swaps in a Gson copy and fills the labels. The click handler enforces an order: start
 * first, then check-in, then end. Each choice opens a freshly built hour-minute picker whose
 * result goes to setSelectTime, which checks it against mStartTime and offers to reopen the picker
 * when the check fails. Submit requires all four values and posts the draft under code 30200.
 */
package com.cymenia.edu.ui.teacher.course;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.event.GlobalEvent;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jaltanex.commonsdk.utils.TimeUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.data.BottomPopupSelectData;
import com.cymenia.edu.bean.response.MineCourseListResponse;
import com.cymenia.edu.ui.dialog.BottomSelectListPopupView;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * The text labels mirror the draft's time strings. The millis fields mirror the same strings as
 * numbers for ordering checks, so the labels, strings and millis must be updated together.
 */
public class T_CreateCourseSelectTimeFragment extends MySuportFragment
    implements OnChartValueSelectedListener {
  /** Picking the course start time. */
  public static final int SELECT_TIME_TYPE_START = 1000;

  /** Picking the course end time. */
  public static final int SELECT_TIME_TYPE_END = 1001;

  /** Picking the time from which check-in is allowed. */
  public static final int SELECT_TIME_TYPE_SCOPE = 1002;

  /** Which time the picker is currently selecting. */
  int mSelectTimeType = 0;
  @BindView(R.id.m_tv_start_course_time)
  TextView mTvStartCourseTime;
  @BindView(R.id.m_tv_end_course_time)
  TextView mTvEndCourseTime;
  @BindView(R.id.m_tv_submit)
  RTextView mTvSubmit;
  @BindView(R.id.m_tv_scope_course_time)
  TextView mTvScopeCourseTime;
  @BindView(R.id.m_tv_week_course_time)
  TextView mTvWeekCourseTime;
  /**
   * Set from the app component in setupFragmentComponent and used only to copy the draft in
   * initData.
   */
  Gson mGson;
  /**
   * These hold millis parsed back from the "hm" string, so only the time of day matters. The click
   * handlers read the course's time strings to tell whether a start or check-in time is chosen.
   */
  private long mStartTime;
  private long mEndTime;
  private long mScopeTime;
  /**
   * Starts as an empty course, so the click handlers can read its strings even when no sticky
   * event has replaced it.
   */
  MineCourseListResponse.PageData.CourseData mSubmitCreateCourse =
      new MineCourseListResponse.PageData.CourseData();
  /**
   * At most one picker is kept at a time; initCustomTimePicker dismisses and drops the previous
   * one before building the next.
   */
  TimePickerView pvCustomTime;

  public static T_CreateCourseSelectTimeFragment newInstance() {
    T_CreateCourseSelectTimeFragment fragment = new T_CreateCourseSelectTimeFragment();
    return fragment;
  }

  @Override
  public void setupFragmentComponent(AppComponent appComponent) {
    mGson = appComponent.gson();
  }

  @Override
  public View initView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.t_fragment_create_course_select_time, container, false);
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // The sticky event's data may have been null, in which case nothing is shown.
    if (mSubmitCreateCourse == null) {
      return;
    }
    // Times were already chosen: work on a copy and show them
    if (mSubmitCreateCourse.isSelectTime()) {
      // Round-tripping through JSON yields a separate object, so edits on this page do not change
      // the instance that was received.
      String json = mGson.toJson(mSubmitCreateCourse);
      mSubmitCreateCourse = mGson.fromJson(json, MineCourseListResponse.PageData.CourseData.class);
      // Parsing the stored strings back with the same format keeps these values comparable with
      // the ones setSelectTime produces. Only the time of day differs between them, for example a
      // start of 8:30 versus an end of 9:15.
      mStartTime = TimeUtils.string2Millis(mSubmitCreateCourse.getStartTime(),
          TimeUtils.DEFAULT_FORMAT_hm);
      mEndTime =
          TimeUtils.string2Millis(mSubmitCreateCourse.getEndTime(), TimeUtils.DEFAULT_FORMAT_hm);
      mScopeTime =
          TimeUtils.string2Millis(mSubmitCreateCourse.getSignedTime(), TimeUtils.DEFAULT_FORMAT_hm);
      mTvStartCourseTime.setText(mSubmitCreateCourse.getStartTime());
      mTvScopeCourseTime.setText(mSubmitCreateCourse.getSignedTime());
      mTvEndCourseTime.setText(mSubmitCreateCourse.getEndTime());
      mTvWeekCourseTime.setText(mSubmitCreateCourse.getWeekStr());
    }
  }

  @Override
  protected void receiveStickyEvent(GlobalStickyEvent event) {
    super.receiveStickyEvent(event);
    try {
      // Only this code carries the course draft. Removing the sticky event after use stops
      // EventBus from delivering it again to a later subscriber.
      if (event.getCode() == 30205) {
        mSubmitCreateCourse = (MineCourseListResponse.PageData.CourseData) event.getData();
        EventBus.getDefault().removeStickyEvent(event);
        Timber.e(mSubmitCreateCourse.hashCode()+"\u6253\u5370\u63a5\u6536\u5230\u7684 mSubmitCreateCourse  "+mSubmitCreateCourse);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public String getToolbarTitle() {
    return "\u65f6\u95f4";
  }

  @Override
  public void setData(Object data) {
  }


  @Override
  public void onNothingSelected() {

  }

  @Override
  public void onValueSelected(Entry e, Highlight h) {

  }

  @OnClick({ R.id.m_tv_start_course_time, R.id.m_tv_end_course_time, R.id.m_tv_submit, R.id.m_tv_scope_course_time,R.id.m_tv_week_course_time})
  public void onViewClicked(View view) {
    // End and check-in both require a start time, and end also requires a check-in time. When a
    // prerequisite is missing, a message is shown and the picker for that value opens instead.
    switch (view.getId()) {
      case R.id.m_tv_week_course_time:
        showSelectWeekPopup();
        break;
      case R.id.m_tv_start_course_time:
        mSelectTimeType = SELECT_TIME_TYPE_START;
        initCustomTimePicker();

        break;
      case R.id.m_tv_end_course_time:

        if(TextUtils.isEmpty(mSubmitCreateCourse.getStartTime())){
          showMessage("\u8bf7\u9009\u62e9\u5f00\u59cb\u65f6\u95f4");
          mSelectTimeType = SELECT_TIME_TYPE_START;
          initCustomTimePicker();
          return;
        }


        // Example: with a start set but no check-in, tapping the end label shows a message and
        // opens the check-in picker rather than the end picker.
        if(TextUtils.isEmpty(mSubmitCreateCourse.getSignedTime())){
          showMessage("\u8bf7\u9009\u62e9\u53ef\u6253\u5361\u65f6\u95f4");
          mSelectTimeType = SELECT_TIME_TYPE_SCOPE;
          initCustomTimePicker();
          return;
        }

        mSelectTimeType = SELECT_TIME_TYPE_END;
        initCustomTimePicker();
        break;
      case R.id.m_tv_submit:
        if (!CommonUtils.isFastDoubleClick()) {
          // The posted result comes only from this call, after all four values have been checked.
          submitCreateTime();
        }

        break;
      case R.id.m_tv_scope_course_time:
        if(TextUtils.isEmpty(mSubmitCreateCourse.getStartTime())){
          showMessage("\u8bf7\u9009\u62e9\u5f00\u59cb\u65f6\u95f4");
          mSelectTimeType = SELECT_TIME_TYPE_START;
          initCustomTimePicker();
          return;
        }
        mSelectTimeType = SELECT_TIME_TYPE_SCOPE;
        initCustomTimePicker();
        break;
    }
  }

  /**
   * Shows a bottom list of seven weekday items, pre-checks those already in the draft's week
   * string, and on confirm passes the items to showSelectWeek.
   */
  private void showSelectWeekPopup() {
    // Used as a set of type codes taken from the comma-separated week string; the values are never
    // read.
    Map<String,Object> selectWeekMap = new HashMap<>();
    // Pre-check the weekdays that were already chosen
    if(mSubmitCreateCourse.isSelectTime()){
      String weekStr = mSubmitCreateCourse.getWeek();
      if(!TextUtils.isEmpty(weekStr)){
        // Empty pieces, such as the middle one in "2,,3", are skipped.
        String[] weekStrs = weekStr.split(",");
          for (String week:weekStrs){
            if(!TextUtils.isEmpty(week))
              selectWeekMap.put(week,"");
          }
      }

    }

    // Each item's type code is what gets stored in the week string and matched against
    // selectWeekMap. The list order sets the display order, with code 1 placed last.
    List<BottomPopupSelectData> stringData = new ArrayList<>();
    stringData.add(new BottomPopupSelectData("\u661f\u671f\u4e00", "2"));
    stringData.add(new BottomPopupSelectData("\u661f\u671f\u4e8c", "3"));
    stringData.add(new BottomPopupSelectData("\u661f\u671f\u4e09", "4"));
    stringData.add(new BottomPopupSelectData("\u661f\u671f\u56db", "5"));
    stringData.add(new BottomPopupSelectData("\u661f\u671f\u4e94", "6"));
    stringData.add(new BottomPopupSelectData("\u661f\u671f\u516d", "7"));
    stringData.add(new BottomPopupSelectData("\u661f\u671f\u65e5", "1"));
    for ( BottomPopupSelectData data:stringData){
      data.setChecked(selectWeekMap.containsKey(data.getType()));
    }
    BottomSelectListPopupView bttomSelectPopup =
        new BottomSelectListPopupView(getMyActivity());
    bttomSelectPopup.setStringData("\u91cd\u590d",
        stringData);

    bttomSelectPopup
        .setListener(
            new OnConfirmListener() {
              @Override
              public void onConfirm() {
                // Read when confirm is pressed, so it reflects the checks the user made in the
                // popup.
                List<BottomPopupSelectData> selectData = bttomSelectPopup.getSelectData();
                showSelectWeek(selectData);
              }
            },

            new OnCancelListener() {
              @Override
              public void onCancel() {

              }
            });

    // isDestroyOnDismiss discards the popup once it closes, so each tap builds a new one
    // pre-checked from the current draft.
    new XPopup.Builder(getContext())
        .moveUpToKeyboard(
            false)
        .enableDrag(true)
        .isDestroyOnDismiss(true)
        .asCustom(bttomSelectPopup)
        .show();
  }

  /**
   * Validates the chosen times and hands them back to the previous page.
   */
  private void submitCreateTime() {
    // Checks run in the order start, check-in, end, week, and only the first missing value is
    // reported.
    String startTime = mSubmitCreateCourse.getStartTime();
    String signedTime = mSubmitCreateCourse.getSignedTime();
    String endTime = mSubmitCreateCourse.getEndTime();
    String week = mSubmitCreateCourse.getWeek();
    if (TextUtils.isEmpty(startTime)) {
      showMessage("\u8bf7\u9009\u62e9\u5f00\u59cb\u65f6\u95f4");
      return;
    }
    if (TextUtils.isEmpty(signedTime)) {
      showMessage("\u8bf7\u9009\u62e9\u53ef\u6253\u5361\u65f6\u95f4");
      return;
    }
    if (TextUtils.isEmpty(endTime)) {
      showMessage("\u8bf7\u9009\u62e9\u7ed3\u675f\u65f6\u95f4");
      return;
    }

    if (TextUtils.isEmpty(week)) {
      showMessage("\u8bf7\u9009\u62e9\u661f\u671f\u8bbe\u7f6e");
      return;
    }

    // The draft is posted under code 30200 for the page that handles that code, and pop then
    // closes this fragment.
    GlobalEvent<MineCourseListResponse.PageData.CourseData> event =
        new GlobalEvent<MineCourseListResponse.PageData.CourseData>(30200,mSubmitCreateCourse);
    EventBus.getDefault().post(event);
    pop();
  }

  /**
   * Stores the checked weekdays and shows them.
   * @param list
   */
  private void showSelectWeek(List<BottomPopupSelectData> list) {


    String weekStr = mSubmitCreateCourse.getWeekStr();
    StringBuffer stringBuffer = new StringBuffer();
    // Appends the codes of checked items in list order. For example, checking only the last two
    // items (codes 7 and 1) gives "7,1".
    for (int i=0;i<list.size();i++){
      BottomPopupSelectData data = list.get(i);
      if(data.isChecked()) {
        stringBuffer.append(data.getType());
        if(i<list.size()-1) stringBuffer.append(",");
      }
    }
    // With nothing checked, the draft's week and its label keep their previous values.
    if(stringBuffer.length()>0){
      stringBuffer.subSequence(0,stringBuffer.length());
      mSubmitCreateCourse.setWeek(stringBuffer.toString());
      // Read after setWeek, so the label shows the draft's week text for the newly stored codes.
      weekStr = mSubmitCreateCourse.getWeekStr();
      mTvWeekCourseTime.setText(weekStr);
      mSubmitCreateCourse.setWeek(stringBuffer+"");
    }



  }

  /**
   * Builds and shows an hour-and-minute picker for mSelectTimeType. Its initial value and lower
   * bound are set on today's date from mStartTime, and the confirmed time goes to setSelectTime.
   */
  private void initCustomTimePicker() {

    // Dismissing first keeps a reopened picker from stacking over the old one.
    if (pvCustomTime != null) {
      pvCustomTime.dismiss();
      pvCustomTime = null;
    }

    Calendar selectedDate = Calendar.getInstance();
    Calendar startDate = Calendar.getInstance();
    Calendar endDate = Calendar.getInstance();
    endDate.set(2050, 2, 28);

    String customContent = "";

    // With no earlier start time, selectedDate and startDate both stay at the current moment, so
    // the start picker's range begins at the current time of day.
    if (mSelectTimeType == SELECT_TIME_TYPE_START) {
      customContent = "\u9009\u62e9\u5f00\u59cb\u65f6\u95f4";

      // When reopening, the earlier hour and minute are preselected on today's date. startDate
      // moves to midnight, so an earlier time can still be chosen.
      if (!TextUtils.isEmpty(mSubmitCreateCourse.getStartTime())) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mStartTime);
        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH);
        int day = selectedDate.get(Calendar.DATE);

        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        Timber.e("\u6253\u5370 "+year+month+day+hour+
            minute);
        selectedDate.set(year,month,day,hour,minute);
        startDate.set(year,month,day,0,0);
      }
    } else if (mSelectTimeType == SELECT_TIME_TYPE_SCOPE) {
      customContent = "\u9009\u62e9\u53ef\u6253\u5361\u65f6\u95f4";

      // Preselects the chosen start hour and minute on today's date; the range starts at midnight
      Calendar cal = Calendar.getInstance();
      // mStartTime is set here, because the click handler opens the start picker first when no
      // start time is chosen.
      cal.setTimeInMillis(mStartTime);
      int year = selectedDate.get(Calendar.YEAR);
      int month = selectedDate.get(Calendar.MONTH);
      int day = selectedDate.get(Calendar.DATE);

      int hour = cal.get(Calendar.HOUR_OF_DAY);
      int minute = cal.get(Calendar.MINUTE);
      Timber.e("\u6253\u5370 "+year+month+day+hour+minute);
      selectedDate.set(year,month,day,hour,minute);
      startDate.set(year,month,day,0,0);
    } else if (mSelectTimeType == SELECT_TIME_TYPE_END) {
      customContent = "\u9009\u62e9\u7ed3\u675f\u65f6\u95f4";
      Calendar cal = Calendar.getInstance();
      cal.setTimeInMillis(mStartTime);
      int year = selectedDate.get(Calendar.YEAR);
      int month = selectedDate.get(Calendar.MONTH);
      int day = selectedDate.get(Calendar.DATE);

      int hour = cal.get(Calendar.HOUR_OF_DAY);
      int minute = cal.get(Calendar.MINUTE);
      Timber.e("\u6253\u5370 "+year+month+day+hour+minute);
      selectedDate.set(year,month,day,hour,minute);
      // The end picker's lower bound is the start time itself, so earlier times lie outside its
      // range; setSelectTime still rejects a time equal to the start.
      startDate.set(year,month,day,hour,minute);
    }

    // A final copy is required for the anonymous CustomListener, because customContent is
    // reassigned above.
    final String finalCustomContent = customContent;
    pvCustomTime =
        new TimePickerBuilder(getMyActivity(), new OnTimeSelectListener() {
          @Override
          public void onTimeSelect(Date date, View v) {
            setSelectTime(date);
          }
        })
            .setTitleText(customContent)
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .isDialog(false)
            .setDecorView((ViewGroup) getMyActivity().getWindow()
                .getDecorView()
                .findViewById(android.R.id.content))
            .setLayoutRes(R.layout.include_pickerview_custom_time, new CustomListener() {
              @Override
              public void customLayout(final View v) {
                final TextView tvSubmit =
                    (TextView) v.findViewById(R.id.m_tv_dialog_submit);
                TextView tvCancel = (TextView) v.findViewById(R.id.m_tv_dialog_cancel);
                TextView m_title = (TextView) v.findViewById(R.id.m_title);
                m_title.setText(finalCustomContent);

                tvSubmit.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    // returnData hands the wheel's current time to the OnTimeSelectListener above,
                    // which calls setSelectTime, before the picker closes.
                    if (pvCustomTime != null) {
                      pvCustomTime.returnData();
                      pvCustomTime.dismiss();
                    }
                  }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    pvCustomTime.dismiss();
                  }
                });
              }
            })
            .setContentTextSize(18)
            .setType(new boolean[] { false, false, false, true, true, false })// hour and minute only
            .setLabel("", "", "", "", "", "")
            .setLineSpacingMultiplier(1.2f)
            .isCenterLabel(false)
            .setDividerColor(0xFF24AD9D)
            .build();
    pvCustomTime.show();
  }

  /**
   * Applies the time picked for the current selection type.
   */
  private void setSelectTime(Date date) {
    long mills = date.getTime();
    // Each branch reduces the picked Date to its "hm" string and parses it back, so the millis
    // match those from initData and comparisons ignore the date.
    if (mSelectTimeType == SELECT_TIME_TYPE_START) {
      // A new start clears check-in and end, because both were checked against the old start and
      // must be chosen again.
      initTime();
      String selectTime = TimeUtils.millis2String(mills, TimeUtils.DEFAULT_FORMAT_hm);
      mStartTime = TimeUtils.string2Millis(selectTime, TimeUtils.DEFAULT_FORMAT_hm);
      mSubmitCreateCourse.setStartTime(selectTime);
      mTvStartCourseTime.setText(selectTime);
    } else if (mSelectTimeType == SELECT_TIME_TYPE_SCOPE) {
      String selectTime = TimeUtils.millis2String(mills, TimeUtils.DEFAULT_FORMAT_hm);
      mScopeTime = TimeUtils.string2Millis(selectTime, TimeUtils.DEFAULT_FORMAT_hm);

      // Check-in time has to be before the start time
      if (mScopeTime >= mStartTime) {
        // A rejected value is not stored in the draft or label. Confirming the dialog reopens the
        // check-in picker, and cancelling keeps the previous check-in string.
        new XPopup.Builder(getContext())
            .isDestroyOnDismiss(true)
            .moveUpToKeyboard(
                false)
            .asConfirm("\u63d0\u793a", "\u53ef\u6253\u5361\u65f6\u95f4\u5fc5\u987b\u5c0f\u4e8e\u5f00\u59cb\u65f6\u95f4.", "\u53d6\u6d88", "\u91cd\u65b0\u9009\u62e9", new OnConfirmListener() {
              @Override
              public void onConfirm() {
                mSelectTimeType = SELECT_TIME_TYPE_SCOPE;
                initCustomTimePicker();
              }
            }, null, false)
            .show();

        return;
      }
      mSubmitCreateCourse.setSignedTime(selectTime);
      mTvScopeCourseTime.setText(selectTime);
    } else if (mSelectTimeType == SELECT_TIME_TYPE_END) {
      String selectTime = TimeUtils.millis2String(mills, TimeUtils.DEFAULT_FORMAT_hm);
      // Example: a start of 9:00 and an end of 9:00 is rejected because the check uses <=, so the
      // end must be at least one minute later.
      mEndTime = TimeUtils.string2Millis(selectTime, TimeUtils.DEFAULT_FORMAT_hm);
      // End time has to be after the start time
      if (mEndTime <= mStartTime) {

        new XPopup.Builder(getContext())
            .isDestroyOnDismiss(true)
            .moveUpToKeyboard(
                false)
            .asConfirm("\u63d0\u793a", "\u7ed3\u675f\u65f6\u95f4\u5fc5\u987b\u5927\u4e8e\u5f00\u59cb\u65f6\u95f4.", "\u53d6\u6d88", "\u91cd\u65b0\u9009\u62e9", new OnConfirmListener() {
              @Override
              public void onConfirm() {
                mSelectTimeType = SELECT_TIME_TYPE_END;
                initCustomTimePicker();
              }
            }, null, false)
            .show();
        return;
      }
      mSubmitCreateCourse.setEndTime(selectTime);
      mTvEndCourseTime.setText(selectTime);
    }
  }

  /**
   * Clears the check-in and end times.
   */
  private void initTime() {
    // Both fields become empty strings, so the click handler and submitCreateTime treat them as
    // not chosen and ask for them again in order.
    mSubmitCreateCourse.setSignedTime("");
    mSubmitCreateCourse.setEndTime("");
    mTvScopeCourseTime.setText("");
    mTvEndCourseTime.setText("");
  }
}
