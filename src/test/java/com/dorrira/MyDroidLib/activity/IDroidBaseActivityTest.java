/*
 * Builds small IDroidBaseActivity subclasses through Robolectric's setup() and reads the window
 * features and permission requests back from the shadow activity. A last test checks that y hands
 * out an injector and that y.log goes through the replaceable static logProvider.
 */
package com.dorrira.MyDroidLib.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.Window;

import com.dorrira.MyDroidLib.inject.y;
import com.dorrira.MyDroidLib.util.PowerFormBuilderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IDroidBaseActivityTest {

	public static class CameraActivity extends IDroidBaseActivity {
		@Override
		public String[] allPermissionsNeedToCheck() {
			return new String[]{Manifest.permission.INTERNET, Manifest.permission.CAMERA};
		}
	}

	public static class PlainActivity extends IDroidBaseActivity {
		@Override
		public String[] allPermissionsNeedToCheck() {
			// Null means there is nothing to check, and the test expects no permission request at
			// all.
			return null;
		}
	}

	@Test
	public void requestsOnlyTheMissingPermissionsWithNoTitle() {
		// INTERNET is granted before the activity starts, so only CAMERA is still missing when the
		// request is made.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();

		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
		// The base activity is expected to use request code 20.
		assertEquals(20, request.requestCode);
	}

	@Test
	public void noPermissionsToCheckRequestsNothing() {
		PlainActivity activity = Robolectric.buildActivity(PlainActivity.class).setup().get();
		assertNull(shadowOf(activity).getLastRequestedPermission());
	}

	@Test
	public void powerFormBuilderActivityOpens() {
		PowerFormBuilderActivity activity = Robolectric.buildActivity(PowerFormBuilderActivity.class).setup().get();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void yHandsOutAnInjectorAndLogsThroughItsProvider() {
		assertNotNull(y.view());
		List<String> lines = new ArrayList<>();
		// logProvider is static, so the finally block puts it back to null before other tests run.
		y.logProvider = (tag, text) -> lines.add(tag + ": " + text);
		try {
			y.log("hello");
		} finally {
			y.logProvider = null;
		}
		// Tag and text arrive separately, and the expected line shows the tag is "y debug".
		assertEquals(List.of("y debug: hello"), lines);
	}
}
