/*
 * Delivers a successful phone-login result to the wrapped callback on whichever thread runs this
 * task, and skips delivery when no callback was given.
 */
package com.zeus.user.impl.phonelogin;

import com.zeus.core.impl.service.login.entity.LoginResult;

class LoginSuccessTask implements Runnable {

  final PhoneLoginCallback owner;
  final LoginResult result;

  LoginSuccessTask(PhoneLoginCallback owner, LoginResult result) {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public void run() {
    if (owner.callback != null) {
      owner.callback.onSuccess(result);
    }
  }
}
