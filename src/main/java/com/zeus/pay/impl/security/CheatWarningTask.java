/*
 * Runnable that ExceptionCheckTask posts to the main thread after 2 s: it shows a cheating warning
 * toast naming the cached user ID, then calls AppUtils.exitApp.
 */
package com.zeus.pay.impl.security;

import com.zeus.core.impl.login.LoginCache;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.core.impl.utils.ToastUtils;

class CheatWarningTask implements Runnable {

    final ExceptionCheckTask checkTask;

    CheatWarningTask(ExceptionCheckTask checkTask){
        this.checkTask = checkTask;
    }

    @Override
    public void run() {
        // 弹出告示
        ToastUtils.showToast("检测到您账号存在作弊行为！用户ID：" + LoginCache.getUserId() + "，如有疑问，" +
                "请咨询官方客服微信号：examplesupport");
        AppUtils.exitApp();
    }
}
