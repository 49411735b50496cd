/*
 * Holds a response shaped as a tree of plain value holders: a list of items, each with its own
 * code and message pair plus an optional business block. That block splits into a header with a
 * second code and message pair and a paged query result. The query result holds a list of orders,
 * and each order carries one vehicle record, one channel and handler record, several scalar values
 * and a list of status entries. No method here validates, copies, parses or derives anything, and
 * no setter has to be called before another. Readers walk the tree top down through the getters
 * and must check each level for null, since an unset reference stays null.
 */
package com.galratec.personlife.business.me;

import com.galratec.personlife.base.BaseRes;

import java.util.List;

/**
 * Adds one field, the item list, to whatever BaseRes supplies.
 */
public class MeCarOrderListRes extends BaseRes {
    /**
     * Stays null until setData is called; a null list and an empty list remain distinct states,
     * and nothing here turns one into the other.
     */
    private List<Item> data;

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show through getData; passing null clears the field.
     */
    public void setData(List<Item> data) {
        this.data = data;
    }

    /**
     * Returns the stored reference, not a copy, so adding to or removing from the result alters
     * this response. Reaching an order goes
     * getData().get(i).getRes_biz_info().getOrderQueryResVo().getOrderList(), and any link in that
     * chain may be null.
     */
    public List<Item> getData() {
        return data;
    }

    /**
     * Static nested, so it can be created without an enclosing MeCarOrderListRes; each instance
     * pairs a code and message with an optional business block.
     */
    public static class Item{
      /**
       * Field names keep their underscore spelling; if a name-based mapper fills this class,
       * renaming a field or its accessor changes which key binds to it.
       */
      private String error_msg;
      private String response_code;
      private ResBizInfo res_biz_info;

        /**
         * Accepts any string or null without checking; nothing in this class compares codes
         * against anything.
         */
        public void setResponse_code(String response_code) {
            this.response_code = response_code;
        }

        public void setError_msg(String error_msg) {
            this.error_msg = error_msg;
        }

        /**
         * Null is allowed, and getRes_biz_info then returns null, so readers must test it before
         * descending.
         */
        public void setRes_biz_info(ResBizInfo res_biz_info) {
            this.res_biz_info = res_biz_info;
        }

        public String getResponse_code() {
            return response_code;
        }

        public String getError_msg() {
            return error_msg;
        }

        public ResBizInfo getRes_biz_info() {
            return res_biz_info;
        }

        /**
         * Groups a header with the paged query result; the two are set independently and nothing
         * keeps them consistent.
         */
        public static class ResBizInfo{
          private OrderQueryResVo orderQueryResVo;
          /**
           * Carries a second code and message pair besides the one on Item; this class does not
           * relate the two, so a reader deciding the outcome has to choose which pair to inspect.
           */
          private ResponseHeadDto responseHeadDto;

            public void setOrderQueryResVo(OrderQueryResVo orderQueryResVo) {
                this.orderQueryResVo = orderQueryResVo;
            }

            public void setResponseHeadDto(ResponseHeadDto responseHeadDto) {
                this.responseHeadDto = responseHeadDto;
            }

            public OrderQueryResVo getOrderQueryResVo() {
                return orderQueryResVo;
            }

            public ResponseHeadDto getResponseHeadDto() {
                return responseHeadDto;
            }

            public static class ResponseHeadDto{
              /**
               * Accessors follow this field's exact spelling, getResponsCode and setResponsCode,
               * so a rename has to touch both of them and every caller.
               */
              private String responsCode;
              private String responsMsg;

                public void setResponsCode(String responsCode) {
                    this.responsCode = responsCode;
                }

                public void setResponsMsg(String responsMsg) {
                    this.responsMsg = responsMsg;
                }

                public String getResponsCode() {
                    return responsCode;
                }

                public String getResponsMsg() {
                    return responsMsg;
                }
            }

            /**
             * Paging wrapper around the order list; the two counters and the list are stored side
             * by side with no link enforced between them.
             */
            public static class OrderQueryResVo{
              /**
               * A primitive int, so it reads 0 when never set, which cannot be told apart from an
               * explicit 0. Nothing ties it to orderList.size(): a holder with number 25 and a
               * list of 10 entries is accepted unchanged.
               */
              private int number;
              /**
               * Also defaults to 0 when unset; whether paging counts from 0 or 1 is not decided by
               * this class.
               */
              private int pageNO;
              private List<OrderListData> orderList;

                public void setNumber(int number) {
                    this.number = number;
                }

                public void setPageNO(int pageNO) {
                    this.pageNO = pageNO;
                }

                /**
                 * Stores the reference without copying; null and an empty list remain distinct, so
                 * code iterating it must guard against null.
                 */
                public void setOrderList(List<OrderListData> orderList) {
                    this.orderList = orderList;
                }

                public int getNumber() {
                    return number;
                }

                public int getPageNO() {
                    return pageNO;
                }

                /**
                 * Returns the live list, so sorting or filtering it in place changes what every
                 * other reader of this object sees.
                 */
                public List<OrderListData> getOrderList() {
                    return orderList;
                }

                /**
                 * One order: scalar identifiers, names, dates and a premium, plus one vehicle
                 * record, one channel record and a list of status entries. Every field starts as
                 * null or 0.0 and changes only through its setter.
                 */
                public static class OrderListData{
                  /**
                   * Nested record whose fields use lowercase names, unlike the camel case
                   * elsewhere in this order; its accessors follow that form, such as
                   * getBusinessnaturecode.
                   */
                  private BusinessNature businessNature;
                  private CarInfo carInfo;
                  /**
                   * Dates here are plain strings with no parsing or format check, so sorting
                   * orders by createDate or updateDate compares text, which matches time order
                   * only if every value shares one fixed-width format.
                   */
                  private String createDate;
                  /**
                   * Held as text; no fixed set of values is enforced here.
                   */
                  private String flag;
                  private String insuredName;
                  private String orderCode;
                  private String policyHolderName;
                  /**
                   * A primitive double, so an unset premium reads 0.0, indistinguishable from a
                   * real zero. Doubles hold most decimal fractions inexactly: adding 0.1 and 0.2
                   * gives 0.30000000000000004, so round before showing or comparing sums.
                   */
                  private double sumPremium;
                  private String tradeCode;
                  private String updateDate;
                  private String userCode;
                  /**
                   * The only per-order list; it stays null until setAppStatusList is called, so
                   * loops over it need a null check.
                   */
                  private List<AppStatusList> appStatusList;

                    public void setBusinessNature(BusinessNature businessNature) {
                        this.businessNature = businessNature;
                    }

                    public void setCarInfo(CarInfo carInfo) {
                        this.carInfo = carInfo;
                    }

                    public void setCreateDate(String createDate) {
                        this.createDate = createDate;
                    }

                    public void setFlag(String flag) {
                        this.flag = flag;
                    }

                    public void setInsuredName(String insuredName) {
                        this.insuredName = insuredName;
                    }

                    public void setOrderCode(String orderCode) {
                        this.orderCode = orderCode;
                    }

                    public void setPolicyHolderName(String policyHolderName) {
                        this.policyHolderName = policyHolderName;
                    }

                    /**
                     * Accepts any double, including negatives, NaN and infinities; nothing is
                     * checked.
                     */
                    public void setSumPremium(double sumPremium) {
                        this.sumPremium = sumPremium;
                    }

                    public void setTradeCode(String tradeCode) {
                        this.tradeCode = tradeCode;
                    }

                    public void setUpdateDate(String updateDate) {
                        this.updateDate = updateDate;
                    }

                    public void setUserCode(String userCode) {
                        this.userCode = userCode;
                    }

                    /**
                     * Stores the reference only, so the order and the caller then share one list.
                     */
                    public void setAppStatusList(List<AppStatusList> appStatusList) {
                        this.appStatusList = appStatusList;
                    }

                    public BusinessNature getBusinessNature() {
                        return businessNature;
                    }

                    public CarInfo getCarInfo() {
                        return carInfo;
                    }

                    public String getCreateDate() {
                        return createDate;
                    }

                    public String getFlag() {
                        return flag;
                    }

                    public String getInsuredName() {
                        return insuredName;
                    }

                    public String getOrderCode() {
                        return orderCode;
                    }

                    public String getPolicyHolderName() {
                        return policyHolderName;
                    }

                    /**
                     * Returns 0.0 both when the premium was set to zero and when it was never set.
                     */
                    public double getSumPremium() {
                        return sumPremium;
                    }

                    public String getTradeCode() {
                        return tradeCode;
                    }

                    public String getUpdateDate() {
                        return updateDate;
                    }

                    public String getUserCode() {
                        return userCode;
                    }

                    /**
                     * Returns the stored list itself, or null; modifying it changes this order's
                     * entries.
                     */
                    public List<AppStatusList> getAppStatusList() {
                        return appStatusList;
                    }

                    /**
                     * One status entry within an order: text codes and dates plus three double
                     * amounts. Like the other holders it only stores values; the amounts are not
                     * summed or cross-checked here.
                     */
                    public static class AppStatusList{
                      /**
                       * Two separate state fields exist, this one and undwrtState; each has its
                       * own accessor pair and neither is derived from the other.
                       */
                      private String coreUndwrtState;
                      private String endDate;
                      /**
                       * Held as a String, not a boolean, so callers compare its text; it is null
                       * when never set.
                       */
                      private String iswithdraw;
                      private String modifyDate;
                      private String payEndStatus;
                      /**
                       * prem, sumPayTax and totalAmount are independent doubles; no rule here
                       * makes totalAmount equal prem plus sumPayTax, so a reader must not rely on
                       * that relation.
                       */
                      private double prem;
                      private String proposalNo;
                      private String riskCode;
                      private String riskName;
                      private String startDate;
                      private double sumPayTax;
                      /**
                       * Defaults to 0.0 when unset, like the other amounts in this class.
                       */
                      private double totalAmount;
                      private String undwrtState;

                        public void setCoreUndwrtState(String coreUndwrtState) {
                            this.coreUndwrtState = coreUndwrtState;
                        }

                        public void setEndDate(String endDate) {
                            this.endDate = endDate;
                        }

                        public void setIswithdraw(String iswithdraw) {
                            this.iswithdraw = iswithdraw;
                        }

                        public void setModifyDate(String modifyDate) {
                            this.modifyDate = modifyDate;
                        }

                        public void setPayEndStatus(String payEndStatus) {
                            this.payEndStatus = payEndStatus;
                        }

                        /**
                         * Stores the value unchanged; negative and non-finite values pass through.
                         */
                        public void setPrem(double prem) {
                            this.prem = prem;
                        }

                        public void setProposalNo(String proposalNo) {
                            this.proposalNo = proposalNo;
                        }

                        public void setRiskCode(String riskCode) {
                            this.riskCode = riskCode;
                        }

                        public void setRiskName(String riskName) {
                            this.riskName = riskName;
                        }

                        public void setStartDate(String startDate) {
                            this.startDate = startDate;
                        }

                        public void setSumPayTax(double sumPayTax) {
                            this.sumPayTax = sumPayTax;
                        }

                        public void setTotalAmount(double totalAmount) {
                            this.totalAmount = totalAmount;
                        }

                        public void setUndwrtState(String undwrtState) {
                            this.undwrtState = undwrtState;
                        }

                        public String getCoreUndwrtState() {
                            return coreUndwrtState;
                        }

                        /**
                         * Returns the raw text; comparing it with startDate needs parsing by the
                         * caller, since this class keeps both as strings.
                         */
                        public String getEndDate() {
                            return endDate;
                        }

                        public String getIswithdraw() {
                            return iswithdraw;
                        }

                        public String getModifyDate() {
                            return modifyDate;
                        }

                        public String getPayEndStatus() {
                            return payEndStatus;
                        }

                        public double getPrem() {
                            return prem;
                        }

                        public String getProposalNo() {
                            return proposalNo;
                        }

                        public String getRiskCode() {
                            return riskCode;
                        }

                        public String getRiskName() {
                            return riskName;
                        }

                        public String getStartDate() {
                            return startDate;
                        }

                        public double getSumPayTax() {
                            return sumPayTax;
                        }

                        public double getTotalAmount() {
                            return totalAmount;
                        }

                        /**
                         * Reads only undwrtState; getCoreUndwrtState returns the other state
                         * field.
                         */
                        public String getUndwrtState() {
                            return undwrtState;
                        }
                    }

                    /**
                     * Vehicle record attached to an order, all text except the purchase price; no
                     * identifier field is checked for length or characters.
                     */
                    public static class CarInfo{
                      private String brandName;
                      private String carKindCode;
                      private String carOwner;
                      private String carType;
                      private String engineNo;
                      private String enrollDate;
                      /**
                       * Kept as text; arithmetic on it needs the caller to parse it, for example
                       * with Double.parseDouble, which throws NumberFormatException on non-numeric
                       * text and NullPointerException on null.
                       */
                      private String exhaustScale;
                      private String frameNo;
                      private String licenseColorCode;
                      private String licenseNo;
                      private String licenseType;
                      /**
                       * The only numeric field in this record, reading 0.0 when unset.
                       */
                      private double purchasePrice;
                      /**
                       * A String, so Integer.parseInt on it throws NumberFormatException for any
                       * text that is not a plain integer; callers must handle that before
                       * counting.
                       */
                      private String seatcount;
                      /**
                       * A field separate from brandName; setting one leaves the other untouched
                       * and nothing keeps them in step.
                       */
                      private String vehicleBrand1;
                      private String vin;

                        public void setBrandName(String brandName) {
                            this.brandName = brandName;
                        }

                        public void setCarKindCode(String carKindCode) {
                            this.carKindCode = carKindCode;
                        }

                        public void setCarOwner(String carOwner) {
                            this.carOwner = carOwner;
                        }

                        public void setCarType(String carType) {
                            this.carType = carType;
                        }

                        public void setEngineNo(String engineNo) {
                            this.engineNo = engineNo;
                        }

                        public void setEnrollDate(String enrollDate) {
                            this.enrollDate = enrollDate;
                        }

                        public void setExhaustScale(String exhaustScale) {
                            this.exhaustScale = exhaustScale;
                        }

                        public void setFrameNo(String frameNo) {
                            this.frameNo = frameNo;
                        }

                        public void setLicenseColorCode(String licenseColorCode) {
                            this.licenseColorCode = licenseColorCode;
                        }

                        public void setLicenseNo(String licenseNo) {
                            this.licenseNo = licenseNo;
                        }

                        public void setLicenseType(String licenseType) {
                            this.licenseType = licenseType;
                        }

                        public void setPurchasePrice(double purchasePrice) {
                            this.purchasePrice = purchasePrice;
                        }

                        /**
                         * The accessor uses a lowercase c, matching the field, so callers must
                         * write setSeatcount and getSeatcount.
                         */
                        public void setSeatcount(String seatcount) {
                            this.seatcount = seatcount;
                        }

                        public void setVehicleBrand1(String vehicleBrand1) {
                            this.vehicleBrand1 = vehicleBrand1;
                        }

                        public void setVin(String vin) {
                            this.vin = vin;
                        }

                        public String getBrandName() {
                            return brandName;
                        }

                        public String getCarKindCode() {
                            return carKindCode;
                        }

                        public String getCarOwner() {
                            return carOwner;
                        }

                        public String getCarType() {
                            return carType;
                        }

                        public String getEngineNo() {
                            return engineNo;
                        }

                        public String getEnrollDate() {
                            return enrollDate;
                        }

                        public String getExhaustScale() {
                            return exhaustScale;
                        }

                        public String getFrameNo() {
                            return frameNo;
                        }

                        public String getLicenseColorCode() {
                            return licenseColorCode;
                        }

                        public String getLicenseNo() {
                            return licenseNo;
                        }

                        public String getLicenseType() {
                            return licenseType;
                        }

                        public double getPurchasePrice() {
                            return purchasePrice;
                        }

                        public String getSeatcount() {
                            return seatcount;
                        }

                        public String getVehicleBrand1() {
                            return vehicleBrand1;
                        }

                        public String getVin() {
                            return vin;
                        }
                    }

                    /**
                     * Channel and handler record for an order; all thirteen fields are strings
                     * with lowercase names.
                     */
                    public static class BusinessNature{
                      private String businessnaturecode;
                      private String channelcode;
                      private String channelname;
                      private String comcode;
                      /**
                       * These date strings are separate from the order's own createDate and
                       * updateDate; nothing copies values between the two levels.
                       */
                      private String createdate;
                      private String enddate;
                      private String groupcode;
                      /**
                       * handler1code and handlercode are distinct fields with their own accessors;
                       * setting one leaves the other untouched.
                       */
                      private String handler1code;
                      private String handlercode;
                      private String modifydate;
                      private String opt;
                      private String startdate;
                      /**
                       * Distinct from the order's userCode; the two are set separately and may
                       * differ.
                       */
                      private String usercode;

                        public void setBusinessnaturecode(String businessnaturecode) {
                            this.businessnaturecode = businessnaturecode;
                        }

                        public void setChannelcode(String channelcode) {
                            this.channelcode = channelcode;
                        }

                        public void setChannelname(String channelname) {
                            this.channelname = channelname;
                        }

                        public void setComcode(String comcode) {
                            this.comcode = comcode;
                        }

                        public void setCreatedate(String createdate) {
                            this.createdate = createdate;
                        }

                        public void setEnddate(String enddate) {
                            this.enddate = enddate;
                        }

                        public void setGroupcode(String groupcode) {
                            this.groupcode = groupcode;
                        }

                        public void setHandler1code(String handler1code) {
                            this.handler1code = handler1code;
                        }

                        public void setHandlercode(String handlercode) {
                            this.handlercode = handlercode;
                        }

                        public void setModifydate(String modifydate) {
                            this.modifydate = modifydate;
                        }

                        /**
                         * Stores any string, null included.
                         */
                        public void setOpt(String opt) {
                            this.opt = opt;
                        }

                        public void setStartdate(String startdate) {
                            this.startdate = startdate;
                        }

                        public void setUsercode(String usercode) {
                            this.usercode = usercode;
                        }

                        public String getBusinessnaturecode() {
                            return businessnaturecode;
                        }

                        public String getChannelcode() {
                            return channelcode;
                        }

                        public String getChannelname() {
                            return channelname;
                        }

                        public String getComcode() {
                            return comcode;
                        }

                        public String getCreatedate() {
                            return createdate;
                        }

                        public String getEnddate() {
                            return enddate;
                        }

                        public String getGroupcode() {
                            return groupcode;
                        }

                        public String getHandler1code() {
                            return handler1code;
                        }

                        public String getHandlercode() {
                            return handlercode;
                        }

                        public String getModifydate() {
                            return modifydate;
                        }

                        public String getOpt() {
                            return opt;
                        }

                        public String getStartdate() {
                            return startdate;
                        }

                        /**
                         * Like every getter in this tree, it returns the field as stored, null
                         * when never set.
                         */
                        public String getUsercode() {
                            return usercode;
                        }
                    }

                }
            }
        }
    }
}
