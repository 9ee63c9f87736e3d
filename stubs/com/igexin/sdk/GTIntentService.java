/*
 * Plain stand-in for the push service (com.igexin.sdk), not rebuilt: written from the app's
 * callers. The intent service the app registers for push events. An intent built by
 * PushManager.deliverPayload is turned into onReceiveMessageData, as the real service does when
 * a transmitted message arrives.
 */
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {

	static final String ACTION_TRANSMIT = "com.igexin.sdk.action.TRANSMIT";
	static final String EXTRA_TASK_ID = "taskid";
	static final String EXTRA_MESSAGE_ID = "messageid";
	static final String EXTRA_PAYLOAD = "payload";

	public GTIntentService() {
		super("GTIntentService");
	}

	/** Turns a delivered payload into onReceiveMessageData; public so hosts and tests can call it. */
	@Override
	public void onHandleIntent(Intent intent) {
		if (intent == null || !ACTION_TRANSMIT.equals(intent.getAction())) {
			return;
		}
		GTTransmitMessage msg = new GTTransmitMessage(null, getPackageName(), null,
				intent.getStringExtra(EXTRA_TASK_ID), intent.getStringExtra(EXTRA_MESSAGE_ID),
				intent.getByteArrayExtra(EXTRA_PAYLOAD));
		onReceiveMessageData(this, msg);
	}

	public abstract void onReceiveServicePid(Context context, int pid);

	public abstract void onReceiveClientId(Context context, String clientId);

	public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

	public abstract void onReceiveOnlineState(Context context, boolean online);

	public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

	public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

	public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
