/*
 * On every broadcast it receives, obtains a WeChat API handle from WxApiProvider and registers the
 * fixed app ID; the intent's contents are ignored.
 */
package com.lorvatix.mobile.anxinsign.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WxRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		final IWXAPI msgApi = WxApiProvider.createApi(context);
		msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
	}
}
