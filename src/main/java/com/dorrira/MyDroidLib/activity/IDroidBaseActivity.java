package com.dorrira.MyDroidLib.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.dorrira.MyDroidLib.inject.y;
import com.dorrira.MyDroidLib.util.ActivityStack;

import java.util.ArrayList;
import java.util.List;

/**
 * base activity for all activity
 * <p>1,we can support view injection here.</p>
 * */
public abstract class IDroidBaseActivity extends Activity {

	private String[] PERMISSIONS;
	protected final int DEFAULT_PERMISSION_REQUEST_CODE = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before any content view is set, so subclasses should
		// set their layout after this onCreate returns.
		super.onCreate(savedInstanceState);
		//hide the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActivityStack.getInstance().addActivity(this);
		y.view().inject(this);
		//check runtime permissions
		checkPermission();
	}

	private void checkPermission() {
		// Runtime permissions exist only from API 23, so older devices skip the check entirely.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}
		PERMISSIONS = allPermissionsNeedToCheck();
		// A null or empty list from allPermissionsNeedToCheck means there is nothing to check.
		if (PERMISSIONS == null || PERMISSIONS.length == 0) {
			return;
		}
		List<String> permsTemp = new ArrayList<>();
		for (String perm : PERMISSIONS) {
			if (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
				permsTemp.add(perm);
			}
		}
		if (permsTemp.isEmpty()) {
			return;
		}
		requestPermissions(permsTemp.toArray(new String[0]), DEFAULT_PERMISSION_REQUEST_CODE);
	}

	/**
	 * override this method to decide the permissions you want to check
	 *
	 * @return the permissions to check, may be null
	 **/
	public abstract String[] allPermissionsNeedToCheck();

	@Override
	protected void onResume() {
		super.onResume();
		// Marks this activity as the current one each time it comes to the front, not only when it
		// is created.
		ActivityStack.getInstance().resetCurrentActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops this activity from ActivityStack so the stack does not keep a destroyed activity.
		ActivityStack.getInstance().removeActivity(this);
		System.gc();
	}
}
