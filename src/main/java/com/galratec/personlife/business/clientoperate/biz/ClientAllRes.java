/*
 * Holds the client-list response: a general list of customers and a separate list of focused
 * customers. Each general entry also serves the index-bar library's base bean, the SearchItem
 * interface and Android parcels. getTarget gives its index key, match checks a search query
 * against name, pinyin and mobile, and writeToParcel and the Parcel constructor carry the entry
 * between components. Focused entries hold similar fields but support none of that.
 */
package com.galratec.personlife.business.clientoperate.biz;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galratec.personlife.base.BaseRes;
import com.galratec.personlife.business.clientoperate.search.fakesearchview.SearchItem;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.IndexBar.helper.IndexBarDataHelperImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ClientAllRes extends BaseRes {

    /**
     * status : success
     * dataList : [{"mobile":null,"csrSrc":null,"age":"","csrLabel":null,"sex":"","csrId":"40288027535fb44d015360357455000b","name":"#","headPortrait":"/20051151/2/44/29/17/16320_r.jpg","focusType":"focus","focusText":"特别关注","focusLabel":[]},{"csrSrc":1,"age":"","csrLabel":"[{\"mName\":\"#\",\"mRemark\":\"123\\n\"},{\"mName\":\"Q\",\"mRemark\":\"234\"}]","sex":"","csrId":"40288027535fb44d0153603739570009","name":"123","headPortrait":null,"focusType":null,"focusText":null,"focusLabel":[]}]
     * status : success
     * dataListFocus : [{"focusType":"focus","focusText":"特别关注","csrSrc":null,"age":"","csrLabel":null,"sex":"","csrId":"40288027535fb44d015360357455000b","name":"#","focusLabel":[],"headPortrait":"/20051151/2/44/29/17/16320_r.jpg"},{"focusType":null,"focusText":null,"csrSrc":1,"age":"","csrLabel":"[{\"mName\":\"#\",\"mRemark\":\"123\\n\"},{\"mName\":\"Q\",\"mRemark\":\"234\"}]","sex":"","csrId":"40288027535fb44d0153851758920023","name":"44","focusLabel":[],"headPortrait":null}]
     * message : 操作成功
     */

    private String status;
    /**
     * The two lists are independent. The sample shows the same csrId in both, and nothing here
     * links the two copies, so updating one leaves the other as it was.
     */
    private List<DataListFocusBean> dataListFocus;
    private List<DataListBean> dataList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DataListFocusBean> getDataListFocus() {
        return dataListFocus;
    }

    public void setDataListFocus(List<DataListFocusBean> dataListFocus) {
        this.dataListFocus = dataListFocus;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One customer in the general list. Besides the response fields it keeps isTop and select as
     * local flags that the response sample does not contain. isTop changes the answers of
     * getTarget's neighbours isNeedToPinyin and isShowSuspension.
     */
    public static class DataListBean extends BaseIndexPinyinBean implements Serializable, SearchItem ,Parcelable {
        /**
         * mobile : null
         * csrSrc : null
         * age :
         * csrLabel : null
         * sex :
         * csrId : 40288027535fb44d015360357455000b
         * name : #
         * headPortrait : /20051151/2/44/29/17/16320_r.jpg
         * focusType : focus
         * focusText : 特别关注
         * focusLabel : []
         */

        private String mobile;
        private String csrSrc;
        private String age;
        private String csrLabel;
        private String sex;
        private String csrId;
        private String name;
        private String headPortrait;
        private String focusType;
        private String focusText;
        /**
         * focusLabel is deprecated but is still written and read by the parcel methods, so it has
         * to stay in both methods while the field exists.
         */
        @Deprecated
        private ArrayList<String> focusLabel;
        /**
         * isTop is set through the chaining setTop, while select uses a plain void setter.
         */
        private boolean isTop;
        private boolean select;
        private String userId;
        private String idCode;// 身份证号
        private String idType;// 证件类型代码 01
        private String idTypeName;//证件类型 身份证
        private String birthdayStr;//出生日期 yyyy-mm-dd
        private String isRegist;//是否注册
        private String productIds;//已投保产品的id

        public String getIsRegist() {
            return isRegist;
        }

        public void setIsRegist(String isRegist) {
            this.isRegist = isRegist;
        }

        public String getProductIds() {
            return productIds;
        }

        public void setProductIds(String productIds) {
            this.productIds = productIds;
        }

        public String getBirthdayStr() {
            return birthdayStr;
        }

        public void setBirthdayStr(String birthdayStr) {
            this.birthdayStr = birthdayStr;
        }

        public String getIdCode() {
            return idCode;
        }

        public void setIdCode(String idCode) {
            this.idCode = idCode;
        }

        public String getIdType() {
            return idType;
        }

        public void setIdType(String idType) {
            this.idType = idType;
        }

        public String getIdTypeName() {
            return idTypeName;
        }

        public void setIdTypeName(String idTypeName) {
            this.idTypeName = idTypeName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getFocusType() {
            return focusType;
        }

        public void setFocusType(String focusType) {
            this.focusType = focusType;
        }

        public String getFocusText() {
            return focusText;
        }

        public void setFocusText(String focusText) {
            this.focusText = focusText;
        }

        public boolean isTop() {
            return isTop;
        }

        /**
         * Returns this so calls can chain, for example new
         * DataListBean().setName("abc").setTop(true).
         */
        public DataListBean setTop(boolean top) {
            isTop = top;
            return this;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getCsrSrc() {
            return csrSrc;
        }

        public void setCsrSrc(String csrSrc) {
            this.csrSrc = csrSrc;

        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCsrLabel() {
            return csrLabel;
        }

        public void setCsrLabel(String csrLabel) {
            this.csrLabel = csrLabel;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getCsrId() {
            return csrId;
        }

        public void setCsrId(String csrId) {
            this.csrId = csrId;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns this for chaining, like setTop, while the other setters return void.
         */
        public DataListBean setName(String name) {
            this.name = name;
            return this;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        /**
         * Returns the ArrayList field typed as List, but the matching setter still requires an
         * ArrayList.
         */
        @Deprecated
        public List<String> getFocusLabel() {
            return focusLabel;
        }

        @Deprecated
        public void setFocusLabel(ArrayList<String> focusLabel) {
            this.focusLabel = focusLabel;
        }

        /**
         * Index key: a null or empty name becomes "#", and any other name is returned unchanged.
         * For example, name "" gives "#" and name "abc" gives "abc".
         */
        @Override
        public String getTarget() {
            return name == null ? "#" : name.equals("") ? "#" : name;
        }

        /**
         * Returns false only for entries flagged with setTop(true) and true for every other entry;
         * the index-bar base class reads this answer.
         */
        @Override
        public boolean isNeedToPinyin() {
            return !isTop;
        }

        /**
         * Follows the same rule as isNeedToPinyin: only top entries answer false.
         */
        @Override
        public boolean isShowSuspension() {
            return !isTop;
        }


        /**
         * Case-insensitive substring search over the name, the pinyin of the name, and the mobile;
         * a single hit is enough. Example: with name "abc", mobile "5551234" and query "12", the
         * mobile check succeeds, so the result is true. An empty query matches any entry whose
         * name or mobile is non-empty, because every string contains "".
         */
        @Override
        public boolean match(CharSequence constraint) {
            List<Boolean> matches = new ArrayList<>();
            boolean matched = false;
            // Lowercasing uses Locale.US on both the query and the fields, so the result does not
            // shift with the device locale, such as the Turkish dotted i.
            String str = constraint.toString().toLowerCase(Locale.US);
            // The pinyin is computed only for a non-empty name, so the name and pinyin checks are
            // skipped together when the name is missing.
            if (!TextUtils.isEmpty(name)) {
                matches.add(name.toLowerCase(Locale.US).contains(str));
                String pinyin = IndexBarDataHelperImpl.toPinYing(name);
                matches.add(pinyin.toLowerCase(Locale.US).contains(str));
            }
            if (!TextUtils.isEmpty(mobile)) {
                matches.add(mobile.toLowerCase(Locale.US).contains(str));
            }
            // ORs the collected results together. With no name and no mobile the list is empty,
            // and matched stays false.
            for (boolean b : matches) {
                matched |= b;
            }
            return matched;
        }

        /**
         * Needed because declaring the Parcel constructor removes the implicit no-argument
         * constructor.
         */
        public DataListBean() {}

        /**
         * Android needs a Parcelable class to expose a public static CREATOR. It rebuilds entries
         * through the Parcel constructor and allocates arrays for parcelled arrays of entries.
         */
        public static final Creator<DataListBean> CREATOR = new Creator<DataListBean>() {
            @Override
            public DataListBean createFromParcel(Parcel in) {
                return new DataListBean(in);
            }

            @Override
            public DataListBean[] newArray(int size) {
                return new DataListBean[size];
            }
        };

        /**
         * Reads the fields in exactly the order writeToParcel writes them. A parcel carries no
         * field names, so any reordering or new field has to change both methods together.
         */
        public DataListBean(Parcel in) {
            mobile = in.readString();
            csrSrc = in.readString();
            age = in.readString();
            csrLabel = in.readString();
            sex = in.readString();
            csrId = in.readString();
            name = in.readString();
            headPortrait = in.readString();
            focusType = in.readString();
            focusText = in.readString();
            // createStringArrayList is the reading counterpart of writeStringList in
            // writeToParcel.
            focusLabel = in.createStringArrayList();
            // isTop travels as one byte, written as 1 for true and 0 for false; any non-zero byte
            // reads back as true.
            isTop = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            // Returning 0 declares that the parcel holds no file descriptors.
            return 0;
        }

        /**
         * The flags argument i is ignored, so the same values are written whatever flags are
         * passed.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // same order as DataListBean(Parcel)
            parcel.writeString(mobile);
            parcel.writeString(csrSrc);
            parcel.writeString(age);
            parcel.writeString(csrLabel);
            parcel.writeString(sex);
            parcel.writeString(csrId);
            parcel.writeString(name);
            parcel.writeString(headPortrait);
            parcel.writeString(focusType);
            parcel.writeString(focusText);
            parcel.writeStringList(focusLabel);
            parcel.writeByte((byte) (isTop ? 1 : 0));
        }
    }

    /**
     * Entry type for dataListFocus. It is a plain Serializable bean with no index, search or
     * parcel support, and it cannot be passed where a DataListBean is expected.
     */
    public static class DataListFocusBean implements Serializable {
        /**
         * focusType : focus
         * focusText : 特别关注
         * csrSrc : null
         * age :
         * csrLabel : null
         * sex :
         * csrId : 40288027535fb44d015360357455000b
         * name : #
         * focusLabel : []
         * headPortrait : /20051151/2/44/29/17/16320_r.jpg
         */

        private String focusType;
        private String focusText;
        private String csrSrc;
        private String age;
        private String csrLabel;
        private String sex;
        private String csrId;
        private String name;
        @Deprecated
        private ArrayList<String> focusLabel;
        private String headPortrait;

        public String getFocusType() {
            return focusType;
        }

        public void setFocusType(String focusType) {
            this.focusType = focusType;
        }

        public String getFocusText() {
            return focusText;
        }

        public void setFocusText(String focusText) {
            this.focusText = focusText;
        }

        public String getCsrSrc() {
            return csrSrc;
        }

        public void setCsrSrc(String csrSrc) {
            this.csrSrc = csrSrc;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getCsrLabel() {
            return csrLabel;
        }

        public void setCsrLabel(String csrLabel) {
            this.csrLabel = csrLabel;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getCsrId() {
            return csrId;
        }

        public void setCsrId(String csrId) {
            this.csrId = csrId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Unlike the getter in DataListBean, this one returns the field typed as ArrayList.
         */
        @Deprecated
        public ArrayList<String> getFocusLabel() {
            return focusLabel;
        }

        @Deprecated
        public void setFocusLabel(ArrayList<String> focusLabel) {
            this.focusLabel = focusLabel;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }
    }
}
