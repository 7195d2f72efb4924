/*
 * Holds the parsed reply to the exclusive-task request: the four status strings every reply shape
 * in this package carries, plus a nested ResDataBean with the accepted task's identifiers. Every
 * member is a plain getter and setter pair with no checks, so nulls and any string pass straight
 * through.
 */
package com.valdelix.pcr.bean.task;

/**
 * Reply of order/add_order_must: the exclusive task just accepted.
 */
public class CompulsoryResultBean {

    /**
     * Two separate status pairs (result and resBus) that nothing here checks, so callers must read
     * them before trusting resData, which stays null until setResData is called.
     */
    private String resultCode;
    private String resultMessage;
    private String resBusCode;
    private String resBusMessage;
    private ResDataBean resData;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getResBusCode() {
        return resBusCode;
    }

    public void setResBusCode(String resBusCode) {
        this.resBusCode = resBusCode;
    }

    public String getResBusMessage() {
        return resBusMessage;
    }

    public void setResBusMessage(String resBusMessage) {
        this.resBusMessage = resBusMessage;
    }

    public ResDataBean getResData() {
        return resData;
    }

    public void setResData(ResDataBean resData) {
        this.resData = resData;
    }

    /**
     * Identifiers of the accepted task, all kept as the strings received; none is parsed or
     * validated, and an unset one reads as null.
     */
    public static class ResDataBean {

        private String order_sn;
        private String trade_type;
        private String plat_id;

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getTrade_type() {
            return trade_type;
        }

        public void setTrade_type(String trade_type) {
            this.trade_type = trade_type;
        }

        public String getPlat_id() {
            return plat_id;
        }

        public void setPlat_id(String plat_id) {
            this.plat_id = plat_id;
        }
    }
}
