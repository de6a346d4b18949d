// Stand-in for the TradPlus SDK's adapter load listener (newer adapter API); not the real SDK.
package com.tradplus.ads.base.adapter;

import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.mobileads.TradPlusErrorCode;

public interface TPLoadAdapterListener {
    void loadAdapterLoaded(TPBaseAd ad);

    void loadAdapterLoadFailed(TradPlusErrorCode errorCode);
}
