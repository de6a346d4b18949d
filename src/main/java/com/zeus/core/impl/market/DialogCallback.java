package com.zeus.core.impl.market;

// Callback for the comment dialog result.
public interface DialogCallback {
    /**
     * True when the user chose to open the market to leave a comment.
     */
    void onResult(boolean openMarket);
}
