/*
 * Callback pair the game implements to learn whether a cd-key was redeemed.
 */
package com.zeus.cdkey.api;

/**
 * 兑换码使用回调
 */
public interface OnUseCdKeyListener {

    /**
     * @param productId 兑换得到的商品id
     */
    void onSuccess(String productId);

    void onFailed(int code, String msg);
}
