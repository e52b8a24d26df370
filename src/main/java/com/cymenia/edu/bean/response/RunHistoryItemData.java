package com.cymenia.edu.bean.response;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * One run in the run history: the fields of an exercise record plus the distance run (km).
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class RunHistoryItemData extends RunOtherHistoryResponse.PageData.RunOtherRecords {

    private double mileage;

}
