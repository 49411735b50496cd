/*
 * Paged product-list request extending BaseReq, with company code, product-type code, page number
 * and rows per page, all as strings.
 */
package com.galratec.personlife.business.finance;

import com.galratec.personlife.base.BaseReq;

public class FinanProductListReq extends BaseReq {


    public FinanProductListReq() {
    }

    public FinanProductListReq(String companyCode, String productTypeCode, String pageNo, String pageRows) {
        this.companyCode = companyCode;
        this.productTypeCode = productTypeCode;
        this.pageNo = pageNo;
        this.pageRows = pageRows;
    }

    /**
     * Field initializers run before either constructor body, so the four-argument constructor
     * still sets every field.
     */
    private String companyCode;
    private String productTypeCode;
    /**
     * Keeps the default "1" only with the no-argument constructor; the four-argument one
     * overwrites it, even with null.
     */
    private String pageNo = "1";
    private String pageRows;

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
