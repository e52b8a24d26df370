/*
 * Holds a flat record of profile and session values (return code, message, nickname, gender,
 * location, several avatar URLs, VIP and level strings, openid and access token) as plain mutable
 * properties. All fields are nullable. equals compares the 24 fields pairwise with null equal only
 * to null, and hashCode folds the same 24 fields in the same order, so objects equal under one are
 * also equal under the other. disposeFigureurl_qq returns an unescaped copy of one avatar URL
 * without changing the stored field. The class is Serializable, so its field set is part of any
 * serialized form.
 */
package com.cymenia.edu.bean.data;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class structure;
 * adding, removing or retyping a field changes it and stops older serialized instances from being
 * read back.
 */
public class QQLoginResponse implements Serializable {

    /**
     * ret, is_lost and gender_type are boxed Integers, so null stays distinct from 0 in equals,
     * hashCode and toString, which prints null.
     */
    private Integer ret;
    private String msg;
    private Integer is_lost;
    /**
     * The profile fields below are plain Strings stored exactly as set; no trimming, parsing or
     * case folding happens anywhere in the class.
     */
    private String nickname;
    private String gender;
    private Integer gender_type;
    private String province;
    private String city;
    private String year;
    private String constellation;
    private String figureurl;
    private String figureurl_1;
    private String figureurl_2;
    private String figureurl_qq_1;
    private String figureurl_qq_2;
    /**
     * figureurl_qq is the only field with a derived form: disposeFigureurl_qq returns it with
     * backslashes removed, while the getter, equals, hashCode and toString all use the raw value.
     */
    private String figureurl_qq;
    private String figureurl_type;
    private String is_yellow_vip;
    private String vip;
    private String yellow_vip_level;
    private String level;
    private String is_yellow_year_vip;
    /**
     * openid and access_token are the last two fields compared in equals and folded into hashCode,
     * and toString prints both.
     */
    private String openid;
    private String access_token;


    // Strips the escaping backslashes from the avatar URL
    public String disposeFigureurl_qq() {
        // Works on a local copy of the field, so the stored figureurl_qq keeps its backslashes and
        // repeated calls give the same result.
        String str = figureurl_qq;
        // TextUtils.isEmpty is true for null and for a zero-length string, so both come back
        // unchanged instead of reaching replaceAll, which would throw on null.
        if (TextUtils.isEmpty(str)) return str;
        // replaceAll takes a regular expression: the four backslashes in the source become two in
        // the string, which the regex engine reads as one literal backslash, and every match is
        // deleted; for example a\/b\/c becomes a/b/c.
        str = str.replaceAll("\\\\", "");
        return str;
    }

    /**
     * Returns true for this class and any subclass; equals calls it on the other object, so a
     * subclass that overrides it can refuse to equal a plain QQLoginResponse, keeping equality
     * symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof QQLoginResponse;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference short-circuits to true before any field is read.
        if (o == this) {
            return true;
        } else if (!(o instanceof QQLoginResponse)) {
            return false;
        } else {
            QQLoginResponse other = (QQLoginResponse) o;
            if (!other.canEqual(this)) {
                return false;
            } else {
                // Each labeled block checks one field: break jumps past the trailing return false
                // when the pair matches (both null, or equal by equals), and falling through means
                // a mismatch. The unlabeled if/else checks below apply the same rule in inverted
                // form.
                retCheck:
                {
                    // Integers are compared with equals, not ==; == would compare references and
                    // could report two equal values outside the small-integer cache as different.
                    Integer ret = this.getRet();
                    Integer otherRet = other.getRet();
                    if (ret == null) {
                        if (otherRet == null) {
                            break retCheck;
                        }
                    } else if (ret.equals(otherRet)) {
                        break retCheck;
                    }

                    return false;
                }

                isLostCheck:
                {
                    Integer isLost = this.getIs_lost();
                    Integer otherIsLost = other.getIs_lost();
                    if (isLost == null) {
                        if (otherIsLost == null) {
                            break isLostCheck;
                        }
                    } else if (isLost.equals(otherIsLost)) {
                        break isLostCheck;
                    }

                    return false;
                }

                // The three Integer fields are checked before any String field, so the comparison
                // order is ret, is_lost, gender_type, then the Strings in declaration order;
                // hashCode follows the same order.
                Integer genderType = this.getGender_type();
                Integer otherGenderType = other.getGender_type();
                if (genderType == null) {
                    if (otherGenderType != null) {
                        return false;
                    }
                } else if (!genderType.equals(otherGenderType)) {
                    return false;
                }

                msgCheck:
                {
                    // String comparison here and below is exact and case-sensitive; an empty
                    // string and null are different, so a field set to "" never equals the same
                    // field left null.
                    String msg = this.getMsg();
                    String otherMsg = other.getMsg();
                    if (msg == null) {
                        if (otherMsg == null) {
                            break msgCheck;
                        }
                    } else if (msg.equals(otherMsg)) {
                        break msgCheck;
                    }

                    return false;
                }

                nicknameCheck:
                {
                    String nickname = this.getNickname();
                    String otherNickname = other.getNickname();
                    if (nickname == null) {
                        if (otherNickname == null) {
                            break nicknameCheck;
                        }
                    } else if (nickname.equals(otherNickname)) {
                        break nicknameCheck;
                    }

                    return false;
                }

                genderCheck:
                {
                    // gender (a String) and gender_type (an Integer) are compared independently;
                    // nothing in the class keeps them consistent with each other.
                    String gender = this.getGender();
                    String otherGender = other.getGender();
                    if (gender == null) {
                        if (otherGender == null) {
                            break genderCheck;
                        }
                    } else if (gender.equals(otherGender)) {
                        break genderCheck;
                    }

                    return false;
                }

                // Written as a plain if/else rather than a labeled block, but with the same
                // outcome: return false when exactly one side is null or the non-null values
                // differ.
                String province = this.getProvince();
                String otherProvince = other.getProvince();
                if (province == null) {
                    if (otherProvince != null) {
                        return false;
                    }
                } else if (!province.equals(otherProvince)) {
                    return false;
                }

                cityCheck:
                {
                    String city = this.getCity();
                    String otherCity = other.getCity();
                    if (city == null) {
                        if (otherCity == null) {
                            break cityCheck;
                        }
                    } else if (city.equals(otherCity)) {
                        break cityCheck;
                    }

                    return false;
                }

                yearCheck:
                {
                    // year is held as a String, so comparison is textual, and a value with leading
                    // zeros or spaces differs from one without them.
                    String year = this.getYear();
                    String otherYear = other.getYear();
                    if (year == null) {
                        if (otherYear == null) {
                            break yearCheck;
                        }
                    } else if (year.equals(otherYear)) {
                        break yearCheck;
                    }

                    return false;
                }

                String constellation = this.getConstellation();
                String otherConstellation = other.getConstellation();
                if (constellation == null) {
                    if (otherConstellation != null) {
                        return false;
                    }
                } else if (!constellation.equals(otherConstellation)) {
                    return false;
                }

                // figureurl, figureurl_1 and figureurl_2 are compared as separate fields, so two
                // records that agree on one avatar URL but differ on another are unequal.
                figureurlCheck:
                {
                    String figureurl = this.getFigureurl();
                    String otherFigureurl = other.getFigureurl();
                    if (figureurl == null) {
                        if (otherFigureurl == null) {
                            break figureurlCheck;
                        }
                    } else if (figureurl.equals(otherFigureurl)) {
                        break figureurlCheck;
                    }

                    return false;
                }

                figureurl1Check:
                {
                    String figureurl1 = this.getFigureurl_1();
                    String otherFigureurl1 = other.getFigureurl_1();
                    if (figureurl1 == null) {
                        if (otherFigureurl1 == null) {
                            break figureurl1Check;
                        }
                    } else if (figureurl1.equals(otherFigureurl1)) {
                        break figureurl1Check;
                    }

                    return false;
                }

                String figureurl2 = this.getFigureurl_2();
                String otherFigureurl2 = other.getFigureurl_2();
                if (figureurl2 == null) {
                    if (otherFigureurl2 != null) {
                        return false;
                    }
                } else if (!figureurl2.equals(otherFigureurl2)) {
                    return false;
                }

                figureurlQq1Check:
                {
                    String figureurlQq1 = this.getFigureurl_qq_1();
                    String otherFigureurlQq1 = other.getFigureurl_qq_1();
                    if (figureurlQq1 == null) {
                        if (otherFigureurlQq1 == null) {
                            break figureurlQq1Check;
                        }
                    } else if (figureurlQq1.equals(otherFigureurlQq1)) {
                        break figureurlQq1Check;
                    }

                    return false;
                }

                figureurlQq2Check:
                {
                    String figureurlQq2 = this.getFigureurl_qq_2();
                    String otherFigureurlQq2 = other.getFigureurl_qq_2();
                    if (figureurlQq2 == null) {
                        if (otherFigureurlQq2 == null) {
                            break figureurlQq2Check;
                        }
                    } else if (figureurlQq2.equals(otherFigureurlQq2)) {
                        break figureurlQq2Check;
                    }

                    return false;
                }

                // Compared raw: a value with escaping backslashes and its disposeFigureurl_qq form
                // count as different, so callers that need them to match must strip both first.
                String figureurlQq = this.getFigureurl_qq();
                String otherFigureurlQq = other.getFigureurl_qq();
                if (figureurlQq == null) {
                    if (otherFigureurlQq != null) {
                        return false;
                    }
                } else if (!figureurlQq.equals(otherFigureurlQq)) {
                    return false;
                }

                // figureurl_type is compared as a value of its own and is not used to pick among
                // the avatar URLs anywhere in this class.
                figureurlTypeCheck:
                {
                    String figureurlType = this.getFigureurl_type();
                    String otherFigureurlType = other.getFigureurl_type();
                    if (figureurlType == null) {
                        if (otherFigureurlType == null) {
                            break figureurlTypeCheck;
                        }
                    } else if (figureurlType.equals(otherFigureurlType)) {
                        break figureurlTypeCheck;
                    }

                    return false;
                }

                // The VIP and level fields are Strings, so comparison is by text; no numeric
                // parsing happens before equals.
                isYellowVipCheck:
                {
                    String isYellowVip = this.getIs_yellow_vip();
                    String otherIsYellowVip = other.getIs_yellow_vip();
                    if (isYellowVip == null) {
                        if (otherIsYellowVip == null) {
                            break isYellowVipCheck;
                        }
                    } else if (isYellowVip.equals(otherIsYellowVip)) {
                        break isYellowVipCheck;
                    }

                    return false;
                }

                String vip = this.getVip();
                String otherVip = other.getVip();
                if (vip == null) {
                    if (otherVip != null) {
                        return false;
                    }
                } else if (!vip.equals(otherVip)) {
                    return false;
                }

                yellowVipLevelCheck:
                {
                    String yellowVipLevel = this.getYellow_vip_level();
                    String otherYellowVipLevel = other.getYellow_vip_level();
                    if (yellowVipLevel == null) {
                        if (otherYellowVipLevel == null) {
                            break yellowVipLevelCheck;
                        }
                    } else if (yellowVipLevel.equals(otherYellowVipLevel)) {
                        break yellowVipLevelCheck;
                    }

                    return false;
                }

                String level = this.getLevel();
                String otherLevel = other.getLevel();
                if (level == null) {
                    if (otherLevel != null) {
                        return false;
                    }
                } else if (!level.equals(otherLevel)) {
                    return false;
                }

                isYellowYearVipCheck:
                {
                    String isYellowYearVip = this.getIs_yellow_year_vip();
                    String otherIsYellowYearVip = other.getIs_yellow_year_vip();
                    if (isYellowYearVip == null) {
                        if (otherIsYellowYearVip == null) {
                            break isYellowYearVipCheck;
                        }
                    } else if (isYellowYearVip.equals(otherIsYellowYearVip)) {
                        break isYellowYearVipCheck;
                    }

                    return false;
                }

                // openid and access_token are checked last; a record that differs only here is
                // still compared field by field through all 22 earlier fields first.
                String openid = this.getOpenid();
                String otherOpenid = other.getOpenid();
                if (openid == null) {
                    if (otherOpenid != null) {
                        return false;
                    }
                } else if (!openid.equals(otherOpenid)) {
                    return false;
                }

                // access_token is compared like any other field, so two records with the same
                // openid but different tokens are unequal.
                String accessToken = this.getAccess_token();
                String otherAccessToken = other.getAccess_token();
                if (accessToken == null) {
                    if (otherAccessToken != null) {
                        return false;
                    }
                } else if (!accessToken.equals(otherAccessToken)) {
                    return false;
                }

                // Reached only when all 24 fields matched under the null-equals-null rule.
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds each of the same 24 fields in equals order: result = result * 59 + (43 for null,
        // else the field's hash). With every field null, the first two steps give 1*59+43 = 102
        // and 102*59+43 = 6061.
        int result = 1;
        Integer ret = this.getRet();
        // Integer.hashCode is the int value itself, so ret = 0 contributes 0 while a null ret
        // contributes 43, which keeps the two apart.
        result = result * 59 + (ret == null ? 43 : ret.hashCode());
        Integer isLost = this.getIs_lost();
        result = result * 59 + (isLost == null ? 43 : isLost.hashCode());
        Integer genderType = this.getGender_type();
        result = result * 59 + (genderType == null ? 43 : genderType.hashCode());
        String msg = this.getMsg();
        // Multiplication overflows silently in int arithmetic after a few fields; the wrap-around
        // is deterministic, so equal objects still get equal results.
        result = result * 59 + (msg == null ? 43 : msg.hashCode());
        String nickname = this.getNickname();
        result = result * 59 + (nickname == null ? 43 : nickname.hashCode());
        String gender = this.getGender();
        result = result * 59 + (gender == null ? 43 : gender.hashCode());
        String province = this.getProvince();
        result = result * 59 + (province == null ? 43 : province.hashCode());
        String city = this.getCity();
        result = result * 59 + (city == null ? 43 : city.hashCode());
        String year = this.getYear();
        result = result * 59 + (year == null ? 43 : year.hashCode());
        String constellation = this.getConstellation();
        result = result * 59 + (constellation == null ? 43 : constellation.hashCode());
        String figureurl = this.getFigureurl();
        result = result * 59 + (figureurl == null ? 43 : figureurl.hashCode());
        String figureurl1 = this.getFigureurl_1();
        result = result * 59 + (figureurl1 == null ? 43 : figureurl1.hashCode());
        String figureurl2 = this.getFigureurl_2();
        result = result * 59 + (figureurl2 == null ? 43 : figureurl2.hashCode());
        String figureurlQq1 = this.getFigureurl_qq_1();
        result = result * 59 + (figureurlQq1 == null ? 43 : figureurlQq1.hashCode());
        String figureurlQq2 = this.getFigureurl_qq_2();
        result = result * 59 + (figureurlQq2 == null ? 43 : figureurlQq2.hashCode());
        String figureurlQq = this.getFigureurl_qq();
        result = result * 59 + (figureurlQq == null ? 43 : figureurlQq.hashCode());
        String figureurlType = this.getFigureurl_type();
        result = result * 59 + (figureurlType == null ? 43 : figureurlType.hashCode());
        String isYellowVip = this.getIs_yellow_vip();
        result = result * 59 + (isYellowVip == null ? 43 : isYellowVip.hashCode());
        String vip = this.getVip();
        result = result * 59 + (vip == null ? 43 : vip.hashCode());
        String yellowVipLevel = this.getYellow_vip_level();
        result = result * 59 + (yellowVipLevel == null ? 43 : yellowVipLevel.hashCode());
        String level = this.getLevel();
        result = result * 59 + (level == null ? 43 : level.hashCode());
        String isYellowYearVip = this.getIs_yellow_year_vip();
        result = result * 59 + (isYellowYearVip == null ? 43 : isYellowYearVip.hashCode());
        String openid = this.getOpenid();
        result = result * 59 + (openid == null ? 43 : openid.hashCode());
        String accessToken = this.getAccess_token();
        // Reordering these steps changes every hash value but not equals; a new field has to be
        // added both here and in equals so that equal objects keep equal hashes.
        result = result * 59 + (accessToken == null ? 43 : accessToken.hashCode());
        return result;
    }

    /**
     * Setters store the argument as given, including null, with no validation; changing a field
     * after the object is put in a hash-based collection changes its hashCode.
     */
    public void setRet(Integer ret) {
        this.ret = ret;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setIs_lost(Integer is_lost) {
        this.is_lost = is_lost;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * No link to gender is enforced; setting one leaves the other unchanged.
     */
    public void setGender_type(Integer gender_type) {
        this.gender_type = gender_type;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    /**
     * The avatar URL setters store text exactly as received, escaping included; only figureurl_qq
     * has a helper that strips it.
     */
    public void setFigureurl(String figureurl) {
        this.figureurl = figureurl;
    }

    public void setFigureurl_1(String figureurl_1) {
        this.figureurl_1 = figureurl_1;
    }

    public void setFigureurl_2(String figureurl_2) {
        this.figureurl_2 = figureurl_2;
    }

    public void setFigureurl_qq_1(String figureurl_qq_1) {
        this.figureurl_qq_1 = figureurl_qq_1;
    }

    public void setFigureurl_qq_2(String figureurl_qq_2) {
        this.figureurl_qq_2 = figureurl_qq_2;
    }

    public void setFigureurl_qq(String figureurl_qq) {
        this.figureurl_qq = figureurl_qq;
    }

    public void setFigureurl_type(String figureurl_type) {
        this.figureurl_type = figureurl_type;
    }

    public void setIs_yellow_vip(String is_yellow_vip) {
        this.is_yellow_vip = is_yellow_vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setYellow_vip_level(String yellow_vip_level) {
        this.yellow_vip_level = yellow_vip_level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setIs_yellow_year_vip(String is_yellow_year_vip) {
        this.is_yellow_year_vip = is_yellow_year_vip;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    @Override
    public String toString() {
        // Lists all 24 fields in declaration order through the getters, printing null for unset
        // fields; openid and access_token appear in the output unmasked.
        return "QQLoginResponse(ret=" + this.getRet() + ", msg=" + this.getMsg() + ", is_lost=" + this.getIs_lost() + ", nickname=" + this.getNickname() + ", gender=" + this.getGender() + ", gender_type=" + this.getGender_type() + ", province=" + this.getProvince() + ", city=" + this.getCity() + ", year=" + this.getYear() + ", constellation=" + this.getConstellation() + ", figureurl=" + this.getFigureurl() + ", figureurl_1=" + this.getFigureurl_1() + ", figureurl_2=" + this.getFigureurl_2() + ", figureurl_qq_1=" + this.getFigureurl_qq_1() + ", figureurl_qq_2=" + this.getFigureurl_qq_2() + ", figureurl_qq=" + this.getFigureurl_qq() + ", figureurl_type=" + this.getFigureurl_type() + ", is_yellow_vip=" + this.getIs_yellow_vip() + ", vip=" + this.getVip() + ", yellow_vip_level=" + this.getYellow_vip_level() + ", level=" + this.getLevel() + ", is_yellow_year_vip=" + this.getIs_yellow_year_vip() + ", openid=" + this.getOpenid() + ", access_token=" + this.getAccess_token() + ")";
    }

    /**
     * Getters return the stored field directly with no defaulting, so each may return null.
     */
    public Integer getRet() {
        return this.ret;
    }

    public String getMsg() {
        return this.msg;
    }

    public Integer getIs_lost() {
        return this.is_lost;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getGender() {
        return this.gender;
    }

    public Integer getGender_type() {
        return this.gender_type;
    }

    public String getProvince() {
        return this.province;
    }

    public String getCity() {
        return this.city;
    }

    public String getYear() {
        return this.year;
    }

    public String getConstellation() {
        return this.constellation;
    }

    public String getFigureurl() {
        return this.figureurl;
    }

    public String getFigureurl_1() {
        return this.figureurl_1;
    }

    public String getFigureurl_2() {
        return this.figureurl_2;
    }

    public String getFigureurl_qq_1() {
        return this.figureurl_qq_1;
    }

    public String getFigureurl_qq_2() {
        return this.figureurl_qq_2;
    }

    /**
     * Returns figureurl_qq with any backslashes still in place; disposeFigureurl_qq gives the
     * stripped form.
     */
    public String getFigureurl_qq() {
        return this.figureurl_qq;
    }

    public String getFigureurl_type() {
        return this.figureurl_type;
    }

    public String getIs_yellow_vip() {
        return this.is_yellow_vip;
    }

    public String getVip() {
        return this.vip;
    }

    public String getYellow_vip_level() {
        return this.yellow_vip_level;
    }

    public String getLevel() {
        return this.level;
    }

    public String getIs_yellow_year_vip() {
        return this.is_yellow_year_vip;
    }

    public String getOpenid() {
        return this.openid;
    }

    public String getAccess_token() {
        return this.access_token;
    }
}
