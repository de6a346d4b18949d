/*
 * Turns a DIALOG_TYPE extra into a call on the owning manager and passes it a DialogEndListener
 * that finishes this activity. The activity sets no layout of its own and serves only as the
 * window owner for the dialog. A type with missing data, or with no handler, makes showDialog
 * return false, and onCreate then finishes at once. The privacy host is also kept in a static
 * field, so closePrivacyPolicy can close it from outside.
 */
package com.zeus.core.impl.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.zeus.cash.api.entity.CashOutItemInfo;
import com.zeus.cash.impl.cashout.ui.CashOutDialogHelper;
import com.zeus.core.impl.update.UpdateInfo;
import com.zeus.core.impl.update.UpdateManager;
import com.zeus.indulgence.impl.limit.IndulgenceManager;
import com.zeus.log.api.LogUtils;
import com.zeus.policy.impl.privacy.PrivacyPolicyManager;
import com.zeus.realname.impl.certification.RealNameManager;

import java.util.ArrayList;

/**
 * Host of the SDK dialogs that must show above whatever is in front: started with the int extra
 * DIALOG_TYPE, it shows that dialog and finishes once the dialog's flow has ended.
 * 102 privacy policy, 104 real-name certification, 105 version update (VERSION_UPDATE_INFO),
 * 106 cash-out panel (CASH_OUT_AMOUNT, CASH_OUT_ITEM_LIST), 107 anti-addiction notice
 * (IndulgenceManager.payListener). Any other type finishes at once.
 */
public class ZeusDialogActivity extends Activity {

    static final String TAG = "com.zeus.core.impl.base.activity.ZeusDialogActivity";

    public static final int TYPE_PRIVACY_POLICY = 102;
    public static final int TYPE_REAL_NAME = 104;
    public static final int TYPE_VERSION_UPDATE = 105;
    public static final int TYPE_CASH_OUT = 106;
    public static final int TYPE_INDULGENCE = 107;

    /** The host of the privacy policy dialog while it shows. */
    private static ZeusDialogActivity privacyHost;
    /** The dialog this host shows (set by BaseDialog.show). */
    public Dialog dialog;

    /**
     * The game shows its own privacy policy: the SDK's policy dialog, if it shows, is closed.
     */
    public static void closePrivacyPolicy() {
        // The field is read and cleared before anything else happens, so a repeated call, or a
        // call when no policy dialog shows, does nothing.
        ZeusDialogActivity host = privacyHost;
        privacyHost = null;
        if (host != null && !host.isFinishing()) {
            // dialog is null when nothing was shown through BaseDialog.show; then only finish
            // runs.
            if (host.dialog != null) {
                host.dialog.dismiss();
            }
            host.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing intent or extra gives type 0, which no case matches, so the activity finishes
        // at once.
        int type = intent != null ? intent.getIntExtra("DIALOG_TYPE", 0) : 0;
        LogUtils.d(TAG, "[show dialog] type=" + type);
        if (!showDialog(type, intent)) {
            finish();
        }
    }

    /**
     * Returns false when there is nothing to show for the type.
     */
    private boolean showDialog(int type, Intent intent) {
        DialogEndListener endListener = new DialogEndListener(this);
        switch (type) {
            case TYPE_PRIVACY_POLICY:
                // The game that shows its own policy gets no SDK dialog.
                if (PrivacyPolicyManager.isCustomPolicy()) {
                    return false;
                }
                PrivacyPolicyManager.showPrivacyPolicyDialog(this, endListener);
                // Recorded only after the dialog has been asked to show, and only for this type,
                // so closePrivacyPolicy affects the policy host alone.
                privacyHost = this;
                return true;
            case TYPE_REAL_NAME:
                RealNameManager.showDialog(this, endListener);
                return true;
            case TYPE_VERSION_UPDATE:
                UpdateInfo updateInfo = intent.getParcelableExtra("VERSION_UPDATE_INFO");
                if (updateInfo == null) {
                    return false;
                }
                UpdateManager.showUpdateDialog(this, updateInfo, endListener);
                return true;
            case TYPE_CASH_OUT:
                // Without the extra the amount is 0. A missing item list reaches the helper as
                // null.
                int amount = intent.getIntExtra("CASH_OUT_AMOUNT", 0);
                ArrayList<CashOutItemInfo> items = intent.getParcelableArrayListExtra("CASH_OUT_ITEM_LIST");
                CashOutDialogHelper.showCashOutDialog(this, amount, items, endListener);
                return true;
            case TYPE_INDULGENCE:
                // payListener is static state on IndulgenceManager and must be set before this
                // type is started; without it nothing is shown.
                if (IndulgenceManager.payListener == null) {
                    return false;
                }
                IndulgenceManager.showPayDialog(this, IndulgenceManager.payListener, endListener);
                return true;
            default:
                return false;
        }
    }
}
