/*
 * Shows the exam notice before questions are answered. The ExamRunData from ExamDetailFragment
 * arrives as sticky event 30601, initData renders the question totals and a list of question
 * types, and the toolbar title comes from its run type. Tapping start stamps a new start time and
 * passes the same ExamRunData to ExamRuningFragment as sticky event 30602.
 */
package com.cymenia.edu.ui.student.exam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonres.utils.DisplayUtil;
import com.jaltanex.commonres.widget.decoration.RecyclerViewItemDecoration;
import com.jaltanex.commonsdk.base.MySuportFragment;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.data.QuestionTypeCountListData;
import com.cymenia.edu.bean.response.ExamEntity;
import com.cymenia.edu.bean.response.ExamRunData;
import com.cymenia.edu.ui.adapter.ExamInformListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 考试须知界面
 */
public class ExamInformFragment extends MySuportFragment {

    Gson mGson;
    ImageLoader mImageLoader;
    IRepositoryManager mRepositoryManager;
    RxErrorHandler mRxErrorHandler;


    @BindView(R.id.tv_all_question_count)
    TextView tvAllQuestionCount;
    @BindView(R.id.tv_all_question_score)
    TextView tvAllQuestionScore;
    @BindView(R.id.m_recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Set from the 30601 sticky event, or from the saved state when the page is recreated. initData
     * and getToolbarTitle read it without a null check, so one of them must come first.
     */
    private ExamRunData mExamRunData;

    /**
     * Created with the fragment and filled once in initData.
     */
    ExamInformListAdapter mAdapter = new ExamInformListAdapter();

    public static ExamInformFragment newInstance() {
        ExamInformFragment fragment = new ExamInformFragment();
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
        return inflater.inflate(R.layout.fragment_exam_inform, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mExamRunData = (ExamRunData) getSaveInstanceData(savedInstanceState, mExamRunData);
        // The total question count and score shown below come from this summary of mExamRunData,
        // not from the adapter's list.
        QuestionTypeCountListData questionTypeCountListData = mExamRunData.getQuestionTypeCountListData(getMyActivity());
        final AppCompatActivity mActivty = getMyActivity();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivty));
        // Items are separated by 19dp dividers in R.color.color_00000000, which are also drawn
        // before the first and after the last item.
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(mActivty)
                .color(ContextCompat.getColor(mActivty, R.color.color_00000000))
                .thickness(DisplayUtil.dip2px(mActivty, 19.0F))
                .lastLineVisible(true)
                .firstLineVisible(true)
                .create());
        mRecyclerView.setAdapter(mAdapter);

        //难度分布 [ 单选题，判断题，多选题，填空题，论述题 ]
        List<ExamEntity.QuestionTypeCount> questionTypeCounts = new ArrayList<>();
        // These entries are fixed literals and do not depend on mExamRunData.
        questionTypeCounts.add(new ExamEntity.QuestionTypeCount("单选题", 1,20, 20));
        questionTypeCounts.add(new ExamEntity.QuestionTypeCount("判断题", 2,20, 20));
        questionTypeCounts.add(new ExamEntity.QuestionTypeCount("多选题", 3,30, 30));
        questionTypeCounts.add(new ExamEntity.QuestionTypeCount("填空题", 4,20, 20));
        questionTypeCounts.add(new ExamEntity.QuestionTypeCount("论述题", 5,10, 10));

        mAdapter.setNewInstance(questionTypeCounts);
        tvAllQuestionCount.setText("总题" + questionTypeCountListData.getQuestionCount() +
                "题");
        tvAllQuestionScore.setText("总分" + questionTypeCountListData.getTotalScore() + "分");
    }

    @Override
    protected void receiveStickyEvent(GlobalStickyEvent event) {
        super.receiveStickyEvent(event);
        try {
            // Only code 30601 is taken; the event is removed so it is not delivered again, and the
            // data is saved for recreation.
            if (event.getCode() == 30601) {//考试答题 须知界面
                mExamRunData = (ExamRunData) event.getData();
                EventBus.getDefault().removeStickyEvent(event);
                setSaveInstanceData(mExamRunData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getToolbarTitle() {
        // Reads the run type set by the sender, which is EXAM_RUNING when ExamDetailFragment posts
        // the data.
        return mExamRunData.getExamRunType().getStatusStr();
    }

    @Override
    public void setData(Object data) {

    }

    @OnClick(R.id.tv_start_exam)
    public void onViewClicked(View view) {
        // A tap that follows another too quickly is ignored before any state changes.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_start_exam:
                // Replaces the time set when ExamDetailFragment built the data, so the recorded
                // start is this tap rather than the arrival on the notice page.
                mExamRunData.setStartExamTime(System.currentTimeMillis());
                // The sticky event is posted before ExamRuningFragment is opened so the data is
                // waiting when it registers, the same handoff this page received.
                GlobalStickyEvent globalStickyEvent = new GlobalStickyEvent<>(30602, mExamRunData);
                EventBus.getDefault().postSticky(globalStickyEvent);
                startWithPop(ExamRuningFragment.newInstance());
                break;
        }
    }


}
