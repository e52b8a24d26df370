package com.cymenia.edu.ui.api;

import com.google.gson.JsonObject;
import com.cymenia.edu.bean.response.CourseRecordResponse;
import com.cymenia.edu.bean.response.CourseRecordStudentResponse;
import com.cymenia.edu.bean.response.GlobalResponseData;
import com.cymenia.edu.bean.response.MineClassListResponse;
import com.cymenia.edu.bean.response.MineClassStudentsResponse;
import com.cymenia.edu.bean.response.MineCourseListResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/*
* 教师业务
*
* */
public interface AiSports_Teacher_Service {


    // 1.1 获取教师班级列表
    @GET("/api/classes/find_by_teacher")
    Observable<MineClassListResponse> findTeacherClassesList();


    // 1.2 根据classId 获取学生列表
    @POST("/api/classes/find_student_by_classes_id")
    Observable<MineClassStudentsResponse> findStudentsByClassesId(@Body RequestBody data);

    // 2.1 发布课程列表
    @POST("/api/course/find_my_publish")
    Observable<MineCourseListResponse> findMyPublishCourseList(@Body RequestBody data);

    // 3.1 老师新增课程
    @POST("/api/course/add")
    Observable<GlobalResponseData> addCourse(@Body RequestBody data);

    // 3.2 老师修改课程
    @POST("/api/course/update")
    Observable<GlobalResponseData> courseUpdate(@Body RequestBody data);

    // 5.1 创建班级
    @POST("/api/classes/add")
    Observable<JsonObject> classesAdd(@Body RequestBody data);

    // 5.2 修改班级
    @POST("/api/classes/update")
    Observable<JsonObject> classesUpdate(@Body RequestBody data);


    // 根据课程记录获取学生参与人数
    @GET("/api/course/find_num_by_id")
    Observable<MineClassListResponse> findCourseStudentsJointState(@Query("courseRecordId") String courseRecordId);

    // 课程历史分析
    @POST("/api/course/find_history_analysis")
    Observable<CourseRecordResponse> findSingleCourseHistoryAnalysis(@Body RequestBody data);

    // 课程学生参与列表
    @POST("/api/course/find_student_by_id")
    Observable<CourseRecordStudentResponse> findCourseStudentsJointStateDataList(@Body RequestBody data);

    // 课程学生列表
    @POST("/api/course/find_student_by_id")
    Observable<JsonObject> findCourseStudentList(@Body RequestBody data);


}
