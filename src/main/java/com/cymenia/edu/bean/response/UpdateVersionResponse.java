package com.cymenia.edu.bean.response;

import lombok.Data;

/**
 * Response envelope whose data is the latest app version record.
 */
@Data
public class UpdateVersionResponse {

    private int code;
    private String message;
    private UpdateData data;

    /**
     * versionCode is the build number as text; version the name shown, content the release notes,
     * updateUrl where the APK is downloaded, forceUp whether the upgrade may not be skipped.
     */
    @Data
    public static class UpdateData {
        private String versionCode;
        private String version;
        private String updateUrl;
        private String content;
        private boolean forceUp;
    }
}
