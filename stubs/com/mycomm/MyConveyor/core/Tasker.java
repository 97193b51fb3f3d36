/*
 * Replacement for the MyConveyor library's task body, written for this build.
 */
package com.mycomm.MyConveyor.core;

public interface Tasker {
	void onTask();
}
