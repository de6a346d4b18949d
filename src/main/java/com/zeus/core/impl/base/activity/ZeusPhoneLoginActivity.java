/*
 * Blank activity that hands itself to LoginManager.startPhoneLogin as the host of the dialog. It
 * sets no content view and never finishes itself.
 */
package com.zeus.core.impl.base.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zeus.core.impl.login.LoginManager;

/**
 * Host of the phone-login dialog, started by LoginManager's phone-login launcher. The login
 * callback finishes it when the dialog's flow ends.
 */
public class ZeusPhoneLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginManager.startPhoneLogin(this);
    }
}
