/*
 * Starts WeChat login from the game side. Init and Setup store the activity and AppId; Setup also
 * copies the id to WXEntryActivity.AppId. IsSupport lazily creates and registers the API and
 * checks whether the app is installed. WxSdkLogin depends on the wxApi that IsSupport creates, and
 * it sends an auth request carrying a fresh random authState for WXEntryActivity to check.
 */
package com.torsadex.badminton.official.wxapi;

import android.app.Activity;
import android.util.Log;

import java.security.SecureRandom;

import com.ixmedor.dep3.customactivity.ActivityLifeCycle;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class Wechat extends ActivityLifeCycle {
    /* get it from https://open.weixin.qq.com/ */
    public String AppId="YOUR_WECHAT_APP_ID";

    private IWXAPI wxApi;
    private static final String TAG="Wechat";
    private boolean support;
    static Activity activity;
    static String authState;
    private static String newAuthState(){
        // 16 random bytes become 2 lowercase hex digits each, a 32-character string. %02x prints a
        // byte as unsigned, so -1 gives "ff" and 10 gives "0a".
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
    private void Setup(String id){
        activity=getActivity();
        Log.d(TAG,"Setup: "+id);
        AppId=id;
        WXEntryActivity.AppId=id;
    }
    @Override
    public void Init(Activity activity) {
        Wechat.activity=activity;
    }
    public boolean IsSupport(){
        // The API is created once and reused, so an AppId changed later by Setup does not rebuild
        // it.
        if(wxApi==null){
            wxApi = WXAPIFactory.createWXAPI(activity, AppId,true);
            wxApi.registerApp(AppId);
        }
        support=wxApi.isWXAppInstalled();
        Log.d(TAG,"14 IsSupport: "+AppId + " "+support);
        return support;
    }
    public void WxSdkLogin(){
        final SendAuth.Req req = new SendAuth.Req();//SendAuth.Req是微信"登陆"用的

        //授权作用域
        req.scope = "snsapi_userinfo";
        // Overwrites any earlier state, so only the response to the latest request can match.
        authState = newAuthState();
        req.state = authState;
        Log.d(TAG,"发起用户授权");
        wxApi.sendReq(req);
    }
}
