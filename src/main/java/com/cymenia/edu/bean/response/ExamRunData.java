/*
 * Holds the state of one exam run (questions, run type, exam entity, start time, record id and
 * review flag) and carries it between Android components as a Parcelable. getExamEndTime and
 * getExamTotalTime work out the deadline and the elapsed seconds from startExamTime and, for real
 * exams, from the entity's end time. getQuestionTypeCountListData builds the exam structure, with
 * fixed values for mock runs. generateQuestionDetailVOOptionsInfo needs the list set first: it
 * rebuilds each question's option state and, outside review or clear mode, rewrites myAnswer from
 * that state. writeToParcel and the Parcel constructor must match field by field.
 */
package com.cymenia.edu.bean.response;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jaltanex.commonsdk.utils.TimeUtils;
import com.google.gson.Gson;
import com.cymenia.edu.bean.data.QuestionTypeCountListData;
import com.cymenia.edu.bean.enums.QuestionType;
import com.cymenia.edu.bean.request.ExamQuestionSubmitData;
import com.cymenia.edu.utils.ExamTestDataUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode
public class ExamRunData implements Parcelable {
    List<ExamQuestionListResponse.QuestionDetailVO> list;//题目数据

    ExamRunType examRunType;//考试类型模拟/考试等

    ExamEntity examEntity;//考试实体

    ExamRecordDetailResponse.ExamRecordDetailData examQuestionDetailData;//考试题目详情

    private long startExamTime;//开始考试时间毫秒

    private Integer recordId;//记录id

    /**
     * Stays false even when the object is built through the builder; when true,
     * generateQuestionDetailVOOptionsInfo restores options from stored answers and does not
     * rewrite myAnswer.
     */
    @Builder.Default
    private boolean isShowRecord = false;

    /**
     * 获取结束时间
     *
     * @return
     */
    public long getExamEndTime() {
        // Starts at the current time, so a run type the switch does not handle returns now as the
        // end time; a null examRunType makes the switch throw a NullPointerException.
        long examTime=System.currentTimeMillis();
        switch (examRunType) {
            case EXAM_RUNING:
                // Real exams end at the entity's end time string, converted by
                // TimeUtils.string2Millis.
                examTime= TimeUtils.string2Millis(examEntity.getEndTime());
                break;
            case EXAM_MOCK:
                // Example: a start of 1,000,000 ms gives an end of 1,000,000 + 7,200,000 =
                // 8,200,000 ms.
                examTime= this.startExamTime + 1000 * 2 * 60 * 60L;//模拟考试2小时
                break;
        }
        return examTime;
    }

    /**
     * 获取考试总耗时
     *
     * @return
     */
    public int getExamTotalTime() {
        long curTime=System.currentTimeMillis();
        // Integer division truncates to whole seconds, so a start of 10,000 ms and a current time
        // of 95,500 ms give 85.
        long costTime=(curTime-this.startExamTime)/1000L;
        return (int) costTime;
    }

    /**
     * 获取默认真实的考试题目结构
     *
     * @param context
     * @return
     */
    public QuestionTypeCountListData getQuestionTypeCountListData(Context context) {
        QuestionTypeCountListData.QuestionTypeCountListDataBuilder builder = QuestionTypeCountListData.builder();
        switch (examRunType) {
            case EXAM_RUNING:
                // A zero question count or total score on the entity is replaced by 91 questions
                // and 100 points; the type breakdown is used as given.
                builder.questionCount(this.examEntity.getQuestionCount() == 0 ? 91 : this.examEntity.getQuestionCount());
                builder.questionTypeCountList(this.examEntity.getQuestionTypeCountList());
                builder.totalScore(this.examEntity.getTotalScore() == 0 ? 100 : this.examEntity.getTotalScore());
                break;
            case EXAM_MOCK:
                builder.questionCount(91);
                // Mock runs parse the type breakdown with Gson from the JSON string that
                // ExamTestDataUtil supplies, on every call.
                QuestionTypeCountListData questionTypeCountListData = new Gson().fromJson(ExamTestDataUtil.getExamQuestionTypeJsonStr(context), QuestionTypeCountListData.class);
                builder.questionTypeCountList(questionTypeCountListData.getQuestionTypeCountList());
                builder.totalScore(100);
                break;
        }

        return builder.build();
    }


    /**
     * Pairs a numeric status with a label; getExamRunType returns the constant whose status equals
     * the argument, so 2 gives EXAM_MOCK and 3 gives null. Parcelling stores ordinals, so
     * reordering the constants changes what parcelled values mean.
     */
    @NoArgsConstructor
    @AllArgsConstructor
    @Getter
    public enum ExamRunType {
        EXAM_RUNING(1, "考试"),
        EXAM_MOCK(2, "模拟考试");

        private Integer status;
        private String statusStr;

        public static ExamRunType getExamRunType(int status) {
            for (ExamRunType value : values()) {
                if (value.getStatus().equals(status)) {
                    return value;
                }
            }
            return null;
        }
    }


    /**
     * The id from examQuestionDetailData wins when that object exists; otherwise the entity's id
     * is used, or null when both are absent.
     */
    public Integer getExamIdByType() {
        Integer examId = examEntity != null ? Integer.valueOf(examEntity.getExamId()) : null;
        return examQuestionDetailData != null ? Integer.valueOf(examQuestionDetailData.getExamId()) : examId;
    }

    /**
     * 初始化题目当前选中答案和界面交互
     */
    public void generateQuestionDetailVOOptionsInfo(boolean isClear) {
        // A single try wraps the whole loop, so an exception on one question (a null list, for
        // example) stops work on all later questions and is only printed.
        try {
            for (ExamQuestionListResponse.QuestionDetailVO data : getList()) {
                StringBuilder myAnswerTempStr = new StringBuilder();
                // In review or clear mode the options are rebuilt from the stored answers and
                // myAnswer is left as it is; otherwise myAnswer is regenerated from the options.
                if (isShowRecord() || isClear) {
                    String myAnswerStr = data.getMyAnswer();
                    QuestionType questionType = QuestionType.getEnumByType(data.getQuestionType());
                    switch (questionType) {
                        case TYPE1:
                        case TYPE2:
                        case TYPE3:
                            for (ExamQuestionListResponse.QuestionDetailVO.OptionsInfo optionsInfo : data.getOptions()) {
                                // Choice types mark an option as checked when the correct answer
                                // contains that option's value.
                                optionsInfo.setChecked(data.getAnswer().contains(optionsInfo.getOption()));
                            }
                            break;
                        case TYPE4:
                        case TYPE5:
                            myAnswerStr = myAnswerStr == null ? "" : myAnswerStr;
                            // Text answers are stored joined by "&". For example, "a&&c" splits
                            // into a, empty and c; with optionNum 4 the fourth index is out of
                            // range, the exception is swallowed and that box gets an empty string.
                            List<String> myAnswerArray = Arrays.asList(myAnswerStr.split("&"));
                            List<ExamQuestionListResponse.QuestionDetailVO.OptionsInfo> options = data.getOptions() == null ? new ArrayList<>() : data.getOptions();
                            // The existing boxes are cleared so that exactly optionNum boxes are
                            // rebuilt.
                            options.clear();
                            data.setOptions(options);
                            //处理答案文字
                            for (int index = 0; index < data.getOptionNum(); index++) {
                                String myAnswerTempStrItem = "";
                                try {
                                    myAnswerTempStrItem = !TextUtils.isEmpty(myAnswerArray.get(index)) ? myAnswerArray.get(index) : "";
                                } catch (Exception exception) {

                                }
                                options.add(ExamQuestionListResponse.QuestionDetailVO.OptionsInfo.builder().MyAnswer(myAnswerTempStrItem).build());
                            }
                            break;
                    }
                } else {
                    List<ExamQuestionListResponse.QuestionDetailVO.OptionsInfo> options = data.getOptions() == null ? new ArrayList<>() : data.getOptions();

                    data.setOptions(options);

                    QuestionType questionType = QuestionType.getEnumByType(data.getQuestionType());

                    switch (questionType) {
                        case TYPE1:
                        case TYPE2:
                        case TYPE3:
                            myAnswerTempStr.append(ExamQuestionSubmitData.appendSelectQuestionAnswer(data));
                            break;
                        case TYPE4:
                        case TYPE5:
                            // Empty boxes are recreated only when their count differs from
                            // optionNum, so text the user typed survives repeated calls.
                            if (options.size() != data.getOptionNum()) {
                                options.clear();
                                //处理答案文字
                                for (int index = 0; index < data.getOptionNum(); index++) {
                                    options.add(ExamQuestionListResponse.QuestionDetailVO.OptionsInfo.builder().MyAnswer("").build());
                                }
                            }
                            myAnswerTempStr.append(ExamQuestionSubmitData.appendEditQuestionAnswer(data));
                            break;
                    }
                    // myAnswer is overwritten with the string that ExamQuestionSubmitData builds
                    // from the current options.
                    data.setMyAnswer(myAnswerTempStr.toString());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // list, examRunType, examEntity, startExamTime, recordId and isShowRecord are written. After
        // unparcelling, examQuestionDetailData has its default value. The constructor below must
        // read in this same order.
        dest.writeList(this.list);
        // The ordinal is stored, with -1 standing for a null run type.
        dest.writeInt(this.examRunType == null ? -1 : this.examRunType.ordinal());
        dest.writeParcelable(this.examEntity, flags);
        dest.writeLong(this.startExamTime);
        dest.writeValue(this.recordId);
        dest.writeByte(this.isShowRecord ? (byte) 1 : (byte) 0);
    }

    protected ExamRunData(Parcel in) {
        this.list = new ArrayList<ExamQuestionListResponse.QuestionDetailVO>();
        in.readList(this.list, ExamQuestionListResponse.QuestionDetailVO.class.getClassLoader());
        int tmpExamRunType = in.readInt();
        // -1 restores null; any other value indexes values() by ordinal.
        this.examRunType = tmpExamRunType == -1 ? null : ExamRunType.values()[tmpExamRunType];
        this.examEntity = in.readParcelable(ExamEntity.class.getClassLoader());
        this.startExamTime = in.readLong();
        this.recordId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isShowRecord = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ExamRunData> CREATOR = new Parcelable.Creator<ExamRunData>() {
        @Override
        public ExamRunData createFromParcel(Parcel source) {
            return new ExamRunData(source);
        }

        @Override
        public ExamRunData[] newArray(int size) {
            return new ExamRunData[size];
        }
    };
}
