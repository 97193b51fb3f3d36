/*
 * Replacement for the YesHttp library's engine, written for this build: send performs the request
 * with HttpURLConnection on the calling thread and hands a 2xx body to the request's response;
 * any other status or a failure goes to the request's log.
 */
package com.mycomm.YesHttp.core;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class YesHttpEngine {

	private static final YesHttpEngine engine = new YesHttpEngine();

	public static YesHttpEngine getYesHttpEngine() {
		return engine;
	}

	public void send(Request request) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(request.url).openConnection();
			connection.setRequestMethod(request.method.name());
			int status = connection.getResponseCode();
			if (status < 200 || status > 299) {
				request.log.e("request to " + request.url + " answered " + status);
				return;
			}
			try (InputStream body = connection.getInputStream()) {
				request.response.onBody(request.url, body, connection.getContentLengthLong());
			}
		} catch (IOException ex) {
			request.log.e("request to " + request.url + " failed: " + ex);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
