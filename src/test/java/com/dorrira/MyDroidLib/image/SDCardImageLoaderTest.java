/*
 * Serves a generated 3x2 PNG from the JDK's HttpServer on a local port, counting requests, and
 * loads it through SDCardImageLoader four times in order: a download, a read from the cache file,
 * a forced reload and an empty URL. Each load blocks on Result until the listener fires. The order
 * matters because the second load needs the file the first one wrote, and the request count adds
 * up across loads.
 */
package com.dorrira.MyDroidLib.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SDCardImageLoaderTest {

	/** What one load reported: where from and the bitmap's size, or the failure. */
	private static class Result implements LoadImgListener {
		final CountDownLatch done = new CountDownLatch(1);
		ImageFrom from;
		Bitmap bitmap;
		String size;
		Exception failure;
		/**
		 * The calling thread tells whether the listener ran on another thread or directly on the
		 * caller.
		 */
		Thread thread;

		@Override
		public void onSuccess(Bitmap imageBitmap, ImageFrom imageFrom) {
			from = imageFrom;
			bitmap = imageBitmap;
			size = imageBitmap.getWidth() + "x" + imageBitmap.getHeight();
			thread = Thread.currentThread();
			done.countDown();
		}

		@Override
		public void onFailed(Exception exception) {
			failure = exception;
			thread = Thread.currentThread();
			done.countDown();
		}

		Result await() throws InterruptedException {
			// A bounded wait, so a listener that is never called fails the test instead of hanging
			// it.
			assertTrue("the listener was not called", done.await(20, TimeUnit.SECONDS));
			return this;
		}
	}

	private static Result load(String url, boolean forceLoad) throws InterruptedException {
		Result result = new Result();
		SDCardImageLoader.getImgLoader(RuntimeEnvironment.getApplication()).loadImage(url, result, forceLoad);
		return result.await();
	}

	@Test
	public void downloadsCachesAndReloadsAnImage() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
		AtomicInteger requests = new AtomicInteger();
		// Port 0 lets the system choose a free port, which is read back when the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/cat.png", exchange -> {
			requests.incrementAndGet();
			exchange.sendResponseHeaders(200, png.size());
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(png.toByteArray());
			}
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/cat.png";
			Application app = RuntimeEnvironment.getApplication();

			Result first = load(url, false);
			assertEquals(ImageFrom.NETWORK_URL, first.from);
			assertEquals("3x2", first.size);
			assertNotSame(Thread.currentThread(), first.thread);
			// The cache file is expected under the imgCache external files dir, named by the
			// lowercase hex MD5 of the URL's bytes.
			String md5 = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(url.getBytes()));
			assertTrue(new File(app.getExternalFilesDir("imgCache"), md5).isFile());
			assertEquals(1, requests.get());

			Result cached = load(url, false);
			assertEquals(ImageFrom.SDCARD, cached.from);
			assertEquals("3x2", cached.size);
			assertEquals(1, requests.get());
			// once the task has returned, the bitmap the listener got can still be drawn
			while (cached.thread.getState() != Thread.State.TIMED_WAITING) {
				// Checks every 5 ms with no limit of its own, until the thread that delivered the
				// cached bitmap is parked in a timed wait.
				Thread.sleep(5);
			}
			assertFalse(cached.bitmap.isRecycled());

			// forceLoad skips the cached file, so the server sees a second request.
			Result forced = load(url, true);
			assertEquals(ImageFrom.NETWORK_URL, forced.from);
			assertEquals(2, requests.get());

			Result empty = load("", false);
			assertTrue(empty.failure instanceof IllegalArgumentException);
			// An empty URL fails with IllegalArgumentException on the caller's own thread, without
			// any request to the server.
			assertSame(Thread.currentThread(), empty.thread);
		} finally {
			// Stopped in finally so a failed assertion still frees the port; 0 means it does not
			// wait for open exchanges.
			server.stop(0);
		}
	}
}
