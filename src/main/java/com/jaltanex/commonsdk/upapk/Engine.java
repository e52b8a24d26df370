package com.jaltanex.commonsdk.upapk;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * APK 下载客户端（单例）
 * <p>
 * A Retrofit service on its own OkHttp client. The client wraps every response body so that
 * reading it posts DownloadProgressEvents to RxUtil (whenever the whole percent changes, and at
 * the end). Download URLs are absolute, so the base URL is never used.
 */
public class Engine {

    public interface DownloadApi {
        @Streaming
        @GET
        Call<ResponseBody> downloadFile(@Url String fileUrl);
    }

    private static final String UNUSED_BASE_URL = "http://localhost/";

    private static volatile Engine sInstance;

    private final DownloadApi mDownloadApi;

    private Engine() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder()
                                .body(new ProgressResponseBody(response.body()))
                                .build();
                    }
                })
                .build();
        mDownloadApi = new Retrofit.Builder()
                .baseUrl(UNUSED_BASE_URL)
                .client(client)
                .build()
                .create(DownloadApi.class);
    }

    public static Engine getInstance() {
        if (sInstance == null) {
            synchronized (Engine.class) {
                if (sInstance == null) {
                    sInstance = new Engine();
                }
            }
        }
        return sInstance;
    }

    public DownloadApi getDownloadApi() {
        return mDownloadApi;
    }

    /**
     * 读取时上报进度的 ResponseBody
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody mBody;
        private BufferedSource mSource;

        ProgressResponseBody(ResponseBody body) {
            mBody = body;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() {
            return mBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (mSource == null) {
                mSource = Okio.buffer(progressSource(mBody.source()));
            }
            return mSource;
        }

        private Source progressSource(Source source) {
            return new ForwardingSource(source) {
                long mRead = 0;
                long mLastPercent = -1;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    long total = contentLength();
                    if (read != -1) {
                        mRead += read;
                        long percent = total > 0 ? mRead * 100 / total : -1;
                        if (percent != mLastPercent || total <= 0) {
                            mLastPercent = percent;
                            RxUtil.postDownloadProgressEvent(new DownloadProgressEvent(total, mRead));
                        }
                    } else if (total <= 0) {
                        // Length unknown until the end: the last event carries the real total.
                        RxUtil.postDownloadProgressEvent(new DownloadProgressEvent(mRead, mRead));
                    }
                    return read;
                }
            };
        }
    }
}
