/*
 * Retrofit declarations for account work: school and class lookups, verification codes, login and
 * third-party binding, profile updates, token refresh, version checks, file uploads and messages.
 * Most calls return a raw JsonObject. Login and binding send their fields through a QueryMap, so
 * the values travel in the URL. Every Observable sends its request only when subscribed.
 */
package com.cymenia.edu.ui.api;

import com.google.gson.JsonObject;
import com.cymenia.edu.bean.response.GlobalResponseData;
import com.cymenia.edu.bean.response.MessageDataResponse;
import com.cymenia.edu.bean.response.MineClassListResponse;
import com.cymenia.edu.bean.response.SchoolListReaponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/*
* 用户服务相关接口
*
* */


public interface AiSports_User_Service {

    // 1.1 获取学校列表
    @GET("/api/classes/find_school")
    Observable<SchoolListReaponse> requestSchoolList();

    /**
     * Multipart avatar upload made of a single part. The caller builds the MultipartBody.Part,
     * including its form field name and filename.
     */
    @Multipart
    @POST("/api/user/upload_avatar")
    Observable<JsonObject> updateUserHeader(@Part MultipartBody.Part file);

    /**
     * General file upload with the same single-part shape as updateUserHeader, posted to the
     * upload path instead.
     */
    @Multipart
    @POST("/api/upload/upload")
    Observable<JsonObject> upLoadFile(@Part MultipartBody.Part file);

    // 1.1 获取版本更新
    @GET("/api/replace/v/find_by_last")
    Observable<JsonObject> requestVersionUpdate(@Query("type") String type);

    // 1.1 获取验证码
    @GET("/api/user/v/get_code")
    Observable<JsonObject> requestVerifyCode(@Query("mobile") String mobile);


    // 1.1 授权登录
    @POST("/api/user/v/auth_login")
    @Headers({"accept: application/json;charset=UTF-8", "Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    Observable<JsonObject> requestAuthLoginInfo(@QueryMap Map<String, Object> body);

    // 1.1 修改用户信息
    @POST("/api/user/update")
    Observable<GlobalResponseData> updateUserInfo(@Body RequestBody data);

    // 1.1 根据学校获取班级列表
    @GET("/api/classes/find_by_school_id")
    Observable<MineClassListResponse> findClassesList(@Query("schoolId") String schooId);

    // 1.1 登陆
    @POST("/api/user/v/login")
    Observable<JsonObject> login(@QueryMap Map<String, Object> body);

    // 1.1 获取用户信息
    @GET("/api/user/info")
    Observable<JsonObject> requestUserInfo();

    // 1.1 刷新token
    @GET("/api/user/refresh")
    Observable<JsonObject> requestRefreshToken();

    /**
     * Like requestAuthLoginInfo, this call sets form-encoding headers, but the QueryMap puts every
     * entry into the URL query string.
     */
    @POST("/api/user/v/bind_openid")
    @Headers({"accept: application/json;charset=UTF-8", "Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    Observable<JsonObject> bindThreeUserInfo(@QueryMap Map<String, Object> body);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's own path
     * rather than the host root. The two resolve the same only when the base URL has no path.
     */
    @GET("api/user/find_temp_student_info")
    Observable<JsonObject> findTempStudentInfo(@Query("fullName") String fullName, @Query("sno") String sno);

    /**
     * Both values are sent as query parameters on a GET, and the id argument goes out under the
     * name tempStudentId.
     */
    @GET("/api/user/bind_student_info")
    Observable<JsonObject> bindStudentInfo(@Query("mobile") String mobile, @Query("tempStudentId") String id);

    /**
     * Message list: the filters go in the request body, and the result is mapped to
     * MessageDataResponse.
     */
    @POST("/api/message/find_my_message")
    Observable<MessageDataResponse> findMessageList(@Body RequestBody data);


}
