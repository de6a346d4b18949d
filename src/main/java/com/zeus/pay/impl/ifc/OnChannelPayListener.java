/*
 * Callback a channel plug-in uses to end one payment: paid, cancelled, or failed with a code.
 */
package com.zeus.pay.impl.ifc;

import com.zeus.pay.impl.ifc.entity.ChannelPayResult;

/**
 * Result of a channel plug-in's pay(PayInfo, ...).
 */
public interface OnChannelPayListener {

    void onPaySuccess(ChannelPayResult result);

    void onPayCancel();

    void onPayFailed(int code, String msg);
}
