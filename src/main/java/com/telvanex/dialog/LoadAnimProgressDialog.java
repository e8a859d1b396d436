/*
 * Keeps one shared progress dialog in static fields, built with the CustomProgressDialog theme and
 * layout_customprogressdialog and centred in its window. Both showProgressDialog forms reuse that
 * dialog while the same context is passed and replace it when the context changes. They create it
 * when none exists, show it if hidden, and then record the context. dismissProgressDialog hides a
 * showing dialog and drops the reference, so the next show builds a new one.
 */
package com.telvanex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.telvanex.R;
import com.telvanex.httpprogress.ProgressCancelListener;

public class LoadAnimProgressDialog extends Dialog {

	/**
	 * Holds at most one instance for all callers. It is null before the first show and after a
	 * showing dialog is dismissed.
	 */
	private static LoadAnimProgressDialog customProgressDialog = null;
	/**
	 * Compared by identity with the next caller's context. dismissProgressDialog never clears it.
	 */
	private static Context oldContext = null;

	public LoadAnimProgressDialog(Context context) {
		super(context);
	}

	public LoadAnimProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	private static LoadAnimProgressDialog createDialog(Context context) {
		LoadAnimProgressDialog customProgressDialog = new LoadAnimProgressDialog(context, R.style.CustomProgressDialog);
		customProgressDialog.setContentView(R.layout.layout_customprogressdialog);
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		return customProgressDialog;
	}

	public static void showProgressDialog(Context context) {

		// A dialog belongs to the window of the context it was made with, so a different context
		// gets a new dialog, and the old one is dismissed.
		if(oldContext!=null)
		{
			if(context!=oldContext)
			{
				dismissProgressDialog();
				customProgressDialog=createDialog(context);
				customProgressDialog.setCanceledOnTouchOutside(false);
			}
		}

		// Reached on the first call, or after dismissProgressDialog cleared the instance while the
		// context stayed the same.
		if(customProgressDialog==null)
		{
			customProgressDialog=createDialog(context);
			customProgressDialog.setCanceledOnTouchOutside(false);
		}

		if(!customProgressDialog.isShowing())
			customProgressDialog.show();

		oldContext=context;
	}

	public static void showProgressDialog(Context context, final ProgressCancelListener mProgressCancelListener, boolean cancelable) {
		if(oldContext!=null)
		{
			if(context!=oldContext)
			{
				dismissProgressDialog();
				customProgressDialog=createDialog(context);
				customProgressDialog.setCanceledOnTouchOutside(false);
			}
		}

		if(customProgressDialog==null)
		{
			customProgressDialog=createDialog(context);
			customProgressDialog.setCanceledOnTouchOutside(false);
		}
		// The cancelable flag only decides whether a cancel listener is attached. When it is
		// false, a listener set by an earlier call on the same instance stays, and the dialog's
		// own cancelable setting is not changed here.
		if (cancelable) {
			customProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					mProgressCancelListener.onCancelProgress();
				}
			});
		}

		if(!customProgressDialog.isShowing())
			customProgressDialog.show();

		oldContext=context;
	}

	public static void dismissProgressDialog() {
		// A dialog that exists but is not showing is neither dismissed nor cleared, so the next
		// show with the same context reuses it.
		if (customProgressDialog != null && customProgressDialog.isShowing()) {
			customProgressDialog.dismiss();
			customProgressDialog = null;
		}
	}
}
