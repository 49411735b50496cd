/*
 * Sends the agent and the system source together with a list of name and mobile pairs for a
 * matching request; every field is set through setters.
 */
package com.galratec.personlife.business.clientoperate.biz;

import java.util.List;

/**
 * 匹配
 */
public class ContactReq {

    /**
     * agentId : 1234
     * sysSrc : 1
     */

    private String agentId;
    private String sysSrc;
    /**
     * Null until set. The setter stores the given list itself, so later changes to that list show
     * up in the request.
     */
    private List<CsrListBean> csrList;

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getSysSrc() {
        return sysSrc;
    }

    public void setSysSrc(String sysSrc) {
        this.sysSrc = sysSrc;
    }

    public List<CsrListBean> getCsrList() {
        return csrList;
    }

    public void setCsrList(List<CsrListBean> csrList) {
        this.csrList = csrList;
    }

    public static class CsrListBean {

        private String name;
        private String mobile;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * Builds a text such as CsrListBean{name='a', mobile='b'} from the two fields. A null
         * field prints as the word null, so a missing name gives name='null'.
         */
        @Override
        public String toString() {
            return "CsrListBean{" +
                    "name='" + name + '\'' +
                    ", mobile='" + mobile + '\'' +
                    '}';
        }
    }
}
