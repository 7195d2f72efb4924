/*
 * Holds one page of the task hall: the usual four status strings, then a ResDataBean with
 * per-platform counts (ListDesBean) and the page's rows as TaskListData. The counts are strings,
 * one per platform, the same shape as HomeEvent's total_tb, total_jd and total_al, so they can be
 * copied across without conversion. DatasManager.taskList has the same element type as the rows,
 * so a page can be added to it directly.
 */
package com.valdelix.pcr.bean.task;

import java.util.List;

/**
 * Reply of trade/lists: one page of the task hall.
 */
public class TaskList {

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
     * Payload of a page; both parts are null until set, so a reply with rows but no counts leaves
     * getListDes() returning null.
     */
    public static class ResDataBean {

        private ListDesBean listDes;
        /**
         * The rows of this page; the setter keeps the given list itself, not a copy, so adding it
         * to a shared list and then changing it affects both.
         */
        private List<TaskListData> listData;

        public ListDesBean getListDes() {
            return listDes;
        }

        public void setListDes(ListDesBean listDes) {
            this.listDes = listDes;
        }

        public List<TaskListData> getListData() {
            return listData;
        }

        public void setListData(List<TaskListData> listData) {
            this.listData = listData;
        }

        /**
         * Counts of orders per platform, named tb, jd and ali; each is a String that is never
         * parsed here, so any number formatting stays exactly as sent and an unset count is null.
         */
        public static class ListDesBean {

            private String tbCountOrder;
            private String jdCountOrder;
            private String aliCountOrder;

            public String getTbCountOrder() {
                return tbCountOrder;
            }

            public void setTbCountOrder(String tbCountOrder) {
                this.tbCountOrder = tbCountOrder;
            }

            public String getJdCountOrder() {
                return jdCountOrder;
            }

            public void setJdCountOrder(String jdCountOrder) {
                this.jdCountOrder = jdCountOrder;
            }

            public String getAliCountOrder() {
                return aliCountOrder;
            }

            public void setAliCountOrder(String aliCountOrder) {
                this.aliCountOrder = aliCountOrder;
            }
        }
    }
}
