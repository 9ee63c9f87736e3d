/*
 * Plain stand-in for WeChat sign-in and pay (com.tencent.mm.sdk), not rebuilt: written from the
 * app's callers. The sign-in answer, carrying the auth code.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

	private SendAuth() {
	}

	public static class Resp extends BaseResp {

		public String code;

		@Override
		public int getType() {
			return 1;
		}
	}
}
