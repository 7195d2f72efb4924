/*
 * Static fields shared by the older screens; they live as long as the process and are emptied only
 * through clearData. The user is not stored here: getUser and setUser forward to User, so AppState
 * and DatasManager always see one and the same user.
 */
package com.valdelix.pcr.common;

import com.valdelix.pcr.bean.User;
import com.valdelix.pcr.bean.jsonobject.AlipayBean;
import com.valdelix.pcr.bean.jsonobject.BankBean;
import com.valdelix.pcr.bean.jsonobject.IdCardBean;
import com.valdelix.pcr.bean.jsonobject.TenpayBean;
import com.valdelix.pcr.bean.task.TaskStatus;

import java.util.List;

/**
 * The older screens' shared state. The user is the same one DatasManager holds; the rest is their
 * own: the task being done, the progress lists and the payout accounts.
 */
public class AppState {

    /** 当前任务 */
    public static TaskStatus taskStatus;

    /** 进度列表（供下级界面预览） */
    public static List<TaskStatus> taskList;

    /** 待返款：商家返款 */
    public static List<TaskStatus> listData;

    /** 待返款：平台返款 */
    public static List<TaskStatus> quickData;

    public static BankBean bankBean;
    public static AlipayBean alipayBean;
    public static TenpayBean tenpayBean;
    /**
     * Unlike the other accounts, idCardBean starts as an empty IdCardBean and clearData puts a new
     * one back, so this class never leaves it null.
     */
    public static IdCardBean idCardBean = new IdCardBean();

    public static User getUser() {
        return User.getUser();
    }

    public static void setUser(User user) {
        User.setUser(user);
    }

    /** Called by DatasManager.clearData at logout. */
    static void clearData() {
        taskStatus = null;
        taskList = null;
        listData = null;
        quickData = null;
        bankBean = null;
        alipayBean = null;
        tenpayBean = null;
        // A new IdCardBean rather than null keeps the rule above; the user is not touched here
        // because DatasManager.clearData resets it before calling this method.
        idCardBean = new IdCardBean();
    }
}
