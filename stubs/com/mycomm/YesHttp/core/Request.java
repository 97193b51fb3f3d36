/*
 * Replacement for the YesHttp library's request, written for this build: what YesHttpEngine sends
 * and where it reports.
 */
package com.mycomm.YesHttp.core;

public abstract class Request {

	public interface YesLog {
		void w(String text);

		void e(String text);

		void d(String text);

		void i(String text);

		void v(String text);
	}

	final HttpMethod method;
	final String url;
	final Response response;
	final YesLog log;

	protected Request(HttpMethod method, String url, Response response, YesLog log) {
		this.method = method;
		this.url = url;
		this.response = response;
		this.log = log;
	}
}
