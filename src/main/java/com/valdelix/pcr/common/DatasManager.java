/*
 * Static fields live as long as the process, so every screen reads and writes the same values. Two
 * fields start non-null, taskList and bankBean, and clearData keeps them non-null; every other
 * field starts null and returns to null. getUser and setUser only forward to User, which AppState
 * also forwards to, so both classes share one user.
 */
package com.valdelix.pcr.common;

import com.valdelix.pcr.bean.AccountInfo;
import com.valdelix.pcr.bean.BindingJDInfo;
import com.valdelix.pcr.bean.BindingTaoBaoInfo;
import com.valdelix.pcr.bean.Notice;
import com.valdelix.pcr.bean.User;
import com.valdelix.pcr.bean.jsonobject.AlipayBean;
import com.valdelix.pcr.bean.jsonobject.BankBean;
import com.valdelix.pcr.bean.task.TaskListData;
import com.valdelix.pcr.bean.task.TaskStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * State the screens share while the app runs: the logged-in user, the task being done, the task
 * hall's rows, the bound payout accounts and a few cached answers. {@link #clearData()} empties it
 * at logout.
 */
public class DatasManager {

    /** 当前任务（订单详情） */
    public static TaskStatus taskStatus;

    /** 任务大厅的任务列表（CommendFragment 直接读写） */
    public static List<TaskListData> taskList = new ArrayList<>();

    /** 提现账户（member/user_info 的 account） */
    public static AccountInfo accountInfo;

    /** 绑定的银行卡 */
    public static BankBean bankBean = new BankBean();

    /** 绑定的支付宝 */
    public static AlipayBean alipayBean;

    /** 京东买号绑定信息 */
    public static BindingJDInfo bindingJDInfo;

    /** 淘宝买号绑定信息 */
    public static BindingTaoBaoInfo bindingTaoBaoInfo;

    /** 首页头条：第一条公告 */
    public static Notice.ResDataBean notice;

    /** 客服 QQ（member/user_info 的 marketing_QQ） */
    public static String serviceqq;

    /** 分享海报的三张图片地址 */
    public static List<String> RQZShareImgList;

    /** The logged-in user; an empty User before login. */
    public static User getUser() {
        return User.getUser();
    }

    public static void setUser(User user) {
        User.setUser(user);
    }

    /** Forgets everything of the logged-in user (logout). */
    public static void clearData() {
        User.setUser(null);
        taskStatus = null;
        // clear() instead of a new list: any screen holding a reference to this list sees it
        // emptied instead of keeping the old rows.
        taskList.clear();
        accountInfo = null;
        // A fresh BankBean rather than null, so readers of bankBean still never need a null check
        // after logout.
        bankBean = new BankBean();
        alipayBean = null;
        bindingJDInfo = null;
        bindingTaoBaoInfo = null;
        notice = null;
        serviceqq = null;
        RQZShareImgList = null;
        // Last, so AppState's own task, lists and accounts are emptied too; AppState.clearData is
        // package-private, so from outside this package this method is the way to reach it.
        AppState.clearData();
    }
}
