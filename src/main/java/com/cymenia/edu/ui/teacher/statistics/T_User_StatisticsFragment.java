/*
 * Shows a line chart of student and teacher account counts over a selectable day, week or month
 * range. initData sets up the chart and the radio group. Picking a mode, or stepping with the
 * previous and next buttons, updates the shared start and end millis fields and refreshes the
 * range label and the next button's enabled state. It then posts those bounds as JSON to
 * findAccountStatisticsList. A success code replaces the chart data with one line per count, point
 * i at x = i + 1; any other code shows the server message in a popup.
 */
package com.cymenia.edu.ui.teacher.statistics;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jaltanex.commonsdk.utils.RxUtils;
import com.jaltanex.commonsdk.utils.TimeUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.StatisticsAccountInfoResponse;
import com.cymenia.edu.ui.api.AiSports_Student_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.utils.GlobalPopupUtil;
import com.cymenia.edu.utils.calendar.CalendarUtil;
import com.ruffian.library.widget.RTextView;

import io.reactivex.Observable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class T_User_StatisticsFragment extends MySuportFragment implements OnChartValueSelectedListener {

    /**
     * Filled by setupFragmentComponent; requestStatisticsList uses mGson, mRepositoryManager and
     * mRxErrorHandler to build, send and handle the request.
     */
    Gson mGson;

    ImageLoader mImageLoader;

    IRepositoryManager mRepositoryManager;

    RxErrorHandler mRxErrorHandler;

    @BindView(R.id.m_line_chart)
    LineChart mLineChart;

    @BindView(R.id.m_radio_group)
    RadioGroup mRadioGroup;

    @BindView(R.id.m_tv_previous_time)
    RTextView mTvPreviousTime;

    @BindView(R.id.m_tv_select_time)
    TextView mTvSelectTime;

    @BindView(R.id.m_tv_next_time)
    RTextView mTvNextTime;

    /**
     * Range mode: 1 is day, 2 is week, any other value is month; changedInitTime, nextCalendar and
     * previousCalendar all branch on it the same way.
     */
    int mCheckedIndex=1;

    int markxAxisCount = 0;


    public static T_User_StatisticsFragment newInstance() {
        T_User_StatisticsFragment fragment = new T_User_StatisticsFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        this.mGson=appComponent.gson();
        this.mImageLoader=appComponent.imageLoader();
        this.mRepositoryManager=appComponent.repositoryManager();
        this.mRxErrorHandler=appComponent.rxErrorHandler();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.t_fragment_user_statistics, container, false);
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The chart is configured before the range listener is attached, because selecting a range
        // starts a request whose result is drawn into mLineChart.
        initLineChart();

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case stores the mode before calling changedInitTime, which reads
                // mCheckedIndex to pick the CalendarUtil helpers.
                switch (checkedId){
                    case R.id.m_rbtn_item_today:
                        mCheckedIndex=1;
                        changedInitTime();
                        break;
                    case R.id.m_rbtn_item_week:
                        mCheckedIndex=2;
                        changedInitTime();
                        break;
                    case R.id.m_rbtn_item_month:
                        mCheckedIndex=3;
                        changedInitTime();
                        break;
                }
            }
        });
        // When this changes the checked button, the listener above sets mCheckedIndex to 2 and
        // loads the current week.
        mRadioGroup.check(R.id.m_rbtn_item_week);
    }

    /**
     * Resets the bounds to the current day, week or month, and asks CalendarUtil whether a later
     * period exists from the new start; that answer enables or disables the next button.
     */
    private void changedInitTime() {
        boolean hasNexTime=true;
        if(mCheckedIndex==1){
            mStratSelectTime= CalendarUtil.initStartToDayCalendar();
            mEndSelectTime= CalendarUtil.initEndToDayCalendar();
            hasNexTime=CalendarUtil.hasNextToDay(mStratSelectTime);
        }else if(mCheckedIndex==2) {
            mStratSelectTime = CalendarUtil.initStartWeekCalendar();
            mEndSelectTime = CalendarUtil.initEndWeekCalendar();
            hasNexTime=CalendarUtil.hasNextWeek(mStratSelectTime);
        }else{
            mStratSelectTime = CalendarUtil.initStartMonthCalendar();
            mEndSelectTime = CalendarUtil.initEndMonthCalendar();
            hasNexTime=CalendarUtil.hasNextMonth(mStratSelectTime);
        }
        showCurrentWeekTime(hasNexTime);
    }

    /**
     * Both bounds render as two-digit month and day, so the label reads MM/dd-MM/dd.
     */
    public final static DateFormat DEFAULT_FORMAT_md=new SimpleDateFormat("MM/dd",Locale.getDefault());
    public void showCurrentWeekTime(boolean nextTime) {
        try {
            String start= TimeUtils.millis2String(mStratSelectTime,DEFAULT_FORMAT_md);
            String end= TimeUtils.millis2String(mEndSelectTime,DEFAULT_FORMAT_md);
            // The null check skips the label and button updates when the views are not bound; the
            // request below is still issued either way.
            if(mTvSelectTime!=null){
                mTvSelectTime.setText(start+"-"+end);
                mTvNextTime.setEnabled(nextTime);
            }
            requestStatisticsList();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Current range bounds in milliseconds, written by changedInitTime, nextCalendar and
     * previousCalendar and read when formatting the label and building the request.
     */
    public long mStratSelectTime;
    public long mEndSelectTime;
    private void requestStatisticsList() {
        // Gson turns the map into a JSON object with string fields startTime and endTime, each
        // from TimeUtils.millis2String's default format, sent as an application/json body.
        Map<String, String> params=new HashMap<>();
        params.put("startTime", TimeUtils.millis2String(mStratSelectTime));
        params.put("endTime",TimeUtils.millis2String(mEndSelectTime));
        String string=mGson.toJson(params);
        RequestBody job=RequestBody.create(MediaType.parse("application/json; charset=utf-8"), string);
        Observable<StatisticsAccountInfoResponse> observable=mRepositoryManager.obtainRetrofitService(AiSports_Student_Service.class).findAccountStatisticsList(job);;
        RxUtils.applySchedulersNormal(this,"").apply(observable)
                .subscribe(new ErrorHandleSubscriber<StatisticsAccountInfoResponse>(mRxErrorHandler) {
                    @Override
                    public void onNext(StatisticsAccountInfoResponse response) {
                        // Only GLOBAL_SUCCESS_CODE redraws the chart; any other code leaves the
                        // chart as it was and shows the response message.
                        if(response.getCode()==DomainAPI.GLOBAL_SUCCESS_CODE){
                            setLineDataSet(response.getData());
                        }else{
                            GlobalPopupUtil.showResponsePopupHint(getMyActivity(),response.getMessage());
                        }
                    }

                    // Errors go to the ErrorHandleSubscriber base, which passes them to
                    // mRxErrorHandler; the chart is left unchanged.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Builds one entry per returned row in both series, with x = index + 1, so row 0 sits at x 1,
     * which the x axis labels with weeks[1]. An empty list gives two empty series, and a null list
     * throws at datas.size().
     */
    private void setLineDataSet(List<StatisticsAccountInfoResponse.AccountStatisticsData> datas) {
        ArrayList<Entry> student_values = new ArrayList<>();
        ArrayList<Entry> teacherValues=new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            StatisticsAccountInfoResponse.AccountStatisticsData data=datas.get(i);
            student_values.add(new Entry(i+1, data.getStudentCount()));
            teacherValues.add(new Entry(i+1, data.getTeacherCount()));
        }
        // Clearing first drops the previous LineData before the new one replaces it.
        mLineChart.clear();
        // The student series takes this color resource and the teacher series is red; both use
        // width 2, radius 3 circles without holes and the same highlight color.
        int color = ContextCompat.getColor(getMyActivity(), R.color.color_338DFF);
        LineDataSet studentDataSet = new LineDataSet(student_values, "学生");
        studentDataSet.setColor(color);
        studentDataSet.setCircleColor(color);
        studentDataSet.setLineWidth(2f);
        studentDataSet.setCircleRadius(3f);
        studentDataSet.setFillAlpha(65);
        studentDataSet.setFillColor(color);
        studentDataSet.setHighLightColor(Color.rgb(244, 117, 117));
        studentDataSet.setDrawCircleHole(false);

        LineDataSet lastDataSet = new LineDataSet(teacherValues, "老师");
        lastDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lastDataSet.setColor(Color.RED);
        lastDataSet.setCircleColor(Color.RED);
        lastDataSet.setLineWidth(2f);
        lastDataSet.setCircleRadius(3f);
        lastDataSet.setFillAlpha(65);
        lastDataSet.setFillColor(Color.RED);
        lastDataSet.setDrawCircleHole(false);
        lastDataSet.setHighLightColor(Color.rgb(244, 117, 117));
        // The student set is index 0 and the teacher set is index 1 in the LineData.
        LineData data = new LineData(studentDataSet,lastDataSet);
        data.setValueTextColor(Color.GRAY);
        data.setValueTextSize(9f);

        mLineChart.setData(data);
    }

    /**
     * Runs once from initData. Touch stays on so the chart can report value selection, while
     * dragging, pinch zoom and per-drag highlighting are off. The description, legend and right
     * axis are hidden, and lines animate in along x over 1500 ms.
     */
    private void initLineChart(){
        mLineChart.setOnChartValueSelectedListener(this);
        mLineChart.getDescription().setEnabled(false);
        // enable touch gestures
        mLineChart.setTouchEnabled(true);

        // scaling and dragging are turned off
        mLineChart.setDragDecelerationFrictionCoef(0.9f);
        mLineChart.setDragEnabled(false);

        mLineChart.setScaleEnabled(false);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setHighlightPerDragEnabled(false);

        // set an alternative background color
        // if a background bitmap is set, the background color will be unused
        mLineChart.setPinchZoom(false);
        mLineChart.setBackgroundColor(Color.WHITE);
        mLineChart.animateX(1500);

        Legend legend = mLineChart.getLegend();
        legend.setEnabled(false);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTextSize(9f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.RED);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setAvoidFirstLastClipping(true);
        // Padding of 1 unit after the last x value and 0.1 before the first keeps edge points off
        // the chart border.
        xAxis.setSpaceMax(1f);
        xAxis.setSpaceMin(0.1f);
        // Index 0 is blank because entries start at x 1, so labels cover x 1 through 7, one per
        // weekday.
        String[] weeks=new String[]{
                "", "星期一","星期二","星期三",
                "星期四","星期五","星期六","星期天"};
        IndexAxisValueFormatter week_formatter=new IndexAxisValueFormatter(weeks);
        //如果属性与值之间的关系是1对1（对于1个轴值只显示一个标签），则应该使用此方法
        xAxis.setValueFormatter(week_formatter);
        // Granularity 1 keeps labels on whole x values, so each index maps to exactly one string
        // from weeks.
        xAxis.setGranularity(1f);

        YAxis leftAxis = mLineChart.getAxisLeft();

        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);

    }

    /**
     * Fills three series with random values and x from 0 to count - 1. Set 1 lies in [50, 50 +
     * range/2), set 2 in [4500, 4500 + range) and set 3 in [500, 500 + range). For example, range
     * 100 puts set 1 between 50 and 100.
     */
    private void setData(int count, float range) {

        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            float val = (float) (Math.random() * (range / 2)) + 50;
            values.add(new Entry(i, val));
        }

        ArrayList<Entry> values2 = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            float val = (float) (Math.random() * range) + 4500;
            values2.add(new Entry(i, val));
        }

        ArrayList<Entry> values3 = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            float val = (float) (Math.random() * range) + 500;
            values3.add(new Entry(i, val));
        }

        // When the chart already has data, the first three data sets get new values in place;
        // otherwise three new styled sets are created and attached.
        if (mLineChart.getData() != null &&
                mLineChart.getData().getDataSetCount() > 0) {

            LineDataSet set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            LineDataSet set2 = (LineDataSet) mLineChart.getData().getDataSetByIndex(1);
            LineDataSet set3 = (LineDataSet) mLineChart.getData().getDataSetByIndex(2);

            set1.setValues(values);
            set2.setValues(values2);
            set3.setValues(values3);

            // The data recomputes its min and max first, then the chart recomputes its axes from
            // them before the next draw.
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();

        } else {

            LineDataSet set1 = new LineDataSet(values, "DataSet 1");

            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ColorTemplate.getHoloBlue());//线条颜色
            set1.setCircleColor(Color.GREEN);//圆点颜色
            set1.setLineWidth(2f);//线条宽度
            set1.setCircleRadius(3f);//点的半径
            set1.setFillAlpha(65);
            set1.setFillColor(ColorTemplate.getHoloBlue());
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);
            LineDataSet set2 = new LineDataSet(values2, "DataSet 2");
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.setColor(Color.RED);
            set2.setCircleColor(Color.GREEN);
            set2.setLineWidth(2f);
            set2.setCircleRadius(3f);
            set2.setFillAlpha(65);
            set2.setFillColor(Color.RED);
            set2.setDrawCircleHole(false);
            set2.setHighLightColor(Color.rgb(244, 117, 117));

            LineDataSet set3 = new LineDataSet(values3, "DataSet 3");

            set3.setAxisDependency(YAxis.AxisDependency.LEFT);
            set3.setColor(Color.YELLOW);
            set3.setCircleColor(Color.GREEN);
            set3.setLineWidth(2f);
            set3.setCircleRadius(3f);
            set3.setFillAlpha(65);
            set3.setFillColor(ColorTemplate.colorWithAlpha(Color.YELLOW, 200));
            set3.setDrawCircleHole(false);
            set3.setHighLightColor(Color.rgb(244, 117, 117));

            // create a data object with the data sets
            LineData data = new LineData(set1, set2, set3);
            data.setValueTextColor(Color.GRAY);
            data.setValueTextSize(9f);

            // set data
            mLineChart.setData(data);
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Taps are filtered twice, by the binding's debouncing listener and by isFastDoubleClick, so a
     * quick repeat tap does not shift the range twice.
     */
    @OnClick({R.id.m_tv_previous_time, R.id.m_tv_next_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_tv_previous_time:
                if (!CommonUtils.isFastDoubleClick()) {
                    previousCalendar();
                }
                break;
            case R.id.m_tv_next_time:
                if (!CommonUtils.isFastDoubleClick()) {
                    nextCalendar();
                }
                break;
        }
    }

    /**
     * Moves both bounds forward one day, week or month by mCheckedIndex; the month helper gets
     * true for the start and false for the end. The next button state comes from the new start,
     * then showCurrentWeekTime relabels and reloads.
     */
    private void nextCalendar(){
        boolean nextTime=false;
        if (mCheckedIndex==1){
            mStratSelectTime =CalendarUtil.nextToDayCalendar(mStratSelectTime);
            mEndSelectTime =CalendarUtil.nextToDayCalendar(mEndSelectTime);
            nextTime=CalendarUtil.hasNextToDay(mStratSelectTime);
        }else if(mCheckedIndex==2){
            mStratSelectTime = CalendarUtil.nextWeekCalendar(mStratSelectTime);
            mEndSelectTime = CalendarUtil.nextWeekCalendar(mEndSelectTime);
            nextTime=CalendarUtil.hasNextWeek(mStratSelectTime);
        }else{
            mStratSelectTime =CalendarUtil.nextMonthCalendar(mStratSelectTime,true);
            mEndSelectTime=CalendarUtil.nextMonthCalendar(mEndSelectTime,false);
            nextTime=CalendarUtil.hasNextMonth(mStratSelectTime);
        }
        showCurrentWeekTime(nextTime);
    }


    /**
     * Moves both bounds back one period with the same branching as nextCalendar. The next button
     * state is recomputed from the new start before showCurrentWeekTime relabels and reloads.
     */
    private void previousCalendar(){
        boolean nextTime=false;
        if (mCheckedIndex==1){
            mStratSelectTime =CalendarUtil.previousTodayCalendar(mStratSelectTime);
            mEndSelectTime =CalendarUtil.previousTodayCalendar(mEndSelectTime);
            nextTime=CalendarUtil.hasNextToDay(mStratSelectTime);
        }else if(mCheckedIndex==2){
            mStratSelectTime =CalendarUtil.previousWeekCalendar(mStratSelectTime);
            mEndSelectTime =CalendarUtil.previousWeekCalendar(mEndSelectTime);
            nextTime=CalendarUtil.hasNextWeek(mStratSelectTime);
        }else{
            mStratSelectTime =CalendarUtil.previousMonthCalendar(mStratSelectTime,true);
            mEndSelectTime=CalendarUtil.previousMonthCalendar(mEndSelectTime,false);
            nextTime=CalendarUtil.hasNextMonth(mStratSelectTime);
        }
        showCurrentWeekTime(nextTime);
    }
}
