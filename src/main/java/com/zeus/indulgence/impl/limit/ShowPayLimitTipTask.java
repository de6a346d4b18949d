/*
 * Builds a cancelable notice with a fixed title and the given tip text, and hands it to
 * setPayListener.
 */
package com.zeus.indulgence.impl.limit;

/**
 * Notice that a payment goes over the limits of the player's age.
 */
class ShowPayLimitTipTask implements Runnable {

    final String tip;

    ShowPayLimitTipTask(String tip) {
        this.tip = tip;
    }

    @Override
    public void run() {
        IndulgenceInfo info = new IndulgenceInfo();
        info.setTitle("防沉迷提示");
        info.setContent(tip);
        // There is no real-name button and no forced exit, so closing it lets play continue.
        info.setCancelable(true);
        IndulgenceManager.setPayListener(info);
    }
}
