/*
 * Entry activity that inherits all its handling unchanged from Umeng's WXCallbackActivity.
 */
package com.ixmedor.dep3.umeng.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
