/*
 * Shows the restart prompt on the callback's activity when run; when the callback holds no
 * activity, nothing is shown and no restart is offered.
 */
package com.zeus.user.impl.account;

/**
 * After a real change of account, asks the user to restart the game.
 */
class SwitchRestartRunnable implements Runnable {

    final SwitchAccountCallback owner;

    SwitchRestartRunnable(SwitchAccountCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity != null) {
            new AccountRestartDialog(owner.activity).show();
        }
    }
}
