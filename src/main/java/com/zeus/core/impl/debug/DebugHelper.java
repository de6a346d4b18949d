/*
 * Collects results from the SDK, privacy, login and pay modules into three categories (base,
 * account, IAP) and hands them to a task run through ZeusSDK.runOnMainThread, which builds the
 * dialog. The snapshot is taken inside the task's run, not at the moment showDebugPanel is called.
 */
package com.zeus.core.impl.debug;

import android.app.Activity;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.debug.panel.DebugCategory;
import com.zeus.core.impl.debug.panel.DebugItem;
import com.zeus.core.impl.login.LoginManager;
import com.zeus.pay.impl.PayDebugHelper;
import com.zeus.policy.impl.privacy.PrivacyPolicyManager;
import com.zeus.user.impl.UserDebugHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Integration debug panel (debug mode only): a snapshot of the checks the SDK can judge, grouped
 * by feature.
 */
public class DebugHelper {

    public static void showDebugPanel(Activity activity) {
        // A null activity is ignored silently, since the dialog needs an activity to attach to.
        if (activity == null) {
            return;
        }
        // The dialog is created on the main thread, so the work is passed to runOnMainThread
        // instead of being done inline.
        ZeusSDK.getInstance().runOnMainThread(new ShowDebugPanelTask(activity));
    }

    static List<DebugCategory> buildCategories() {
        List<DebugCategory> categories = new ArrayList<>();

        List<DebugItem> baseItems = new ArrayList<>();
        // ZEUS_INIT is OK exactly when ZeusSDK holds a context; having no context counts as ERROR.
        baseItems.add(new DebugItem(DebugItem.CheckType.ZEUS_INIT,
                ZeusSDK.getInstance().getContext() != null ? DebugItem.CheckResult.OK : DebugItem.CheckResult.ERROR));
        // Privacy that is not yet agreed to is reported as UNKNOWN, not as ERROR.
        baseItems.add(new DebugItem(DebugItem.CheckType.PRIVACY_POLICY,
                PrivacyPolicyManager.isAgreed() ? DebugItem.CheckResult.OK : DebugItem.CheckResult.UNKNOWN));
        categories.add(new DebugCategory(DebugCategory.FeatureType.BASE, baseItems));

        List<DebugItem> accountItems = new ArrayList<>();
        List loginMessages = UserDebugHelper.getLoginCheckMessages();
        // Precedence: any recorded login check message gives ERROR, even when authed; with no
        // messages, authed gives OK; otherwise the result stays UNKNOWN.
        DebugItem.CheckResult loginResult = DebugItem.CheckResult.UNKNOWN;
        if (loginMessages != null && loginMessages.size() > 0) {
            loginResult = DebugItem.CheckResult.ERROR;
        } else if (LoginManager.isAuthed()) {
            loginResult = DebugItem.CheckResult.OK;
        }
        accountItems.add(new DebugItem(DebugItem.CheckType.LOGIN, loginResult));
        categories.add(new DebugCategory(DebugCategory.FeatureType.ACCOUNT, accountItems));

        List<DebugItem> payItems = new ArrayList<>();
        List payMessages = PayDebugHelper.getPayCheckMessages();
        // Pay has no OK state here: recorded messages give ERROR, and none give UNKNOWN.
        payItems.add(new DebugItem(DebugItem.CheckType.PAY,
                payMessages != null && payMessages.size() > 0 ? DebugItem.CheckResult.ERROR : DebugItem.CheckResult.UNKNOWN));
        // Uncompleted orders mark ORDER_COMPLETE as ERROR; a null or empty list stays UNKNOWN.
        payItems.add(new DebugItem(DebugItem.CheckType.ORDER_COMPLETE,
                PayDebugHelper.getUncompletedOrders() != null && PayDebugHelper.getUncompletedOrders().size() > 0
                        ? DebugItem.CheckResult.ERROR : DebugItem.CheckResult.UNKNOWN));
        categories.add(new DebugCategory(DebugCategory.FeatureType.IAP, payItems));
        return categories;
    }
}
