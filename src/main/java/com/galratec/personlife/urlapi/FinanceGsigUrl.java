/*
 * Holds a product code and sale channel and appends them as pcard and sale_channel parameters to a
 * caller-given base URL.
 */
package com.galratec.personlife.urlapi;

public class FinanceGsigUrl {
   private String  sale_channel;
    private String pcard ;

    public String getPcard() {
        return pcard;
    }

    public void setPcard(String pcard) {
        this.pcard = pcard;
    }

    public String getSale_channel() {
        return sale_channel;
    }

    public void setSale_channel(String sale_channel) {
        this.sale_channel = sale_channel;
    }

    public String buildUrl(String baseurl) {
        StringBuilder builder = new StringBuilder(baseurl);
        // The base must supply its own ? or &, and an unset field is written as the literal text
        // null.
        builder.append("pcard=").append(pcard)
          .append("&sale_channel=").append(sale_channel);
        return builder.toString();
    }
}
