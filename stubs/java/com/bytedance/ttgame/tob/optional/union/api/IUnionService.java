// Stand-in for the GB union SDK's login and pay service; not the real SDK.
package com.bytedance.ttgame.tob.optional.union.api;

import android.app.Activity;

import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.bytedance.ttgame.tob.optional.union.api.pay.IPayCallback;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayResult;

public interface IUnionService {
    boolean isLogin();

    void login(Activity activity, IAccountCallback<UserInfoResult> callback);

    void logout(Activity activity, IAccountCallback<UserInfoResult> callback);

    void pay(Activity activity, PayInfo payInfo, IPayCallback<PayResult> callback);
}
