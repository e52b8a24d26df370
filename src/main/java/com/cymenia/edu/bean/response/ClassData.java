package com.cymenia.edu.bean.response;

import lombok.Data;

/**
 * A school class: its id, name and image.
 */
@Data
public class ClassData {

    private String classesId;
    private String classesName;
    private String avatar;

}
