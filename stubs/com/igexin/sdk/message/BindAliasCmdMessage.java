/*
 * Plain stand-in for the push service (com.igexin.sdk), not rebuilt: written from the app's
 * callers. The bind-alias command's result (action 10010): serial number and code.
 */
package com.igexin.sdk.message;

public class BindAliasCmdMessage extends GTCmdMessage {

	private final String sn;
	private final String code;

	public BindAliasCmdMessage(String appid, String pkgName, String clientId, String sn, String code) {
		super(appid, pkgName, clientId, 10010);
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
