package com.dorrira.MyDroidLib.image;

import android.graphics.Bitmap;

/**
 * callback for the result of an image load
 */

public interface LoadImgListener {

	/**
	 * Called with the decoded bitmap, which may be null if the file could not be decoded.
	 */
	void onSuccess(Bitmap imageBitmap,ImageFrom imageFrom);
	void onFailed(Exception exception);
}
