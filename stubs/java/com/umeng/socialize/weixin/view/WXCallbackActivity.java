// Stand-in for Umeng share's WeChat callback screen com.umeng.socialize.weixin.view.WXCallbackActivity; not the
// real SDK. It hands WeChat's answer to the share that waits for it (UMShareAPI) and closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null, true).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        UMShareAPI.get(this).onActivityResult(10103,
                resp.errCode == BaseResp.ErrCode.ERR_OK ? RESULT_OK : RESULT_CANCELED, null);
    }
}
