/*
 * Replacement for the MyConveyor library's task types, written for this build.
 */
package com.mycomm.MyConveyor.core;

public enum TaskType {
	TASK_IMG_DOWNLOAD
}
