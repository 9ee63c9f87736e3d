/*
 * Plain stand-in for WeChat sign-in and pay (com.tencent.mm.sdk), not rebuilt: written from the
 * app's callers. Receives the requests and answers the WeChat client sends back.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
