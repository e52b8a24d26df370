/*
 * Builds the answer payload sent when an exam run is submitted. buildSubmitData walks every
 * question in an ExamRunData and turns each answered one into an AnswersDTO through
 * appendAllMyAnswer. It then fills examId for a live exam or simulateExamId for a mock exam, plus
 * the accumulated time. Choice questions give the joined labels of their checked options, and
 * fill-in or short-answer questions give each option's typed text joined with "&". Unanswered
 * questions are left out, which is what lets getUndoneCount subtract answer count from question
 * count.
 */
package com.cymenia.edu.bean.request;

import android.text.TextUtils;

import com.cymenia.edu.bean.enums.QuestionType;
import com.cymenia.edu.bean.response.ExamQuestionListResponse;
import com.cymenia.edu.bean.response.ExamRunData;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ExamQuestionSubmitData {
    /**
     * When built by buildSubmitData, holds only questions whose collected answer is non-empty.
     */
    private List<AnswersDTO> answers;
    private Integer examId;
    private Integer simulateExamId;
    @Builder.Default
    private boolean isSubmit=true;
    private int makeTime;//此次考试累积用时

    /**
     * Unanswered count is total questions minus collected answers, e.g. 20 questions with 15
     * answers gives 5; if either list getter throws (for example a null list) the exception is
     * printed and 0 is returned.
     */
    public static int getUndoneCount(ExamRunData examRunData,ExamQuestionSubmitData submitData) {
        int count=0;
        try {
            count=examRunData.getList().size()-submitData.getAnswers().size();
        }catch (Exception e){
            e.printStackTrace();
        }
        return count;
    }

    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class AnswersDTO {
        private String answer;//用户答案
        private int questionId;

    }

    /**
     * Exactly one of examId or simulateExamId is set for the two handled run types; any other run
     * type leaves both null.
     */
    public static ExamQuestionSubmitData buildSubmitData(ExamRunData examRunData){
        List<AnswersDTO> answersDTOList=new ArrayList<>();
        appendAllMyAnswer(examRunData.getList(),answersDTOList);

        ExamQuestionSubmitData.ExamQuestionSubmitDataBuilder builder=ExamQuestionSubmitData.builder();
        switch (examRunData.getExamRunType()){
            case EXAM_RUNING:
                builder.examId(examRunData.getExamEntity().getExamId());
                break;
            case EXAM_MOCK:
              builder.simulateExamId(examRunData.getExamQuestionDetailData().getSimulateExamId());
                break;
        }
        builder.isSubmit(true)
                .answers(answersDTOList)
                .makeTime(examRunData.getExamTotalTime());

        return builder.build();
    }

    /**
     * 收集我的答案
     */
    public static void appendAllMyAnswer(List<ExamQuestionListResponse.QuestionDetailVO> sourceQuestionDetailVOList,List<AnswersDTO> result) {
        // Question types outside the five handled cases keep myAnswer as "" and so add no entry.
        for (ExamQuestionListResponse.QuestionDetailVO questionDetailVO : sourceQuestionDetailVOList) {
            String myAnswer="";
            QuestionType questionType= QuestionType.getEnumByType(questionDetailVO.getQuestionType());
            switch (questionType){
                case TYPE1:
                case TYPE2:
                case TYPE3://单项选择、多项选择、判断题
                    myAnswer = appendSelectQuestionAnswer(questionDetailVO);
                    break;
                case TYPE4:
                case TYPE5://填空题、简答题
                    myAnswer = appendEditQuestionAnswer(questionDetailVO);
                    break;
            }
            // Skipping blank answers keeps answers.size() equal to the answered-question count
            // used by getUndoneCount.
            if(!TextUtils.isEmpty(myAnswer))
                result.add(AnswersDTO.builder().answer(myAnswer).questionId(questionDetailVO.getQuestionId()).build());
        }
    }

    /**
     * Joins every option's myAnswer with "&" in list order, e.g. "a", "b", "c" gives "a&b&c", and
     * an empty middle answer still keeps its slot as "a&&c"; a null options list is replaced on
     * the source object with an empty list, which yields "".
     */
    public static String appendEditQuestionAnswer(ExamQuestionListResponse.QuestionDetailVO sourceQuestionDetailVO) {
        StringBuilder adapterView= new StringBuilder("");
        try {
            if(sourceQuestionDetailVO.getOptions()==null)
                sourceQuestionDetailVO.setOptions(new ArrayList<>());
            for (int i = 0; i < sourceQuestionDetailVO.getOptions().size(); i++) {
                adapterView.append(sourceQuestionDetailVO.getOptions().get(i).getMyAnswer());
                if(i + 1 != sourceQuestionDetailVO.getOptions().size())
                    adapterView.append("&");
            }

            // Strips separators and whitespace; if nothing remains, e.g. "&&" or " & ", no text
            // was typed and the result is reset to "".
            if(TextUtils.isEmpty(adapterView.toString().replaceAll("&","").trim()))
                adapterView= new StringBuilder("");
        }catch (Exception e){
            e.printStackTrace();
        }
        return adapterView.toString();
    }

    /**
     * Concatenates the option labels of checked options with no separator, in list order, e.g. A
     * and C checked gives "AC"; nothing checked gives "".
     */
    public static String appendSelectQuestionAnswer(ExamQuestionListResponse.QuestionDetailVO sourceQuestionDetailVO) {
        StringBuilder adapterView= new StringBuilder("");
        for (ExamQuestionListResponse.QuestionDetailVO.OptionsInfo optionsInfo : sourceQuestionDetailVO.getOptions()) {
            if(optionsInfo.isChecked())
                adapterView.append(optionsInfo.getOption());
        }
        return adapterView.toString();
    }
}
