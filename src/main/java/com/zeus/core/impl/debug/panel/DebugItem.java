/*
 * Holds one check row: its kind, a display title derived from that kind, the outcome, and optional
 * detail text that the adapter may show in a dialog when the row is clicked.
 */
package com.zeus.core.impl.debug.panel;

public class DebugItem {

    /**
     * The adapter treats a null result like UNKNOWN, because anything that is not OK or ERROR
     * falls to its final branch.
     */
    public enum CheckResult {
        OK,//已经检测，合格
        ERROR,//已经检测，不合格
        UNKNOWN;//未检测
    }

    /**
     * PAY, ORDER_COMPLETE and LOGIN get their own click handling in the adapter when the result is
     * ERROR; other failed types show their detail instead.
     */
    public enum CheckType {
        ZEUS_APPLICATION,//ZeusApplication配置
        ZEUS_INIT,//ZEUS基础SDK初始化
        PRIVACY_POLICY,//隐私协议
        REAL_NAME,//实名认证
        ACTIVITY_LIFECYCLE,//Activity生命周期检测
        EXIT_GAME,//退出检测
        LOGIN,//登录检测
        PAY_PLAT_INIT,//支付SDK初始化检测
        PAY,
        QUERY_PAY_ORDER_INFO,
        ORDER_COMPLETE,
        ALIYUN_ANALYTICS,//阿里云
        UMENG_ANALYTICS,//友盟
        SDO_ANALYTICS,//SDO
        REYUN_ANALYTICS,//热云
        EASPRO_ANALYTICS,//Easpro
        KS_ANALYTICS,//快手投放
        TT_ANALYTICS,//头条投放
        YLH_ANALYTICS;//优量汇投放
    }

    public String title;
    public CheckType type;
    public CheckResult result;
    /**
     * Shown as a one-line dialog for failed rows of other types and for passed rows in the
     * analytics category; null or empty means the row gets no click action.
     */
    public String detail;//检测详情

    /**
     * Leaves result null, so the row renders as not checked until a result is assigned.
     */
    public DebugItem(CheckType type) {
        this(type, null);
    }

    /**
     * The title comes from an if chain over type; a null type matches nothing and leaves title
     * null, which shows as blank text.
     */
    public DebugItem(CheckType type, CheckResult result) {
        if (type == CheckType.ZEUS_APPLICATION) {
            title = "ZeusApplication配置";
        } else if (type == CheckType.ZEUS_INIT) {
            title = "ZEUS基础SDK初始化";
        } else if (type == CheckType.PRIVACY_POLICY) {
            title = "隐私协议";
        } else if (type == CheckType.REAL_NAME) {
            title = "实名认证";
        } else if (type == CheckType.ACTIVITY_LIFECYCLE) {
            title = "Activity生命周期";
        } else if (type == CheckType.EXIT_GAME) {
            title = "退出游戏";
        } else if (type == CheckType.LOGIN) {
            title = "账号登录";
        } else if (type == CheckType.PAY_PLAT_INIT) {
            title = "支付平台初始化";
        } else if (type == CheckType.PAY) {
            title = "支付接口";
        } else if (type == CheckType.QUERY_PAY_ORDER_INFO) {
            title = "支付掉单查询接口";
        } else if (type == CheckType.ORDER_COMPLETE) {
            title = "订单核销接口";
        } else if (type == CheckType.ALIYUN_ANALYTICS) {
            title = "阿里云";
        } else if (type == CheckType.UMENG_ANALYTICS) {
            title = "友盟";
        } else if (type == CheckType.SDO_ANALYTICS) {
            title = "SDO";
        } else if (type == CheckType.REYUN_ANALYTICS) {
            title = "热云";
        } else if (type == CheckType.EASPRO_ANALYTICS) {
            title = "EasPro";
        } else if (type == CheckType.KS_ANALYTICS) {
            title = "快手投放";
        } else if (type == CheckType.TT_ANALYTICS) {
            title = "头条投放";
        } else if (type == CheckType.YLH_ANALYTICS) {
            title = "优量汇投放";
        }
        this.type = type;
        this.result = result;
    }
}
