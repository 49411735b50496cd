/*
 * Holds the agent's three share-link values and appends them to a base URL as P35, P36 and P37
 * query parameters.
 */
package com.galratec.personlife.urlapi;

/**
 * 短险(卡单)分享链接的业务员参数: P35 工号(带险种前缀)、P36 姓名、P37 电话
 */
public class FinanceDuanXianUrl {

    private String P35;//业务员工号
    private String P36;//业务员姓名
    private String P37;//业务员电话

    public String getP35() {
        return P35;
    }

    public void setP35(String p35) {
        P35 = p35;
    }

    public String getP36() {
        return P36;
    }

    public void setP36(String p36) {
        P36 = p36;
    }

    public String getP37() {
        return P37;
    }

    public void setP37(String p37) {
        P37 = p37;
    }

    /**
     * 在 baseurl 后拼接参数：没有 "?" 时补 "?"，已有参数时补 "&"
     */
    public String buildUrl(String baseurl) {
        StringBuilder builder = new StringBuilder(baseurl);
        // For example, "a.do" becomes "a.do?P35=…", "a.do?x=1" becomes "a.do?x=1&P35=…", and
        // "a.do?" or "a.do?x=1&" gets no extra separator. Values are appended without encoding, so
        // an unset field becomes the text null.
        if (!baseurl.contains("?")) {
            builder.append("?");
        } else if (!baseurl.endsWith("?") && !baseurl.endsWith("&")) {
            builder.append("&");
        }
        builder.append("P35=").append(P35)
                .append("&P36=").append(P36)
                .append("&P37=").append(P37);
        return builder.toString();
    }
}
