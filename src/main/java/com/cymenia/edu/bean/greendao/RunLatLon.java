package com.cymenia.edu.bean.greendao;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltanex.commonsdk.utils.TimeUtils;

import java.util.Date;

/**
 * One accepted GPS point of a run and the time it was taken (full date-time text, stamped when
 * the point is made).
 */
public class RunLatLon implements Parcelable {
    private double lat;
    private double lon;
    private String time;

    public RunLatLon(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
        this.time = TimeUtils.date2String(new Date());
    }

    protected RunLatLon(Parcel in) {
        lat = in.readDouble();
        lon = in.readDouble();
        time = in.readString();
    }

    public static final Creator<RunLatLon> CREATOR = new Creator<RunLatLon>() {
        @Override
        public RunLatLon createFromParcel(Parcel in) {
            return new RunLatLon(in);
        }

        @Override
        public RunLatLon[] newArray(int size) {
            return new RunLatLon[size];
        }
    };

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getTime() {
        return time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeString(time);
    }
}
