/*
 * Plain stand-in for the push service (com.igexin.sdk), not rebuilt: written from the app's
 * callers. What every push message carries: app id, package and client id.
 */
package com.igexin.sdk.message;

public class GTPushMessage {

	private final String appid;
	private final String pkgName;
	private final String clientId;

	public GTPushMessage(String appid, String pkgName, String clientId) {
		this.appid = appid;
		this.pkgName = pkgName;
		this.clientId = clientId;
	}

	public String getAppid() {
		return appid;
	}

	public String getPkgName() {
		return pkgName;
	}

	public String getClientId() {
		return clientId;
	}
}
