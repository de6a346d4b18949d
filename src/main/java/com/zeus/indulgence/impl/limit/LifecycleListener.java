/*
 * Activity lifecycle hook that re-shows a notice still flagged as showing. onResume schedules this
 * same object on the main thread, and run() re-submits IndulgenceManager.payListener when the game
 * activity is in front.
 */
package com.zeus.indulgence.impl.limit;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;
import com.zeus.core.impl.utils.AppUtils;

/**
 * When the game activity comes back to the front while a notice is flagged as showing, its dialog
 * went away without an answer (e.g. the back key): the notice is shown again.
 */
class LifecycleListener extends ActivityLifecycleAdapter implements Runnable {

    @Override
    public void onResume() {
        // Checked 500 ms later, so that a dialog activity about to open (e.g. certification) is in
        // front by then and nothing is shown twice.
        ZeusSDK.getInstance().runOnMainThread(this, 500);
    }

    @Override
    public void run() {
        // All three must hold: a notice is flagged, the game activity is in front and a notice is
        // stored.
        if (IndulgenceManager.popupShowing && AppUtils.isGameActivity() && IndulgenceManager.payListener != null) {
            // Cleared first because SetPayListenerTask opens nothing while the flag is true.
            IndulgenceManager.popupShowing = false;
            IndulgenceManager.setPayListener(IndulgenceManager.payListener);
        }
    }
}
