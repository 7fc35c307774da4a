/*
 * Result envelope whose text lives in a message field, with getMsg and setMsg mapped onto it. A
 * response counts as successful only when its code equals 600.
 */
package com.pridelor.libbase.libvipinfo.http;

import qcom.zhouyou.http.model.ApiResult;

public class MessageApiResult<T extends Object> extends ApiResult<T> {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMsg() {
        return getMessage();
    }

    @Override
    public void setMsg(String msg) {
        this.message = msg;
    }

    @Override
    public boolean isOk() {
        return getCode() == 600;
    }
}
