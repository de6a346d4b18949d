// Stand-in for the TradPlus SDK's adapter show listener (newer adapter API); not the real SDK.
package com.tradplus.ads.base.adapter;

import com.tradplus.ads.mobileads.TradPlusErrorCode;

public interface TPShowAdapterListener {
    void onAdVideoStart();

    void onAdVideoEnd();

    void onAdVideoClicked();

    void onAdVideoError(TradPlusErrorCode errorCode);

    void onReward();
}
