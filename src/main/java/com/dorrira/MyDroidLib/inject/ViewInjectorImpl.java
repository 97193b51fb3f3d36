package com.dorrira.MyDroidLib.inject;

import android.app.Activity;

/**
 * The injector that y hands out.
 */
public class ViewInjectorImpl implements ViewInjector {

	/**
	 * Each call hands y a new instance rather than reusing one.
	 */
	public static void registerInstance() {
		y.setViewInjector(new ViewInjectorImpl());
	}

	@Override
	public void inject(Activity activity) {
		// The library declares no injection annotation yet, so an activity has nothing to bind.
	}
}
