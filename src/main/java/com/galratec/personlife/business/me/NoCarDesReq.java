/*
 * Carries p_pid, the value the non-car order list passes as key_order_id when it opens an order's
 * detail screen.
 */
package com.galratec.personlife.business.me;

public class NoCarDesReq {

    private String p_pid;

    public NoCarDesReq() {
    }

    public NoCarDesReq(String p_pid) {
        this.p_pid = p_pid;
    }

    public String getP_pid() {
        return p_pid;
    }

    public void setP_pid(String p_pid) {
        this.p_pid = p_pid;
    }
}
