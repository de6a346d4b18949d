/*
 * Forwards a login event to each registered analytics service. When the event name matches
 * "login_success" (ignoring case), it first updates the dispatcher's user id, so the new id is set
 * before the services handle the same event.
 */
package com.zeus.analytics.impl.dispatch;

import com.zeus.analytics.impl.ifc.IAnalyticsService;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;

class LoginEventTask implements Runnable {

    final AnalyticsManager dispatcher;
    final LoginEvent loginEvent;

    LoginEventTask(AnalyticsManager humpbackDispatcher, LoginEvent loginEvent) {
        this.dispatcher = humpbackDispatcher;
        this.loginEvent = loginEvent;
    }

    @Override
    public void run() {
        if ("login_success".equalsIgnoreCase(loginEvent.getEvent())) {
            // The user id is updated even when no services are registered.
            dispatcher.updateUserId(loginEvent.getUserId());
        }
        if (dispatcher.services != null && dispatcher.services.size() > 0) {
            for (IAnalyticsService service : dispatcher.services) {
                service.loginEvent(loginEvent);
            }
        }
    }
}
