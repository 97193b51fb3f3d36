/*
 * An Android activity whose onCreate only runs the base Activity setup and builds no interface of
 * its own.
 */
package com.dorrira.MyDroidLib.util;

import android.app.Activity;
import android.os.Bundle;

public class PowerFormBuilderActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
	}

}
