/*
 * Static holder for a view injector, the first Application passed to init, and an optional log
 * sink.
 */
package com.dorrira.MyDroidLib.inject;

import android.app.Application;

import com.mycomm.IProtocol.log.UniversalLogSupporter;

/**
 * the central entrance for some library initialization.
 */

public class y {

	public static ViewInjector view() {
		// ViewInjectorImpl.registerInstance runs only while no injector is set; the field is then
		// returned as it stands.
		if (viewInjector == null) {
			ViewInjectorImpl.registerInstance();
		}
		return viewInjector;
	}

	public static void init(Application ap) {
		if (app == null) {
			app = ap;
		}
	}

	public static void setViewInjector(ViewInjector viewInjector) {
		y.viewInjector = viewInjector;
	}

	private static ViewInjector viewInjector;
    private static Application app;

    public static UniversalLogSupporter logProvider;

    public static void log(String msg){
        // Messages are dropped until logProvider is set.
        if(logProvider != null){
            logProvider.d("y debug",msg);
        }
    }
}
