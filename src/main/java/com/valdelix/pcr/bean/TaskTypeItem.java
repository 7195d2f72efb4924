/*
 * Plain holder for a task type and two count values, taskTotalnum and tasknum, all kept as
 * strings, with only getters and setters.
 */
package com.valdelix.pcr.bean;

public class TaskTypeItem {

    private String taskType;
    private String taskTotalnum;
    private String tasknum;

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskTotalnum() {
        return taskTotalnum;
    }

    public void setTaskTotalnum(String taskTotalnum) {
        this.taskTotalnum = taskTotalnum;
    }

    public String getTasknum() {
        return tasknum;
    }

    public void setTasknum(String tasknum) {
        this.tasknum = tasknum;
    }
}
