/*
 * Only status and message are read from the edit reply. Compare status as text, since it is a
 * String.
 */
package com.galratec.personlife.business.clientoperate.biz;

/**
 * Description：保单修改返回；status "0" 为成功。
 */
public class BaoDanEditRes {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
