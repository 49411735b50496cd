/*
 * Help centre response: a list of categories, each holding its questions and answers. Every level
 * is Serializable, so the whole tree or single questions can be stored. Each question also
 * implements SearchItem, so a search view can filter questions through match.
 */
package com.galratec.personlife.business.me.help;

import com.galratec.personlife.business.clientoperate.search.fakesearchview.SearchItem;

import java.io.Serializable;
import java.util.List;

/**
 * 帮助中心（sys/help/findHelpNew.do）：按分类分组的常见问题
 */
public class MeHelpListRes2 implements Serializable {

    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * 一个问题分类：分类名和该分类下的问题
     */
    public static class DataListBean implements Serializable {

        private String helpTypeName;
        private List<HelpListBean> helpList;

        public String getHelpTypeName() {
            return helpTypeName;
        }

        public void setHelpTypeName(String helpTypeName) {
            this.helpTypeName = helpTypeName;
        }

        public List<HelpListBean> getHelpList() {
            return helpList;
        }

        public void setHelpList(List<HelpListBean> helpList) {
            this.helpList = helpList;
        }

        /**
         * 一个问题及其解答；缓存在 "search_help" 下供搜索，所以要可序列化
         */
        public static class HelpListBean implements Serializable, SearchItem {

            private String helpName;//问题
            private String helpContent;//解答

            public String getHelpName() {
                return helpName;
            }

            public void setHelpName(String helpName) {
                this.helpName = helpName;
            }

            public String getHelpContent() {
                return helpContent;
            }

            public void setHelpContent(String helpContent) {
                this.helpContent = helpContent;
            }

            /**
             * 问题或解答中含有搜索词（不区分大小写，忽略首尾空格）时匹配
             */
            @Override
            public boolean match(CharSequence filter) {
                // The filter must be non-null. Example: the filter " Login " trims and lowercases
                // to "login", so a question "How do I LOGIN?" matches. A blank filter becomes the
                // empty string, which every non-null name or content contains, so every such item
                // matches.
                String key = filter.toString().trim().toLowerCase();
                return (helpName != null && helpName.toLowerCase().contains(key))
                        || (helpContent != null && helpContent.toLowerCase().contains(key));
            }
        }
    }
}
