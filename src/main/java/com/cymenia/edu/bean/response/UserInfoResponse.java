package com.cymenia.edu.bean.response;

import lombok.Data;

/**
 * Response envelope whose data is the signed-in user's profile.
 */
@Data
public class UserInfoResponse {

    private int code;
    private String message;
    private UserInfo data;

}
