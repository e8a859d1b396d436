/*
 * Wraps one spinner ProgressDialog per object; it is created on the first showProgress call and
 * reused afterwards. showProgress shows it, or only updates its text if it is already showing or
 * the activity is finishing. closeProgress hides it and keeps the instance.
 */
package com.telvanex.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import com.telvanex.R;
import com.telvanex.utils.StringUtil;
import com.telvanex.utils.UIUtils;

public class LoadProgressDialog {

	/**
	 * Stays bound to the activity passed on the first showProgress; later calls with another
	 * activity reuse it.
	 */
	public ProgressDialog myProgressDialog;

	public LoadProgressDialog() {
	}

	public void showProgress(Activity activity) {
		showProgress(activity, UIUtils.getString(R.string.load_message));
	}

	public void showProgress(Activity activity, String text) {
		if (myProgressDialog == null) {
			myProgressDialog = new ProgressDialog(activity);
			myProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Goes through setMessage, so a blank text becomes R.string.load_message here. The
			// else branch below sets the text exactly as given.
			setMessage(text);
			myProgressDialog.setCanceledOnTouchOutside(false);
		}

		if (myProgressDialog != null && !myProgressDialog.isShowing() && !activity.isFinishing()) {
			myProgressDialog.show();
		} else {
			myProgressDialog.setMessage(text);
		}
	}

	/**
	 * Needs myProgressDialog to exist, so call it only after showProgress.
	 */
	public void setMessage(String message) {
		if (StringUtil.isBlank(message)) {
			myProgressDialog.setMessage(UIUtils.getString(R.string.load_message));
		} else {
			myProgressDialog.setMessage(message);
		}
	}

	public void closeProgress() {
		// Any exception from dismiss is printed and swallowed instead of reaching the caller.
		try {
			if (myProgressDialog != null && myProgressDialog.isShowing()) {
				myProgressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
