/*
 * Keeps one process-wide stack of activities in the order they were added. Callers use it to read
 * the top activity, to test for or fetch an activity by instance or by exact class, and to finish
 * one activity, every activity of a class, or all of them. The first addActivity creates the
 * stack. currentActivity, finishAll, the class lookups, killActivity and removeListActivity use it
 * without a null check, so they need that call to have happened first. Class matching compares
 * getClass with equals, so a subclass of the given class does not match.
 */
package com.telvanex.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ActivityStackManager {

	private static ActivityStackManager activityStackManager;
	private Stack<Activity> listActivity;

	public static ActivityStackManager getInstance() {
		if (activityStackManager == null) {
			activityStackManager = new ActivityStackManager();
		}
		return activityStackManager;
	}

	public void addActivity(Activity activity) {
		if (listActivity == null)
			listActivity = new Stack<Activity>();
		listActivity.add(activity);

	}

	public Activity currentActivity() {
		// Throws NoSuchElementException when every entry has been removed, since lastElement on an
		// empty stack has nothing to return.
		return listActivity.lastElement();
	}

	public void finishAll() {
		// Pops from the top down, so the most recently added activity finishes first and the stack
		// is left empty.
		while (!listActivity.empty()) {
			Activity activity = listActivity.pop();
			if (activity != null) {
				activity.finish();
			}
		}
	}

	public boolean isHasActivityList() {
		int size = getListSize();
		// True only with two or more entries: a size of 2 gives true, while sizes 0 and 1 give
		// false.
		if (size == 1 || size == 0) {
			return false;
		}
		return true;
	}

	public int getListSize() {
		return listActivity != null ? listActivity.size() : 0;

	}

	public void removeActivity(Activity activity){
		if (listActivity!=null) {
			listActivity.remove(activity);
		}
	}
	public boolean isHasActivity(Activity activity){
		return listActivity !=null ? listActivity.contains(activity) : false;
	}

	public boolean isHasActivity(Class<?> clazz) {
		for (int i = 0; i < listActivity.size(); i++) {
			Activity activity = listActivity.get(i);
			if (activity.getClass().equals(clazz)) {
				return true;
			}
		}
		return false;
	}

	public void killActivity(Class<?> cls) {
		// iterate backwards so removals do not skip the following entry
		for (int i = listActivity.size() - 1; i >= 0; i--) {
			Activity activity = listActivity.get(i);
			if (activity.getClass().equals(cls)) {
				killActivity(activity);
			}
		}
	}
	public Activity getActivity(Class<?> cls) {
		for (int i = 0; i < listActivity.size(); i++) {
			Activity activity = listActivity.get(i);
			if (activity.getClass().equals(cls)) {
				return activity;
			}
		}
		return null;
	}
	/**
	 * 结束指定类名的Activity
	 */
	public void finishActivityByName(Activity activity) {
		String className = activity.getClass().getName();
		List<Activity> list = new ArrayList<>();
		if (listActivity != null) {
			for (Activity ac : listActivity) {
				if (className.equals(ac.getClass().getName())) {
					ac.finish();
					list.add(ac);
				}
			}
			// Matches are collected and removed after the loop, because removing from the stack
			// while the for-each iterates over it would throw ConcurrentModificationException.
			listActivity.removeAll(list);
		}
	}

	public void killActivity(Activity activity) {
		if (activity != null) {
			listActivity.remove(activity);
			activity.finish();
		}
	}

	public void removeListActivity(Activity activity) {
		if (activity != null) {
			listActivity.remove(activity);
		}
	}
}
