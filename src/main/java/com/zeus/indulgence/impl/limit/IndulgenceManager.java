/*
 * Enforces play-time and payment limits for minors, based on an age group derived from real-name
 * status. Time checks match the current moment against TimeRule entries parsed from JSON, plus
 * stored holiday ranges, and post a time tip. Payment checks compare an amount with per-age single
 * and monthly caps, using a running monthly total that addPayAmount stores in ZeusCache. All state
 * is static and shared: isRestrictedNow writes currentTime and isInTimeRange writes endTime, and
 * buildTimeTip and the pay key read both. init records launch time, restores the open switch and
 * starts a 10 s tick timer; start adds a 30 s check timer and a refresh, while tips and dialogs
 * are posted to the main thread with delays.
 */
package com.zeus.indulgence.impl.limit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.utils.DateUtils;
import com.zeus.core.impl.utils.NumberUtils;
import com.zeus.indulgence.impl.dialog.ExitDialog;
import com.zeus.indulgence.impl.dialog.IndulgenceDialog;
import com.zeus.log.api.LogUtils;
import com.zeus.realname.api.OnRealNameCertificationListener;
import com.zeus.realname.impl.certification.RealNameManager;
import com.zeus.user.impl.channel.ChannelManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 防沉迷管理类
 */
public final class IndulgenceManager {

    static final String TAG = "com.zeus.indulgence.impl.a.q";

    /**
     * Last IndulgenceInfo handed to setPayListener; it is also set when buildTimeTip builds a time
     * tip, so it holds tip content as well as pay content. The dialog activity (type 107) shows it.
     */
    public static IndulgenceInfo payListener;
    static boolean payLimitReached;
    /** 防沉迷弹窗显示中 */
    static boolean popupShowing;

    /** 防沉迷时间规则列表 */
    private static List<TimeRule> timeRules;
    /** 年龄支付规则列表 */
    private static List<AgePayRule> agePayRules;

    /** 启动时间 */
    static long launchTime;
    /** 当前时间 */
    static long currentTime;
    /** 允许游戏时长结束时间 */
    static long endTime;
    /** 允许游戏时长提示显示标志位 */
    private static boolean tipShown;
    /**
     * Only read in this class, as the exit-enabled flag placed on each time tip before the
     * certified branch may override it.
     */
    private static boolean enabled = true;
    /**
     * Saved under indulgence_open_switch by setOpenSwitch and read back by init; when on and the
     * SDK is not Yunbu, it turns on the pay and time checks even if their stored switches are off.
     */
    private static boolean openSwitch = true;

    /** 防沉迷事件定时器 */
    private static Timer tickTimer;
    /**
     * Each timer is paired with its own task, and both are rebuilt on every start, because a
     * cancelled Timer or an already scheduled TimerTask cannot be scheduled again.
     */
    private static TimerTask tickTask;
    private static Timer checkTimer;
    private static TimerTask checkTask;

    static TickListener tickListener;
    /**
     * Only its change from true to false has an effect here: setTickerEnabled then restarts the
     * check timer.
     */
    static boolean tickerEnabled;

    public interface EndListener {

        void OnIndulgenceEnd();
    }

    public interface TickListener {

        void onTick(long currentTimeMillis);
    }

    /**
     * Receives real-name certification results. Both outcomes clear popupShowing first, so a later
     * popup is not blocked; retry decides whether a failure reopens the dialog or only
     * re-evaluates state.
     */
    static class RealNameListener implements OnRealNameCertificationListener {

        private boolean retry;

        RealNameListener(boolean retry) {
            this.retry = retry;
        }

        @Override
        public void onCertificationFailed(int reason) {
            popupShowing = false;
            LogUtils.d(TAG, "[onCertificationFailed] ");
            // With retry, the type 107 dialog activity is started again 500 ms later on the main
            // thread through ShowDialogTask, and this same listener is passed along.
            if (retry) {
                //重试实名检测
                ZeusSDK.getInstance().runOnMainThread(new ShowDialogTask(this), 500L);
            } else {
                //重新刷新结果
                postRefresh();
            }
        }

        @Override
        public void onCertificationSuccess(int age) {
            popupShowing = false;
            LogUtils.d(TAG, "[onCertificationSuccess] " + age);
            // Certification is saved before postRefresh runs, so the refresh sees a verified user;
            // a negative age is not saved, leaving whatever age RealNameManager already holds.
            RealNameManager.saveCertified(true);
            if (age >= 0) {
                //保存年龄
                RealNameManager.saveAge(age);
            }
            //重新刷新结果
            postRefresh();
        }
    }

    /**
     * One key per month of currentTime plus the stored ID card, so totals start over each month
     * and are kept apart per card; with no ID card the key ends at the month string. currentTime
     * is only as fresh as init or the last isRestrictedNow that had rules.
     */
    private static String buildPayAmountKey() {
        String dateStr = DateUtils.getDateStringOfYearMonth(currentTime);
        String idCard = RealNameManager.getIdCard();
        return "Indulgence_Pay_Amount_"
                + dateStr
                + (TextUtils.isEmpty(idCard) ? "" : idCard);
    }

    /**
     * 判断当前时间是否处于防沉迷时间
     *
     * @return 是否
     */
    static boolean isRestrictedNow() {
        int ageGroup = getAgeGroup();
        LogUtils.d(TAG, "[ageGroup] " + ageGroup);
        boolean isCertification;
        // Group 1 returns true at once, and group 0 returns true when certification was skipped;
        // otherwise rules are checked with isCertification false for group 0 and true for groups 3
        // to 5.
        switch (ageGroup) {
            case 0:
                boolean certificationSkip = ZeusStorageManager
                        .getInstance()
                        .getBoolean("real_name_certification_skip");
                //设置了跳过
                if (certificationSkip) {
                    return true;
                }
                isCertification = false;
                break;
            case 3:
            case 4:
            case 5:
                isCertification = true;
                break;
            default:
                return true;
        }

        // Without rules nothing can match, so the code falls through to the not-allowed tip and
        // false. currentTime is refreshed here, which also moves buildTimeTip and the pay key to
        // this moment.
        if (timeRules != null && timeRules.size() > 0) {
            currentTime = getNowMillis();
            // d is compared numerically with dayrange bounds, and isInTimeRange parses it with the
            // yyyyMMdd pattern, so configured bounds must use the same digit form.
            int d = DateUtils.getDateOfYearMonthDay(currentTime);
            LogUtils.d(TAG, "[dateOfYearMonthDay] " + d);
            for (TimeRule timeRule : timeRules) {
                String ruleType = timeRule.getType();
                String ruleDate = timeRule.getDays();
                String ruleTime = timeRule.getTime();
                // A dayrange rule reads days as 'start-end', checked inclusively against d; a rule
                // without a time covers the whole day and returns true with no tip.
                if ("dayrange".equals(ruleType)) {
                    if (TextUtils.isEmpty(ruleDate) || !ruleDate.contains("-")) {
                        continue;
                    }
                    // The split needs two numeric parts; a bound that is not a number makes this
                    // rule skip silently and the loop goes on.
                    String[] ruleDateArr = ruleDate.split("-");
                    if (ruleDateArr.length >= 2
                            && NumberUtils.isNumber(ruleDateArr[0])
                            && NumberUtils.isNumber(ruleDateArr[1])) {
                        if (d >= Integer.parseInt(ruleDateArr[0])
                                && d <= Integer.parseInt(ruleDateArr[1])) {
                            if (!TextUtils.isEmpty(ruleTime)) {
                                // Inside the window, the first hit posts a tip with isAllowedPlay
                                // true, which shows minutes left; tipShown stops later checks from
                                // posting it again. Outside the window, later rules are still
                                // tried.
                                if (isInTimeRange(d, ruleTime, currentTime)) {
                                    if (!tipShown) {
                                        tipShown = true;
                                        postTimeTip(isCertification, true);
                                    }
                                    return true;
                                } else {
                                    continue;
                                }
                            }
                            return true;
                        }
                    }
                } else if ("weekdays".equals(ruleType)) {
                    int week = DateUtils.getWeek(currentTime);
                    LogUtils.d(TAG, "[week] " + week);
                    // Matching is by substring: week 6 matches days '67' or '1,6', so any days
                    // string holding that digit selects the rule.
                    if (TextUtils.isEmpty(ruleDate) || !ruleDate.contains(String.valueOf(week))) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(ruleTime)) {
                        if (isInTimeRange(d, ruleTime, currentTime)) {
                            if (!tipShown) {
                                tipShown = true;
                                postTimeTip(isCertification, true);
                            }
                            return true;
                        } else {
                            continue;
                        }
                    }
                    return true;
                }
            }
        }

        // Reached when no rule matched. The not-allowed tip has no once-only guard, so every
        // failing check posts it again.
        postTimeTip(isCertification, false);
        return false;
    }

    static boolean isRealNameVerified() {
        return RealNameManager.isCertified();
    }

    private static void notifyStateChanged() {
        ZeusSDK.getInstance().post(new RefreshStateTask());
    }

    /**
     * Used when an unverified user without a skip flag tries to pay; the tip appears 1 s later on
     * the main thread.
     */
    private static void postDelayedShowTip() {
        ZeusSDK.getInstance().runOnMainThread(new ShowTipTask(), 1000L);
    }

    private static void restartCheckTimer() {
        startCheckTimer();
    }

    /**
     * stopCheckTimer nulls both fields, so these null checks always build a fresh Timer and task.
     * The first run comes after 8 s, then every 30 s.
     */
    private static void startCheckTimer() {
        stopCheckTimer();
        if (checkTimer == null) {
            checkTimer = new Timer();
        }
        if (checkTask == null) {
            checkTask = new CheckTimerTask();
        }
        checkTimer.schedule(checkTask, 8000L, 30000L);
    }

    /**
     * Same rebuild as startCheckTimer; the first run is immediate, then every 10 s.
     */
    private static void startTickTimer() {
        stopTickTimer();
        if (tickTimer == null) {
            tickTimer = new Timer();
        }
        if (tickTask == null) {
            tickTask = new TickTimerTask();
        }
        tickTimer.schedule(tickTask, 0L, 10000L);
    }

    /**
     * 防沉迷支付弹框
     *
     * @param activity 活动页面
     * @param info     信息
     * @param listener 监听
     */
    public static void showPayDialog(
            final Activity activity,
            final IndulgenceInfo info,
            final EndListener listener) {
        IndulgenceDialog dialog = new IndulgenceDialog(activity, info);
        dialog.setCallback(new PayDialogCallback(listener, info, activity)).show();
        // The flag is set after show(); it is cleared when the dialog is left (PayDialogCallback)
        // or when certification ends (RealNameListener).
        popupShowing = true;
    }

    /**
     * 防沉迷实名认证提示弹框
     *
     * @param activity 活动页面
     * @param listener 监听
     */
    public static void showRealNameDialog(
            final Activity activity,
            final EndListener listener) {
        // Unlike showPayDialog, this leaves popupShowing unchanged.
        ExitDialog dialog = new ExitDialog(activity, new RealNameDialogCallback(listener));
        dialog.show();
    }

    /**
     * 设置防沉迷信息
     *
     * @param listener 信息
     */
    public static void setPayListener(final IndulgenceInfo listener) {
        // The static field is set at once on the calling thread, and SetPayListenerTask gets the
        // same object on the main thread.
        payListener = listener;
        ZeusSDK.getInstance().runOnMainThread(new SetPayListenerTask(listener));
    }

    public static void setTickListener(TickListener listener){
        tickListener = listener;
    }

    /**
     * 设置支付配置到本地
     *
     * @param agePayConfig json串
     */
    static void loadAgePayRules(final String agePayConfig) {
        parseAgePayRules(agePayConfig);
    }

    /**
     * 设置防沉迷时间配置到本地
     *
     * @param timeRulesStr json串
     */
    static void loadTimeRules(final String timeRulesStr) {
        parseTimeRules(timeRulesStr);
    }

    public static void setTickerEnabled(boolean enabled){
        // Turning the ticker on, or setting the same value again, only stores the flag.
        if(tickerEnabled && !enabled){
            startCheckTimer();
        }
        tickerEnabled = enabled;
    }

    public static void setOpenSwitch(boolean openSwitch) {
        // Turning the switch on is ignored when the channel has real-name disabled; turning it off
        // is always applied and saved.
        if(openSwitch){
            if(!ChannelManager.getInstance().isRealNameEnabled()){
                return;
            }
        }
        IndulgenceManager.openSwitch = openSwitch;
        ZeusCache.getInstance().saveBoolean("indulgence_open_switch", openSwitch);
    }

    /**
     * 检查防沉迷支付是否允许
     *
     * <pre>
     *     0-8岁：不允许充值
     *     8-16岁：50元人民币/次  200元人民币/月
     *     16-18岁：100元人民币/次 400元人民币/月
     *     18岁以上：允许充值
     * </pre>
     *
     * @param amount 充值金额
     * @return 是否允许充值
     */
    public static boolean checkPayAllowed(final float amount) {
        // With the channel meta flag openIndulgence off, every amount is allowed.
        if(!ChannelManager.getInstance().getMetaBoolean("openIndulgence")){
            return true;
        }
        // The check goes on only if the stored indulgence_pay_switch is true, or openSwitch is on
        // and the SDK is not Yunbu; otherwise the payment passes.
        boolean payCheckSwitchOff =
                ZeusStorageManager.getInstance().getBoolean("indulgence_pay_switch");
        if(!payCheckSwitchOff){
            payCheckSwitchOff = openSwitch && !ZeusSDK.getInstance().isYunbu();
        }
        if(!payCheckSwitchOff){
            return true;
        }
        int ageGroup = getAgeGroup();
        //不属于未成年
        if (ageGroup == 1) {
            return true;
        }
        //没实名
        else if (ageGroup != 3 && ageGroup != 4 && ageGroup != 5) {
            // Only group 0 gets here. A stored skip lets the payment through; otherwise the
            // real-name tip is shown after 1 s and the payment is refused.
            boolean certificationSkip = ZeusStorageManager
                    .getInstance()
                    .getBoolean("real_name_certification_skip");
            //设置了跳过
            if (certificationSkip) {
                return true;
            }
            postDelayedShowTip();
            return false;
        }
        // The format takes an age and a message. Groups 4 and 5 pass 16 or 18 with their limit
        // text, and the under-8 refusal passes 8.
        Context context = ZeusSDK.getInstance().getContext();
        String contentFormat = context
                .getResources()
                .getString(context.getResources().getIdentifier(
                        "zeus_indulgence_pay_content_juveniles", "string", context.getPackageName()));
        // Example: age 12, rule 8-15 with everyTime 50 and everyMonth 200, and 180 already paid.
        // The remaining amount is 20, so maxPayItem is min(50, 20) = 20. A payment of 30 is
        // refused (30 > 20), while 20 passes (20 + 180 = 200, not above 200).
        float maxPayItem = getMaxSinglePay();
        float maxPayOfMonth = getMaxMonthlyPay();
        float payAmountOfMonth = getMonthPayAmount();
        // For groups 4 and 5 both limits are 0 or more, since only group 1 gets -1. With no
        // matching rule they are 0, so any positive amount is refused with the limit text.
        if (ageGroup == 4 || ageGroup == 5) {
            //本月可支付
            if (maxPayItem >= 0 && maxPayOfMonth >= 0) {
                //超出单次支付限制
                if (amount > maxPayItem || amount + payAmountOfMonth > maxPayOfMonth) {
                    String text = String.format(
                            contentFormat,
                            ageGroup == 4 ? "16" : "18",
                            ageGroup == 4 ?
                                    "单次充值金额不得超过50元人民币，每月充值金额累计不得超过200元人民币，您当前无法进行付费操作"
                                    : "单次充值金额不得超过100元人民币，每月充值金额累计不得超过400元人民币，您当前无法进行付费操作");
                    showPayLimitTip(text);
                    return false;
                }
                return true;
            }
        }
        // Only group 3 reaches this line, because groups 4 and 5 always return inside the block
        // above.
        String text = String.format(contentFormat, "8", "您当前不允许进行付费操作");
        showPayLimitTip(text);
        return false;
    }

    /**
     * 判断当前时间在防沉迷时间段内
     *
     * @param dateOfYearMonthDay 年月日
     * @param timeRange          时间范围
     * @return 是否在时间范围内
     */
    private static boolean isInTimeRange(
            final int dateOfYearMonthDay,
            final String timeRange,
            final long currentTime) {
        // Only 'HH:mm-HH:mm' with two numeric parts on each side is accepted; any other form or a
        // parse error returns false. Example: '20:00-21:00' on day d spans 20:00 to 21:00 local
        // time, so 20:45 returns true.
        if (timeRange.contains("-")) {
            String[] timeArr = timeRange.split("-");
            if (timeArr.length == 2 && timeArr[0].contains(":") && timeArr[1].contains(":")) {
                String[] startTimeArr = timeArr[0].split(":");
                String[] endTimeArr = timeArr[1].split(":");
                if (startTimeArr.length == 2
                        && endTimeArr.length == 2
                        && NumberUtils.isNumber(startTimeArr[0])
                        && NumberUtils.isNumber(startTimeArr[1])
                        && NumberUtils.isNumber(endTimeArr[0])
                        && NumberUtils.isNumber(endTimeArr[1])) {
                    String startTime = dateOfYearMonthDay + " " + timeArr[0];
                    String endTime = dateOfYearMonthDay + " " + timeArr[1];
                    LogUtils.d(TAG, "[startTime] " + startTime);
                    LogUtils.d(TAG, "[endTime] " + endTime);
                    try {
                        // A new formatter is made on each call, because SimpleDateFormat is not
                        // thread-safe; it uses the default time zone. Both ends fall on day d, so
                        // the window is inclusive and stays within that day.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd HH:mm");
                        Date startDate = formatter.parse(startTime);
                        Date endDate = formatter.parse(endTime);
                        long startMillis = startDate.getTime();
                        long endMillis = endDate.getTime();
                        // endTime is set whether or not now is inside the window, so after the
                        // rule loop it holds the end of the last window evaluated; buildTimeTip
                        // uses it for minutes left.
                        IndulgenceManager.endTime = endMillis;
                        if (currentTime >= startMillis && currentTime <= endMillis) {
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    /**
     * 增加支付金额
     *
     * @param amount 金额
     */
    public static void addPayAmount(float amount) {
        // Zero or negative amounts are ignored. Example: a stored 30 plus an amount of 20 saves
        // 50; a stored value of 0 or less is replaced rather than added to.
        if (amount > 0) {
            String key = buildPayAmountKey();
            float payAmountOfMonth = ZeusCache.getInstance().getFloat(key);
            if (payAmountOfMonth > 0) {
                amount = amount + payAmountOfMonth;
            }
            ZeusCache.getInstance().saveFloat(key, amount);
        }
    }

    /**
     * 生成并显示时间提示
     *
     * @param isCertification 是否实名认证
     * @param isAllowedPlay   是否处于允许游戏时长
     */
    static void buildTimeTip(boolean isCertification, boolean isAllowedPlay) {
        boolean isVerified = isRealNameVerified();
        boolean realNameEnabled = ChannelManager.getInstance().isRealNameEnabled();
        // The real-name button shows only for unverified users on channels with real-name enabled;
        // the same value decides whether the uncertified tip text is added.
        boolean showRealNameBtn = !isVerified && realNameEnabled;
        IndulgenceInfo info = new IndulgenceInfo();
        info.setShowRealNameButton(showRealNameBtn);
        info.setCancelable(false);
        info.setExitEnabled(enabled);
        // Both notice page addresses are set on every tip, with or without a context.
        info.setNoticeUrl("https://cdn.sample.example/publishers/docs/zeus_indulgence_notice.html");
        info.setSecondNoticeUrl("https://cdn.sample.example/publishers/docs/zeus_indulgence_notice2.html");
        Context context = ZeusSDK.getInstance().getContext();
        // Without a context, the info keeps only its flags and addresses and is still passed to
        // setPayListener.
        if (context != null) {
            //已实名认证
            if (isCertification) {
                info.setContent(context
                        .getResources()
                        .getString(context.getResources().getIdentifier(
                                "zeus_indulgence_time_section_content_certification", "string",
                                context.getPackageName())));
                if (isAllowedPlay) {
                    info.setTitle("未成年人防沉迷提示");
                    info.setExitEnabled(false);
                    String remainderTipsText = context
                            .getResources()
                            .getString(context.getResources().getIdentifier(
                                    "zeus_indulgence_remainder_time_tips", "string",
                                    context.getPackageName()));
                    // Minutes left = (endTime - currentTime) / 60000, floored at 0. With endTime
                    // at 21:00 and now at 20:45 this gives 15, which is formatted into the
                    // remainder tips string.
                    long leftTime = (endTime - currentTime) / 1000 / 60;
                    if (leftTime < 0) {
                        leftTime = 0;
                    }
                    String remainderText = String.format(remainderTipsText, leftTime);
                    info.setTips(remainderText);
                }
            } else {
                info.setContent(context
                        .getResources()
                        .getString(context.getResources().getIdentifier(
                                "zeus_indulgence_time_section_content_not_certification", "string",
                                context.getPackageName())));
                if (showRealNameBtn) {
                    //显示实名游客模式提示
                    String bottomTipsText = context
                            .getResources()
                            .getString(context.getResources().getIdentifier(
                                    "zeus_indulgence_real_name_tips", "string",
                                    context.getPackageName()));
                    info.setTips(bottomTipsText);
                }
            }
        }
        // This replaces whatever pay info payListener held before.
        setPayListener(info);
    }

    public static void showPayLimitTip(String tip) {
        ZeusSDK.getInstance().runOnMainThread(new ShowPayLimitTipTask(tip), 1000L);
    }

    /**
     * 提交时间提示
     *
     * @param isCertification 是否实名
     * @param isAllowedPlay   是否在当前时间允许游戏
     */
    private static void postTimeTip(
            boolean isCertification,
            boolean isAllowedPlay
    ) {
        // Computed on the calling thread and passed to ShowTimeTipTask: the channel flag
        // openIndulgence must be on, together with either the stored indulgence_time_switch or
        // openSwitch on a non-Yunbu SDK.
        boolean timeCheckSwitchOff =
                ChannelManager.getInstance().getMetaBoolean("openIndulgence")
                        && (ZeusStorageManager.getInstance().getBoolean("indulgence_time_switch")
                        || (openSwitch && !ZeusSDK.getInstance().isYunbu()));
        ZeusSDK.getInstance().runOnMainThread(
                new ShowTimeTipTask(timeCheckSwitchOff, isCertification, isAllowedPlay),
                1000L);
    }

    /**
     * 解析年龄支付规则
     *
     * @param agePayConfig json串
     */
    private static void parseAgePayRules(final String agePayConfig) {
        // Empty input or an empty array keeps the previous list. A non-empty array replaces the
        // list before parsing, so a missing age, everyTime or everyMonth key throws JSONException
        // and keeps only the rules added so far.
        if (!TextUtils.isEmpty(agePayConfig)) {
            try {
                JSONArray jsonArr = new JSONArray(agePayConfig);
                if (jsonArr.length() > 0) {
                    agePayRules = new ArrayList<>();
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject agePayObject = jsonArr.getJSONObject(i);

                        String age = agePayObject.getString("age");
                        if (TextUtils.isEmpty(age) || !age.contains("-")) {
                            continue;
                        }
                        int everyTime = agePayObject.getInt("everyTime");
                        int everyMonth = agePayObject.getInt("everyMonth");

                        AgePayRule rule = new AgePayRule();
                        rule.setEveryTime(everyTime);
                        rule.setEveryMonth(everyMonth);
                        // '8-15' gives min 8 and max 15. A side that is not a number is left unset
                        // on the rule, and '8-' splits into one part, so no rule is added.
                        String[] ageArr = age.split("-");
                        if (ageArr.length >= 2) {
                            if (NumberUtils.isNumber(ageArr[0])) {
                                rule.setMinAge(Integer.parseInt(ageArr[0]));
                            }
                            if (NumberUtils.isNumber(ageArr[1])) {
                                rule.setMaxAge(Integer.parseInt(ageArr[1]));
                            }
                            agePayRules.add(rule);
                        }
                    }
                    LogUtils.d(TAG, "[age pay config list] " + agePayRules);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析防沉迷时间
     *
     * @param timeRulesStr 时间串
     */
    private static void parseTimeRules(final String timeRulesStr) {
        // The has() guards turn missing keys into null instead of throwing. Entries without type
        // or days are skipped, and a null time makes isRestrictedNow treat the rule as covering
        // the whole day.
        if (!TextUtils.isEmpty(timeRulesStr)) {
            try {
                JSONArray jsonArr = new JSONArray(timeRulesStr);
                if (jsonArr.length() > 0) {
                    timeRules = new ArrayList<>();
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject agePayObject = jsonArr.getJSONObject(i);
                        if (agePayObject != null) {
                            String type = agePayObject.has("type") ? agePayObject.getString("type") : null;
                            String days = agePayObject.has("days") ? agePayObject.getString("days") : null;
                            String time = agePayObject.has("time") ? agePayObject.getString("time") : null;
                            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(days)) {
                                continue;
                            }
                            TimeRule timeRule = new TimeRule();
                            timeRule.setType(type);
                            timeRule.setDays(days);
                            timeRule.setTime(time);
                            timeRules.add(timeRule);
                        }
                    }

                    //添加节假日 每天20:00-21:00
                    String holidays = ZeusStorageManager.getInstance().getString("holiday_date");
                    // Each comma-separated entry of the stored holiday_date value that contains
                    // '-' becomes a dayrange rule limited to 20:00-21:00. Holidays are added only
                    // when the configured array is non-empty.
                    if (!TextUtils.isEmpty(holidays)) {
                        String[] holidayArr = holidays.trim().split(",");
                        if (holidayArr != null && holidayArr.length > 0) {
                            for (int j = 0; j < holidayArr.length; j++) {
                                String holiday = holidayArr[j];
                                if (TextUtils.isEmpty(holiday) || !holiday.contains("-")) {
                                    continue;
                                }
                                TimeRule timeRule = new TimeRule();
                                timeRule.setType("dayrange");
                                timeRule.setDays(holiday.trim());
                                timeRule.setTime("20:00-21:00");
                                timeRules.add(timeRule);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重置定时器对象
     */
    public static void resetTimers() {
        // Both timers are cancelled and cleared; init or start must run again to restart them.
        stopTickTimer();
        stopCheckTimer();
    }

    /**
     * 提交刷新
     */
    public static void postRefresh() {
        ZeusSDK.getInstance().post(new RefreshTask());
    }

    /**
     * 获取每月最高充值金额
     *
     * @return 每月最高充值金额
     */
    public static float getMaxMonthlyPay() {
        // Returns -1 for group 1, meaning no monthly cap, and 0 for groups 0 and 3. Otherwise the
        // first rule with 0 <= min <= max, max > 0 and the age in range wins; no match, or an
        // everyMonth of 0 or less, gives 0.
        int ageGroup = getAgeGroup();
        if (ageGroup == 1) {
            return -1F;
        }
        //没实名或，属于8岁以下的孩子依然返回0
        if (ageGroup == 0 || ageGroup == 3) {
            return 0F;
        }
        int age = getAge();
        if (age <= 0 || agePayRules == null) {
            return 0F;
        }
        AgePayRule matchedRule = null;
        for (AgePayRule rule : agePayRules) {
            int startAge = rule.getMinAge();
            int endAge = rule.getMaxAge();
            if (startAge < 0 || endAge <= 0 || endAge < startAge) {
                continue;
            }
            if (age >= startAge && age <= endAge) {
                matchedRule = rule;
                break;
            }
        }
        if (matchedRule != null) {
            int everyMonth = matchedRule.getEveryMonth();
            if (everyMonth > 0) {
                return everyMonth;
            }
        }
        return 0F;
    }

    /**
     * 获取每次最大充值金额
     *
     * @return 每次最大充值金额
     */
    public static float getMaxSinglePay() {
        // Same rule lookup as getMaxMonthlyPay, but the everyTime cap is lowered to what is left
        // this month: everyTime 100 with 50 remaining gives 50.
        int ageGroup = getAgeGroup();
        if (ageGroup == 1) {
            return -1F;
        }
        //没实名或，属于8岁以下的孩子依然返回0
        if (ageGroup == 0 || ageGroup == 3) {
            return 0F;
        }
        int age = getAge();
        if (age <= 0 || agePayRules == null) {
            return 0F;
        }
        AgePayRule matchedRule = null;
        for (AgePayRule rule : agePayRules) {
            int startAge = rule.getMinAge();
            int endAge = rule.getMaxAge();
            if (startAge < 0 || endAge <= 0 || endAge < startAge) {
                continue;
            }
            if (age >= startAge && age <= endAge) {
                matchedRule = rule;
                break;
            }
        }
        if (matchedRule != null) {
            int everyTime = matchedRule.getEveryTime();
            if (everyTime > 0) {
                float remainingAmount = getRemainingMonthlyPay();
                return everyTime > remainingAmount ? remainingAmount : everyTime;
            }
        }
        return 0F;
    }

    /**
     * 获取支付间隔时间
     *
     * @return 支付间隔时间
     */
    public static long getPayCheckInterval() {
        // Group 1 gets -1; every other group, unverified users included, gets one hour: 60 * 60 *
        // 1000 = 3,600,000 ms.
        int ageGroup = getAgeGroup();
        if (ageGroup == 1) {
            return -1L;
        }
        return 60L * 60L * 1000L;
    }

    /**
     * 获取本月支付金额
     *
     * @return 本月支付金额
     */
    public static float getMonthPayAmount() {
        String key = buildPayAmountKey();
        float payAmountOfMonth = ZeusCache.getInstance().getFloat(key);
        LogUtils.d(TAG, "[PayAmountOfMonth] " + payAmountOfMonth);
        return payAmountOfMonth;
    }

    /**
     * 获取本月剩余充值金额
     *
     * @return 剩余充值金额
     */
    public static float getRemainingMonthlyPay() {
        float payAmountOfMonth = getMonthPayAmount();
        float maxPayOfMonth = getMaxMonthlyPay();
        // With a positive cap, the result is cap minus amount paid, floored at 0 (cap 400 with 350
        // paid gives 50). Otherwise the cap is passed through: -1 for group 1, 0 otherwise.
        if (maxPayOfMonth > 0) {
            return maxPayOfMonth > payAmountOfMonth ? maxPayOfMonth - payAmountOfMonth : 0F;
        }
        return maxPayOfMonth;
    }

    /**
     * 初始化
     */
    public static void init() {
        // currentTime starts at launch so the monthly pay key works before any time check.
        // openSwitch is restored only if a value was saved; otherwise it stays true.
        launchTime = System.currentTimeMillis();
        currentTime = launchTime;
        if(!TextUtils.isEmpty(ZeusCache.getInstance().getString("indulgence_open_switch"))) {
            openSwitch = ZeusCache.getInstance().getBoolean(
                    "indulgence_open_switch");
        }
        // Each call posts a state refresh, starts the tick timer immediately and adds another
        // LifecycleListener.
        notifyStateChanged();
        startTickTimer();
        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(new LifecycleListener());
    }
    
    public static void start(){
        // The check timer is rebuilt even if it is already running, then a refresh is posted.
        restartCheckTimer();
        postRefresh();
    }

    /**
     * Cancels the timer and task, then nulls both so the start methods build new ones.
     */
    private static void stopCheckTimer() {
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer = null;
        }
        if (checkTask != null) {
            checkTask.cancel();
            checkTask = null;
        }
    }

    private static void stopTickTimer() {
        if (tickTimer != null) {
            tickTimer.cancel();
            tickTimer = null;
        }
        if (tickTask != null) {
            tickTask.cancel();
            tickTask = null;
        }
    }

    //  ----------------------------------------------------------------------------------------------------------------

    static int getAge() {
        return RealNameManager.getAge();
    }

    /**
     * Unverified gives 0. For verified users, a negative age or 18 and over gives 1, under 8 gives
     * 3, 8 to 15 gives 4, and 16 to 17 gives 5; for example, age 16 gives 5.
     */
    private static int getAgeGroup() {
        if (isRealNameVerified()) {
            int age = getAge();
            if (age < 0) {
                return 1;
            } else {
                if (age < 8) {
                    return 3;
                } else if (age < 16) {
                    return 4;
                } else if (age < 18) {
                    return 5;
                } else {
                    return 1;
                }
            }
        }
        return 0;
    }

    static long getNowMillis() {
        return DateUtils.getCurrentTimeMillis();
    }
}
