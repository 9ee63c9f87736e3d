/*
 * Small working replacement of the picker library (com.jock.pickerview), written from the app's
 * callers: told when a picker closes, with the picker.
 */
package com.jock.pickerview.listener;

public interface OnDismissListener {

	void onDismiss(Object picker);
}
