/*
 * Plain stand-in for the push service (com.igexin.sdk), not rebuilt: written from the app's
 * callers. The set-tag command's result (action 10009): serial number and code.
 */
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {

	private final String sn;
	private final String code;

	public SetTagCmdMessage(String appid, String pkgName, String clientId, String sn, String code) {
		super(appid, pkgName, clientId, 10009);
		this.sn = sn;
		this.code = code;
	}

	public String getSn() {
		return sn;
	}

	public String getCode() {
		return code;
	}
}
