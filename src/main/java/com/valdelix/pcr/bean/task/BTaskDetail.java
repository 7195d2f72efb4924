/*
 * Binds the reply for one accepted task: the usual envelope strings and a single TaskStatus, the
 * same element type the paged task list holds.
 */
package com.valdelix.pcr.bean.task;

/**
 * Reply of order/order_info and its variants: the accepted task.
 */
public class BTaskDetail {

    private String resultCode;
    private String resultMessage;
    private String resBusCode;
    private String resBusMessage;
    /**
     * Gson throws if this key holds an array or a string instead of an object. A missing or null
     * payload leaves this null, so check it before reading the task.
     */
    private TaskStatus resData;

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

    public TaskStatus getResData() {
        return resData;
    }

    public void setResData(TaskStatus resData) {
        this.resData = resData;
    }
}
