/*
 * Holds a third-party login identity (avatar URL, user id and platform code) with value equality
 * over all three fields, plus two helpers: one strips backslashes from the avatar URL and one
 * turns a login Type into a short platform code. Neither helper writes a field, so a caller that
 * wants the code stored must pass the result of disposePlatformStr to setPlatform.
 */
package com.cymenia.edu.bean.data;

import android.text.TextUtils;

import com.hacknife.loginsharepay.model.Type;

public class ThreeLoginData {
    private String headimageurl;    // 用户头像
    private String openid;  // 第三方用户标识
    private String platform;    // 第三方平台


    /**
     * Returns null or an empty string unchanged; otherwise every backslash is removed from a copy,
     * so a\/b becomes a/b, and the field keeps its original text.
     */
    public String disposeHeadimageurl() {
        String str = headimageurl;
        if (TextUtils.isEmpty(str)) return str;
        str = str.replaceAll("\\\\", "");
        return str;
    }

    /**
     * Maps Wechat to wx, QQ to qq and Weibo to wb; any other constant leaves the initial empty
     * string. Switching on a null type throws NullPointerException. The instance's fields are
     * neither read nor changed.
     */
    public String disposePlatformStr(Type type) {
        String str = "";
        switch (type) {
            case Wechat:
                str = "wx";
                break;
            case QQ:
                str = "qq";
                break;
            case Weibo:
                str = "wb";
                break;
        }
        return str;
    }

    protected boolean canEqual(Object other) {
        return other instanceof ThreeLoginData;
    }

    /**
     * Compares headimageurl, openid and platform in that order, with null equal only to null; the
     * other object's canEqual must accept this one first.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ThreeLoginData)) {
            return false;
        } else {
            ThreeLoginData other = (ThreeLoginData) o;
            if (!other.canEqual(this)) {
                return false;
            } else {
                headimageurlCheck:
                {
                    String headimageurl = this.getHeadimageurl();
                    String otherHeadimageurl = other.getHeadimageurl();
                    if (headimageurl == null) {
                        if (otherHeadimageurl == null) {
                            break headimageurlCheck;
                        }
                    } else if (headimageurl.equals(otherHeadimageurl)) {
                        break headimageurlCheck;
                    }

                    return false;
                }

                String openid = this.getOpenid();
                String otherOpenid = other.getOpenid();
                if (openid == null) {
                    if (otherOpenid != null) {
                        return false;
                    }
                } else if (!openid.equals(otherOpenid)) {
                    return false;
                }

                String platform = this.getPlatform();
                String otherPlatform = other.getPlatform();
                if (platform == null) {
                    if (otherPlatform != null) {
                        return false;
                    }
                } else if (!platform.equals(otherPlatform)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * Starts at 1 and adds each field as result*59 + (43 for null, else its hash); with all three
     * fields null this gives 102, then 6061, then 357642.
     */
    public int hashCode() {
        int result = 1;
        String value = this.getHeadimageurl();
        result = result * 59 + (value == null ? 43 : value.hashCode());
        value = this.getOpenid();
        result = result * 59 + (value == null ? 43 : value.hashCode());
        value = this.getPlatform();
        result = result * 59 + (value == null ? 43 : value.hashCode());
        return result;
    }

    public void setHeadimageurl(String headimageurl) {
        this.headimageurl = headimageurl;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String toString() {
        return "ThreeLoginData(headimageurl=" + this.getHeadimageurl() + ", openid=" + this.getOpenid() + ", platform=" + this.getPlatform() + ")";
    }

    public String getHeadimageurl() {
        return this.headimageurl;
    }

    public String getOpenid() {
        return this.openid;
    }

    public String getPlatform() {
        return this.platform;
    }
}
