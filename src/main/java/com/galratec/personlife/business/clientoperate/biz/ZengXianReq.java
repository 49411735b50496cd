/*
 * Deprecated paging request for a listing filtered by companyCode and productTypeCode. Page number
 * and page size are both sent as strings. Since the only constructor takes the company code, type
 * code and page number, every instance starts with all three set. pageRows starts at "10" unless
 * setPageRows replaces it.
 */
package com.galratec.personlife.business.clientoperate.biz;

import com.galratec.personlife.base.BaseReq;

@Deprecated
public class ZengXianReq extends BaseReq {
    //公司代码
    private String companyCode;
    //产品类型代码
    private String productTypeCode;
    //页号
    private String pageNo;
    //页面行数
    private String pageRows="10";

    /**
     * Sets the three filter and page values; pageRows is not a parameter, so new instances keep
     * the "10" default.
     */
    public ZengXianReq(String companyCode, String productTypeCode, String pageNo) {
        this.companyCode = companyCode;
        this.productTypeCode = productTypeCode;
        this.pageNo = pageNo;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getProductTypeCode() {
        return productTypeCode;
    }

    public void setProductTypeCode(String productTypeCode) {
        this.productTypeCode = productTypeCode;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageRows() {
        return pageRows;
    }

    public void setPageRows(String pageRows) {
        this.pageRows = pageRows;
    }
}
