/*
 * Plain stand-in for the Alipay billing service (com.alipay.sdk), not rebuilt: written from the
 * app's callers. It answers unpaid: resultStatus 6001 (not 9000, which means paid), in the
 * "resultStatus={..};result={..};memo={..}" form the app parses.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/** Pays the order; here never paid. */
	public String pay(String orderInfo, boolean showLoading) {
		return "resultStatus={6001};result={};memo={Alipay is not available here}";
	}
}
