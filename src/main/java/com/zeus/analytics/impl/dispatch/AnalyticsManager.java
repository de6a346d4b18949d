/*
 * Collects analytics for a game SDK: a lazily created singleton checks each event call from the
 * game and, instead of reporting inline, wraps it in a task object built with this instance and
 * hands it to ZeusSDK's post method. init must run first. It opens the local AnalyticsStore,
 * gathers the IAnalyticsService channels registered under "analytics_service", initializes them
 * and starts a repeating 30-second timer. The manager also keeps running totals in that store: one
 * LaunchRecord for lifetime figures and one DailyLaunchRecord per date string. The pay and ad
 * counters update those records, and getAnalyticsInfo reads them back with the trace id and
 * duration.
 */
package com.zeus.analytics.impl.dispatch;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.analytics.api.entity.PropsInfo;
import com.zeus.analytics.impl.core.utils.AnalyticsParamsUtils;
import com.zeus.analytics.impl.dispatch.initdelay.InitDelayManager;
import com.zeus.analytics.impl.dispatch.storage.AnalyticsStore;
import com.zeus.analytics.impl.dispatch.db.entity.DailyLaunchRecord;
import com.zeus.analytics.impl.dispatch.db.entity.LaunchRecord;
import com.zeus.analytics.impl.dispatch.trace.TraceSession;
import com.zeus.analytics.impl.dispatch.trace.TraceSessionFactory;
import com.zeus.analytics.impl.ifc.AnalyticsChannel;
import com.zeus.analytics.impl.ifc.IAnalyticsService;
import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.analytics.impl.ifc.entity.AnalyticsInfo;
import com.zeus.analytics.impl.ifc.entity.ErrorEvent;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.IService;
import com.zeus.core.impl.base.net.CheckOrderCallback;
import com.zeus.core.impl.net.response.ServerApi;
import com.zeus.core.impl.component.auth.AuthListenerManager;
import com.zeus.core.impl.utils.DateUtils;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.core.impl.utils.StringUtils;
import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.realname.impl.certification.RealNameManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fields and helpers are package-private, so the task classes in this package, each built with
 * this instance, can reach them.
 */
public class AnalyticsManager {

    static final String TAG = "com.zeus.analytics.impl.a.K";
    /**
     * Monitor used only by getInstance, so two threads racing on the first call build a single
     * instance.
     */
    private static final Object LOCK = new Object();
    private static AnalyticsManager instance;

    /**
     * Channels that receive events. init clears and refills this list, inserting each
     * AnalyticsChannel.ALIYUN service at index 0 and appending the others in registration order.
     */
    List<IAnalyticsService> services = new ArrayList<>();
    /**
     * Set at the end of init. A second init call returns early after refreshing the context and
     * the delay config, so services, store and timer are set up once.
     */
    private boolean initialized;
    boolean enabled;
    private Context context;
    /**
     * Created in init; until then getAnalyticsInfo reports an empty trace id.
     */
    private TraceSession traceSession;

    /**
     * 当前启动或连续游戏总时长
     */
    long duration;

    int pendingCount;
    /**
     * The Timer and its task are replaced together by startTimer and dropped together by
     * cancelTimer, so neither outlives the other.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Opened in init and null before it. Every method that touches stored totals checks it for
     * null first, so calls made before init update and report nothing from the store.
     */
    AnalyticsStore database;
    /**
     * 是否已加载过滤事件配置
     */
    boolean configLoaded;

    /**
     * 过滤事件列表
     */
    List<String> eventFilters;

    /**
     * Private so that instances come only from getInstance.
     */
    private AnalyticsManager() {

    }

    /**
     * For one specific game name combined with a channel name containing a given marker, the order
     * goes straight to postPay. Otherwise a CheckOrderTask carrying the callback is posted with a
     * 2000 ms delay, so the order is checked two seconds later.
     */
    void postPayWithCallback(final PayEvent event, final CheckOrderCallback callback) {
        if ("sniperhonor".equals(ZeusSDK.getInstance().getGameName())
                && ZeusSDK.getInstance().getChannelName().contains("ysdk")) {
            postPay(event);
            return;
        }

        // 延迟2s后校验订单
        ZeusSDK.getInstance().post(new CheckOrderTask(this, event, callback), 2000);
    }

    /**
     * Logs the flag and posts a LaunchEventTask with the first-launch flag and day count; nothing
     * is written to the store here.
     */
    void postLaunchEvent(boolean isFirstLaunch, int dayCount) {
        LogUtils.d(TAG, "[launch event] " + isFirstLaunch);
        ZeusSDK.getInstance().post(new LaunchEventTask(this, isFirstLaunch, dayCount));
    }

    /**
     * Bumps the lifetime recharge count in the LaunchRecord and refreshes its money and first pay
     * time from ZeusSDK. EventReporter then notifies the channels with this amount and the new
     * count, and the amount is added to today's DailyLaunchRecord. All of it is skipped while the
     * store is not open.
     */
    void updatePayAmount(int amount) {
        if (database != null) {
            LaunchRecord record = database.getLaunchRecord();
            // Holds the lifetime recharge count after this payment: 1 when the record is created,
            // otherwise the stored count plus one (a stored 4 gives 5).
            int totalCount = 0;
            if (record == null) {
                record = new LaunchRecord();
                record.setFirstPayTime(ZeusSDK.getInstance().getFirstPayTime());
                record.setTotalRechargeCount(1);
                record.setTotalRechargeMoney(ZeusSDK.getInstance().getPayAmount());
                database.insertLaunchRecord(record);
                totalCount = 1;
            } else {
                // First pay time is filled only while it is still unset (zero or negative), so an
                // earlier stored value is kept.
                if (record.getFirstPayTime() <= 0) {
                    record.setFirstPayTime(ZeusSDK.getInstance().getFirstPayTime());
                }
                // The assignment inside the call keeps totalCount equal to the value written to
                // the record.
                record.setTotalRechargeCount((totalCount = record.getTotalRechargeCount() + 1));
                // Lifetime money is copied from ZeusSDK's own total rather than summed here, while
                // the daily figure below adds the amount itself.
                record.setTotalRechargeMoney(ZeusSDK.getInstance().getPayAmount());
                database.updateLaunchRecord(record);
            }

            // Runs after the record is saved, using the count computed above, so the channels see
            // the same number as the store.
            EventReporter.reportEventsForChannels(amount, totalCount, services);

            // 本地存储当日充值
            String today = DateUtils.getDateStringOfYearMonthDay(DateUtils.getCurrentTimeMillis());
            // An empty date string gives no daily row to key on, so the daily update is skipped in
            // that case.
            if (!TextUtils.isEmpty(today)) {
                DailyLaunchRecord dailyRecord = database.getDailyLaunchRecord(today);
                // The day's first payment creates the row with count 1 and the amount. Later
                // payments add to it: count 2 and money 600 plus a payment of 300 become 3 and
                // 900.
                if (dailyRecord == null) {
                    dailyRecord = new DailyLaunchRecord();
                    dailyRecord.setDate(today);
                    dailyRecord.setTodayRechargeCount(1);
                    dailyRecord.setTodayRechargeMoney(amount);
                    database.insertDailyLaunchRecord(dailyRecord);
                } else {
                    int todayRechargeCount = dailyRecord.getTodayRechargeCount();
                    int todayRechargeMoney = dailyRecord.getTodayRechargeMoney();
                    dailyRecord.setTodayRechargeCount(todayRechargeCount + 1);
                    dailyRecord.setTodayRechargeMoney(todayRechargeMoney + amount);
                    database.updateDailyLaunchRecord(dailyRecord);
                }
            }
        }
    }

    /**
     * 支付上报
     */
    void postPay(PayEvent event) {
        // Posts a PayRecordTask. This is also the direct path postPayWithCallback takes when the
        // order check is bypassed.
        ZeusSDK.getInstance().post(new PayRecordTask(this, event));
    }

    /**
     * analytics singleton
     *
     * @return analytics instance
     */
    public static AnalyticsManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops a thread
        // that waited on the lock from building a second instance.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AnalyticsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each part is cancelled and nulled only if present, so this can run before any timer was
     * started, as startTimer and close rely on.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }


    /**
     * Adds one to the lifetime shown-ad count, creating the LaunchRecord with 1 when none exists.
     * Unlike the reward variant, it keeps no daily count.
     */
    final void incrementShowAdCount() {
        if (database != null) {
            LaunchRecord record = database.getLaunchRecord();
            if (record == null) {
                record = new LaunchRecord();
                record.setTotalShowAdCount(1);
                database.insertLaunchRecord(record);
            } else {
                record.setTotalShowAdCount(record.getTotalShowAdCount() + 1);
                database.updateLaunchRecord(record);
            }
        }
    }

    /**
     * Adds one to both the lifetime and today's reward-ad counts, creating either record with 1
     * when it is missing; a stored daily 3 becomes 4.
     */
    final void incrementShowRewardAdCount() {
        if (database != null) {
            LaunchRecord record = database.getLaunchRecord();
            if (record == null) {
                record = new LaunchRecord();
                record.setTotalShowRewardAdCount(1);
                database.insertLaunchRecord(record);
            } else {
                record.setTotalShowRewardAdCount(record.getTotalShowRewardAdCount() + 1);
                database.updateLaunchRecord(record);
            }

            // 本地存储当日广告观看次数
            String today = DateUtils.getDateStringOfYearMonthDay(DateUtils.getCurrentTimeMillis());
            if (!TextUtils.isEmpty(today)) {
                DailyLaunchRecord dailyRecord = database.getDailyLaunchRecord(today);
                if (dailyRecord == null) {
                    dailyRecord = new DailyLaunchRecord();
                    dailyRecord.setDate(today);
                    dailyRecord.setTodayShowRewardAdCount(1);
                    database.insertDailyLaunchRecord(dailyRecord);
                } else {
                    dailyRecord.setTodayShowRewardAdCount(dailyRecord.getTodayShowRewardAdCount() + 1);
                    database.updateDailyLaunchRecord(dailyRecord);
                }
            }
        }
    }


    /**
     * Starts from a fresh Timer and PayEventCheckTimerTask each time, because a cancelled
     * TimerTask cannot be scheduled again. The task first runs 30 s after scheduling and then
     * every 30 s on the Timer's background thread.
     */
    private void startTimer() {
        // Clearing first means the null checks below always create new objects.
        cancelTimer();
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new PayEventCheckTimerTask(this);
        }
        // 每30s执行一次
        timer.schedule(timerTask, 30 * 1000, 30 * 1000);
    }


    /**
     * Tells whether eventId matches any configured filter, trying an exact entry first and then
     * wildcard entries. Returns false while no filter list has been loaded.
     */
    final boolean matchesEventFilter(String eventId) {
        if (eventFilters == null) {
            return false;
        }
        // 匹配自定义事件配置
        if (eventFilters.contains(eventId)) {
            return true;
        }
        // 尝试模糊匹配 例如*
        for (String config : eventFilters) {
            // Empty entries, entries without '*', and the bare '*' of length 1 are skipped, so a
            // lone star never matches everything.
            if (TextUtils.isEmpty(config)) {
                continue;
            }
            if (!config.contains("*")) {
                continue;
            }
            if (config.length() < 2) {
                continue;
            }
            // *xxx*，包含
            if (config.startsWith("*") && config.endsWith("*")) {
                // '*key*' matches when eventId contains key; '**' leaves an empty key and matches
                // nothing.
                String key = config.substring(1, config.length() - 1);
                if (!TextUtils.isEmpty(key) && eventId.contains(key)) {
                    return true;
                }
                continue;
            }
            // aaa*bbb，前缀+后缀
            if (!config.startsWith("*") && !config.endsWith("*")) {
                // Only the first '*' splits the entry. 'lv_*_end' gives prefix 'lv_' and suffix
                // '_end', so 'lv_3_end' matches; in 'a*b*c' the suffix is 'b*c', compared
                // literally.
                int len = config.indexOf("*");
                String prefix = config.substring(0, len);
                String suffix = config.substring(len + 1);
                if (!TextUtils.isEmpty(prefix) && !TextUtils.isEmpty(suffix)) {
                    if (eventId.startsWith(prefix) && eventId.endsWith(suffix)) {
                        return true;
                    }
                }
                continue;
            }
            // *aaa，后缀
            if (config.startsWith("*") && !config.endsWith("*")) {
                // '*aaa' is a pure suffix test; '*_click' matches 'btn_click'.
                String suffix = config.substring(1);
                if (!TextUtils.isEmpty(suffix)) {
                    if (eventId.endsWith(suffix)) {
                        return true;
                    }
                }
                continue;
            }
            // aaa*， 前缀
            if (!config.startsWith("*") && config.endsWith("*")) {
                // 'aaa*' is a pure prefix test; 'ad_*' matches 'ad_show'.
                String prefix = config.substring(0, config.length() - 1);
                if (!TextUtils.isEmpty(prefix)) {
                    if (eventId.startsWith(prefix)) {
                        return true;
                    }
                }
                continue;
            }
        }
        // Reached when no entry matched, including when the filter list is empty.
        return false;
    }


    /**
     * 本地存储更新用户id
     */
    final void updateUserId(String userId) {
        // Empty ids are ignored. An existing record is rewritten only when the id differs, so
        // repeating the same id costs a read but no write.
        if (!TextUtils.isEmpty(userId)) {
            if (database != null) {
                LaunchRecord record = database.getLaunchRecord();
                if (record == null) {
                    record = new LaunchRecord();
                    record.setUserId(userId);
                    database.insertLaunchRecord(record);
                } else {
                    if (!userId.equals(record.getUserId())) {
                        record.setUserId(userId);
                        database.updateLaunchRecord(record);
                    }
                }
            }
        }
    }

    /**
     * Only positive levels are posted as a UserLevelTask; zero or negative values are dropped
     * without a log.
     */
    public void postCount(int level) {
        if (level > 0) {
            ZeusSDK.getInstance().post(new UserLevelTask(this, level));
        }
    }

    /**
     * Posts a PlayDurationTask with the given milliseconds; no range check is made here.
     */
    public void postDuration(long millis) {
        ZeusSDK.getInstance().post(new PlayDurationTask(this, millis));
    }

    /**
     * analytics initiation
     *
     * @param context analytics context
     */
    public void init(Context context) {
        LogUtils.d(TAG, "[zeus analytics init] ");

        // Stored before the already-initialized check, so a repeated init still replaces the
        // context that loadCustomEventConfig uses for its network check.
        this.context = context;

        // Also runs on every call, before the guard.
        InitDelayManager.loadConfigFromCache();

        if (initialized) {
            LogUtils.w(TAG, "[zeus analytics init failed] already init.");
            return;
        }

        // Opening the store here is what makes database non-null for the counters and
        // getAnalyticsInfo.
        this.traceSession = new TraceSessionFactory();
        database = new AnalyticsStore();
        database.open(context);

        AnalyticsParamsUtils.loadParams(context, "zeus_analytics_default_params");

        // Cleared before refilling, so the list holds only services from this lookup.
        services.clear();
        List<IService> servicesSDK = AuthListenerManager.getInstance().getServices("analytics_service");
        LogUtils.d(TAG, "[zeus analytics service init] " + servicesSDK);
        boolean isAliyunAdded = false;
        boolean isSdoAdded = false;
        // Entries that are not IAnalyticsService are skipped. A null or empty lookup leaves the
        // list empty, and init still finishes.
        if (servicesSDK != null && servicesSDK.size() > 0) {
            for (IService service : servicesSDK) {
                if (service instanceof IAnalyticsService) {
                    if (((IAnalyticsService) service).getAnalyticsChannel() == AnalyticsChannel.ALIYUN) {
                        services.add(0, ((IAnalyticsService) service));
                        isAliyunAdded = true;
                    } else {
                        services.add(((IAnalyticsService) service));
                    }

                    // isSdoAdded tracks the AnalyticsChannel.ES channel; together with
                    // isAliyunAdded it decides the warning below.
                    if (((IAnalyticsService) service).getAnalyticsChannel() == AnalyticsChannel.ES) {
                        isSdoAdded = true;
                    }
                }
            }
        }

        // The message names each missing channel, and names both when neither was found.
        StringBuilder explain = new StringBuilder("检测到未集成已下统计平台：");
        if (!isAliyunAdded) {
            explain.append("[阿里云统计]");
        }
        if (!isSdoAdded) {
            explain.append("[SDO统计]");
        }

        // The toast appears only when ZeusSDK reports isYunbu and at least one of the two channels
        // is missing.
        if (ZeusSDK.getInstance().isYunbu() && !(isAliyunAdded && isSdoAdded)) {
            ToastUtils.showToast(explain.toString());
        }

        // Services are initialized in list order, so any AnalyticsChannel.ALIYUN service goes
        // first.
        for (final IAnalyticsService service : services) {
            LogUtils.d(TAG, "[zeus analytics service init] " + service.getAnalyticsChannel());
            service.init();
        }

        // The timer starts only after every service has been initialized.
        startTimer();

        // Set last, so an exception part-way through init leaves initialized false.
        initialized = true;

        LogUtils.d(TAG, "[zeus analytics init finish] ");
    }

    /**
     * 广告事件
     * @param event 广告事件
     */
    public void postAdEvent(AdEvent event) {

        // Rejects a null event, an empty ad type or a null ad event value, logging the event
        // instead of posting it.
        if (null == event || TextUtils.isEmpty(event.getAdType())
                || event.getAdEvent() == null) {
            LogUtils.e(TAG, "[invalid ad event] " + event);
            return;
        }

        ZeusSDK.getInstance().post(new AdEventTask(this, event));
    }

    /**
     * A null event is dropped without a log.
     */
    public void postErrorEvent(ErrorEvent event) {
        if (event != null) {
            ZeusSDK.getInstance().post(new ErrorEventNotifier(this, event));
        }
    }

    /**
     * 登录事件
     * @param event 登录事件
     */
    public void postLoginEvent(LoginEvent event) {
        // A null event is logged as an error and not posted.
        if (event == null) {
            LogUtils.e(TAG, "[invalid login event] " + event);
            return;
        }

        ZeusSDK.getInstance().post(new LoginEventTask(this, event));
    }

    /**
     * 支付事件
     * @param event 支付事件
     */
    public void postPayEvent(PayEvent event) {
        if (null == event) {
            LogUtils.e(TAG, "[invalid pay event] " + event);
            return;
        }
        ZeusSDK.getInstance().post(new PayEventTask(this, event));
    }

    public void postCustomEvent(String eventId) {
        // The id must be non-empty and pass StringUtils.isNormalStr. The same check guards every
        // custom-event variant and postKeyEvent.
        if (TextUtils.isEmpty(eventId) || !StringUtils.isNormalStr(eventId)) {
            LogUtils.e(TAG, "[自定义事件id格式错误] " + eventId);
            return;
        }
        ZeusSDK.getInstance().post(new CustomEventTask(this, eventId));
    }

    /**
     * 关卡开始，有自定义关卡名
     * @param levelId id
     * @param levelName 名称
     */
    public void postLevelStart(String levelId, String levelName) {
        // Only levelId is required; levelName is passed on even when null or empty.
        if (TextUtils.isEmpty(levelId)) {
            LogUtils.e(TAG, "[关卡开始事件，关卡id格式错误] " + levelId);
            return;
        }
        ZeusSDK.getInstance().post(new LevelStartTask(this, levelId, levelName));
    }

    /**
     * All four values go to ExtraEventNotifier without any check here.
     */
    public void postEventWithParams(String uerId, String dateAction, String dataClickElementId,
                                    String dataClickElementContent) {
        ZeusSDK.getInstance().post(new ExtraEventNotifier(this, uerId, dateAction,
                dataClickElementId, dataClickElementContent));
    }

    /**
     * 道具消耗事件，其中actionType表示消耗类型，props表示道具信息
     * @param userId 用户id
     * @param actionType 道具消耗类型
     * @param props 道具列表
     */
    public void postPropsConsume(String userId, String actionType, List<PropsInfo> props) {
        // A null or empty props list is logged and dropped; userId and actionType are not checked.
        if (props == null || props.size() <= 0) {
            LogUtils.e(TAG, "[道具消耗事件，道具信息为空] " + props);
            return;
        }
        ZeusSDK.getInstance().post(new PropsConsumeTask(this, userId, actionType, props));
    }

    /**
     * 带字符串参数的自定义事件
     */
    public void postCustomEventWithParams(String eventId, Map<String, String> params) {
        if (TextUtils.isEmpty(eventId) || !StringUtils.isNormalStr(eventId)) {
            LogUtils.e(TAG, "[自定义事件id格式错误] " + eventId);
            return;
        }
        // params is passed as given, so a null map reaches the task.
        ZeusSDK.getInstance().post(new CustomEventMapTask(this, eventId, params));
    }

    /**
     * 带参数和数值的自定义事件
     */
    public void postCustomEventWithValue(String eventId, Map<String, String> params, int value) {
        if (TextUtils.isEmpty(eventId) || !StringUtils.isNormalStr(eventId)) {
            LogUtils.e(TAG, "[自定义事件id格式错误] " + eventId);
            return;
        }
        ZeusSDK.getInstance().post(new CustomEventValueTask(this, eventId, params, value));
    }

    /**
     * 停止定时器并关闭数据库
     */
    public void close() {
        // Cancelling before closing leaves no scheduled run of the check task once close returns,
        // though Timer.cancel does not wait for a run already in progress.
        cancelTimer();
        if (database != null) {
            database.close();
        }
    }

    /**
     * Posts a DownloadFinishNotifier with the id unchecked; postRecordEvent and postActionEvent
     * also pass their ids through without validation.
     */
    public void postSimpleEvent(String eventId) {
        ZeusSDK.getInstance().post(new DownloadFinishNotifier(this, eventId));
    }

    /**
     * 道具获得事件
     * @param userId 用户id
     * @param actionType 道具获得类型
     * @param props 道具信息
     */
    public void postPropsObtain(String userId, String actionType, List<PropsInfo> props) {
        // Same empty-list rule as postPropsConsume, but posts a PropsGetTask.
        if (props == null || props.size() <= 0) {
            LogUtils.e(TAG, "[道具获得事件，道具信息为空] " + props);
            return;
        }
        ZeusSDK.getInstance().post(new PropsGetTask(this, userId, actionType, props));
    }

    /**
     * 带任意类型参数的自定义事件
     */
    public void postCustomEventObject(String eventId, Map<String, Object> params) {
        if (TextUtils.isEmpty(eventId) || !StringUtils.isNormalStr(eventId)) {
            LogUtils.e(TAG, "[自定义事件id格式错误] " + eventId);
            return;
        }
        ZeusSDK.getInstance().post(new CustomEventObjectTask(this, eventId, params));
    }

    /**
     * Builds a snapshot: the trace id and current duration always, lifetime fields only when a
     * LaunchRecord exists, and today's fields only when a row exists for the current date.
     * Anything else is left unset here.
     */
    public AnalyticsInfo getAnalyticsInfo() {
        AnalyticsInfo info = new AnalyticsInfo();
        info.setTraceId(traceSession != null ? traceSession.getTraceId() : "");
        info.setDuration(duration);

        // 显示数据： 用户历史数据
        if (database != null) {
            LaunchRecord record = database.getLaunchRecord();
            if (record != null) {
                String userId = record.getUserId();
                long userCreateTime = record.getUserCreateTime();
                String userSource = record.getUserSource();
                String userTag = record.getUserTag();
                int userLv = record.getUserLevel();
                String userStage = record.getUserStage();
                String userMaxRound = record.getUserMaxRound();
                int userVip = record.getUserVip();
                int rechargeCount = record.getTotalRechargeCount();
                int rechargeMoney = record.getTotalRechargeMoney();
                int launchCount = record.getLaunchCount();
                long playDuration = record.getPlayDuration();
                int showRewardAdCount = record.getTotalShowRewardAdCount();
                int showAdCount = record.getTotalShowAdCount();
                long firstPayTime = record.getFirstPayTime();

                info.setUserId(userId);
                info.setUserCreateTime(userCreateTime);
                info.setUserSource(userSource);
                info.setUserTag(userTag);
                info.setUserLv(userLv);
                info.setUserStage(userStage);
                info.setUserMaxRound(userMaxRound);
                info.setUserVip(userVip);
                info.setTotalRechargeCount(rechargeCount);
                info.setTotalRechargeMoney(rechargeMoney);
                info.setTotalLaunchCount(launchCount);
                info.setTotalPlayDuration(playDuration);
                info.setTotalShowRewardAdCount(showRewardAdCount);
                info.setTotalShowAdCount(showAdCount);
                // Age, gender and the adult flag come from RealNameManager and are -1 when the
                // user is not certified; gender is also -1 when it is not positive.
                info.setAge(RealNameManager.isCertified() ? RealNameManager.getAge() : -1);
                info.setGender(RealNameManager.isCertified() && RealNameManager.getGender() > 0
                        ? RealNameManager.getGender() : -1);
                // Adult flag: certified at age 20 gives 1, certified at age 16 gives 0, and
                // uncertified gives -1.
                info.setRealName(RealNameManager.isCertified() ? RealNameManager.getAge() >= 18 ? 1 : 0 : -1);
                info.setFirstPayTime(firstPayTime);
            }
        }

        // 显示数据：当天统计数据
        if (database != null) {
            // The date string is built by the same call the counters use, so this lookup finds the
            // row they wrote.
            String today = DateUtils.getDateStringOfYearMonthDay(DateUtils.getCurrentTimeMillis());
            DailyLaunchRecord dailyRecord = database.getDailyLaunchRecord(today);
            if (dailyRecord != null) {
                int todayRechargeCount = dailyRecord.getTodayRechargeCount();
                int todayRechargeMoney = dailyRecord.getTodayRechargeMoney();
                int todayShowRewardAdCount = dailyRecord.getTodayShowRewardAdCount();
                int todayLaunchCount = dailyRecord.getLaunchCount();
                long todayPlayDuration = dailyRecord.getPlayDuration();
                info.setTodayRechargeCount(todayRechargeCount);
                info.setTodayRechargeMoney(todayRechargeMoney);
                info.setTodayShowRewardAdCount(todayShowRewardAdCount);
                info.setTodayLaunchCount(todayLaunchCount);
                info.setTodayPlayDuration(todayPlayDuration);
            }
        }

        return info;
    }

    public void postKeyEvent(String eventId) {
        if (TextUtils.isEmpty(eventId) || !StringUtils.isNormalStr(eventId)) {
            LogUtils.e(TAG, "[关键事件id格式错误] " + eventId);
            return;
        }
        ZeusSDK.getInstance().post(new KeyEventTask(this, eventId));
    }

    /**
     * postLevelFail, postLevelComplete and postLevelAbandon share one rule: an empty levelId is
     * logged and nothing is posted.
     */
    public void postLevelFail(String levelId) {
        if (TextUtils.isEmpty(levelId)) {
            LogUtils.e(TAG, "[关卡失败事件，关卡id格式错误] " + levelId);
            return;
        }
        ZeusSDK.getInstance().post(new LevelFailTask(this, levelId));
    }

    /**
     * Writes nothing itself; it only posts a DailyLaunchStatTask.
     */
    public void flush() {
        ZeusSDK.getInstance().post(new DailyLaunchStatTask(this));
    }

    public void postLevelComplete(String levelId) {
        if (TextUtils.isEmpty(levelId)) {
            LogUtils.e(TAG, "[关卡完成事件，关卡id格式错误] " + levelId);
            return;
        }
        ZeusSDK.getInstance().post(new LevelFinishTask(this, levelId));
    }

    /**
     * Requests the filter config from ServerApi only while configLoaded is false and a network is
     * available, handing this instance to CustomEventConfigCallback.
     */
    public void loadCustomEventConfig() {
        // Uses the context stored by init; without a connection the call simply returns and can be
        // made again later.
        if (!NetworkUtils.isNetworkConnected(context)) {
            return;
        }
        if (configLoaded) {
            return;
        }
        LogUtils.d(TAG, "[load custom event config] ");
        ServerApi.loadCustomEventConfig(new CustomEventConfigCallback(this));
    }

    public void postLevelAbandon(String levelId) {
        if (TextUtils.isEmpty(levelId)) {
            LogUtils.e(TAG, "[关卡放弃事件，关卡id格式错误] " + levelId);
            return;
        }
        ZeusSDK.getInstance().post(new LevelGiveUpTask(this, levelId));
    }

    /**
     * Empty ids are dropped silently, here and in postGuideEvent.
     */
    public void postSceneEvent(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        ZeusSDK.getInstance().post(new UnlockLevelTask(this, eventId));
    }

    public void postGuideEvent(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        ZeusSDK.getInstance().post(new UserIdTask(this, eventId));
    }

    public void postRecordEvent(String eventId) {
        ZeusSDK.getInstance().post(new SdkEventNotifier(this, eventId));
    }

    public void postActionEvent(String eventId) {
        ZeusSDK.getInstance().post(new DownloadEventTask(this, eventId));
    }

}
