/*
 * Callbacks that FusionAuthBridge raises for SDK events; OnGetPhoneNumber supplies the number to
 * verify, and OnTokenNeedUpdate expects a reply through onUpdateToken.
 */
package com.ixmedor.dep3.alifusion;

public interface IAliFusionListener {
    void OnAuthSuccess();

    void OnVerifySuccess(String msg);

    void OnVerifyFail(String msg);

    void  OnVerifySuccessHalfway(String msg);

    void OnSceneFinish();

    void OnVerifyInterrupt();

    void OnTokenNeedUpdate();

    void OnAuthFail();

    String OnGetPhoneNumber();
}
