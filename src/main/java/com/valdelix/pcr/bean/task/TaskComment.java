/*
 * Holds the reply giving a task's expected refund time and amount. The outer class carries the
 * four status strings every reply here has, and the nested ResDataBean carries the estimate.
 */
package com.valdelix.pcr.bean.task;

/**
 * Reply of order/comments: when the refund is expected and how much.
 */
public class TaskComment {

    /**
     * None of these is checked by this class; resData stays null until setResData is called, so
     * callers read the status strings before the payload.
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

    public static class ResDataBean {

        /**
         * Both estimates are plain strings: no date or number is parsed here, so any formatting or
         * arithmetic must convert them first, and an unset estimate is null rather than zero.
         */
        private String estimated_time;
        private String estimated_money;

        public String getEstimated_time() {
            return estimated_time;
        }

        public void setEstimated_time(String estimated_time) {
            this.estimated_time = estimated_time;
        }

        public String getEstimated_money() {
            return estimated_money;
        }

        public void setEstimated_money(String estimated_money) {
            this.estimated_money = estimated_money;
        }
    }
}
