/*
 * Retrofit declarations for the exam and mock-exam endpoints: the exam list, question sets,
 * submitted answers, sign-up and cancel, and student records. Each call returns a cold RxJava
 * Observable, so no request is sent until something subscribes. Only requestExamList is mapped to
 * a typed bean; every other call returns a raw Gson JsonObject that the caller must read field by
 * field. Paths begin with a slash, so Retrofit resolves them from the host root of the base URL.
 * Any path on the base URL is dropped.
 */
package com.cymenia.edu.ui.api;

import com.google.gson.JsonObject;
import com.cymenia.edu.bean.response.ExamListResponseData;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Calls pass filters in one of three ways: query parameters, a caller-built RequestBody, or, for
 * requestExamDetail, a QueryMap. With the QueryMap, the parameters go into the URL even though the
 * call is a POST.
 */
public interface AiSports_Exam_Service {


    // 获取考试数据集合
    @POST("/api/exam/find_all_exam_detail")
    Observable<ExamListResponseData> requestExamList(@Body RequestBody body);

    // 获取考试问题集合
    @GET("/api/exam/find_question_by_exam_id")
    Observable<JsonObject> requestCurrentExamQuestionsList(@Query("examId") Integer examId);

    // 获取模拟考试问题集合
    @GET("/api/simulate_exam/find_question_by_simulate_exam_id")
    Observable<JsonObject> requestMockQuestionBySimulateExamId(@Query("simulateExamId") Integer simulateExamId);

    // 获取考核问题提交信息集合
    @GET("/api/exam/get_exam_student_record")
    Observable<JsonObject> requestCurrentExamQuestionsRecordList(@Query("examId") Integer examId, @Query("examStudentRecordId") Integer examStudentRecordId, @Query("userId") Integer userId );

    // 获取学生考核记录
    @GET("/api/exam/find_exam_student_record")
    Observable<JsonObject> requestSingleExamRecord(@Query("examId") Integer examId, @Query("userId") Integer userId);


    // 获取某次考核里面，问题提交信息集合
    @GET("/api/exam/find_history_question_by_exam_id")
    Observable<JsonObject> requestSingleExamQuestionsRecord(@Query("examId") Integer examId, @Query("examStudentRecordId") Integer examStudentRecordId, @Query("userId") Integer userId );

    // 提交数据，提交考核记录
    @POST("/api/exam/save_student_question")
    Observable<JsonObject> subimitExamQuestionsList(@Body RequestBody body);

    // 提交数据，提交模拟考核记录
    @POST("/api/simulate_exam/save_student_question")
    Observable<JsonObject> subimitMockExamQuestionsList(@Body RequestBody body);

    // 报名考试
    @GET("/api/exam/entry")
    Observable<JsonObject> applyExam(@Query("examId") String examId);
    // 取消报名考试
    @GET("/api/exam/cancel_entry")
    Observable<JsonObject> cancelApplyExam(@Query("examId") String examId);


    // 根据考核，获取考场记录
    @POST("/api/exam/find_exam_detail")
    Observable<JsonObject> requestExamDetail(@QueryMap Map<String, Object> params);

    // 所有考核学生记录
    @POST("/api/exam/find_history_exam_detail")
    Observable<JsonObject> requestAllExamRecord(@Body RequestBody body);

    /**
     * Returns the mock-exam student record list. The filters are sent in a body the caller builds,
     * not as query parameters, and the JSON comes back raw.
     */
    @POST("/api/simulate_exam/find_simulate_exam_student_record")
    Observable<JsonObject> requestMockExamRecordList(@Body RequestBody body);

}
