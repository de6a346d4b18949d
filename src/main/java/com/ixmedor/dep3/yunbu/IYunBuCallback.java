/*
 * Callbacks for login, real-name checks, exit, market rewards, joining QQ chat or groups, and CD
 * key redemption, with failure forms beside most successes.
 */
package com.ixmedor.dep3.yunbu;

public interface IYunBuCallback {
    void onLoginFailed(int code, String s);
    void onLogin(String openid, String token, String username);
    void onRealNameSuccess(int state); // state=0实名，state=1过期，state=2离线
    void onRealNameFailed();
    void onExit();
    void onGotoMarketReward(String market);
    void onQQChatSuccess();
    void onQQChatFailed();
    void onQQGroupSuccess();
    void onQQGroupFailed();
    void onCdKeySuccess(String successMsg);
    void onCdKeyFailed(int Status, String errMsg);
}
