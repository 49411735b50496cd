/*
 * Common envelope of server replies, with a result code and a message, both strings; subclasses
 * extend it with their own data field.
 */
package com.galratec.personlife.base;

import java.io.Serializable;

/**
 * 接口返回基类
 * result："1" 成功（HttpState.SUCCEED），"0" 失败；message：提示信息
 */
public class BaseRes implements Serializable {

    private String result;
    private String message;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
