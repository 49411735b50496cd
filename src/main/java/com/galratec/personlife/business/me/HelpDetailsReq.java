/*
 * Request body carrying only the id of the help entry to fetch; it can be built with the id or
 * filled later through the setter.
 */
package com.galratec.personlife.business.me;

/**
 * Description:  帮助详情 请求
 */

public class HelpDetailsReq {
    private String helpId;

    public HelpDetailsReq() {
    }

    public HelpDetailsReq(String helpId) {
        this.helpId = helpId;
    }

    public String getHelpId() {
        return helpId;
    }

    public void setHelpId(String helpId) {
        this.helpId = helpId;
    }
}
