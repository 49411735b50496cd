/*
 * Two-string version query body with getters and setters; it does not extend BaseReq, so it holds
 * only type and version.
 */
package com.galratec.personlife.business.account.biz;

/**
 * 版本更新查询请求
 * type：系统类型（"android"）；version：当前版本号
 */
public class VersionReq {

    private String type;
    private String version;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
