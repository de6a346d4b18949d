package com.ixmedor.dep3;

/**
 * Target of ZenratraAntiaddiction's forwarded SDK events; dialogDismiss is never called there.
 */
public interface IListener {
    void checkError(String str);

    void checkSuccess(boolean arg0);

    void dialogDismiss();

    void exit();

    void loginError(String str);

    void loginOut();

    void loginStatus(int status);

    void loginSuccess(String userinfo);
}
