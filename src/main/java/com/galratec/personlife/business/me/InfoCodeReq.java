/*
 * Request body for saving a user's card details: head photo and style photo file names, job title,
 * phone, work start date, self introduction and three show flags. Every value is a string,
 * including the flags and the date, so the caller decides their format. Each field has a plain
 * getter and setter and is sent alongside the fields inherited from BaseReq.
 */
package com.galratec.personlife.business.me;

import com.galratec.personlife.base.BaseReq;

public class InfoCodeReq extends BaseReq {
    private String userid;
    /**
     * Holds a file name, not a full image address, as does perstyle_url below.
     */
    private String head_url;//头像文件名
    private String title_name;//职位名
    private String telphone;//手机号
    private String workstart_date;//从业时间
    /**
     * The three isshow fields are strings rather than booleans; nothing here limits which values
     * they take.
     */
    private String isshow_workstart;//是否显示从业时间
    private String isshow_custnums;//是否显示客户数
    private String isshow_polinums;//是否显示保单数
    private String self_introduction;//自我介绍
    private String perstyle_url;//风采照文件名
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getTitle_name() {
        return title_name;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getWorkstart_date() {
        return workstart_date;
    }

    public void setWorkstart_date(String workstart_date) {
        this.workstart_date = workstart_date;
    }

    public String getIsshow_workstart() {
        return isshow_workstart;
    }

    public void setIsshow_workstart(String isshow_workstart) {
        this.isshow_workstart = isshow_workstart;
    }

    public String getIsshow_custnums() {
        return isshow_custnums;
    }

    public void setIsshow_custnums(String isshow_custnums) {
        this.isshow_custnums = isshow_custnums;
    }

    public String getIsshow_polinums() {
        return isshow_polinums;
    }

    public void setIsshow_polinums(String isshow_polinums) {
        this.isshow_polinums = isshow_polinums;
    }

    public String getSelf_introduction() {
        return self_introduction;
    }

    public void setSelf_introduction(String self_introduction) {
        this.self_introduction = self_introduction;
    }

    public String getPerstyle_url() {
        return perstyle_url;
    }

    public void setPerstyle_url(String perstyle_url) {
        this.perstyle_url = perstyle_url;
    }
}
