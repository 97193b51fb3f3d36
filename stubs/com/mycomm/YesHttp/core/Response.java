/*
 * Replacement for the YesHttp library's response, written for this build: receives the body of a
 * successful answer.
 */
package com.mycomm.YesHttp.core;

import java.io.IOException;
import java.io.InputStream;

public abstract class Response {

	public interface DownLoadUpLoadListener {
		void onProgressing(float rate);
	}

	/**
	 * Called by YesHttpEngine with the body of a 2xx answer; length is -1 when unknown.
	 */
	protected abstract void onBody(String url, InputStream body, long length) throws IOException;
}
