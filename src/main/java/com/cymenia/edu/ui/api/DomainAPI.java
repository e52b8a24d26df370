/*
 * Holds the shared constants and builds the server URLs. The host is read through SPUtils under
 * sp_local_user_base_ip and falls back to BASE_URL_IP; the scheme is always http and the port
 * always 80.
 */
package com.cymenia.edu.ui.api;

import android.content.Context;
import android.text.TextUtils;

import com.jaltanex.commonsdk.utils.SPUtils;

public class DomainAPI {

    public static final int GLOBAL_SUCCESS_CODE = 200;
    public static final int CACHE_VERSION = 10;

    public static final String BASE_DOMAIN_SERVICE = "";
    public static final String BASE_URL_IP = "203.0.113.10";
    public static final String BASE_PORT = ":80";

    public static final String BASE_URL = "http://203.0.113.10:80";

    public static final String BASE_FILE_URL_APPEND = "files" + "/";

    public static String getBaseUrl(Context context) {
        String baseUrl = SPUtils.getInstance(context).getString("sp_local_user_base_ip", BASE_DOMAIN_SERVICE);
        return appendBaseUrl(TextUtils.isEmpty(baseUrl) ? BASE_URL_IP : baseUrl);
    }

    public static String appendBaseUrl(String url) {

        return "http://" + url + BASE_PORT;
    }


    public static String appendFileUrl(Context context,String fileUrl) {
        return getBaseUrl(context) + "/" + BASE_FILE_URL_APPEND + fileUrl;
    }

}
