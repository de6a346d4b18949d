/*
 * Starts result polling: it shows a non-cancelable loading dialog whose text is a string resource
 * looked up by name, keeps that dialog on the shared state, resets the poll count and sends the
 * first poll. Without a url or an activity, it fails the state's callback with -1.
 */
package com.prirara.pay.flow;

import android.app.Activity;
import android.text.TextUtils;

import com.prirara.pay.dialog.LoadingDialog;

class PollTask implements Runnable {

    final PollState state;
    final Activity activity;

    PollTask(PollState state, Activity activity) {
        this.state = state;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(state.url) && activity != null) {
            state.dialog = new LoadingDialog(activity, activity.getResources()
                    .getString(activity.getResources().getIdentifier("magic_pay_loading_result_check", "string", activity.getPackageName())));
            state.dialog.setCancelable(false);
            state.dialog.show();// 拦截有效点击

            // Resetting to 0 makes PollCallback's thresholds of 4 and 10 count from this start.
            state.pollCount = 0;
            PollState.requestPoll(state, state.url);
        } else {
            if (state.callback != null) {
                state.callback.onFailed(-1, "params error");
            }
        }
    }
}
