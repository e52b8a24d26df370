package com.cymenia.edu.bean.response;

import lombok.Data;

/**
 * Response envelope whose data is one page of the user's messages.
 */
@Data
public class MessageDataResponse {

    private int code;
    private String message;
    private PageData data;

    public static class PageData extends GlobalPageData<PageData.MessageData> {

        @Data
        public static class MessageData {
            private String title;
            private String content;
            private String createTime;
        }
    }
}
