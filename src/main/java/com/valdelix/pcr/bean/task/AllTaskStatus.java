/*
 * Binds one page of tasks: envelope strings, then a nested object pairing a count holder with the
 * task list. The list's elements share the TaskStatus type used by the single-task reply.
 */
package com.valdelix.pcr.bean.task;

import java.util.List;

/**
 * Reply of order/batch: one page of the user's tasks.
 */
public class AllTaskStatus {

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
         * A nested object rather than a bare number, so the count is reached through
         * getList_des().getCount(). If list_des is missing, that chain throws
         * NullPointerException.
         */
        private ListDesBean list_des;
        /**
         * An empty array gives an empty list and a missing key gives null, so a count above 0 does
         * not by itself prove this is non-null.
         */
        private List<TaskStatus> list_data;

        public ListDesBean getList_des() {
            return list_des;
        }

        public void setList_des(ListDesBean list_des) {
            this.list_des = list_des;
        }

        public List<TaskStatus> getList_data() {
            return list_data;
        }

        public void setList_data(List<TaskStatus> list_data) {
            this.list_data = list_data;
        }

        public static class ListDesBean {

            /**
             * 0 means no task.
             */
            private int count;

            /**
             * An absent key leaves 0, which reads the same as having no task.
             */
            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
