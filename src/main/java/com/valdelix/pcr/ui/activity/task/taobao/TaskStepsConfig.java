/*
 * Holds pairs of public static string tables that name fragment classes by simple name: for each
 * numeric suffix, headsN gives the lead entries and stepsN the ordered step entries of one
 * numbered configuration. Only the shared suffix ties a heads array to its steps array, and
 * nothing in this class selects a pair, so a caller must pick both by the same number. The arrays
 * are non-final and static, so every user of the class sees one shared copy. Many step lists share
 * a search, URL-check, then order-input or screenshot shape, while some repeat a step or stop
 * early.
 */
package com.valdelix.pcr.ui.activity.task.taobao;

public class TaskStepsConfig {
    public static String[] heads9999 = {"TaskNoFragment", "TaskGoodsInfoFragment"};
    /**
     * Lists 23 names once each, covering every step name used in steps0 to steps22 plus
     * TaskReturnDayHeadFragment and TaskWarningFragment; the final "" is a real element, so the
     * length is 24 and iterating it yields an empty name last.
     */
    public static String[] steps9999 = {
            "TaskCheckGoodsUrlFragment",
            "TaskCheckShopFragment",
            "TaskInputKeywordScreenShotFragment",
            "TaskInputReturn01ScreenShotFragment",
            "TaskReturn02Step01Fragment",
            "TaskReturn02Step01QrCodeFragment",
            "TaskReturn02Step01TKLFragment",
            "TaskReturnDayHeadFragment",
            "TaskSearchGoodsByKeywordFragment",
            "TaskSearchGoodsByQrCodeFragment",
            "TaskSearchGoodsByTaoCommandFragment",
            "TaskSearchGoodsJHSFragment",
            "TaskSearchGoodsTQGFragment",
            "TaskSecondComentScreenShotfragment",
            "TaskSecondCommentCheckGoodsUrlFragment",
            "TaskSecondCommentCopyCommentAndDownImg",
            "TaskSecondCommentCopyCommentFragment",
            "TaskWarningFragment",
            "TaskInputOrderInfoAndConfirmAddress",
            "TaskInputOrderScreenFragment",
            "TaskCompetingQAndAFragment",
            "TaskCompetingDay1BrowseShopGoodsFragment",
            "TaskCompetingDay2Step1BrowseCompetingFragment",
            "",
    };

    public static String[] heads0 = {"TaskNoFragment", "TaskGoodsInfoFragment"};
    /**
     * The trailing comma and blank line add no element, so this array has length 4: keyword
     * search, goods URL check, order info with address, then order screenshot.
     */
    public static String[] steps0 = {
            "TaskSearchGoodsByKeywordFragment",
            "TaskCheckGoodsUrlFragment",
            "TaskInputOrderInfoAndConfirmAddress",
            "TaskInputOrderScreenFragment",

    };

    public static String[] heads1 = {"TaskNoFragment", "TaskGoodsInfoFragment"};
    /**
     * Same four entries as steps0 except that index 0 searches by QR code; steps2 below does the
     * same with the Tao command search.
     */
    public static String[] steps1 = {
            "TaskSearchGoodsByQrCodeFragment",
            "TaskCheckGoodsUrlFragment",
            "TaskInputOrderInfoAndConfirmAddress",
            "TaskInputOrderScreenFragment",

    };

    public static String[] heads2 = {"TaskNoFragment", "TaskGoodsInfoFragment"};
    public static String[] steps2 = {
            "TaskSearchGoodsByTaoCommandFragment",
            "TaskCheckGoodsUrlFragment",
            "TaskInputOrderInfoAndConfirmAddress",
            "TaskInputOrderScreenFragment",

    };

    public static String[] heads3 = {"TaskNoFragment", "TaskGoodsInfoFragment"};
    /**
     * TaskSearchGoodsByKeywordFragment sits at index 0 and again at index 3, with the shop check
     * and keyword screenshot between them, giving length 7; a search for that name from the start
     * matches index 0, never 3.
     */
    public static String[] steps3 = {
            "TaskSearchGoodsByKeywordFragment",
            "TaskCheckShopFragment",
            "TaskInputKeywordScreenShotFragment",
            "TaskSearchGoodsByKeywordFragment",
            "TaskCheckGoodsUrlFragment",
            "TaskInputOrderInfoAndConfirmAddress",
            "TaskInputOrderScreenFragment",

    };

    /**
     * Three entries with TaskReturnDayHeadFragment first, so heads8 through heads15 are one longer
     * than the two-entry heads used by most other numbers.
     */
    public static String[] heads8 = {"TaskReturnDayHeadFragment", "TaskNoFragment", "TaskGoodsInfoFragment"};
    /**
     * Ends with the return screenshot step instead of the two order steps; steps11 holds the same
     * three names in the same order.
     */
    public static String[] steps8 = {
            "TaskSearchGoodsByKeywordFragment",
            "TaskCheckGoodsUrlFragment",
            "TaskInputReturn01ScreenShotFragment",

    };

    public static String[] heads9 = {"TaskReturnDayHeadFragment", "TaskNoFragment", "TaskGoodsInfoFragment"};
    public static String[] steps9 = {
            "TaskSearchGoodsByQrCodeFragment",
            "TaskCheckGoodsUrlFragment",
            "TaskInputReturn01ScreenShotFragment",

    };

    public static String[] heads10 = {"TaskReturnDayHeadFragment", "TaskNoFragment", "TaskGoodsInfoFragment"};
    public static String[] steps10 = {
            "TaskSearchGoodsByTaoCommandFragment",
            "TaskCheckGoodsUrlFragment",
            "TaskInputReturn01ScreenShotFragment",

    };

    public static String[] heads11 = {"TaskReturnDayHeadFragment", "TaskNoFragment", "TaskGoodsInfoFragment"};
    public static String[] steps11 = {
            "TaskSearchGoodsByKeywordFragment",
            "TaskCheckGoodsUrlFragment",
            "TaskInputReturn01ScreenShotFragment",

    };

    public static String[] heads12 = {"TaskReturnDayHeadFragment", "TaskNoFragment", "TaskGoodsInfoFragment"};
    /**
     * Starts directly at TaskReturn02Step01Fragment with no search or URL check; steps15 holds the
     * same three names in the same order.
     */
    public static String[] steps12 = {
            "TaskReturn02Step01Fragment",
            "TaskInputOrderInfoAndConfirmAddress",
            "TaskInputOrderScreenFragment",

    };

    public static String[] heads13 = {"TaskReturnDayHeadFragment", "TaskNoFragment", "TaskGoodsInfoFragment"};
    public static String[] steps13 = {
            "TaskReturn02Step01QrCodeFragment",
            "TaskInputOrderInfoAndConfirmAddress",
            "TaskInputOrderScreenFragment",

    };

    public static String[] heads14 = {"TaskReturnDayHeadFragment", "TaskNoFragment", "TaskGoodsInfoFragment"};
    public static String[] steps14 = {
            "TaskReturn02Step01TKLFragment",
            "TaskInputOrderInfoAndConfirmAddress",
            "TaskInputOrderScreenFragment",

    };

    public static String[] heads15 = {"TaskReturnDayHeadFragment", "TaskNoFragment", "TaskGoodsInfoFragment"};
    public static String[] steps15 = {
            "TaskReturn02Step01Fragment",
            "TaskInputOrderInfoAndConfirmAddress",
            "TaskInputOrderScreenFragment",

    };

    /**
     * A single entry, without TaskGoodsInfoFragment; steps16 and steps17 differ only at index 1,
     * copy comment versus copy comment and download image.
     */
    public static String[] heads16 = {"TaskNoFragment"};
    public static String[] steps16 = {
            "TaskSecondCommentCheckGoodsUrlFragment",
            "TaskSecondCommentCopyCommentFragment",
            "TaskSecondComentScreenShotfragment",

    };

    public static String[] heads17 = {"TaskNoFragment"};
    public static String[] steps17 = {
            "TaskSecondCommentCheckGoodsUrlFragment",
            "TaskSecondCommentCopyCommentAndDownImg",
            "TaskSecondComentScreenShotfragment",

    };

    public static String[] heads18 = {"TaskNoFragment", "TaskGoodsInfoFragment"};
    public static String[] steps18 = {
            "TaskSearchGoodsTQGFragment",
            "TaskCheckGoodsUrlFragment",
            "TaskInputOrderInfoAndConfirmAddress",
            "TaskInputOrderScreenFragment",

    };

    public static String[] heads19 = {"TaskNoFragment", "TaskGoodsInfoFragment"};
    public static String[] steps19 = {
            "TaskSearchGoodsJHSFragment",
            "TaskCheckGoodsUrlFragment",
            "TaskInputOrderInfoAndConfirmAddress",
            "TaskInputOrderScreenFragment",

    };

    public static String[] heads20 = {"TaskNoFragment", "TaskGoodsInfoFragment"};
    /**
     * Shares its first two entries with steps0, then ends with the two competing steps instead of
     * order input.
     */
    public static String[] steps20 = {
            "TaskSearchGoodsByKeywordFragment",
            "TaskCheckGoodsUrlFragment",
            "TaskCompetingQAndAFragment",
            "TaskCompetingDay1BrowseShopGoodsFragment",

    };

    public static String[] heads21 = {"TaskNoFragment", "TaskGoodsInfoFragment"};
    /**
     * Only two entries: keyword search, then the day-two competing browse step, with no URL check.
     */
    public static String[] steps21 = {
            "TaskSearchGoodsByKeywordFragment",
            "TaskCompetingDay2Step1BrowseCompetingFragment",
    };

    public static String[] heads22 = {"TaskNoFragment", "TaskGoodsInfoFragment"};
    /**
     * Same four names in the same order as steps0.
     */
    public static String[] steps22 = {
            "TaskSearchGoodsByKeywordFragment",
            "TaskCheckGoodsUrlFragment",
            "TaskInputOrderInfoAndConfirmAddress",
            "TaskInputOrderScreenFragment",
    };

    public static String[] heads23 = {"TaskNoFragment", "TaskGoodsInfoFragment"};
    /**
     * steps0 with TaskExtraGoodsFragment inserted at index 2; steps26, steps27 and steps28 insert
     * it the same way into the lists of steps2, steps1 and steps3, where it lands at index 5 after
     * the URL check.
     */
    public static String[] steps23 = {
            "TaskSearchGoodsByKeywordFragment",
            "TaskCheckGoodsUrlFragment",
            "TaskExtraGoodsFragment",
            "TaskInputOrderInfoAndConfirmAddress",
            "TaskInputOrderScreenFragment",
    };

    public static String[] heads26 = {"TaskNoFragment", "TaskGoodsInfoFragment"};
    public static String[] steps26 = {
            "TaskSearchGoodsByTaoCommandFragment",
            "TaskCheckGoodsUrlFragment",
            "TaskExtraGoodsFragment",
            "TaskInputOrderInfoAndConfirmAddress",
            "TaskInputOrderScreenFragment",
    };

    public static String[] heads27 = {"TaskNoFragment", "TaskGoodsInfoFragment"};
    public static String[] steps27 = {
            "TaskSearchGoodsByQrCodeFragment",
            "TaskCheckGoodsUrlFragment",
            "TaskExtraGoodsFragment",
            "TaskInputOrderInfoAndConfirmAddress",
            "TaskInputOrderScreenFragment",
    };

    public static String[] heads28 = {"TaskNoFragment", "TaskGoodsInfoFragment"};
    public static String[] steps28 = {
            "TaskSearchGoodsByKeywordFragment",
            "TaskCheckShopFragment",
            "TaskInputKeywordScreenShotFragment",
            "TaskSearchGoodsByKeywordFragment",
            "TaskCheckGoodsUrlFragment",
            "TaskExtraGoodsFragment",
            "TaskInputOrderInfoAndConfirmAddress",
            "TaskInputOrderScreenFragment",
    };

    public static String[] heads24 = {"TaskNoFragment", "TaskGoodsInfoFragment"};
    /**
     * Places two drainage-goods steps between the keyword search and the URL check, and ends at
     * the URL check with no order steps.
     */
    public static String[] steps24 = {
            "TaskSearchGoodsByKeywordFragment",
            "TaskCheckDrainageGoodUrlFragment",
            "TaskFindRealGoodWithDrainageGoodFragment",
            "TaskCheckGoodsUrlFragment",
    };

    public static String[] heads25 = {"TaskNoFragment", "TaskGoodsInfoFragment"};
    /**
     * Begins at the URL check with no search step before it.
     */
    public static String[] steps25 = {
            "TaskCheckGoodsUrlFragment",
            "TaskInputOrderInfoAndConfirmAddress",
            "TaskInputOrderScreenFragment",
    };

    public static String[] heads29 = {"TaskNoFragment", "TaskGoodsInfoFragment"};
    /**
     * Same three names as steps8, but heads29 has only two entries, without the return-day head.
     */
    public static String[] steps29 = {
            "TaskSearchGoodsByKeywordFragment",
            "TaskCheckGoodsUrlFragment",
            "TaskInputReturn01ScreenShotFragment",
    };

    public static String[] heads30 = {"TaskNoFragment", "TaskGoodsInfoFragment"};
    /**
     * Stops after the URL check; steps31 does the same after the Tao command search.
     */
    public static String[] steps30 = {
            "TaskSearchGoodsByQrCodeFragment",
            "TaskCheckGoodsUrlFragment",
    };
    public static String[] heads31 = {"TaskNoFragment", "TaskGoodsInfoFragment"};
    public static String[] steps31 = {
            "TaskSearchGoodsByTaoCommandFragment",
            "TaskCheckGoodsUrlFragment",
    };

    public static String[] heads32 = {"TaskNoFragment", "TaskGoodsInfoFragment"};
    public static String[] steps32 = {
            "TaskSearchGoodsByKeywordFragment",
            "TaskCheckShopFragment",
            "TaskInputKeywordScreenShotFragment",
            "TaskSearchGoodsByKeywordFragment",
            "TaskCheckGoodsUrlFragment",
            "TaskInputReturn01ScreenShotFragment",
    };

    public static String[] heads33 = {"TaskNoFragment", "TaskGoodsInfoFragment"};
    /**
     * steps33 to steps36 hold the same names as steps12 to steps15, paired here with two-entry
     * heads that lack TaskReturnDayHeadFragment.
     */
    public static String[] steps33 = {
            "TaskReturn02Step01Fragment",
            "TaskInputOrderInfoAndConfirmAddress",
            "TaskInputOrderScreenFragment",
    };

    public static String[] heads34 = {"TaskNoFragment", "TaskGoodsInfoFragment"};
    public static String[] steps34 = {
            "TaskReturn02Step01QrCodeFragment",
            "TaskInputOrderInfoAndConfirmAddress",
            "TaskInputOrderScreenFragment",
    };

    public static String[] heads35 = {"TaskNoFragment", "TaskGoodsInfoFragment"};
    public static String[] steps35 = {
            "TaskReturn02Step01TKLFragment",
            "TaskInputOrderInfoAndConfirmAddress",
            "TaskInputOrderScreenFragment",
    };

    public static String[] heads36 = {"TaskNoFragment", "TaskGoodsInfoFragment"};
    public static String[] steps36 = {
            "TaskReturn02Step01Fragment",
            "TaskInputOrderInfoAndConfirmAddress",
            "TaskInputOrderScreenFragment",
    };
}
