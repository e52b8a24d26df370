package com.cymenia.edu.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's local settings, kept in MMKV as a Parcelable: whether class reminders are
 * notified.
 */
public class UserLocalSetting implements Parcelable {
    private boolean notificationChecked;

    public UserLocalSetting() {
    }

    protected UserLocalSetting(Parcel in) {
        notificationChecked = in.readByte() != 0;
    }

    public static final Creator<UserLocalSetting> CREATOR = new Creator<UserLocalSetting>() {
        @Override
        public UserLocalSetting createFromParcel(Parcel in) {
            return new UserLocalSetting(in);
        }

        @Override
        public UserLocalSetting[] newArray(int size) {
            return new UserLocalSetting[size];
        }
    };

    public boolean isNotificationChecked() {
        return notificationChecked;
    }

    public void setNotificationChecked(boolean notificationChecked) {
        this.notificationChecked = notificationChecked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(notificationChecked ? (byte) 1 : (byte) 0);
    }
}
