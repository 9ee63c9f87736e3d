/*
 * Plain stand-in for the push service (com.igexin.sdk), not rebuilt: written from the app's
 * callers. It keeps the push switch and the registered intent service, and hands a payload to
 * that service as the real push service would (deliverPayload, for the host and tests: it starts
 * the service with the intent GTIntentService turns into onReceiveMessageData).
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {

	private static final PushManager INSTANCE = new PushManager();

	private boolean initialized;
	private boolean pushOn = true;
	private Class<? extends GTIntentService> intentService;

	private PushManager() {
	}

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public synchronized void initialize(Context context, Class<?> pushService) {
		initialized = true;
	}

	public synchronized void registerPushIntentService(Context context,
			Class<? extends GTIntentService> service) {
		intentService = service;
	}

	public synchronized void turnOnPush(Context context) {
		pushOn = true;
	}

	public synchronized void turnOffPush(Context context) {
		pushOn = false;
	}

	/** Reports that message messageId of task taskId got action actionId; true when sent. */
	public synchronized boolean sendFeedbackMessage(Context context, String taskId,
			String messageId, int actionId) {
		return initialized && taskId != null && messageId != null;
	}

	/**
	 * Hands a transmitted payload to the registered intent service: returns the intent it started
	 * (for GTIntentService.onHandleIntent), or null when push is not set up or turned off.
	 */
	public synchronized Intent deliverPayload(Context context, String taskId, String messageId,
			byte[] payload) {
		if (!initialized || !pushOn || intentService == null) {
			return null;
		}
		Intent intent = new Intent(context, intentService);
		intent.setAction(GTIntentService.ACTION_TRANSMIT);
		intent.putExtra(GTIntentService.EXTRA_TASK_ID, taskId);
		intent.putExtra(GTIntentService.EXTRA_MESSAGE_ID, messageId);
		intent.putExtra(GTIntentService.EXTRA_PAYLOAD, payload);
		context.startService(intent);
		return intent;
	}
}
