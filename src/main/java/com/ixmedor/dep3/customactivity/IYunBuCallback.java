/*
 * Results of YunbuUtils' platform calls, such as login, real-name checks, QQ links, market
 * rewards, exit and CD keys, all delivered through one shared callback.
 */
package com.ixmedor.dep3.customactivity;

public interface IYunBuCallback {
	/**
	 * YunbuUtils builds userId as channel plus "_" plus the platform user id, and it never passes
	 * a null token.
	 */
	public void onLogin(final String userId, final String userName, final String token);
	public void onLoginFailed(final int code, final String msg);
	public void onQQChatSuccess();
	public void onQQChatFailed();
	public void onRealNameSuccess(final int age);
	public void onRealNameFailed();
	public void onGotoMarketReward(final String reward);
	public void onExit();
	public void onQQGroupSuccess();
	public void onQQGroupFailed();
	public void onCdKeySuccess(final String rewards);
	public void onCdKeyFailed(final int code, final String reason);
}
