/*
 * A Runnable that checks a timestamp string against the current time and reports to the callback
 * held by a CdKeyUseCallback. If the gap is within the limit, the product value from params goes
 * to onSuccess; otherwise onFailed gets code 1102.
 */
package com.zeus.core.impl.net.response;

import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.utils.DateUtils;
import com.zeus.core.impl.utils.NumberUtils;

import java.util.HashMap;

class TimestampCheckTask implements Runnable {

	final CdKeyUseCallback verifier;
	final String timestamp;
	final HashMap params;

	TimestampCheckTask(CdKeyUseCallback verifier, String timestamp, HashMap params) {
		this.verifier = verifier;
		this.timestamp = timestamp;
		this.params = params;
	}

	@Override
	public void run() {
		long timeMillis = NumberUtils.parseLong(this.timestamp);
		long offset = DateUtils.getCurrentTimeMillis() - timeMillis;
		// Taking the absolute value lets timestamps ahead of the clock pass too. For example, both
		// 300000 ms ahead and 300000 ms behind are accepted.
		offset = Math.abs(offset);
		// The callback is read from the verifier when the task runs, not when the task is built.
		RequestCallback callback = this.verifier.callback;
		// the timestamp must lie within ten minutes of the current time
		if (offset <= 600000L) {
			if (callback != null) {
				callback.onSuccess((String) this.params.get("product"));
			}
		} else {
			if (callback != null) {
				callback.onFailed(1102, "验证失败");
			}
		}
	}

}
