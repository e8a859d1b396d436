package com.telvanex.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * One shared Intent is reused for every jump, so extras put by earlier calls remain on later ones.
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
		activity.startActivityForResult(intent, requestCode);
	}
}
