/*
 * Replacement for the YesHttp library's string request, written for this build. The fourth and
 * sixth arguments are taken for the callers' signature and not used here.
 */
package com.mycomm.YesHttp.core;

public class StringRequest extends Request {

	public StringRequest(HttpMethod method, String url, Response response, Object unused, YesLog log, short unusedFlag) {
		super(method, url, response, log);
	}
}
