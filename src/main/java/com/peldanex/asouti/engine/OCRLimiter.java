/*
 * Asks the server whether an OCR request is allowed for a user and reports the answer through an
 * OnCheckListner; it can also record an OCR use separately. Both requests post the same four
 * fields to paths joined onto the base that NativeClass.get(mContext, 7) returns. While
 * updateRecord's request is in flight, check refuses at once with the busy code.
 */
package com.peldanex.asouti.engine;

import android.content.Context;

import com.peldanex.asouti.bean.OcrAccessRecord;
import com.peldanex.asouti.bean.StorageUser;
import com.peldanex.asouti.manager.net.OkHttpManager;
import com.peldanex.asouti.util.NativeClass;
import com.peldanex.asouti.util.NetUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// OCR 频率控制
public class OCRLimiter {
	String url = "ask/ImgRecogCount.ashx";
	private String updateUrl = "ask/IsImgRecog.ashx";
	private Context mContext;
	private boolean isVip;
	private String msg;
	private OkHttpManager manager;

	private OnCheckListner listener;
	private Disposable dis;
	private long userId;
	private int currentCount;
	private String time;
	private boolean isOnUpdating;
	private OcrAccessRecord ocr;
	private StorageUser user;

	public OCRLimiter(Context c) {
		this.mContext = c;
		this.manager = OkHttpManager.getInstance();
	}

	public void check(final String username, final String userid,
					  final String iden, final String token, final OnCheckListner checkListener) {
		// This refusal comes before onStartCheck, so the listener gets unavilable without any
		// start call.
		if (isOnUpdating) {
			checkListener.unavilable("系统正忙", "976");
			return;
		}

		checkListener.onStartCheck();
		// A missing connection yields code 975, after onStartCheck has already fired.
		if (!NetUtil.isNetworkConnected(mContext)) {
			checkListener.unavilable("网络连接不可用", "975");
			return;
		}

		final Map<String, String> paramMap = getParamMap(username, userid, iden,
				token);

		manager.doPost(NativeClass.get(mContext, 7) + url,
				paramMap, new OkHttpManager.ResultCallback<String>() {
					@Override
					public void onError(String msg, String code, Exception e) {
						checkListener.unavilable(msg, code);
					}

					@Override
					public void onSuccess(String response) {
						JSONObject object;
						try {
							object = new JSONObject(response);
							String code = object.getString("CodeID");
							String msg = object.getString("msg");
							// Only a CodeID of exactly "0" counts as allowed. Any other code is
							// passed on together with the server's msg.
							if ("0".equals(code)) {
								checkListener.avilable();
							} else {
								checkListener.unavilable(msg, code);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							checkListener.unavilable("error", "975");
						}
					}
				});
	}

	private Map<String, String> getParamMap(final String username,
											final String userid, final String iden, final String token) {
		Map<String, String> map = new HashMap<>();
		map.put("username", username);
		map.put("userid", userid);
		map.put("iden", iden);
		map.put("token", token);
		return map;
	}

	public void updateRecord(final String username, final String userid,
							 final String iden, final String token) {
		// Set before posting and cleared by either callback, so the busy state ends on both
		// success and failure.
		isOnUpdating = true;
		Map<String, String> paramMap = getParamMap(username, userid, iden,
				token);

		manager.doPost(NativeClass.get(mContext, 7) + updateUrl,
				paramMap, new OkHttpManager.ResultCallback<String>() {

					@Override
					public void onError(String msg, String code, Exception e) {
						isOnUpdating = false;
					}

					@Override
					public void onSuccess(String response) {
						isOnUpdating = false;
					}
				});
	}

	/**
	 * Stores the listener in the field, but check reports only to the listener passed to it.
	 */
	public void setOnShareClickListener(OnCheckListner listener) {
		this.listener = listener;
	}

	public interface OnCheckListner {
		void onStartCheck();

		void avilable();

		void unavilable(String msg, String code);
	}
}
