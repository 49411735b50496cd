/*
 * Holds the parameters of a paged list request: the agent number, page number and rows per page,
 * plus date, product-system, type, year and quarter filters. Each value is set and read through
 * plain accessors, with no checks.
 */
package com.galratec.personlife.business.me;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;

public class MeChudanlistReq implements Serializable {

    /**
     * These annotations are hints for lint and tools only; nothing in this class rejects a null
     * agentId or any other value.
     */
    @NonNull
    private String agentId; //我的业务员号
    /**
     * As a primitive int, pageNo reads 0 until setPageNo is called, and pageRows behaves the same,
     * so an unset page or page size reads as 0 rather than null.
     */
    @Nullable
    private int pageNo; //第几页
    @Nullable
    private String inceptionDt; //出单日期
    @Nullable
    private int pageRows; //分页记录数
    @Nullable
    private String sysSrc; //产品系统
    private String assetType;//类型
    private String inceptionYear;//年份
    private String inceptionQuarter;//季度

    public String getInceptionYear() {
        return inceptionYear;
    }

    public void setInceptionYear(String inceptionYear) {
        this.inceptionYear = inceptionYear;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public String getInceptionQuarter() {
        return inceptionQuarter;
    }

    public void setInceptionQuarter(String inceptionQuarter) {
        this.inceptionQuarter = inceptionQuarter;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setSysSrc(String sysSrc) {
        this.sysSrc = sysSrc;
    }

    public void setInceptionDt(String inceptionDt) {
        this.inceptionDt = inceptionDt;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageRows(int pageRows) {
        this.pageRows = pageRows;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getSysSrc() {
        return sysSrc;
    }

    public String getInceptionDt() {
        return inceptionDt;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageRows() {
        return pageRows;
    }
}
