package com.alvalor.client;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the screens that add themselves, so that exit() closes them all and ends the app.
 */
public class ApplicationManager {

	/**
	 * Single shared instance, created when the class loads, so every screen adds itself to the
	 * same list.
	 */
	private static final ApplicationManager INSTANCE = new ApplicationManager();

	private final List<Activity> activities = new LinkedList<Activity>();

	public static ApplicationManager getInstance() {
		return INSTANCE;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Finishes every added screen in the order added, empties the list, then ends the process with
	 * status 0, so no code after this call runs.
	 */
	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
		System.exit(0);
	}
}
