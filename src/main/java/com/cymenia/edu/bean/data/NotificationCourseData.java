/*
 * Holds one course entry together with two flags that record whether its start and end
 * notifications have been sent, and gives the trio value equality. The flags start false and
 * change only through their setters. equals and hashCode both read all three fields, so changing a
 * flag or the course after the object is placed in a hash-based collection changes its hash, and
 * the collection can no longer find it.
 */
package com.cymenia.edu.bean.data;

import com.cymenia.edu.bean.response.MineCourseListResponse;

public class NotificationCourseData {

    /**
     * Package-private and nullable; equals treats two null courses as equal and otherwise
     * delegates to the course object's own equals.
     */
    MineCourseListResponse.PageData.CourseData courseData;

    boolean sendStartNotification = false;

    boolean sendEndNotification = false;

    public MineCourseListResponse.PageData.CourseData getCourseData() {
        return this.courseData;
    }

    public boolean isSendStartNotification() {
        return this.sendStartNotification;
    }

    public boolean isSendEndNotification() {
        return this.sendEndNotification;
    }

    /**
     * Lets a subclass refuse equality with this class; equals asks the other object, so both sides
     * must accept each other.
     */
    protected boolean canEqual(Object other) {
        return other instanceof NotificationCourseData;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof NotificationCourseData)) {
            return false;
        } else {
            NotificationCourseData other = (NotificationCourseData) o;
            if (!other.canEqual(this)) {
                return false;
            } else if (this.isSendStartNotification() != other.isSendStartNotification()) {
                return false;
            } else if (this.isSendEndNotification() != other.isSendEndNotification()) {
                return false;
            } else {
                MineCourseListResponse.PageData.CourseData courseData = this.getCourseData();
                MineCourseListResponse.PageData.CourseData otherCourseData = other.getCourseData();
                if (courseData == null) {
                    if (otherCourseData != null) {
                        return false;
                    }
                } else if (!courseData.equals(otherCourseData)) {
                    return false;
                }

                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Flags contribute 79 when true and 97 when false; with both flags false and no course the
        // result is 1*59+97 = 156, then 156*59+97 = 9301, then 9301*59+43 = 548802.
        result = result * 59 + (this.isSendStartNotification() ? 79 : 97);
        result = result * 59 + (this.isSendEndNotification() ? 79 : 97);
        MineCourseListResponse.PageData.CourseData courseData = this.getCourseData();
        result = result * 59 + (courseData == null ? 43 : courseData.hashCode());
        return result;
    }

    public void setCourseData(MineCourseListResponse.PageData.CourseData courseData) {
        this.courseData = courseData;
    }

    public void setSendStartNotification(boolean sendStartNotification) {
        this.sendStartNotification = sendStartNotification;
    }

    public void setSendEndNotification(boolean sendEndNotification) {
        this.sendEndNotification = sendEndNotification;
    }

    @Override
    public String toString() {
        return "NotificationCourseData(courseData=" + this.getCourseData() + ", sendStartNotification=" + this.isSendStartNotification() + ", sendEndNotification=" + this.isSendEndNotification() + ")";
    }
}
