/*
 * Plain stand-in for WeChat sign-in and pay (com.tencent.mm.sdk), not rebuilt: written from the
 * app's callers. A request to the WeChat client; getType says which kind.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	public abstract int getType();
}
