/*
 * Shared state of one pay-check poll: start runs a PollTask, requestPoll counts each check and
 * sends it with a PollCallback, and the success, failure and prompt tasks read and write url,
 * dialog, pollCount and stopped here.
 */
package com.prirara.pay.flow;

import android.app.Activity;

import com.prirara.pay.callback.Callback;
import com.prirara.pay.dialog.LoadingDialog;
import com.prirara.pay.internal.MagicPayUtil;
import com.prirara.pay.request.RequestHelper;

/**
 * Checks a payment with the server after the player comes back from paying: polls the order's
 * pay-check address until it answers paid, asking the player after 4 failed checks and giving up
 * after 10. Only the server's answer counts as paid.
 */
public class PollState {

    public interface QrPayTaskCallback extends Callback<String> {
    }

    final String url;
    final QrPayTaskCallback callback;
    LoadingDialog dialog;
    int pollCount;
    /**
     * Once true, requestPoll sends nothing and the result tasks return at once.
     */
    boolean stopped;

    public PollState(String url, QrPayTaskCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public void start(Activity activity) {
        MagicPayUtil.execute(new PollTask(this, activity));
    }

    /**
     * Ends polling: later answers are dropped and the dialog closes.
     */
    public void stop(Activity activity) {
        stopped = true;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Wait before the next check; longer as the checks go on.
     */
    long getDelay() {
        // pollCount 0 to 3 gives 1000 ms and 4 or more gives 2000 ms; because requestPoll raises
        // the count before sending, the value is already 2000 once the 4th request has gone out.
        return pollCount < 4 ? 1000 : 2000;
    }

    static void requestPoll(PollState state, String url) {
        if (state.stopped) {
            return;
        }
        // Counted before the request is sent, so pollCount includes the request in flight.
        state.pollCount++;
        RequestHelper.getRequest(url, new PollCallback(state, url));
    }
}
