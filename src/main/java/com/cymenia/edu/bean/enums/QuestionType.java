package com.cymenia.edu.bean.enums;

/**
 * Question kinds as the server numbers them in QuestionDetailVO.questionType: 1 single choice,
 * 2 true/false, 3 multiple choice, 4 fill in the blanks, 5 essay.
 */
public enum QuestionType {
    TYPE1(1),
    TYPE2(2),
    TYPE3(3),
    TYPE4(4),
    TYPE5(5);

    private final int type;

    QuestionType(int type) {
        this.type = type;
    }

    /**
     * The kind with this number, or null for a number the app does not know.
     */
    public static QuestionType getEnumByType(int type) {
        for (QuestionType value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return null;
    }
}
