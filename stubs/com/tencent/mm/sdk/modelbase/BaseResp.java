/*
 * Plain stand-in for WeChat sign-in and pay (com.tencent.mm.sdk), not rebuilt: written from the
 * app's callers. An answer from the WeChat client with its error code; getType says which kind
 * (1 sign-in, 5 pay).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;

	public abstract int getType();
}
