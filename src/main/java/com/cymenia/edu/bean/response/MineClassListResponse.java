package com.cymenia.edu.bean.response;

import java.util.List;

import lombok.Data;

/**
 * Response envelope whose data is a plain list of classes.
 */
@Data
public class MineClassListResponse {

    private int code;
    private String message;
    private List<ClassData> data;

}
