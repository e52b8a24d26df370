/*
 * Sends exam-related requests through the app's Retrofit service and hands each parsed reply to an
 * OnResponseCallback. Each method pulls the AppComponent from the Context for the repository
 * manager, Gson and RxErrorHandler, subscribes with an ErrorHandleSubscriber, and compares the
 * reply's code with DomainAPI.GLOBAL_SUCCESS_CODE. A matching code goes to onSuccess; otherwise
 * the server message is shown on the IView. Only getMyExamList and requestExamDetailData also
 * report business errors through onResponseError and stream failures through onError; the other
 * requests never call those two.
 */
package com.cymenia.edu.utils;

import android.content.Context;

import com.jaltanex.commonsdk.utils.RxUtils;
import com.google.gson.JsonObject;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.cymenia.edu.bean.response.ExamDetaiEntity;
import com.cymenia.edu.bean.response.ExamListResponseData;
import com.cymenia.edu.bean.response.ExamMockQuestionResponse;
import com.cymenia.edu.bean.response.ExamQuestionListResponse;
import com.cymenia.edu.bean.response.UserInfo;
import com.cymenia.edu.ui.api.AiSports_Exam_Service;
import com.cymenia.edu.ui.api.DomainAPI;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestUtil {


    /**
     * 获取我的考试列表
     *
     * @param params                 请求参数
     * @param onResponseCallback     回调
     */

    public static void getMyExamList(Context context, IView iView, Map<String, Object> params, OnResponseCallback onResponseCallback) {
        // Parameters are serialized with the app's shared Gson and sent as a JSON body. For
        // example, a map holding "a"→1 becomes {"a":1} with the application/json; charset=utf-8
        // media type.
        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(context);
        String paramsStr = appComponent.gson().toJson(params);

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, paramsStr);
        IRepositoryManager mRepositoryManager = appComponent.repositoryManager();

        // The request runs on the io scheduler and results arrive on the main thread, so the
        // callback may touch views. The lifecycle binding ties the stream to the IView.
        mRepositoryManager.obtainRetrofitService(AiSports_Exam_Service.class)
                .requestExamList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(iView))
                .subscribe(new ErrorHandleSubscriber<ExamListResponseData>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(ExamListResponseData examListResponseData) {
                        // Any exception thrown here, including one from the caller's callback, is
                        // caught and printed, so it never reaches onError.
                        try {


                            if (examListResponseData.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {

                                onResponseCallback.onSuccess(examListResponseData);
                            } else {
                                // Business failure: the callback sees the whole response before
                                // the server message is shown.
                                onResponseCallback.onResponseError(examListResponseData);
                                iView.showMessage(examListResponseData.getMessage());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // super.onError lets the shared RxErrorHandler handle the failure first; the
                    // callback's onError then runs, a no-op unless overridden.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        onResponseCallback.onError(t);
                    }
                });
    }

    /**
     * 请求考试单个题目的作答记录
     * @param questionRecordId      作答记录id
     * @param currentQuestionIndex  当前题序
     */
    public static void requestSingleExamQuestionsRecord(Context context, IView iView, Integer questionRecordId, Integer currentQuestionIndex, OnResponseCallback onResponseCallback) {
        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(context);
        // The stored login data supplies the user id sent with the record request, so this needs a
        // logged-in user.
        UserInfo userInfo = GlobalDataParseHubUtil.getLoginData(context);

        Observable<JsonObject> jsonObjectObservable = appComponent.repositoryManager()
                .obtainRetrofitService(AiSports_Exam_Service.class)
                .requestSingleExamQuestionsRecord(questionRecordId, currentQuestionIndex, userInfo.getUserId());
        // Replies arrive as a raw JsonObject and are converted with Gson in onNext, so each method
        // picks its own response class.
        RxUtils.applySchedulersNormal(iView, "").apply(jsonObjectObservable).subscribe(new ErrorHandleSubscriber<JsonObject>(appComponent.rxErrorHandler()) {
            @Override
            public void onNext(JsonObject jsonObject) {
                ExamQuestionListResponse examQuestionListResponse = appComponent.gson().fromJson(jsonObject, ExamQuestionListResponse.class);
                // No onResponseError call and no onError override here. A failed code only shows
                // the message, and a network failure only reaches the shared error handler.
                if (examQuestionListResponse.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                    onResponseCallback.onSuccess(examQuestionListResponse);
                } else {
                    iView.showMessage(examQuestionListResponse.getMessage());
                }
            }
        });
    }

    /**
     * Loads a simulated exam's questions by its id and delivers an ExamMockQuestionResponse.
     */
    public static void requestExamMockRecordDetail(Context context, IView iView, Integer examId, OnResponseCallback onResponseCallback) {
        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(context);
        Observable<JsonObject> jsonObjectObservable = appComponent.repositoryManager()
                .obtainRetrofitService(AiSports_Exam_Service.class).requestMockQuestionBySimulateExamId(examId);
        RxUtils.applySchedulersNormal(iView, "").
                apply(jsonObjectObservable)
                .subscribe(new ErrorHandleSubscriber<JsonObject>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        ExamMockQuestionResponse examMockQuestionResponse = appComponent.gson().fromJson(jsonObject, ExamMockQuestionResponse.class);
                        if (examMockQuestionResponse.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                            onResponseCallback.onSuccess(examMockQuestionResponse);
                        } else {
                            iView.showMessage(examMockQuestionResponse.getMessage());
                        }
                    }
                });
    }


    /**
     * 请求考试当前题目结果
     */
    public static void requestExamRecordDetail(Context context, IView iView, Integer examId, Integer currentheadIndex, OnResponseCallback onResponseCallback) {
        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(context);
        // Passes null as the third request argument, so only the exam id and current question
        // index are supplied.
        Observable<JsonObject> jsonObjectObservable = appComponent.repositoryManager()
                .obtainRetrofitService(AiSports_Exam_Service.class)
                .requestCurrentExamQuestionsRecordList(examId, currentheadIndex,null);
        RxUtils.applySchedulersNormal(iView, "")
                .apply(jsonObjectObservable)
                .subscribe(new ErrorHandleSubscriber<JsonObject>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        try {
                            // Parsed into the same ExamMockQuestionResponse type as
                            // requestExamMockRecordDetail, so both deliver that class to
                            // onSuccess.
                            ExamMockQuestionResponse examMockQuestionResponse = appComponent.gson().fromJson(jsonObject, ExamMockQuestionResponse.class);
                            if (examMockQuestionResponse.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                onResponseCallback.onSuccess(examMockQuestionResponse);
                            } else {
                                iView.showMessage(examMockQuestionResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 请求考试题目数据
     */
    public static void requestQuestionList(Context context, IView iView, Integer examId, OnResponseCallback onResponseCallback) {
        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(context);
        Observable<JsonObject> jsonObjectObservable = appComponent.repositoryManager()
                .obtainRetrofitService(AiSports_Exam_Service.class)
                .requestCurrentExamQuestionsList(examId);
        RxUtils.applySchedulersNormal(iView, "")
                .apply(jsonObjectObservable)
                .subscribe(new ErrorHandleSubscriber<JsonObject>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Parse and callback exceptions are caught and printed. Failures of the
                        // request itself go only to the shared error handler, since onError is not
                        // overridden.
                        try {
                            ExamQuestionListResponse examQuestionListResponse = appComponent.gson().fromJson(jsonObject, ExamQuestionListResponse.class);
                            if (examQuestionListResponse.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                onResponseCallback.onSuccess(examQuestionListResponse);
                            } else {
                                iView.showMessage(examQuestionListResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public static void requestExamDetailData(Context context, IView iView, Integer examId, OnResponseCallback onResponseCallback) {
        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(context);
        // The exam id travels in a map handed to requestExamDetail; for example, examId 7 gives
        // {examId=7}.
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("examId", examId);
        Observable<JsonObject> jsonObjectObservable = appComponent.repositoryManager()
                .obtainRetrofitService(AiSports_Exam_Service.class)
                .requestExamDetail(requestMap);

        RxUtils.applySchedulersNormal(iView, "")
                .apply(jsonObjectObservable)
                .subscribe(new ErrorHandleSubscriber<JsonObject>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        try {

                            ExamDetaiEntity examDetaiEntity = appComponent.gson().fromJson(jsonObject, ExamDetaiEntity.class);

                            if (examDetaiEntity.getCode() == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                onResponseCallback.onSuccess(examDetaiEntity);
                            } else {
                                // As in getMyExamList, the callback gets the failed entity before
                                // the message is shown.
                                onResponseCallback.onResponseError(examDetaiEntity);
                                iView.showMessage(examDetaiEntity.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Forwards stream failures to the callback after the shared RxErrorHandler has
                    // processed them.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        onResponseCallback.onError(throwable);
                    }
                });
    }

    /**
     * The methods above take the raw type, so the compiler does not check that T matches the class
     * each request delivers, for example ExamDetaiEntity for requestExamDetailData.
     */
    public interface OnResponseCallback<T> {
        void onSuccess(T t);

        /**
         * Both defaults do nothing, so callers need only implement onSuccess; only getMyExamList
         * and requestExamDetailData invoke these two.
         */
        default void onResponseError(T t) {
        }

        default void onError(Throwable throwable) {
        }
    }
}
