/*
 * Plain stand-in for the push service (com.igexin.sdk), not rebuilt: written from the app's
 * callers. The unbind-alias command's result (action 10011): serial number and code.
 */
package com.igexin.sdk.message;

public class UnBindAliasCmdMessage extends GTCmdMessage {

	private final String sn;
	private final String code;

	public UnBindAliasCmdMessage(String appid, String pkgName, String clientId, String sn, String code) {
		super(appid, pkgName, clientId, 10011);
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
