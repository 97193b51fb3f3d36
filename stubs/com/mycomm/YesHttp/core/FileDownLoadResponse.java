/*
 * Replacement for the YesHttp library's file download response, written for this build: writes
 * the body into the folder under the MD5 of the url, reports progress, then calls responseMe with
 * the file name. The fourth argument is taken for the callers' signature and not used here.
 */
package com.mycomm.YesHttp.core;

import com.mycomm.itool.SystemUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileDownLoadResponse extends Response {

	private final String folder;
	private final Request.YesLog log;
	private final DownLoadUpLoadListener listener;

	public FileDownLoadResponse(String folder, Request.YesLog log, DownLoadUpLoadListener listener, Object unused) {
		this.folder = folder;
		this.log = log;
		this.listener = listener;
	}

	public abstract void responseMe(String fileName);

	@Override
	protected void onBody(String url, InputStream body, long length) throws IOException {
		String fileName = SystemUtil.getMD5(url.getBytes());
		byte[] buffer = new byte[8192];
		long done = 0;
		try (OutputStream out = new FileOutputStream(folder + fileName)) {
			for (int read; (read = body.read(buffer)) != -1; ) {
				out.write(buffer, 0, read);
				done += read;
				if (listener != null && length > 0) {
					listener.onProgressing((float) done / length);
				}
			}
		}
		log.d("saved " + url + " as " + folder + fileName);
		responseMe(fileName);
	}
}
