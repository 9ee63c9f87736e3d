/*
 * Small working replacement of the app's async HTTP client library (com.rndchina.http), written
 * from the app's callers: real HTTP with HttpURLConnection on a background thread, callbacks
 * posted to the main Looper.
 * Setting: when the system property dreamstock.server is set (e.g. http://127.0.0.1:8321), every
 * request goes to that server with the URL's path and query; unset, the URL is used as written.
 */
package com.rndchina.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AsyncHttpClient {

	private static final int TIMEOUT_MS = 10 * 1000;

	private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "rndchina-http");
			t.setDaemon(true);
			return t;
		}
	});

	public AsyncHttpClient() {
	}

	/** Sends params to url by POST and reports the answer to handler on the main thread. */
	public void post(final String url, final RequestParams params,
			final AsyncHttpResponseHandler handler) {
		final Handler main = new Handler(Looper.getMainLooper());
		final String server = System.getProperty("dreamstock.server");
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				int status = -1;
				String body = null;
				Throwable error = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(target(url, server)).openConnection();
					try {
						conn.setConnectTimeout(TIMEOUT_MS);
						conn.setReadTimeout(TIMEOUT_MS);
						conn.setRequestMethod("POST");
						conn.setDoOutput(true);
						writeBody(conn, params);
						status = conn.getResponseCode();
						InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
						body = in == null ? "" : read(in, charset(conn.getContentType()));
						if (status < 200 || status > 299) {
							error = new IOException("HTTP " + status + " " + conn.getResponseMessage());
						}
					} finally {
						conn.disconnect();
					}
				} catch (IOException e) {
					error = e;
					body = null;
				}
				final int code = status;
				final String content = body;
				final Throwable failure = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (failure == null) {
							handler.onSuccess(code, content);
						} else {
							handler.onFailure(failure, content);
						}
					}
				});
			}
		});
	}

	/** The URL the request goes to: server (dreamstock.server) plus the path and query, when set. */
	static String target(String url, String server) throws IOException {
		if (server == null || server.length() == 0) {
			return url;
		}
		while (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		String file = new URL(url).getFile();
		return server + (file.startsWith("/") ? file : "/" + file);
	}

	private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
		if (!params.hasFiles()) {
			byte[] body = params.encoded().getBytes("UTF-8");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			return;
		}
		String boundary = "----rndchina" + Long.toHexString(System.nanoTime());
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		conn.setChunkedStreamingMode(0);
		OutputStream out = conn.getOutputStream();
		for (Map.Entry<String, String> e : params.fields.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
			out.write(e.getValue().getBytes("UTF-8"));
			out.write("\r\n".getBytes("UTF-8"));
		}
		for (Map.Entry<String, File> e : params.files.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"; filename=\"" + e.getValue().getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(e.getValue());
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
	}

	private static String charset(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					return part.substring(8).trim().replace("\"", "");
				}
			}
		}
		return "UTF-8";
	}

	private static String read(InputStream in, String charset) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				bytes.write(buf, 0, n);
			}
			return new String(bytes.toByteArray(), charset);
		} finally {
			in.close();
		}
	}
}
