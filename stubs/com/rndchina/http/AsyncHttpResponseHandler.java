/*
 * Small working replacement of the app's async HTTP client library (com.rndchina.http), written
 * from the app's callers: the callbacks of one request, called on the main thread. The client
 * calls onSuccess(int, String) for a 2xx answer and onFailure(Throwable, String) for any other
 * answer or an I/O error; their defaults hand on to the shorter forms, so a handler may override
 * whichever form it likes.
 */
package com.rndchina.http;

public class AsyncHttpResponseHandler {

	public AsyncHttpResponseHandler() {
	}

	/** A 2xx answer with its body. */
	public void onSuccess(int statusCode, String content) {
		onSuccess(content);
	}

	public void onSuccess(String content) {
	}

	/** A non-2xx answer (content is its body) or an I/O error (content is null). */
	public void onFailure(Throwable error, String content) {
		onFailure(error);
	}

	public void onFailure(Throwable error) {
	}
}
