package com.cymenia.edu.bean.response;

import lombok.Data;

/**
 * Response envelope of a third-party sign-in or of binding a mobile to it: the token, the mobile
 * already bound to the account (empty when none), and whether the binding succeeded.
 */
@Data
public class ThreeLoginResponse {

    private int code;
    private String message;
    private ThreeLoginInfo data;

    @Data
    public static class ThreeLoginInfo {
        private String token;
        private String mobile;
        private boolean isSuccess;
    }
}
