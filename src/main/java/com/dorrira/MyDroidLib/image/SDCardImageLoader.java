/*
 * Loads images into Bitmaps for a LoadImgListener, reading from a cache directory under the app's
 * external files dir or downloading over HTTP. getImgLoader lazily builds one shared instance.
 * loadImage checks the url on the calling thread, then queues the rest as a MyConveyor
 * image-download task. Inside that task, forceLoad or a cache miss leads to executeDownload, whose
 * YesHttp GET writes the file into the cache dir and decodes it for the listener.
 */
package com.dorrira.MyDroidLib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mycomm.IProtocol.log.UniversalLogHolder;
import com.mycomm.MyConveyor.core.MyConveyor;
import com.mycomm.MyConveyor.core.TaskRequest;
import com.mycomm.MyConveyor.core.TaskType;
import com.mycomm.MyConveyor.core.Tasker;
import com.mycomm.YesHttp.core.FileDownLoadResponse;
import com.mycomm.YesHttp.core.HttpMethod;
import com.mycomm.YesHttp.core.Request;
import com.mycomm.YesHttp.core.Response;
import com.mycomm.YesHttp.core.StringRequest;
import com.mycomm.YesHttp.core.YesHttpEngine;
import com.mycomm.itool.SystemUtil;

import java.io.File;

/**
 * image loader that caches the downloaded images in the external files dir.
 * <p>note,get the instance with getImgLoader(context).</p>
 * */
public class SDCardImageLoader implements ImgLoader {
	private final String SDCARD_DIR_CACHE;

	/**
	 * Logger shared by every download request and file response; each level passes its text to
	 * UniversalLogHolder at the same level.
	 */
	private static final Request.YesLog yeslog = new Request.YesLog() {
		@Override
		public void w(String text) {
			UniversalLogHolder.w(getClass().getSimpleName(), text);
		}

		@Override
		public void e(String text) {
			UniversalLogHolder.e(getClass().getSimpleName(), text);
		}

		@Override
		public void d(String text) {
            UniversalLogHolder.d(getClass().getSimpleName(), text);
		}

		@Override
		public void i(String text) {
            UniversalLogHolder.i(getClass().getSimpleName(), text);
		}

		@Override
		public void v(String text) {
            UniversalLogHolder.v(getClass().getSimpleName(), text);
		}
	};

	private final Context mContext;

	/**
	 * the cache dir is "imgCache" under the app's external files dir
	 **/
	private SDCardImageLoader(Context context) {
		mContext = context;
		String baseFilePath = mContext.getExternalFilesDir("imgCache").getAbsolutePath();
		// The trailing separator lets later code build paths by plain concatenation, e.g.
		// ".../imgCache" becomes ".../imgCache/" so a file name joins as ".../imgCache/name".
		if (!baseFilePath.endsWith(File.separator)) {
			baseFilePath += File.separator;
		}
		SDCARD_DIR_CACHE = baseFilePath;
		File cacheDir = new File(SDCARD_DIR_CACHE);
		// mkdir creates only the last directory level, and its boolean result is not checked.
		if (!cacheDir.exists()) {
			cacheDir.mkdir();
		}
		UniversalLogHolder.d(getClass().getSimpleName(),"the img cache dir is:" + baseFilePath);
	}

	private static ImgLoader imgLoader;

	/**
	 * Not synchronized, and the first caller's application context is kept for the life of the
	 * process.
	 */
	public static ImgLoader getImgLoader(Context context) {
		if (imgLoader == null) {
			imgLoader = new SDCardImageLoader(context.getApplicationContext());
		}
		return imgLoader;
	}

	@Override
	public void loadImage(String imageUrl, LoadImgListener imgListener) {
		loadImage(imageUrl, imgListener, false);
	}

	@Override
	public void loadImage(final String imageUrl, final LoadImgListener imgListener, final boolean forceLoad) {
		// An empty url is reported at once on the caller's thread, before any task is queued; with
		// a null listener nothing is reported.
		if (SystemUtil.isTxtEmpty(imageUrl)) {
			if (imgListener != null) {
				imgListener.onFailed(new IllegalArgumentException("please make sure you pass the correct image url!"));
			}
			return;
		}
		runHeavyTask(new Tasker() {
			@Override
			public void onTask() {
				//a forced load skips the cache
				if (forceLoad) {
					executeDownload(imageUrl, imgListener, ImageFrom.NETWORK_URL);
					return;
				}
				//use the cached file if there is one
				File theTarget = new File(SDCARD_DIR_CACHE + SystemUtil.getMD5(imageUrl.getBytes()));
				// The cache file name is the getMD5 digest of the url's bytes in the platform
				// default charset, appended to the cache dir path.
				if (theTarget.exists()) {
                    UniversalLogHolder.d(getClass().getSimpleName(), "the file exists...");
					if (imgListener != null) {
						// decodeFile returns null if the file cannot be decoded, so the listener
						// can get a null bitmap tagged SDCARD; this call is made from inside the
						// queued task.
						Bitmap bitmap = BitmapFactory.decodeFile(theTarget.getPath());
						// As after a download, the listener owns the bitmap and may keep it.
						imgListener.onSuccess(bitmap, ImageFrom.SDCARD);
					}
					return;
				}
				// A cache miss takes the same download path as a forced load.
				executeDownload(imageUrl, imgListener, ImageFrom.NETWORK_URL);
			}
		});
	}

	/**
	 * Wraps the task in a TaskRequest typed TASK_IMG_DOWNLOAD; MyConveyor decides when and on
	 * which thread it runs.
	 */
	private void runHeavyTask(final Tasker tasker) {
		MyConveyor.getInstance().execute(new TaskRequest() {
			@Override
			public TaskType getTaskType() {
				return TaskType.TASK_IMG_DOWNLOAD;
			}

			@Override
			public Tasker getTask() {
				return tasker;
			}
		});
	}

	/**
	 * download the image into the cache dir
	 */
	private void executeDownload(String imageUrl, final LoadImgListener imgListener, final ImageFrom imageFrom) {
		// FileDownLoadResponse saves the body into SDCARD_DIR_CACHE and then calls responseMe with
		// the simple file name it used; download progress only goes to the debug log.
		Request request = new StringRequest(HttpMethod.GET, imageUrl, new FileDownLoadResponse(SDCARD_DIR_CACHE, yeslog, new Response.DownLoadUpLoadListener() {
			@Override
			public void onProgressing(float rate) {
				UniversalLogHolder.d(getClass().getSimpleName(), "the download rate :" + rate);
			}
		}, null) {
			@Override
			public void responseMe(String newFileNameSimple) {
                UniversalLogHolder.d(getClass().getSimpleName(), "the file name of newFileNameSimple:" + newFileNameSimple);
				// The bitmap is decoded from the saved file's full path and tagged with the
				// imageFrom passed in; this method has no onFailed call.
				if (imgListener != null) {
					// As after a cache hit, the listener owns this bitmap.
					imgListener.onSuccess(BitmapFactory.decodeFile(SDCARD_DIR_CACHE + newFileNameSimple), imageFrom);
				}
			}
		}, null, yeslog, (short) 0);
		// The request goes to the shared YesHttpEngine, and this method returns without waiting
		// for the response.
		YesHttpEngine.getYesHttpEngine().send(request);
	}
}
