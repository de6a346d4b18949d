/*
 * Keeps a game's anti-addiction session for one user: it asks a server whether limits are on, logs
 * the user in or registers them by name and ID number, then tracks play time and payments against
 * the quotas the server returns. init stores the context, cache and listener, starts the switch
 * check and logs in again when an account id is cached; login and reg both feed
 * loginResolutionResults, which loads quotas, starts a heartbeat and replays the switch check. The
 * host must forward Activity onPause and onResume so elapsed seconds are reported and a one-shot
 * exit timer is cancelled or rearmed, while pay and canPay keep spending inside the limits.
 * Results reach the caller through the Listener, and showPrivacy and showRealNameDialog supply the
 * consent and registration dialogs.
 */
package com.zenratra.antiaddiction.d;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenratra.antiaddiction.Listener;
import com.zenratra.antiaddiction.R;
import com.zenratra.antiaddiction.p.AntiAddiction;
import com.zenratra.utils.AppUtils;
import com.zenratra.utils.CacheUtils;
import com.zenratra.utils.NetworkUtils;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Response;
import com.zenratra.utils.http.XCallback;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Used as one shared instance through getInstane; its fields hold the state of a single login
 * session, and exit resets most of them.
 */
public class RequestHelper {

    private Context mContext;
    private int userType = -1;// 用户类型
    private int status = -1; // 认证状态
    /**
     * Account id from a successful login, also persisted under zenratra_user_id; exit sets it to
     * null, which makes payReport return early.
     */
    private String mAi = "";
    /**
     * Id from the login response that heartbeats send while status is 0.
     */
    private String mPi = "";
    private int maxTime = -1;// 最大游戏时长
    private int leftTime = -1;// 本次登录剩余游戏时长
    private int currentUsedTime = -1;// 本次登录当前已使用的时间
    private int maxAmount = -1;// 支付最大金额
    private int signleAmount = -1;// 单笔最大金额
    private int leftAmount = -1;// 剩余金额
    private int amount = 0;// 本次登录已支付金额
    private boolean isFirstTime = false;//登录成功后onResume才开始计时
    private long resumeTime = 0L;//恢复游戏时的时间戳(秒)

    /**
     * Created lazily by getInstane; every later call returns this same object.
     */
    private static RequestHelper mRequestHelper;
    /**
     * Game id sent in every request; login and reg refuse to run while it is empty.
     */
    private String bizId = "";
    /**
     * One-shot timer that fires listener.exit when leftTime() runs out; a new Timer is built on
     * each start because a cancelled java.util.Timer cannot schedule again.
     */
    private Timer mExitTimer;
    private TimerTask mExitTimerTask;
    /**
     * Repeating heartbeat timer, replaced on each successful login and stopped by exit.
     */
    private Timer heartTimer;
    private TimerTask heartTimerTask;
    private int timeReport = 0;// 待上报的使用时长
    private int payReport = 0;// 待上报的支付金额
    /**
     * Session id for heartbeats, cached under login_si and emptied by exit so the next session
     * gets a fresh one.
     */
    private String login_si = null;

    /**
     * Created in init; most methods treat null as not yet initialized.
     */
    public CacheUtils cacheUtils = null;
    /**
     * The real-name registration dialog, kept so a successful login can close it.
     */
    private Dialog mDialog = null;
    private Listener listener = null;
    /**
     * When true, agreeing to the privacy dialog opens the real-name dialog at once.
     */
    private boolean isShowRealNameDialog = true;

    int checkState = 0;// 是否已经调用checkAbled接口,0:没有,-1:调用异常,1:调用完成,2:正在调用
    boolean isAble = true;// 是否开启防沉迷系统
    long lastUpdateTime = 0;

    /**
     * Returns the start offset of the nth match of regex in txt, counting from 1. If fewer than
     * nth matches exist, the last find() fails and start() throws IllegalStateException;
     * showPrivacy only asks for titles it appended. Example: in a《b》c《d》 with nth 2 the result is
     * 5.
     */
    public static int getFromIndex(String txt, String regex, Integer
            nth) {
        Matcher findMatcher = Pattern.compile(regex).matcher(txt);
        int i = 0;
        //找到正则表达式第 nth 次出现的位置
        while (findMatcher.find()) {
            i++;
            if (i == nth.intValue()) {
                break;
            }
        }
        return findMatcher.start();
    }

    /**
     * Lazy creation on first call; init must still be called on the returned object before login
     * or reg.
     */
    public static RequestHelper getInstane() {
        if (mRequestHelper == null) {
            mRequestHelper = new RequestHelper();
        }
        return mRequestHelper;
    }

    /**
     * 设置实名认证弹窗的自动展示
     *
     * @param showRealNameDialog
     */
    public void setRealNameDialogAutoShow(boolean showRealNameDialog) {
        isShowRealNameDialog = showRealNameDialog;
    }

    /**
     * Builds the usage report carrying the pending seconds in timeReport. A verified user (status
     * 0) is identified by the cached account id with ct 0; any other status uses a device id with
     * ct 2, generated once as 32 lowercase hex characters from a UUID and cached under user_di so
     * later reports reuse it.
     */
    private AntiAddiction.UserActiveRequest getUserActiveRequest() {
        AntiAddiction.UserActiveRequest userActiveRequest;
        if (status == 0) {
            String ai = cacheUtils.getString("zenratra_user_id");
            userActiveRequest = AntiAddiction.UserActiveRequest
                    .newBuilder()
                    .setBizId(bizId)
                    .setCt("0")
                    .setAi(ai)
                    .setActive(timeReport).build();

        } else {
            String di = cacheUtils.getString("user_di");
            // A null lookup means no device id has been stored yet, so the else branch creates and
            // saves one.
            if (di != null) {
                userActiveRequest = AntiAddiction.UserActiveRequest
                        .newBuilder()
                        .setBizId(bizId)
                        .setCt("2")
                        .setDi(di)
                        .setActive(timeReport).build();
            } else {
                String user_di = UUID.randomUUID().toString().replace("-", "").toLowerCase();
                cacheUtils.putString("user_di", user_di);
                userActiveRequest = AntiAddiction.UserActiveRequest
                        .newBuilder()
                        .setBizId(bizId)
                        .setCt("2")
                        .setDi(user_di)
                        .setActive(timeReport).build();
            }
        }
        return userActiveRequest;
    }

    /**
     * Same identity rule as getUserActiveRequest, except that a verified user is sent with mPi
     * rather than the cached account id, and every heartbeat also carries the session id.
     */
    private AntiAddiction.UserHeartRequest getUserHeartRequest(String login_si) {
        AntiAddiction.UserHeartRequest userHeartRequest;
        if (status == 0) {
            userHeartRequest = AntiAddiction.UserHeartRequest
                    .newBuilder()
                    .setBizId(bizId)
                    .setCt("0")
                    .setPi(mPi)
                    .setSi(login_si)
                    .build();

        } else {
            String di = cacheUtils.getString("user_di");
            if (di != null) {
                userHeartRequest = AntiAddiction.UserHeartRequest
                        .newBuilder()
                        .setBizId(bizId)
                        .setCt("2")
                        .setDi(di)
                        .setSi(login_si)
                        .build();
            } else {
                String user_di = UUID.randomUUID().toString().replace("-", "").toLowerCase();
                cacheUtils.putString("user_di", user_di);
                userHeartRequest = AntiAddiction.UserHeartRequest
                        .newBuilder()
                        .setBizId(bizId)
                        .setCt("2")
                        .setDi(user_di)
                        .setSi(login_si)
                        .build();
            }
        }
        return userHeartRequest;
    }

    /**
     * @param user_id
     * @return 登录请求, user_id为空时返回null
     */
    private AntiAddiction.UserLoginRequest getUserLoginRequest(String user_id) {
        // ct is always 0 because login is by account id; login turns a null result into error code
        // 7.
        AntiAddiction.UserLoginRequest registerRequest = null;
        if (!TextUtils.isEmpty(user_id)) {
            registerRequest = AntiAddiction.UserLoginRequest
                    .newBuilder()
                    .setBizId(bizId)
                    .setCt("0")
                    .setAi(user_id)
                    .build();
        } else {
            LogUtils.d(" user_id(ai) is null,此处不能登录!");
        }
        return registerRequest;
    }

    /**
     * Sends one heartbeat and runs on heartTimer's background thread. It does nothing until a
     * login has set userType and status, or before init. The answer is only logged, so a failed
     * beat is not retried before the next tick.
     */
    private void heart() {
        LogUtils.d("发送心跳包中...");
        if (userType == -1 || status == -1) {
            LogUtils.d("用户类型或认证状态为空,暂时不发送心跳包！");
            return;
        }
        if (cacheUtils == null) {
            LogUtils.d("cacheUtils is null,初始化成功后再发送心跳包！");
            return;
        }
        // The session id survives restarts through the cache until exit empties it, so beats after
        // a restart continue the same session.
        login_si = cacheUtils.getString("login_si");
        if (login_si == null || TextUtils.isEmpty(login_si)) {
            // Missing or empty id: a new 32-character lowercase hex id is made from a UUID and
            // stored.
            login_si = UUID.randomUUID().toString().replace("-", "").toLowerCase();
            cacheUtils.putString("login_si", login_si);
            LogUtils.d("新生成绘画id: " + login_si);
        }
        LogUtils.d("绘画id: " + login_si);

        AntiAddiction.UserHeartRequest heartRequest = getUserHeartRequest(login_si);
        HttpUtils.post(URLConfigs.getUrlAction(URLConfigs.Action.HEART), URLConfigs.getSignVersion(), null, true
                , null, heartRequest.toByteArray(), new XCallback() {

                    @Override
                    public void onResponse(Response response) {
                        try {
                            AntiAddiction.UserHeartResponse heartResponse = AntiAddiction.UserHeartResponse.parseFrom(response.responseContent);
                            if (heartResponse.getCode() == 0) {
                                LogUtils.d("发送心跳包成功！");
                            } else {
                                LogUtils.d("发送心跳包失败！错误信息: errorCode=" + heartResponse.getCode() + ",errorMsg=" + heartResponse.getMessage());
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Response errResponse, int errorCode, String msg) {
                        LogUtils.d("发送心跳包失败！错误信息: errorCode=" + errorCode + ",errorMsg=" + msg);
                    }
                });
    }

    /**
     * Must run before login, reg, loginOut or exit, which rely on cacheUtils. The cache is
     * assigned before isReg because getUserId returns an empty string while cacheUtils is null. If
     * the switch answer arrives before the login result, no session quota is loaded yet; the
     * checkAbled call from loginResolutionResults replays the finished check and arms the exit
     * timer then.
     */
    public void init(Context context, String bizId, Listener listener) {
        LogUtils.d(" => init初始化, bizId: " + bizId);
        this.mContext = context;
        this.cacheUtils = CacheUtils.get(context);
        this.bizId = bizId;
        this.listener = listener;
        AntiAddictionUtils.getGeo();
        checkAbled();
        if (isReg()) {
            LogUtils.d(" 初始化检测到之前用户有登录过直接调用登录!");
            login(getUserId());
        }
    }


    /**
     * True only when the type from the last login equals the server's adult code; adults bypass
     * the time and payment limits checked in this class.
     */
    private boolean isAdult() {
        return URLConfigs.getAdultCode() == userType;
    }

    /**
     * 是否是平板
     *
     * @param context
     * @return 是否是平板
     */
    public static boolean isPad(Context context) {
        // Counts large and xlarge screens as tablets by comparing the size bits of screenLayout
        // with SCREENLAYOUT_SIZE_LARGE.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 处理用户登录或者实名认证登录返回结果
     */
    private void loginResolutionResults(Response response) {
        // Shared by login and reg. A response with code 0 starts the play clock whatever the
        // status; status 2 counts as failed verification (error 8) and a nonzero code as error 9.
        // A body that fails to parse is only logged and no listener method is called.
        try {
            AntiAddiction.UserRegisterResponse userRegisterResponse = AntiAddiction.UserRegisterResponse.parseFrom(response.responseContent);
            if (userRegisterResponse.getCode() == 0) {
                //开启游戏时长计算
                isFirstTime = true;
                // Seconds since the epoch; leftTime() and the pause and exit reports measure
                // elapsed play from this point.
                resumeTime = System.currentTimeMillis() / 1000;

                LogUtils.d(" 获得登录响应！");
                int statusTemp = userRegisterResponse.getStatus();
                status = statusTemp;
                this.listener.loginStatus(statusTemp);
                if (status != 2) {
                    userType = userRegisterResponse.getUserType();
                    maxAmount = userRegisterResponse.getMaxAmount();
                    signleAmount = userRegisterResponse.getSignleAmount();
                    leftAmount = userRegisterResponse.getLeftAmount();
                    maxTime = userRegisterResponse.getMaxTime();
                    leftTime = userRegisterResponse.getLeftTime();
                    mAi = userRegisterResponse.getAi();
                    mPi = userRegisterResponse.getPi();

                    // Persisting the account id lets init log in again on the next launch and
                    // makes showRealNameDialog skip registration.
                    cacheUtils.put("zenratra_user_id", mAi);
                    cacheUtils.putInt("user_type", userType);


                    // Per-session counters restart at zero; leftAmount() and leftTime() subtract
                    // them from the fresh server quotas.
                    amount = 0;
                    currentUsedTime = 0;
                    // A negative leftTime from the server is clamped to 0 so the check below
                    // treats it as no time left.
                    if (leftTime < 0) {
                        leftTime = 0;
                    }
                    if (mDialog != null) {
                        mDialog.cancel();
                    }
                    if (listener != null) {
                        listener.loginSuccess(mAi);
                    }

                    LogUtils.d("登录成功,开始发送心跳包");
                    // Cancelling the old timer and task first keeps a single heartbeat running
                    // when login succeeds more than once.
                    if (heartTimer != null) {
                        heartTimer.cancel();
                    }
                    if (heartTimerTask != null) {
                        heartTimerTask.cancel();
                    }
                    heartTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            heart();
                        }
                    };
                    heartTimer = new Timer();
                    // First beat at once, then every 30 * 3000 = 90,000 ms, that is every 90
                    // seconds.
                    heartTimer.schedule(heartTimerTask, 0, 30 * 3000);

                    LogUtils.d("登录获得的数据: 用户类型: " + userType + " ai: " + mAi + " pi: " + mPi + "  认证状态: " + status + " 最大支付金额: " + maxAmount + " 单笔支付金额: " + signleAmount + " 剩余支付金额: " + leftAmount + " 最大游戏时长: " + maxTime + " 剩余游戏时长: " + leftTime);
                    // A user whose type is not 0 and who has no time left is sent to exit straight
                    // away.
                    if(userType != 0 && leftTime <=0){
                        listener.exit();
                    }
                    // Replays a finished switch check, which arms the exit timer, or starts a new
                    // check if none has completed.
                    checkAbled();
                } else {
                    String msg = "登录认证失败！认证状态为: " + status + ", 身份信息有误请重新注册!";
                    LogUtils.d(msg);
                    if(listener != null){
                        listener.loginError(msg, 8);
                    }
                }
            } else {
                String msg = "登录失败！错误信息: errorCode=" + userRegisterResponse.getCode() + ",errorMsg=" + userRegisterResponse.getMessage();
                LogUtils.d(msg);
                if(listener != null){
                    listener.loginError(msg, 9);
                }
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * Adds money to the pending total and sends the whole total; the total goes back to 0 only
     * when the server answers code 0, so amounts from failed reports are resent with the next one.
     * Example: a failed report of 30 followed by a payment of 20 sends 50. Nothing is added while
     * limits are off or before a login has set mAi.
     */
    private void payReport(int money) {
        LogUtils.d("payReport");
        if (!isAble()) {
            LogUtils.d("is unable...payReport return");
            return;
        }
        if (TextUtils.isEmpty(mAi)) {
            LogUtils.d("ai is null...payReport return");
            return;
        }
        payReport += money;
        LogUtils.d("支付上报payReport！！ payReport=" + payReport + "，money=" + money);
        AntiAddiction.UserPayRequest payRequest = AntiAddiction.UserPayRequest
                .newBuilder()
                .setBizId(bizId)
                .setAi(mAi)
                .setPay(payReport).build();

        HttpUtils.post(URLConfigs.getUrlAction(URLConfigs.Action.PAY), URLConfigs.getSignVersion(), null, true
                , null, payRequest.toByteArray(), new XCallback() {

                    @Override
                    public void onResponse(Response response) {
                        try {
                            AntiAddiction.UserPayResponse payResponse = AntiAddiction.UserPayResponse.parseFrom(response.responseContent);
                            if (payResponse.getCode() == 0) {
                                payReport = 0;
                                LogUtils.d("支付上报成功！");
                            } else {
                                LogUtils.d("支付上报失败！错误信息: errorCode=" + payResponse.getCode() + ",errorMsg=" + payResponse.getMessage());
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Response errResponse, int errorCode, String msg) {
                        LogUtils.d("支付上报失败！错误信息: errorCode=" + errorCode + ",errorMsg=" + msg);
                    }
                });

    }

    /**
     * Arms the forced-exit timer for the time left in this session. It returns without arming for
     * adults, while limits are off, or when leftTime() is already 0 or less; any earlier exit
     * timer is cancelled first so only one is pending.
     */
    private void startTimer() {
        if (isAdult() || !isAble() || leftTime() <= 0) {
            return;
        }
        cancelExitTimer();
        LogUtils.d("开启定时器,当剩余时间: " + leftTime + " 为0时触发退出exit回调！");
        mExitTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's own thread, so listener.exit is called off the main thread.
                if (listener != null && isAble()) {
                    LogUtils.d("剩余时间已到启动强制下线！！ ");
                    // The seconds since the last resume are reported as used just before the exit
                    // callback.
                    timeReport((int) (System.currentTimeMillis() / 1000 - resumeTime));
                    listener.exit();
                }
            }
        };

        mExitTimer = new Timer();
        // leftTime() is in seconds and Timer takes milliseconds.
        mExitTimer.schedule(mExitTimerTask, leftTime() * 1000L);
    }

    /**
     * Stops both the Timer thread and its task; either field may be null, as before the first
     * startTimer.
     */
    private void cancelExitTimer() {
        if (mExitTimer != null) {
            mExitTimer.cancel();
        }
        if (mExitTimerTask != null) {
            mExitTimerTask.cancel();
        }
    }

    /**
     * Adds numTime seconds to both the pending report and currentUsedTime before sending;
     * currentUsedTime grows even if the request fails, so leftTime() keeps counting that time. The
     * pending value is cleared only on code 0. Example: a failed report of 120 then one of 60
     * sends 180. Nothing is counted before a login has set userType and status.
     */
    private void timeReport(int numTime) {
        LogUtils.d("timeReport");
        if (!isAble()) {
            LogUtils.d("is unable...timeReport return");
            return;
        }

        if (userType == -1 || status == -1) {
            LogUtils.d("用户类型或认证状态为空,暂时不定时上报！");
            return;
        }
        timeReport += numTime;
        currentUsedTime += numTime;

        AntiAddiction.UserActiveRequest userActiveRequest = getUserActiveRequest();

        LogUtils.d("使用时长上报timeReport！！ timeReport=" + timeReport + "，numTime=" + numTime);
        HttpUtils.post(URLConfigs.getUrlAction(URLConfigs.Action.ACTIVE), URLConfigs.getSignVersion(), null, true
                , null, userActiveRequest.toByteArray(), new XCallback() {

                    @Override
                    public void onResponse(Response response) {
                        try {
                            AntiAddiction.UserActiveResponse activeResponse = AntiAddiction.UserActiveResponse.parseFrom(response.responseContent);
                            if (activeResponse.getCode() == 0) {
                                timeReport = 0;
                                LogUtils.d("定时上报成功！");
                            } else {
                                LogUtils.d("定时上报失败！错误信息: errorCode=" + activeResponse.getCode() + ",errorMsg=" + activeResponse.getMessage());
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Response errResponse, int errorCode, String msg) {
                        LogUtils.d("定时上报失败！错误信息: errorCode=" + errorCode + ",errorMsg=" + msg);
                    }
                });
    }


    /**
     * @param money 支付金额
     * @return 若需返回true允许支付，否则false
     */
    public boolean canPay(int money) {
        // Allows a payment when money is above 0, not above the single-payment limit, and not
        // above what is left of leftAmount after this session's payments. Example: leftAmount 400,
        // amount 100, signleAmount 200: money 200 passes (300 >= 200), money 250 fails the single
        // limit. Before any login signleAmount is -1, so every positive amount is refused.
        if (isAdult() || !isAble()) {
            LogUtils.d("支付通过!");
            return true;
        }

        if (money > 0 && money <= signleAmount) {
            LogUtils.d("canPay leftAmount:" + leftAmount + " amount: " + amount + " money: " + money);
            return leftAmount - amount >= money;
        } else {
            LogUtils.d("支付不通过!");
            return false;
        }
    }

    /**
     * 校验是否开起防沉迷系统接口
     */
    public void checkAbled() {
        // checkState guards the query: 2 means a request is in flight and the call returns, 1
        // means a result is held and is replayed to the listener with startTimer, and 0 or -1 send
        // a new request. On code 0 limits are on and the state stays 1; a nonzero code turns
        // limits off and sets -1. A network failure sets -1 but leaves isAble as it was, and a
        // body that fails to parse leaves the state at 1 with isAble unchanged.
        LogUtils.d(" => checkAbled ");

        if(checkState == 2){
            LogUtils.d("checkAbled on doing");
            return;
        }else if(checkState == 1){
            if (listener != null) {
                listener.checkSuccess(isAble());
            }
            startTimer();
            LogUtils.d("checkAbled has done, isAble=" + isAble());
            return;
        }

        // 请求参数装载数据
        AntiAddiction.SwitchRequest requestParams = AntiAddiction.SwitchRequest.newBuilder()
                .setBizId(bizId)
                .build();
        // 请求信息和结果
        LogUtils.d("checkAbled request=" + new String(requestParams.toByteArray()));
        // Marked in flight before posting so calls made during the request return early.
        checkState = 2;
        HttpUtils.post(URLConfigs.getUrlAction(URLConfigs.Action.SWITCH), URLConfigs.getSignVersion(), null, true,
                null, requestParams.toByteArray(), new XCallback() {

                    @Override
                    public void onResponse(Response response) {
                        checkState = 1;
                        try {
                            AntiAddiction.SwitchResponse switchResponse = AntiAddiction.SwitchResponse.parseFrom(response.responseContent);
                            if (switchResponse.getCode() == 0) {
                                switchResponse.getMessage();
                                isAble = true;
                                LogUtils.d("checkAbled Success: " + isAble);
                                if (listener != null) {
                                    listener.checkSuccess(isAble);
                                }
                                if (!isAble) {
                                    return;
                                }
                                startTimer();
                            } else {
                                // Limits off means canPay passes and the limit getters return
                                // Integer.MAX_VALUE.
                                isAble = false;
                                String msg = "checkAbled Failed: errorCode=" + switchResponse.getCode() + ",errorMsg=" + switchResponse.getMessage() + " isAble: " + isAble;
                                LogUtils.d(msg);
                                checkState = -1;
                                if (listener != null) {
                                    listener.checkError(msg);
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Response errResponse, int errorCode, String msg) {
                        String errorMsg = "checkAbled Failed: errorCode=" + errorCode + ",errorMsg=" + msg;
                        LogUtils.d(errorMsg);
                        checkState = -1;
                        if (listener != null) {
                            listener.checkError(errorMsg);
                        }
                    }
                });
    }

    /**
     * 离开游戏释放资源时调用
     */
    public void exit() {
        // Resets quotas, counters, ids and the switch result and stops both timers. status, mPi,
        // currentUsedTime, maxTime and the cached account id are not touched, so init can still
        // log in again; loginOut removes the account id before calling this. Needs init first,
        // since it writes to cacheUtils.
        LogUtils.d("exit");
        userType = -1;
        maxAmount = -1;
        leftAmount = -1;
        signleAmount = -1;
        leftTime = -1;
        amount = 0;
        isFirstTime = false;
        resumeTime = 0;
        mAi = null;
        timeReport = 0;
        payReport = 0;
        // An empty session id makes the next heart() generate a new one.
        cacheUtils.putString("login_si", "");
        // State 0 with isAble true makes the next checkAbled ask the server again, with limits
        // counted as on meanwhile.
        checkState = 0;
        isAble = true;

        cancelExitTimer();
        if (heartTimer != null) {
            heartTimer.cancel();
        }
        if (heartTimerTask != null) {
            heartTimerTask.cancel();
        }
    }

    /**
     * Returns the user type saved by the last successful login, which survives exit; -1 when init
     * has not run.
     */
    public int getLastTimeUserType() {
        LogUtils.d("getLastTimeUserType");
        int last_time_user_type = -1;
        if (cacheUtils != null) {
            last_time_user_type = cacheUtils.getInt("user_type");
            LogUtils.d("getLastTimeUserType: " + last_time_user_type);
        }
        return last_time_user_type;
    }

    /**
     * 获取用户AiId的接口
     *
     * @return user_Id 用户的Ai
     */
    public String getUserId() {
        // Returns an empty string before init, so isReg is false then.
        String user_id = "";
        if (cacheUtils == null) {
            LogUtils.d(" 获取用户AiId失败! cacheUtils对象为null,请先调用init初始化接口再调用getAiId!");
            return user_id;
        }
        user_id = cacheUtils.getString("zenratra_user_id");
        return user_id;
    }

    /**
     * @return 是否开启防沉迷系统
     */
    public boolean isAble() {
        return isAble;
    }

    /**
     * 是否弹过隐私政策弹窗
     *
     * @return ture 已经有弹过隐私政策, false 表示没有
     */
    public boolean isDisplayedPrivacyDialog() {
        // Reads the flag showPrivacy writes; that flag is set to true as soon as the region check
        // passes, before the dialog is built.
        if (cacheUtils != null) {
            return cacheUtils.getBoolean("isDisplayedPrivacyDialog");
        }
        return false;
    }

    /**
     * 本地是否有登录过的记录
     *
     * @return 如果出现true代表之前有登录过游戏用户不需要再登录
     */
    public boolean isReg() {
        // True once a login has stored an account id, until loginOut removes it.
        return !TextUtils.isEmpty(getUserId());
    }

    /**
     * Remaining payment budget for this session: the server's leftAmount minus payments made since
     * login, or 0 when leftAmount is 0 or below, including -1 before login. Example: leftAmount
     * 500 and amount 120 give 380.
     */
    public int leftAmount() {
        if (isAdult() || !isAble()) {
            return Integer.MAX_VALUE;
        }
        LogUtils.d("leftAmount leftAmount:" + leftAmount + " amount: " + amount);
        return leftAmount > 0 ? leftAmount - amount : 0;
    }

    /**
     * Seconds of play left: the server's leftTime minus seconds already reported this session
     * minus seconds since the last resume. Example: leftTime 3600, 600 s reported at a pause, and
     * a resume 300 s ago give 2700.
     */
    public int leftTime() {
        if (isAdult() || !isAble()) {
            return Integer.MAX_VALUE;
        }
        LogUtils.d("leftTime: " + leftTime + ", currentUsedTime: " + currentUsedTime + ", resumeTime: " + resumeTime);
        return leftTime - currentUsedTime - (int) (System.currentTimeMillis() / 1000 - resumeTime);
    }

    /**
     * @param userId   用户的id
     */
    public void login(String userId) {
        // Checks run in order and stop at the first failure, each with its own code: 4 before
        // init, 5 without a network, 6 with an empty bizId, 7 with an empty userId. A transport
        // failure passes the HTTP errorCode to loginError; a response goes to
        // loginResolutionResults.
        LogUtils.d(" => login ");

        if (cacheUtils == null) {
            LogUtils.d("登录失败! 接口调用错误,请先调用SDK初始化接口再调用登录.");
            if(listener != null){
                listener.loginError("登录失败! 接口调用错误,请先调用SDK初始化接口再调用登录.", 4);
            }
            return;
        }

        if (!NetworkUtils.isConnected(mContext)) {
            LogUtils.d("登录失败! 当前网络无连接,请尝试连接网络.");
            if(listener != null){
                listener.loginError("登录失败! 当前网络无连接,请尝试连接网络.", 5);
            }
            return;
        }
        if (TextUtils.isEmpty(bizId)) {
            LogUtils.d("登录失败！错误信息:游戏备案识别码为空.");
            if(listener != null){
                listener.loginError("登录失败！错误信息:游戏备案识别码为空.", 6);
            }
            return;
        }

        // 请求参数装载数据
        AntiAddiction.UserLoginRequest requestParams = getUserLoginRequest(userId);
        if (requestParams == null) {
            LogUtils.d("登录失败！错误信息: 请求参数有误,请联系技术员.");
            if(listener != null){
                listener.loginError("登录失败！错误信息: 请求参数有误,请联系技术员.", 7);
            }
            return;
        }
        // 请求信息和结果
        HttpUtils.post(URLConfigs.getUrlAction(URLConfigs.Action.LOGIN), URLConfigs.getSignVersion(), null, true,
                null, requestParams.toByteArray(), new XCallback() {

                    @Override
                    public void onResponse(Response response) {
                        loginResolutionResults(response);
                    }

                    @Override
                    public void onFailure(Response errResponse, int errorCode, String msg) {
                        String errorMsg = "登录失败！错误码: " + errorCode + ",错误详情: " + msg;
                        LogUtils.d(errorMsg);
                        if(listener != null){
                            listener.loginError(errorMsg, errorCode);
                        }
                    }
                });
    }

    /**
     * 退出登录时调用此接口下线处理
     */
    public void loginOut() {
        // Reports the seconds since the last resume while limits apply, then removes the cached
        // account id so isReg turns false and the real-name dialog can appear again. Requires init
        // first, since it writes to cacheUtils.
        LogUtils.d("loginOut");
        if (!isAdult() && isAble()) {
            timeReport((int) (System.currentTimeMillis() / 1000 - resumeTime));
        }
        cacheUtils.remove("zenratra_user_id");
        exit();
        if (listener != null) {
            listener.loginOut();
        }
    }

    /**
     * Integer.MAX_VALUE stands for no limit for adults or while limits are off; otherwise the
     * server value, which is -1 before login. maxTime and signleAmount follow the same rule.
     */
    public int maxAmount() {
        if (isAdult() || !isAble()) {
            return Integer.MAX_VALUE;
        }
        return maxAmount;
    }

    public int maxTime() {
        if (isAdult() || !isAble()) {
            return Integer.MAX_VALUE;
        }
        return maxTime;
    }

    /**
     * Activity的onPause生命周期必须调用此接口
     * <p>
     * 非成人用户且防沉迷系统开启时上报本次使用时长
     */
    public void onPause() {
        // Reports the seconds since the last resume and cancels the exit timer so it cannot fire
        // while the game is in the background. timeReport also adds them to currentUsedTime,
        // keeping leftTime() right after resume. Example: leftTime 3600 and 600 s played before
        // the pause give 3000 right after onResume.
        LogUtils.d("onPause");
        if (!isAdult() && isAble()) {
            timeReport((int) (System.currentTimeMillis() / 1000 - resumeTime));
        }
        cancelExitTimer();
    }

    /**
     * Activity的onResume生命周期调用此接口,登录后记录恢复游戏的时间
     */
    public void onResume() {
        // Until a login has succeeded isFirstTime is false and nothing happens. Resetting
        // resumeTime starts a new measured span; the exit timer is rearmed here only once the
        // switch check has finished, while a check still in flight arms it when its answer
        // arrives.
        LogUtils.d("onResume");
        if (isFirstTime) {
            resumeTime = System.currentTimeMillis() / 1000;
            if (checkState == 1) {
                startTimer();
            }
        }
    }

    /**
     * 支付后调用此接口,累加支付金额,非成人用户上报支付金额
     */
    public void pay(int money) {
        // amount grows for every user, so leftAmount() and canPay include this payment; only
        // non-adults report it, and payReport itself returns early while limits are off or before
        // login.
        amount += money;
        if (isAdult()) {
            return;
        }
        payReport(money);
    }

    /**
     * 注册接口
     *
     * @param name   用户真实名称
     * @param idCard 用户的身份证号码
     */
    public void reg(String name, String idCard) {
        // Sends name and ID number for verification. Checks stop at the first failure: 3 for empty
        // input, 4 before init, 5 without a network, 6 with an empty bizId. The response goes
        // through loginResolutionResults like login, which on success closes the real-name dialog.
        LogUtils.d(" => reg");

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            LogUtils.d("登录失败！输入的用户名或身份证id为空.");
            if(listener != null){
                listener.loginError("登录失败！输入的用户名或身份证id为空.", 3);
            }
            return;
        }

        if (cacheUtils == null) {
            LogUtils.d("登录失败! 接口调用错误,请先调用SDK初始化接口再调用登录.");
            if(listener != null){
                listener.loginError("登录失败! 接口调用错误,请先调用SDK初始化接口再调用登录.", 4);
            }
            return;
        }

        if (!NetworkUtils.isConnected(mContext)) {
            LogUtils.d("登录失败! 当前网络无连接,请尝试连接网络.");
            if(listener != null){
                listener.loginError("登录失败! 当前网络无连接,请尝试连接网络.", 5);
            }
            return;
        }

        if (TextUtils.isEmpty(bizId)) {
            LogUtils.d("登录失败！错误信息:游戏备案识别码为空.");
            if(listener != null){
                listener.loginError("登录失败！错误信息:游戏备案识别码为空.", 6);
            }
            return;
        }

        // 请求参数装载数据
        AntiAddiction.UserRegisterRequest requestParams = AntiAddiction.UserRegisterRequest.newBuilder()
                .setBizId(bizId)
                .setName(name)
                .setIdNum(idCard)
                .build();

        // 请求信息和结果
        HttpUtils.post(URLConfigs.getUrlAction(URLConfigs.Action.REGISTER), URLConfigs.getSignVersion(), null, true,
                null, requestParams.toByteArray(), new XCallback() {

                    @Override
                    public void onResponse(Response response) {
                        loginResolutionResults(response);
                    }

                    @Override
                    public void onFailure(Response errResponse, int errorCode, String msg) {
                        String errorMsg = "登录失败！错误码: " + errorCode + ",错误详情: " + msg;
                        LogUtils.d(errorMsg);
                        if(listener != null){
                            listener.loginError(errorMsg, errorCode);
                        }
                    }
                });
    }

    public int signleAmount() {
        if (isAdult() || !isAble()) {
            return Integer.MAX_VALUE;
        }
        return signleAmount;
    }

    /**
     * 获取用户类型接口
     *
     * @return 用户类型
     */
    public int userType() {
        // -1 until a login result sets it, and again after exit.
        return userType;
    }


    public void showPrivacy(Activity context) {

        // The dialog is shown only when the default locale string starts with zh and contains CN,
        // the cached geo value is cn, or the default country is CN. Any other case reports false,
        // stores the flag as false and returns. An exception anywhere in this method reports
        // privacyDialogShowError with code 104.
        LogUtils.d("showPrivacy");
        try {
            String geno = "";
            if (cacheUtils != null) {
                geno = cacheUtils.getString("_geo_cty");
                if(TextUtils.isEmpty(geno)){
                    geno = "";
                }
            }
            String language = Locale.getDefault().toString();
            String countrys = Locale.getDefault().getCountry();
            LogUtils.d("language: " + language + " ,country: " + countrys + " ,geo: " + geno);

            if (language.startsWith("zh") && language.contains("CN")) {
                if (listener != null) {
                    listener.privacyDialogShoweRsult(true);
                }
                // The flag is stored before the dialog is built, so it reads true even if showing
                // fails later.
                if(cacheUtils != null){
                    cacheUtils.putBoolean("isDisplayedPrivacyDialog", true);
                }
            } else if (geno.equals("cn")) {
                if (listener != null) {
                    listener.privacyDialogShoweRsult(true);
                }
                if(cacheUtils != null){
                    cacheUtils.putBoolean("isDisplayedPrivacyDialog", true);
                }
            } else {
                if (countrys.equals("CN")) {
                    if (listener != null) {
                        listener.privacyDialogShoweRsult(true);
                    }
                    if(cacheUtils != null){
                        cacheUtils.putBoolean("isDisplayedPrivacyDialog", true);
                    }
                } else {
                    LogUtils.d("语言，国家，geo都不满足,不展示隐私政策弹窗!");
                    if (listener != null) {
                        listener.privacyDialogShoweRsult(false);
                    }
                    if(cacheUtils != null){
                        cacheUtils.putBoolean("isDisplayedPrivacyDialog", false);
                    }
                    return;
                }
            }

            View view = LayoutInflater.from(context).inflate(R.layout.yifants_privacy_dalog, null);
            TextView tv_content = view.findViewById(R.id.tv_content);
            TextView disagree_btn = view.findViewById(R.id.disagree_btn);
            TextView agree_btn = view.findViewById(R.id.agree_btn);

            // Titles are appended in a fixed order, one for each manifest meta-data URL that is
            // set, each followed by 、; checkCount counts them.
            StringBuffer contentBuffer = new StringBuffer();
            contentBuffer.append("欢迎您使用本游戏，在使用本游戏前，请您充分阅读井理解以下协议各条款");
            int checkCount = 0;

            String anti_user_privacy_url = AppUtils.getMetaDataInApp(context, "ANTI_USER_PRIVACY_URL");
            if (!TextUtils.isEmpty(anti_user_privacy_url)) {
                contentBuffer.append("《用户协议》、");
                checkCount++;
            }
            String anti_privacy_url = AppUtils.getMetaDataInApp(context, "ANTI_PRIVACY_URL");
            if (!TextUtils.isEmpty(anti_privacy_url)) {
                contentBuffer.append("《隐私政策》、");
                checkCount++;
            }
            String anti_child_user_policy_url = AppUtils.getMetaDataInApp(context, "ANTI_CHILD_USER_POLICY_URL");
            if (!TextUtils.isEmpty(anti_child_user_policy_url)) {
                contentBuffer.append("《儿童用户协议》、");
                checkCount++;
            }
            String anti_child_policy_url = AppUtils.getMetaDataInApp(context, "ANTI_CHILD_POLICY_URL");
            if (!TextUtils.isEmpty(anti_child_policy_url)) {
                contentBuffer.append("《儿童隐私政策》、");
                checkCount++;
            }

            // With no URL configured there is nothing to link, so no dialog is shown and the flag
            // is reset to false.
            if (checkCount <= 0) {
                LogUtils.d("隐私政策未配置，弹窗不展示!");
                if (listener != null) {
                    listener.privacyDialogShoweRsult(false);
                }
                if(cacheUtils != null){
                    cacheUtils.putBoolean("isDisplayedPrivacyDialog", false);
                }
                return;
            }
            String contentTemp = contentBuffer.toString();
            // Drops the trailing 、 after the last title. Example: with only the user agreement
            // configured the text ends ...条款《用户协议》 before the closing sentence is added.
            if(contentTemp.endsWith("》、")){
                contentTemp = contentTemp.substring(0, contentTemp.length() -1);
            }
            contentTemp = contentTemp + "为确保您的游戏体验，我们将在您使用我们的服务过程中申请部分权限，您可选择同意或不同意，不同意会影响部分功能的使用。";
            SpannableString spannableString = new SpannableString(contentTemp);

            // 已配置链接的序号,对应文本中第几个《
            int linkIndex = 0;
            // The intro sentence has no 《, so the nth 《 is the nth appended title, and linkIndex
            // advances only for titles actually present. Example: with only the privacy policy
            // configured, its title is found as the first 《.
            if (!TextUtils.isEmpty(anti_user_privacy_url)) {
                int a1 = getFromIndex(contentTemp, "《", ++linkIndex);
                // The click span covers a1 to a1 + 5, the 《 and the four title characters, leaving
                // out 》; the colour span runs to a1 + 6 and includes it. Flag 33 is
                // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        try {
                            // Only http and https URLs are opened with a view intent; anything
                            // else is logged. Exceptions, such as no app able to handle the
                            // intent, are caught and logged.
                            if (!anti_user_privacy_url.startsWith("https://") && !anti_user_privacy_url.startsWith("http://")) {
                                LogUtils.d("anti_user_privacy_url 链接配置格式错误!");
                            } else {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri uri = Uri.parse(anti_user_privacy_url);
                                intent.setData(uri);
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e(e.getMessage());
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Removes the default underline so the link is marked only by its colour.
                        ds.setUnderlineText(false);
                    }
                }, a1, a1 + 5, 33);

                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0AC3BC")), a1, a1 + 5 + 1, 33);

            }


            if (!TextUtils.isEmpty(anti_privacy_url)) {
                int a2 = getFromIndex(contentTemp, "《", ++linkIndex);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        try {
                            if (!anti_privacy_url.startsWith("https://") && !anti_privacy_url.startsWith("http://")) {
                                LogUtils.d("anti_privacy_url 链接配置格式错误!");
                            } else {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri uri = Uri.parse(anti_privacy_url);
                                intent.setData(uri);
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e(e.getMessage());
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, a2, a2 + 5, 33);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0AC3BC")), a2, a2 + 5 + 1, 33);

            }

            if (!TextUtils.isEmpty(anti_child_user_policy_url)) {
                int a3 = getFromIndex(contentTemp, "《", ++linkIndex);
                // 《儿童用户协议》 is 8 characters, so the click span covers a3 to a3 + 7 and the colour
                // span a3 to a3 + 8.
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        try {
                            if (!anti_child_user_policy_url.startsWith("https://") && !anti_child_user_policy_url.startsWith("http://")) {
                                LogUtils.d("anti_child_user_policy_url 链接配置格式错误!");
                            } else {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri uri = Uri.parse(anti_child_user_policy_url);
                                intent.setData(uri);
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e(e.getMessage());
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, a3, a3 + 7, 33);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0AC3BC")), a3, a3 + 7 + 1, 33);
            }
            if (!TextUtils.isEmpty(anti_child_policy_url)) {
                int a4 = getFromIndex(contentTemp, "《", ++linkIndex);
                // 《儿童隐私政策》 is also 8 characters, hence the same +7 and +8 offsets as the previous
                // link.
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        try {
                            if (!anti_child_policy_url.startsWith("https://") && !anti_child_policy_url.startsWith("http://")) {
                                LogUtils.d("anti_child_policy_url 链接配置格式错误!");
                            } else {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri uri = Uri.parse(anti_child_policy_url);
                                intent.setData(uri);
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e(e.getMessage());
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, a4, a4 + 7, 33);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0AC3BC")), a4, a4 + 7 + 1, 33);

            }
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());//这个必须设置，否则没反应
            tv_content.setText(spannableString, TextView.BufferType.SPANNABLE);
            Dialog mPrivacyDialog = new Dialog(context, R.style.yifants_RealNameDialogStyle);
            mPrivacyDialog.setContentView(view);
            // Neither back nor outside taps close the dialog; only the two buttons do.
            mPrivacyDialog.setCanceledOnTouchOutside(false);
            mPrivacyDialog.setCancelable(false);
            mPrivacyDialog.getWindow().setBackgroundDrawableResource(R.drawable.yifants_layout_shape_bg);
            mPrivacyDialog.show();

            //设置弹窗大小
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int dialog_width;
            int dialog_height;
            // getRequestedOrientation gives the orientation the activity asked for, not the
            // current one; other values such as unspecified fall to the last branch. Sizes are dp
            // scaled by density: a phone in portrait at density 2.0 gets 600 x 700 px.
            int oritation = context.getRequestedOrientation();
            if (isPad(context)) {// 平板
                if (oritation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {// 横屏
                    dialog_width = (int) (350 * metrics.density);
                    dialog_height = (int) (400 * metrics.density);
                } else if (oritation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {// 竖屏
                    dialog_width = (int) (350 * metrics.density);
                    dialog_height = (int) (430 * metrics.density);
                } else {//自动选择合适的
                    dialog_width = (int) (400 * metrics.density);
                    dialog_height = (int) (500 * metrics.density);
                }


            } else {// 手机
                if (oritation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {// 横屏
                    dialog_width = (int) (400 * metrics.density);
                    dialog_height = (int) (300 * metrics.density);
                } else if (oritation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {// 竖屏
                    dialog_width = (int) (300 * metrics.density);
                    dialog_height = (int) (350 * metrics.density);
                } else {//自动选择合适的
                    dialog_width = (int) (300 * metrics.density);
                    dialog_height = (int) (350 * metrics.density);
                }

            }
            mPrivacyDialog.getWindow().setLayout(dialog_width, dialog_height);

            disagree_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mPrivacyDialog != null){
                        mPrivacyDialog.cancel();
                    }
                    // Disagree only closes and reports; no flag is stored and the real-name dialog
                    // is not shown.
                    if (listener != null) {
                        listener.privacyDialogDisagree();
                        listener.privacyDialogClose();
                    }
                }
            });

            agree_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mPrivacyDialog != null){
                        mPrivacyDialog.cancel();
                        if (listener != null) {
                            listener.privacyDialogAgree();
                            listener.privacyDialogClose();
                        }
                        // Opens registration right after consent unless
                        // setRealNameDialogAutoShow(false) was called.
                        if(isShowRealNameDialog){
                            showRealNameDialog(context);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.privacyDialogShowError(e.getMessage(), 104);
            }
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * Shows the registration dialog unless an account id is already cached or limits are off. The
     * user cannot dismiss it; a successful login cancels it, while a failed reg leaves it open for
     * another try.
     */
    public void showRealNameDialog(Activity activity) {
        LogUtils.d("showRealNameDialog");

        // 本地已有user_id说明已经注册过,不再弹出注册弹窗
        String user_id = getUserId();
        if( user_id != null && !TextUtils.isEmpty(user_id) ) {
            LogUtils.d("注册弹窗未开启,本地有user_id,用户已经注册过,您无需再次注册.");
            return;
        }

        if (!isAble()) {
            LogUtils.d("防沉迷系统是否已经开启, isAble => " + isAble());
            return;
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.yifants_anti_sign, null);
        EditText nameET = view.findViewById(R.id.name_et);
        EditText idCardET = view.findViewById(R.id.idCard_et);
        TextView confirm_btn = view.findViewById(R.id.confim_btn);

        // Kept in the field rather than a local so loginResolutionResults can cancel it.
        mDialog = new Dialog(activity, R.style.yifants_RealNameDialogStyle);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.getWindow().setBackgroundDrawableResource(R.drawable.yifants_layout_shape_bg);
        mDialog.show();

        //设置弹窗大小
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int dialog_width;
        int dialog_height;
        // Same size table as the privacy dialog, keyed by tablet check and requested orientation.
        int oritation = activity.getRequestedOrientation();
        if (isPad(activity)) {// 平板
            if (oritation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {// 横屏
                dialog_width = (int) (350 * metrics.density);
                dialog_height = (int) (400 * metrics.density);
            } else if (oritation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {// 竖屏
                dialog_width = (int) (350 * metrics.density);
                dialog_height = (int) (430 * metrics.density);
            } else {//自动选择合适的
                dialog_width = (int) (400 * metrics.density);
                dialog_height = (int) (500 * metrics.density);
            }


        } else {// 手机
            if (oritation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {// 横屏
                dialog_width = (int) (400 * metrics.density);
                dialog_height = (int) (300 * metrics.density);
            } else if (oritation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {// 竖屏
                dialog_width = (int) (300 * metrics.density);
                dialog_height = (int) (350 * metrics.density);
            } else {//自动选择合适的
                dialog_width = (int) (300 * metrics.density);
                dialog_height = (int) (350 * metrics.density);
            }

        }
        mDialog.getWindow().setLayout(dialog_width, dialog_height);

        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text is passed on; reg only checks that neither field is empty.
                String name = nameET.getText().toString();
                String idCard = idCardET.getText().toString();
                reg(name, idCard);
            }
        });
    }
}
