/*
 * Builds a cancelable notice with a fixed title and text, and submits it through setPayListener.
 */
package com.zeus.indulgence.impl.limit;

import com.zeus.user.impl.channel.ChannelManager;

/**
 * Notice that a player without real-name certification cannot pay; it offers certification when
 * the channel allows it.
 */
class ShowTipTask implements Runnable {

    @Override
    public void run() {
        IndulgenceInfo info = new IndulgenceInfo();
        info.setTitle("防沉迷提示");
        info.setContent("根据国家相关规定，未实名认证的用户无法进行付费操作，请先完成实名认证。");
        // The button appears only when the player is not verified and the channel supports real
        // name, so a verified player sees none.
        info.setShowRealNameButton(!IndulgenceManager.isRealNameVerified()
                && ChannelManager.getInstance().isRealNameEnabled());
        info.setCancelable(true);
        IndulgenceManager.setPayListener(info);
    }
}
