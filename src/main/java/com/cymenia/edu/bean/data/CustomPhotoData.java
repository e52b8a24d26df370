package com.cymenia.edu.bean.data;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * One photo of the photo grid: the picked media, if it came from the picker, and the URL it is
 * shown from (a local file path until it is uploaded, or a network URL).
 */
@Data
public class CustomPhotoData {
    private LocalMedia localMedia;
    private String netUrl;

    /**
     * The sources for the image viewer, one per photo in grid order: each photo's URL.
     */
    public static List<Object> disposeImageList(List<CustomPhotoData> list) {
        List<Object> result = new ArrayList<>();
        if (list != null) {
            for (CustomPhotoData item : list) {
                result.add(item.getNetUrl());
            }
        }
        return result;
    }

    /**
     * The picked media of the photos, in grid order, as the picker's current selection. Photos
     * that did not come from the picker have none and are left out.
     */
    public static List<LocalMedia> disposeLocalMediaList(List<CustomPhotoData> list) {
        List<LocalMedia> result = new ArrayList<>();
        if (list != null) {
            for (CustomPhotoData item : list) {
                if (item.getLocalMedia() != null) {
                    result.add(item.getLocalMedia());
                }
            }
        }
        return result;
    }
}
