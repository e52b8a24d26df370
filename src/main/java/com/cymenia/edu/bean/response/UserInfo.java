/*
 * Holds a user's account, school, class, subject and exam details as a Lombok data bean, with
 * accessors, equality, toString and both constructors generated from the fields. Two nested beans
 * carry subject-student and exam details. getMyAvatar adds an unescaped, never-null view of the
 * avatar.
 */
package com.cymenia.edu.bean.response;

import android.text.TextUtils;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserInfo {

    private String avatar;
    private ClassData classes;
    private String createTime;
    private String deviceId;
    private String fullName;
    private String lastLoginTime;
    private String modifyTime;
    private int roleId;
    private String schoolId;
    private String schoolName;
    private String sex;
    private String sno;
    private int userId;
    private String username;
    private String token;
    private SubjectStudentData subjectStudent;
    private int courseCount;
    private String deviceType;
    private int passCount;
    private examVo exam;

    /**
     * Alongside the raw Lombok getAvatar; for example "a?x=1&amp;y=2" becomes "a?x=1&y=2".
     */
    public String getMyAvatar() {
        String avatar = this.avatar;
        if (!TextUtils.isEmpty(avatar)) {
            // Turns escaped "&amp;" into "&" everywhere, since the pattern has no regex
            // metacharacters.
            avatar = avatar.replaceAll("&amp;", "&");
        }
        // A null avatar skips the replace, since isEmpty is true for null, and comes back as "".
        return avatar == null ? "" : avatar;
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class SubjectStudentData {
        private String number;
        private String seq;

        private int subjectId;
        private String subjectName;
        private int subjectSeqId;
        private int teacherId;
        private String teacherName;

    }
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class examVo {

        private String endTime;
        private Integer examId;
        private String examName;
        private Integer score;
        private String startTime;


    }
}
