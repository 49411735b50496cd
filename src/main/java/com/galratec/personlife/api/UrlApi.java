/*
 * Holds relative path constants for the insurance-service order detail and edit pages; each ends
 * in '?'.
 */
package com.galratec.personlife.api;

public class UrlApi {

    //保险服务的订单详情
    public final static String orderLifeDes = "/synfinance/seatsShareProductDetailShow.do?";

    //保险服务的订单编辑
    public final static String orderLifeEdit = "/synfinance/seatsShareProductDetailEdit.do?";
}
