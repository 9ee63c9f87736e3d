/*
 * Plain stand-in for the push service (com.igexin.sdk), not rebuilt: the app's push service
 * class extends it. No push connection is kept here, so it binds to nothing.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
