/*
 * Holds a server reply that carries a count and a list of DataBean client entries for a group
 * list. Each DataBean is one client and serves three jobs: search filtering through match,
 * index-bar grouping through getTarget, isNeedToPinyin and isShowSuspension, and passing between
 * Android components as a Parcelable. The isTop flag ties these together: a pinned entry skips
 * pinyin conversion and the floating header, while an unpinned one takes part in both. Only part
 * of the state crosses a Parcel, so a copy rebuilt from one differs from the original in the
 * fields that writeToParcel leaves out.
 */
package com.galratec.personlife.business.clientoperate.biz;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galratec.personlife.base.BaseRes;
import com.galratec.personlife.business.clientoperate.search.fakesearchview.SearchItem;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * Reply wrapper whose extra state is the count and data fields; count is stored as given and
 * nothing here checks it against the size of data.
 */
public class GroupAddListRes extends BaseRes {

    private int count;
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One client row, Serializable for Java serialization and Parcelable for Android, which use
     * different field sets: Serializable covers every non-transient field, while the Parcel path
     * covers only the fields written in writeToParcel.
     */
    public static class DataBean extends BaseIndexPinyinBean implements Serializable, SearchItem, Parcelable {

        private String address;
        private String age;
        private String agentId;
        private int annuaIncome;
        /**
         * Raw birthday value of unspecified type, kept beside birthdayStr; only birthdayStr is
         * parceled, so birthday is null on any copy rebuilt from a Parcel.
         */
        private Object birthday;
        private String birthdayStr;
        private String boundCode;
        private String cFlag;
        private int cId;
        private String channel;
        private String childrenAge;
        private String childrenFlag;
        private String childrenName;
        private String csrId;
        private String csrLabel;
        private String csrOwner;
        private String csrSrc;
        private String customerSource;
        private int groupId;
        private String headPortrait;
        private String idCode;
        private String idType;
        private String idTypeName;
        private String mark;
        private String marriageFlag;
        private String marriageName;
        private int memberId;
        private String mobile;
        private String name;
        private String namePinyin;
        private int orderFlag;
        private int rId;
        private String remark;
        private String sex;
        private String sexName;
        private String spouseAge;
        private String spouseName;
        /**
         * Lists of unspecified element type; neither is parceled, so both are null after a Parcel
         * round trip.
         */
        private List<?> focusLabel; private List<?> markList;

        /**
         * 用来区分是否分组置顶
         */
        private boolean isTop;

        /**
         * Selection state for this entry. It is not parceled, just like isTop, so both come back
         * false from createFromParcel.
         */
        private boolean select;
        /**
         * This lower-case accessor pair and getCFlag/setCFlag below read and write the same cFlag
         * field, so either spelling sees the other's changes.
         */
        public String getcFlag() {
            return cFlag;
        }
        public void setcFlag(String cFlag) {
            this.cFlag = cFlag;
        }
        /**
         * No-argument constructor leaves every field at its default: null, 0 or false.
         */
        public DataBean(){}
        /**
         * Reads fields in exactly the order writeToParcel writes them, because a Parcel is read by
         * position, not by name. Adding, removing or reordering a field here without the same
         * change in writeToParcel shifts every later value. For example, a missing readInt for cId
         * would put the channel string's bytes where cId was expected.
         */
        public DataBean(Parcel in) {
            address = in.readString();
            age = in.readString();
            agentId = in.readString();
            annuaIncome = in.readInt();
            birthdayStr = in.readString();
            boundCode = in.readString();
            cFlag = in.readString();
            cId = in.readInt();
            channel = in.readString();
            childrenAge = in.readString();
            childrenFlag = in.readString();
            childrenName = in.readString();
            csrId = in.readString();
            csrLabel = in.readString();
            csrOwner = in.readString();
            csrSrc = in.readString();
            customerSource = in.readString();
            groupId = in.readInt();
            headPortrait = in.readString();
            idCode = in.readString();
            idType = in.readString();
            idTypeName = in.readString();
            mark = in.readString();
            marriageFlag = in.readString();
            marriageName = in.readString();
            memberId = in.readInt();
            mobile = in.readString();
            name = in.readString();
            namePinyin = in.readString();
            orderFlag = in.readInt();
            rId = in.readInt();
            remark = in.readString();
            sex = in.readString();
            sexName = in.readString();
            spouseAge = in.readString();
            spouseName = in.readString();
        }

        /**
         * Factory Android needs for any Parcelable; createFromParcel hands the Parcel to the
         * reading constructor, and newArray returns an empty array of the requested length for the
         * framework to fill.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isTop() {
            return isTop;
        }

        /**
         * Changing this flag at once changes what isNeedToPinyin and isShowSuspension return.
         */
        public void setTop(boolean top) {
            isTop = top;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getAgentId() {
            return agentId;
        }

        public void setAgentId(String agentId) {
            this.agentId = agentId;
        }

        public int getAnnuaIncome() {
            return annuaIncome;
        }

        public void setAnnuaIncome(int annuaIncome) {
            this.annuaIncome = annuaIncome;
        }

        public Object getBirthday() {
            return birthday;
        }

        public void setBirthday(Object birthday) {
            this.birthday = birthday;
        }

        public String getBirthdayStr() {
            return birthdayStr;
        }

        public void setBirthdayStr(String birthdayStr) {
            this.birthdayStr = birthdayStr;
        }

        public String getBoundCode() {
            return boundCode;
        }

        public void setBoundCode(String boundCode) {
            this.boundCode = boundCode;
        }

        public String getCFlag() {
            return cFlag;
        }

        public void setCFlag(String cFlag) {
            this.cFlag = cFlag;
        }

        public int getCId() {
            return cId;
        }

        public void setCId(int cId) {
            this.cId = cId;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getChildrenAge() {
            return childrenAge;
        }

        public void setChildrenAge(String childrenAge) {
            this.childrenAge = childrenAge;
        }

        public String getChildrenFlag() {
            return childrenFlag;
        }

        public void setChildrenFlag(String childrenFlag) {
            this.childrenFlag = childrenFlag;
        }

        public String getChildrenName() {
            return childrenName;
        }

        public void setChildrenName(String childrenName) {
            this.childrenName = childrenName;
        }

        public String getCsrId() {
            return csrId;
        }

        public void setCsrId(String csrId) {
            this.csrId = csrId;
        }

        public String getCsrLabel() {
            return csrLabel;
        }

        public void setCsrLabel(String csrLabel) {
            this.csrLabel = csrLabel;
        }

        public String getCsrOwner() {
            return csrOwner;
        }

        public void setCsrOwner(String csrOwner) {
            this.csrOwner = csrOwner;
        }

        public String getCsrSrc() {
            return csrSrc;
        }

        public void setCsrSrc(String csrSrc) {
            this.csrSrc = csrSrc;
        }

        public String getCustomerSource() {
            return customerSource;
        }

        public void setCustomerSource(String customerSource) {
            this.customerSource = customerSource;
        }

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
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

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getMarriageFlag() {
            return marriageFlag;
        }

        public void setMarriageFlag(String marriageFlag) {
            this.marriageFlag = marriageFlag;
        }

        public String getMarriageName() {
            return marriageName;
        }

        public void setMarriageName(String marriageName) {
            this.marriageName = marriageName;
        }

        public int getMemberId() {
            return memberId;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNamePinyin() {
            return namePinyin;
        }

        public void setNamePinyin(String namePinyin) {
            this.namePinyin = namePinyin;
        }

        public int getOrderFlag() {
            return orderFlag;
        }

        public void setOrderFlag(int orderFlag) {
            this.orderFlag = orderFlag;
        }

        public int getRId() {
            return rId;
        }

        public void setRId(int rId) {
            this.rId = rId;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSexName() {
            return sexName;
        }

        public void setSexName(String sexName) {
            this.sexName = sexName;
        }

        public String getSpouseAge() {
            return spouseAge;
        }

        public void setSpouseAge(String spouseAge) {
            this.spouseAge = spouseAge;
        }

        public String getSpouseName() {
            return spouseName;
        }

        public void setSpouseName(String spouseName) {
            this.spouseName = spouseName;
        }

        public List<?> getFocusLabel() {
            return focusLabel;
        }

        public void setFocusLabel(List<?> focusLabel) {
            this.focusLabel = focusLabel;
        }

        public List<?> getMarkList() {
            return markList;
        }

        public void setMarkList(List<?> markList) {
            this.markList = markList;
        }

        /**
         * Returns 0 because none of the parceled fields are file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes strings and ints in a fixed order that the DataBean(Parcel) constructor mirrors
         * read for read. The flags argument is not used. birthday, focusLabel, markList, isTop and
         * select are never written.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(address);
            parcel.writeString(age);
            parcel.writeString(agentId);
            parcel.writeInt(annuaIncome);
            parcel.writeString(birthdayStr);
            parcel.writeString(boundCode);
            parcel.writeString(cFlag);
            parcel.writeInt(cId);
            parcel.writeString(channel);
            parcel.writeString(childrenAge);
            parcel.writeString(childrenFlag);
            parcel.writeString(childrenName);
            parcel.writeString(csrId);
            parcel.writeString(csrLabel);
            parcel.writeString(csrOwner);
            parcel.writeString(csrSrc);
            parcel.writeString(customerSource);
            parcel.writeInt(groupId);
            parcel.writeString(headPortrait);
            parcel.writeString(idCode);
            parcel.writeString(idType);
            parcel.writeString(idTypeName);
            parcel.writeString(mark);
            parcel.writeString(marriageFlag);
            parcel.writeString(marriageName);
            parcel.writeInt(memberId);
            parcel.writeString(mobile);
            parcel.writeString(name);
            parcel.writeString(namePinyin);
            parcel.writeInt(orderFlag);
            parcel.writeInt(rId);
            parcel.writeString(remark);
            parcel.writeString(sex);
            parcel.writeString(sexName);
            parcel.writeString(spouseAge);
            parcel.writeString(spouseName);
        }

        /**
         * Case-insensitive substring test on name, with both sides lower-cased under Locale.US so
         * the result does not depend on the device locale. For example, name "Li Ming" with
         * constraint "MING" compares "li ming" against "ming" and returns true. A null or empty
         * name never matches, while an empty constraint matches every entry whose name is
         * non-empty, since any string contains "".
         */
        @Override
        public boolean match(CharSequence constraint) {
            return !TextUtils.isEmpty(name) && name.toLowerCase(Locale.US).contains(constraint.toString().toLowerCase(Locale.US));
        }

        /**
         * Falls back to "#" when name is null or empty, so callers always get a non-empty string;
         * otherwise the name itself is returned unchanged.
         */
        @Override
        public String getTarget() {
            return name == null ? "#" : "".equals(name) ? "#" : name;
        }

        /**
         * 是否需要转成拼音
         */
        @Override
        public boolean isNeedToPinyin() {
            return !isTop;
        }

        /**
         * 是否悬停
         */
        @Override
        public boolean isShowSuspension() {
            return !isTop;
        }
    }
}
