/*
 * Receives WeChat SDK results for login. onCreate builds the API from the static AppId and passes
 * the launch intent to handleIntent, which calls back into onReq or onResp. onResp acts only on
 * auth responses and reports to the Unity object "WechatManager". It forwards the authorization
 * code only when the returned state matches Wechat.authState, which Wechat.WxSdkLogin set. The
 * activity finishes after every response.
 */
package com.torsadex.badminton.official.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler  {
    /**
     * Static, so Wechat.Setup can overwrite it before this activity is created. onCreate reads it
     * when it builds the API.
     */
    public static String AppId = "YOUR_WECHAT_APP_ID";	//微信开放平台申请得来的appId
    static Activity activity;
    public IWXAPI wxApi;
    public static WXEntryActivity _instance;
    public static WXEntryActivity getInstance(){
        return _instance;
    }
    /**
     * Runs handleIntent on another activity's intent with this instance as the handler. A false
     * result and any exception are only printed, never rethrown.
     */
    void Init(IWXAPI wxApi, Activity activity ){
        try{
            //将获取微信返回的
            boolean result = wxApi.handleIntent(activity.getIntent(), this);
            if(!result){
                System.out.println("参数不合法");
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    public IWXAPI getWxApi(){
        return wxApi;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 通过WXAPIFactory工厂获取IWXApI的示例
        wxApi = WXAPIFactory.createWXAPI(this, AppId,true);
        try{	//将获取微信返回的
            boolean result = wxApi.handleIntent(getIntent(), this);
            if(!result){
                System.out.println("参数不合法");
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    //微信发送给应用的请求，不处理
    @Override
    public void onReq(BaseReq req) {

    }
    //响应微信给应用发送的请求（微信返回数据、错误信息等均在该方法中）
    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {	//返回的是授权登录的状态码
            // Only these three codes send a message; for any other code Unity hears nothing, but
            // the activity still finishes.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    UnityPlayer.UnitySendMessage("WechatManager","WechatLoginFail","-1");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    UnityPlayer.UnitySendMessage("WechatManager","WechatLoginFail","0");
                    break;
                case BaseResp.ErrCode.ERR_OK:	//成功后再根据状态码去获取微信返回的数据
                    SendAuth.Resp authResp = (SendAuth.Resp)resp;
                    String expectedState = Wechat.authState;
                    // The state is cleared before the comparison, so each login request can be
                    // matched at most once. A repeated or stale response then fails with "-1".
                    Wechat.authState = null;
                    // A missing state (no login started in this process) and a mismatch are both
                    // reported as "-1", the same as a denied auth, and the code is dropped.
                    if (expectedState == null || !expectedState.equals(authResp.state)) {
                        UnityPlayer.UnitySendMessage("WechatManager","WechatLoginFail","-1");
                        break;
                    }
                    String code = authResp.code;
                    Log.d("wechat","on wechat Auth Resp");

                    UnityPlayer.UnitySendMessage("WechatManager","WechatLoginSuccess",code);
                    break;
            }
        }
        // This is reached for every response type, not only auth.
        finish();	//关闭Activity
    }
}
