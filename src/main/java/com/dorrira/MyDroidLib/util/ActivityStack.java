/*
 * Holds one shared list of live activities in creation order and which one counts as current;
 * adding makes the newcomer current, and removing the current one falls back to the newest one
 * left, or to null when none remain.
 */
package com.dorrira.MyDroidLib.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities in the order they were created, and the one in front.
 */
public class ActivityStack {

	private static final ActivityStack instance = new ActivityStack();

	private final List<Activity> activities = new ArrayList<>();
	private Activity currentActivity;

	public static ActivityStack getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
		currentActivity = activity;
	}

	public void resetCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	public void removeActivity(Activity activity) {
		// Only the first equal entry is removed.
		activities.remove(activity);
		if (currentActivity == activity) {
			currentActivity = activities.isEmpty() ? null : activities.get(activities.size() - 1);
		}
	}
}
