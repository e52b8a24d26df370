// Stand-in for com.hacknife.loginsharepay.model.Type (third-party sign-in library, not served):
// the sign-in platforms the login code offers.
package com.hacknife.loginsharepay.model;

public enum Type {
    QQ, Wechat, Weibo
}
