package com.cymenia.edu.bean.response;

import lombok.Data;

/**
 * Response envelope whose data is one class.
 */
@Data
public class MineClassDetailReaponse {

    private int code;
    private String message;
    private ClassData data;

}
