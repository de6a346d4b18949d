/*
 * Callbacks the anti-addiction SDK makes into the game for checks, login, logout, exit and the
 * privacy dialog; the game implements every method and passes the object to init.
 */
package com.zenratra.antiaddiction;

/**
 * What the anti-addiction SDK tells the game.
 */
public interface Listener {

    void checkError(String msg);

    void checkSuccess(boolean isAble);

    void exit();

    void loginError(String msg, int code);

    void loginOut();

    void loginStatus(int status);

    void loginSuccess(String msg);

    void privacyDialogAgree();

    void privacyDialogClose();

    void privacyDialogDisagree();

    void privacyDialogShowError(String msg, int code);

    void privacyDialogShoweRsult(boolean isShow);
}
