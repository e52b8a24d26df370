/*
 * Retrofit declarations for the student side: course lists, joining and leaving courses, run
 * history and run uploads, sign-in records, class and course lookups, account statistics and
 * terms. Typed responses are mapped to response beans, and the rest come back as raw JsonObject.
 * Each Observable sends its request only when subscribed. Paged or filtered lookups take a
 * caller-built RequestBody, and single-record lookups take one id as a query parameter.
 */
package com.cymenia.edu.ui.api;

import com.google.gson.JsonObject;
import com.cymenia.edu.bean.response.AttendanceRecrodResponse;
import com.cymenia.edu.bean.response.CourseHistoryDetailListResponse;
import com.cymenia.edu.bean.response.GlobalResponseData;
import com.cymenia.edu.bean.response.MineCourseListResponse;
import com.cymenia.edu.bean.response.RunHistoryResponse;
import com.cymenia.edu.bean.response.RunOtherHistoryResponse;
import com.cymenia.edu.bean.response.RunSelectCourseListResponse;
import com.cymenia.edu.bean.response.StatisticsAccountInfoResponse;
import com.cymenia.edu.bean.response.TreamListResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The ids are not typed the same way across calls. Course ids are int in some methods and String
 * in others, and both are sent as plain query values.
 */
public interface AiSports_Student_Service {


    // 查找当前开设的课程
    @POST("/api/course/find_all")
    Observable<MineCourseListResponse> findCourseListAll(@Body RequestBody data);

    // 查找当前已加入的课程
    @POST("/api/course/find_my_entry")
    Observable<MineCourseListResponse> findMyJoinCourseList(@Body RequestBody data);

    // 查找当前开设并已加入的课程
    @GET("/api/course/find_my_entry_by_current")
    Observable<RunSelectCourseListResponse> findMyJoinCourseAndRuningList();


    // 取消加入课程
    @GET("/api/course/cancel_entry")
    Observable<JsonObject> joinCancelCourse(@Query("courseId") int courseId);

    // 查找跑步历史记录
    @POST("/api/run/find_run_history")
    Observable<RunHistoryResponse> findRunHistoryList(@Body RequestBody data);

    // 提交跑步数据
    @POST("/api/run/add")
    Observable<GlobalResponseData> saveRunLineData(@Body RequestBody data);

    /**
     * Joins a course by id with a GET. It is the counterpart of joinCancelCourse, and the result
     * comes back as raw JSON.
     */
    @GET("/api/course/entry")
    Observable<JsonObject> joinCourse(@Query("courseId") int courseId);


    /**
     * Course join history; the filters and paging go in the request body, and the result is mapped
     * to CourseHistoryDetailListResponse.
     */
    @POST("/api/course/find_course_history")
    Observable<CourseHistoryDetailListResponse> findCourseJoinHistoryList(@Body RequestBody data);

    // 获得最后一次签到记录详情
    @GET("/api/signed/find_last_by_course_id")
    Observable<AttendanceRecrodResponse> findEndAttendanceRecordInfo(@Query("courseId") String courseId);


    // 根据课程记录获取签到记录详情
    @GET("/api/signed/find_by_course_record_id")
    Observable<AttendanceRecrodResponse> findAttendanceRecordInfo(@Query("courseRecordId") String courseRecordId);

    // 根据数据，提交签到记录信息
    @POST("/api/signed/signed")
    Observable<GlobalResponseData> joinAttendanceRecord(@Body RequestBody data);

    /**
     * Fetches a run rule by its runRuleId and returns the raw JSON for the caller to read.
     */
    @GET("/api/run/find_run_rule")
    Observable<JsonObject> findRunStopRule(@Query("runRuleId") String runRuleId);


    // 1.2 获取班级详情
    @GET("/api/classes/find_by_id")
    Observable<JsonObject> findClassesDetail(@Query("classesId") String classesId);

    /**
     * Looks up a single course by its int id and returns the raw JSON.
     */
    @GET("/api/course/find_by_id")
    Observable<JsonObject> findCourseDataById(@Query("courseId") int courseId);


    /**
     * The value passed as courseRecordId is sent under the query name courseId. Retrofit turns
     * isPass into the text true or false in the query string.
     */
    @GET("/api/run/pass")
    Observable<GlobalResponseData> saveNotRunDataState(@Query("courseId") String courseRecordId, @Query("isPass") boolean data);

    // 提交学校上课跑步，但是取消该课程方式
    @POST("/api/run/keep_add")
    Observable<GlobalResponseData> saveNotRunData(@Body RequestBody data);

    //  获取统计账户列表
    @POST("/api/user/find_active_user_count")
    Observable<StatisticsAccountInfoResponse> findAccountStatisticsList(@Body RequestBody data);

    // 查找跑步历史记录列表
    @POST("/api/run/find_keep_history")
    Observable<RunOtherHistoryResponse> findRunOtherHistoryList(@Body RequestBody data);


    //  获取历史学期时间
    @GET("/api/term/findAll")
    Observable<TreamListResponse> findTremAllList();

}
