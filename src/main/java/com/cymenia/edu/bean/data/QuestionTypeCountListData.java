/*
 * Lombok-generated value class holding per-type question counts, a question count and a total
 * score.
 */
package com.cymenia.edu.bean.data;

import com.cymenia.edu.bean.response.ExamEntity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class QuestionTypeCountListData {
    private List<ExamEntity.QuestionTypeCount> questionTypeCountList;

    /**
     * The builder falls back to 91 and 100 when these are unset.
     */
    @Builder.Default
    private int questionCount = 91;

    @Builder.Default
    private int totalScore = 100;
}
