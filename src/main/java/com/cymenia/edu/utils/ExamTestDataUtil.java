package com.cymenia.edu.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class ExamTestDataUtil {
    /**
     * Each getter returns the text of a fixed file in the app's assets.
     */
    public static String getExamQuestionTypeJsonStr(Context context) {
        return readStringByAssetsFile(context, "response_exam_question_type.txt");
    }

    public static String getExamRunJsonStr(Context context) {
        return readStringByAssetsFile(context, "response_runing.txt");
    }

    public static String getExamDetailJsonStr(Context context) {
        return readStringByAssetsFile(context, "response_exam_item.txt");
    }

    /**
     * Line breaks are dropped when joining. On a missing asset or a read error, whatever was read
     * so far is returned, possibly an empty string.
     */
    private static String readStringByAssetsFile(Context context, String fileName) {
        StringBuilder data = new StringBuilder("");
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputStreamReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                data.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data.toString();
    }


}
