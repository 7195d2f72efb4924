/*
 * Holds the reply that lists tasks awaiting a refund, split into two TaskStatus lists by who pays
 * the refund. The status strings sit on the outer class and the lists on the nested ResDataBean.
 * AppState has listData and quickData fields of the same list type, so these lists can be stored
 * there as they are.
 */
package com.valdelix.pcr.bean.task;

import java.util.List;

/**
 * Reply of order/batch for the tasks awaiting a refund.
 */
public class TaskBackCash {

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
     * Both lists are null until set, not empty, so code walking them must check for null first.
     * The setters keep the caller's list itself rather than a copy, so later changes to that list
     * show here too.
     */
    public static class ResDataBean {

        /**
         * Refunded by the merchant.
         */
        private List<TaskStatus> list_data;
        /**
         * Refunded by the platform.
         */
        private List<TaskStatus> quick_data;

        public List<TaskStatus> getList_data() {
            return list_data;
        }

        public void setList_data(List<TaskStatus> list_data) {
            this.list_data = list_data;
        }

        public List<TaskStatus> getQuick_data() {
            return quick_data;
        }

        public void setQuick_data(List<TaskStatus> quick_data) {
            this.quick_data = quick_data;
        }
    }
}
