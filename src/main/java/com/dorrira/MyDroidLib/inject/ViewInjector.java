package com.dorrira.MyDroidLib.inject;

import android.app.Activity;

/**
 * Binds an activity's views; reached through y.view().
 */
public interface ViewInjector {
	/**
	 * Implementations get the whole activity and find its views through it.
	 */
	void inject(Activity activity);
}
