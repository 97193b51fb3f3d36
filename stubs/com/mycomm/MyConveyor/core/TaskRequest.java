/*
 * Replacement for the MyConveyor library's task request, written for this build.
 */
package com.mycomm.MyConveyor.core;

public interface TaskRequest {
	TaskType getTaskType();

	Tasker getTask();
}
