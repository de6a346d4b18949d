/*
 * Events that YunbuAd forwards from Zeus interstitial and reward-video ads. Click, close, show and
 * play events carry the ad platform value as channel and AdsInfo's Zeus position id.
 */
package com.ixmedor.dep3.customactivity;

public interface IYunbuAdCallback  {
  public void onInterstitialAdClick(final String channel, final String posid);
  public void onInterstitialAdClose(final String channel, final String posid);
  /**
   * Errors carry only the SDK's code and message, because no AdsInfo comes with them.
   */
  public void onInterstitialAdError(final int code, final String msg);
  public void onInterstitialAdLoaded();
  public void onInterstitialAdShow(final String channel, final String posid);

  public void onRvAdClick(final String channel, final String posid);
  public void onRvAdClose(final String channel, final String posid);
  public void onRvAdError(final int code, final String msg);
  public void onRvAdLoaded();
  public void onRvAdReward();
  public void onRvAdRewardFailed();
  public void onRvAdShow(final String channel, final String posid);
  public void onRvVideoPlayFinish(final String channel, final String posid);
  public void onRvVideoPlayStart(final String channel, final String posid);
}
