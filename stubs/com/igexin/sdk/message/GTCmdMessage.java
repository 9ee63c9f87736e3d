/*
 * Plain stand-in for the push service (com.igexin.sdk), not rebuilt: written from the app's
 * callers. The result of a command; getAction says which (10006 feedback, 10009 set tag, 10010 bind
 * alias, 10011 unbind alias).
 */
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {

	private final int action;

	public GTCmdMessage(String appid, String pkgName, String clientId, int action) {
		super(appid, pkgName, clientId);
		this.action = action;
	}

	public int getAction() {
		return action;
	}
}
