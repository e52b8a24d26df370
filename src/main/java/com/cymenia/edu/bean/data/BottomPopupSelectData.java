package com.cymenia.edu.bean.data;

import lombok.Data;

/**
 * One row of the bottom select-list popup: the text shown, the value it stands for (e.g. "2" for
 * 星期一) and whether it is ticked. Rows start unticked.
 */
@Data
public class BottomPopupSelectData {
    private String name;
    private String type;
    private boolean checked;

    public BottomPopupSelectData(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
