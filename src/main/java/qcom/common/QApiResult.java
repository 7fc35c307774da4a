/*
 * The app server's result envelope: {"code": 600, "message": "...", "data": ...}; code 600 means success.
 */
package qcom.common;

import qcom.zhouyou.http.model.ApiResult;

public class QApiResult<T> extends ApiResult<T> {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * getMsg and getMessage read the same field, so the server's "message" is what the base class
     * reports.
     */
    @Override
    public String getMsg() {
        return message;
    }

    @Override
    public void setMsg(String msg) {
        this.message = msg;
    }

    @Override
    public boolean isOk() {
        // Only code 600 counts as success; every other code is a failed answer.
        return getCode() == 600;
    }
}
