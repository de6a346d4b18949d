/*
 * Callback for a channel's restore query: unconsumed payments as channel results, or a failure
 * code.
 */
package com.zeus.pay.impl.ifc;

import com.zeus.pay.impl.ifc.entity.ChannelPayResult;

import java.util.List;

/**
 * Result of a channel plug-in's query for paid orders that were not yet consumed.
 */
public interface OnQueryPayOrderInfoListener {

    void onQuerySuccess(List<ChannelPayResult> results);

    void onQueryFailed(int code, String msg);
}
