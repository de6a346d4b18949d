// Stand-in for the TradPlus SDK's com.tradplus.ads.base.adapter.reward.TPRewardAdapter; not the real SDK.
package com.tradplus.ads.base.adapter.reward;

import com.tradplus.ads.base.adapter.TPBaseAdapter;

public abstract class TPRewardAdapter extends TPBaseAdapter {
}
