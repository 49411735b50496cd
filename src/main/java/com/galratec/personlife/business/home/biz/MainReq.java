/*
 * Request bean extending BaseReq with ten string fields describing the user, the city and two
 * branches, each paired with a getter and setter. Every field starts with a non-empty literal, so
 * a field the caller never sets keeps that literal instead of being null.
 */
package com.galratec.personlife.business.home.biz;

import com.galratec.personlife.base.BaseReq;

public class MainReq extends BaseReq {
    /**
     * Name and number come in pairs for the city, the probranch and the townbranch; setting one of
     * a pair leaves the other as it was.
     */
    private String cityname = "abc";
    private String cityno = "kdf";

    private String probranchname = "asdfdf";
    private String probranchno = "parmersxcbv";

    /**
     * username and truename are independent fields; neither is derived from the other.
     */
    private String username = "345345234235";

    private String truename = "zhangsan";

    private String townbranchname = "sdafdgffd";
    private String townbranchno = "weqrewrqwe";

    /**
     * dlfs_str sits beside dlfs but is not computed from it; setting one does not change the
     * other.
     */
    private String dlfs = "dsfsdfgdg";
    private String dlfs_str = "ewrewtert";

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getCityno() {
        return cityno;
    }

    public void setCityno(String cityno) {
        this.cityno = cityno;
    }

    public String getProbranchname() {
        return probranchname;
    }

    public void setProbranchname(String probranchname) {
        this.probranchname = probranchname;
    }

    public String getProbranchno() {
        return probranchno;
    }

    public void setProbranchno(String probranchno) {
        this.probranchno = probranchno;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTownbranchname() {
        return townbranchname;
    }

    public void setTownbranchname(String townbranchname) {
        this.townbranchname = townbranchname;
    }

    public String getTownbranchno() {
        return townbranchno;
    }

    public void setTownbranchno(String townbranchno) {
        this.townbranchno = townbranchno;
    }

    public String getDlfs() {
        return dlfs;
    }

    public void setDlfs(String dlfs) {
        this.dlfs = dlfs;
    }

    public String getDlfs_str() {
        return dlfs_str;
    }

    public void setDlfs_str(String dlfs_str) {
        this.dlfs_str = dlfs_str;
    }
}
