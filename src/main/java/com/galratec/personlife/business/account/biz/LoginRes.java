/*
 * Holds a login response: on top of whatever BaseRes holds, it keeps an activity display flag, a
 * list of logged-in user records and an authority list. DataBean and its nested
 * SalesPersonEntityBean are Serializable, so a user record can be stored and restored as one
 * object. ShouGongLuRuActivity reads the stored user's username and dlfs when it builds a
 * new-client request. Every field is a plain string or list behind a getter and setter, with no
 * logic in the class.
 */
package com.galratec.personlife.business.account.biz;

import com.galratec.personlife.base.BaseRes;

import java.io.Serializable;
import java.util.List;

/**
 * 登录返回
 * data：登录用户信息（取第一条）；isShow：是否显示活动（"1"显示）；authority：用户权限列表
 */
public class LoginRes extends BaseRes {

    /**
     * Kept as text, so compare it with "1" using equals rather than parsing it as a number.
     */
    private String isShow;
    /**
     * Null until setData is called and possibly empty, so check the size before taking the first
     * user record.
     */
    private List<DataBean> data;
    /**
     * AuthorityBean declares no fields, so each element carries no data; only the list itself and
     * its size are usable.
     */
    private List<AuthorityBean> authority;

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<AuthorityBean> getAuthority() {
        return authority;
    }

    public void setAuthority(List<AuthorityBean> authority) {
        this.authority = authority;
    }

    /**
     * 登录用户信息，以对象"userInfo"保存（UserUtil）
     */
    public static class DataBean implements Serializable {
        /**
         * ShouGongLuRuActivity sends this value as agentId when it adds a client. DataBean
         * declares no serialVersionUID, so the JVM derives one from the class shape; adding,
         * removing or retyping fields changes it, and copies serialized before the change then
         * fail to deserialize.
         */
        private String username;
        private String truename;
        /**
         * ShouGongLuRuActivity looks this value up in Dic.clientSysSrc to get the sysSrc for a new
         * client.
         */
        private String dlfs;
        private String dlfs_str;
        private String telphone;
        private String phoneNumber;
        private String boundCode;
        private String cityname;
        private String cityno;
        private String createdate;
        private String ifsuccess;
        private String mobileImei;
        private String probranchname;
        private String probranchno;
        private String state;
        private String townbranchname;
        private String townbranchno;
        private String logdesc;
        private String head_url;
        private String agent_level;
        /**
         * SalesPersonEntityBean is Serializable too, so the whole record serializes as long as the
         * List instance holding the entries is itself serializable.
         */
        private List<SalesPersonEntityBean> salesPersonEntity;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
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

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getBoundCode() {
            return boundCode;
        }

        public void setBoundCode(String boundCode) {
            this.boundCode = boundCode;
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

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        public String getIfsuccess() {
            return ifsuccess;
        }

        public void setIfsuccess(String ifsuccess) {
            this.ifsuccess = ifsuccess;
        }

        public String getMobileImei() {
            return mobileImei;
        }

        public void setMobileImei(String mobileImei) {
            this.mobileImei = mobileImei;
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

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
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

        public String getLogdesc() {
            return logdesc;
        }

        public void setLogdesc(String logdesc) {
            this.logdesc = logdesc;
        }

        public String getHead_url() {
            return head_url;
        }

        public void setHead_url(String head_url) {
            this.head_url = head_url;
        }

        public String getAgent_level() {
            return agent_level;
        }

        public void setAgent_level(String agent_level) {
            this.agent_level = agent_level;
        }

        public List<SalesPersonEntityBean> getSalesPersonEntity() {
            return salesPersonEntity;
        }

        public void setSalesPersonEntity(List<SalesPersonEntityBean> salesPersonEntity) {
            this.salesPersonEntity = salesPersonEntity;
        }

        /**
         * 销售人员信息：pid 工号，idcardno 证件号，channelid 渠道
         */
        public static class SalesPersonEntityBean implements Serializable {
            /**
             * Static nested, so instances serialize without an enclosing DataBean; each field is a
             * String, which keeps the class within the Serializable contract.
             */
            private String pid;
            private String idcardno;
            private String channelid;

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getIdcardno() {
                return idcardno;
            }

            public void setIdcardno(String idcardno) {
                this.idcardno = idcardno;
            }

            public String getChannelid() {
                return channelid;
            }

            public void setChannelid(String channelid) {
                this.channelid = channelid;
            }
        }
    }

    /**
     * 用户权限
     */
    public static class AuthorityBean implements Serializable {
    }
}
