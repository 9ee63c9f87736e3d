/*
 * Plain stand-in for WeChat sign-in and pay (com.tencent.mm.sdk), not rebuilt: written from the
 * app's callers. The handle the app uses to talk to the WeChat client.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean isWXAppSupportedAPI();

	/** Hands an intent from the WeChat client to handler; false when it is not from WeChat. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	/** Sends a request to the WeChat client; false when it could not be sent. */
	boolean sendReq(BaseReq req);
}
