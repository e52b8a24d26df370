package com.cymenia.edu.bean.response;

import lombok.Data;

/**
 * Plain response envelope for calls whose data is a single value (a token, a file URL) or is not
 * read at all. data keeps whatever JSON value came back; callers read it as text.
 */
@Data
public class GlobalResponseData {

    private int code;
    private String message;
    private Object data;

}
