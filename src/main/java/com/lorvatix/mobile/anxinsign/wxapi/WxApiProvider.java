/*
 * Creates a WeChat SDK IWXAPI handle, passing the application context rather than the caller's
 * context along with the fixed app ID.
 */
package com.lorvatix.mobile.anxinsign.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信api提供器
 */
public class WxApiProvider {
	public static IWXAPI createApi(Context context) {
		return WXAPIFactory.createWXAPI(context.getApplicationContext(), "WX_APP_ID_PLACEHOLDER");
	}
}
