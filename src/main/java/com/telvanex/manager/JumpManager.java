package com.telvanex.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * One shared Intent is reused for every jump; its extras are cleared once each jump has started.
 */
public class JumpManager  extends Intent {
	private static JumpManager intent;

	public static JumpManager getInstance() {
		if (intent == null) {
			intent = new JumpManager();
		}
		return intent;
	}

	public void jumpFromTo(Context context, Class<?> target) {
			intent.setClass(context, target);
			// NEW_TASK allows starting from a non-activity Context, such as an application
			// context.
			intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			intent.replaceExtras((Bundle) null);
	}

	public void jumpFromTo(Context context, Class<?> target, Bundle data) {
		if (data != null) {
			intent.putExtras(data);
		}
		jumpFromTo(context, target);
	}

	public void jumpFromResult(Activity activity, Class<?> target, Bundle data, int requestCode) {
		if (data != null) {
			intent.putExtras(data);
		}
		jumpFromResult(activity, target, requestCode);
	}

	public void jumpFromResult(Activity activity, Class<?> target, int requestCode) {
		intent.setClass(activity, target);
		// No NEW_TASK left from jumpFromTo: a new task would answer the request at once, cancelled.
		intent.setFlags(0);
		activity.startActivityForResult(intent, requestCode);
		intent.replaceExtras((Bundle) null);
	}
}
