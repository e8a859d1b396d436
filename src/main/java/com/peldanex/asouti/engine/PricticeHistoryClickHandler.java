/*
 * Handles a tap on a practice history record by fetching the answered paper with its analysis and
 * opening RealExamActivity in review mode. On server code 317 it offers a redo, which fetches a
 * fresh paper and opens it in the answering mode of the record's kind. On code 311 it offers the
 * VIP charge screen. In both paths the record type picks the endpoint: 0 is a normal test, 1 or 2
 * is fast or point practice, and 3 is a daily test. Both parameter builders read loginUser.
 */
package com.peldanex.asouti.engine;

import android.content.DialogInterface;
import android.content.Intent;

import com.peldanex.asouti.R;
import com.peldanex.asouti.base.BaseActivity;
import com.peldanex.asouti.bean.StorageUser;
import com.peldanex.asouti.bean.exam.ExamPricticeHistory;
import com.peldanex.asouti.bean.personal.User;
import com.peldanex.asouti.bean.resp.BaseResp;
import com.peldanex.asouti.bean.resp.CollectionSubjectWrapper;
import com.peldanex.asouti.bean.resp.PaperSubjectBeanWrapper;
import com.peldanex.asouti.main.login.charge.VipChargeActivity;
import com.peldanex.asouti.main.login.exam.RealExamActivity;
import com.peldanex.asouti.manager.net.OkHttpManager;
import com.peldanex.asouti.util.NativeClass;
import com.peldanex.asouti.util.PreferenceUtils;
import com.peldanex.asouti.widght.BaseDialog;

import java.util.HashMap;
import java.util.Map;

public class PricticeHistoryClickHandler {

	private BaseActivity mContext;
	private StorageUser user;
	/**
	 * Only attach(User, ...) sets this; the constructor leaves it null.
	 */
	private User loginUser;
	private OkHttpManager okManager;

	private final String urlNormalTestResultList = "exam/t_exam_jiexi.ashx";// 请求普通考试包含答案的 试卷
	private final String urlDailyTestResultList = "exam/t_ItemResultDayJX.ashx";// 请求每日一测包括答案的试卷
	private final String urlFastPointExam = "exam/t_ItemResultJX.ashx";// 请求快速练习包含答案的试卷

	public PricticeHistoryClickHandler(BaseActivity context, OkHttpManager okManager) {
		this.mContext = context;
		this.okManager = okManager;
	}

	/**
	 * Stores user, which neither request reads. It also switches the activity used for dialogs,
	 * progress and launches.
	 */
	public void attach(StorageUser user, BaseActivity context) {
		this.user = user;
		this.mContext = context;
	}

	/**
	 * The screens attach their logged-in User; the requests read it.
	 */
	public void attach(User user, BaseActivity context) {
		this.loginUser = user;
		this.mContext = context;
	}

	public void getPaperTestList(int type, String recId, String subId, ExamPricticeHistory exam) { // 获取包含答案的试卷

		mContext.showProgress();

		String urlEnd = null;
		// Any other type leaves urlEnd null, and the concatenation below appends that as the text
		// null.
		switch (type) {
			case 0:
				urlEnd = urlNormalTestResultList;
				break;
			case 1:
			case 2:
				urlEnd = urlFastPointExam;
				break;
			case 3:
				urlEnd = urlDailyTestResultList;
				break;

		}

		okManager.doPost(NativeClass.get(mContext, 7) + urlEnd, prepareAnalisyParam(recId),
				new OkHttpManager.ResultCallback<BaseResp<CollectionSubjectWrapper>>() {

					// 317：未提交结果，311：需开通会员
					@Override
					public void onError(String msg, String errorCode, Exception e) {
						mContext.hideProgress();
						// Redo goes through the private overload with the history record. That
						// overload uses the sign endpoints and starts a new paper instead of
						// reviewing this one.
						if ("317".equals(errorCode)) {
							new BaseDialog.Builder(mContext, R.style.ShareDialogStyle).setTitle("考试提示")
									.setMessage("抱歉！由于您在测试该套试卷时未提交结果，所以暂时无法查看，是否重做该试卷？")
									.setPositiveButton("重做", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											getPaperTestList(exam);
										}
									}).setNegativeButton("取消", null).show();
						} else if ("311".equals(errorCode)) {
							new BaseDialog.Builder(mContext, R.style.ShareDialogStyle).setTitle("充值提示")
									.setMessage("抱歉！查看试卷答案属于会员特权，是否开通会员？")
									.setPositiveButton("立即开通", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Intent intent = new Intent(mContext, VipChargeActivity.class);
											intent.putExtra("needJump2Update", true);
											mContext.startActivity(intent);
										}
									}).setNegativeButton("取消", null).show();
						} else {
							// Any other error code just shows the server message.
							mContext.toast(msg);
						}
					}

					@Override
					public void onSuccess(BaseResp<CollectionSubjectWrapper> response) {
						mContext.hideProgress();
						// The analysis opens in review mode.
						Intent intent = new Intent(mContext, RealExamActivity.class);
						// recId is passed on as the test id, so the review stays tied to the
						// tapped record, and subId becomes the title.
						intent.putParcelableArrayListExtra("paperSubjects", response.data.stlist);
						intent.putExtra("paperMode", RealExamActivity.PAPER_MODE_BARE);
						intent.putExtra("paperTitle", subId);
						intent.putExtra("paperTestId", recId);
						mContext.startActivity(intent);
					}

					@Override
					public boolean needVarifyResult() {
						return true;
					}
				});
	}

	/**
	 * This map uses the key Userid, while preparePaperTestParam uses userid. Map keys are
	 * case-sensitive, so the two requests send different keys.
	 */
	private Map<String, String> prepareAnalisyParam(String recId) {
		Map<String, String> map = new HashMap<>();

		String username = loginUser.getUsername();
		String userId = String.valueOf(loginUser.getUserid());
		String token = loginUser.getUserToken();
		map.put("recid", recId);
		map.put("username", username);
		map.put("Userid", userId);
		map.put("type", mContext.getDeviceModel());
		map.put("token", token);
		return map;
	}

	private void getPaperTestList(ExamPricticeHistory history) { // 获取普通试卷

		mContext.showProgress();

		String urlEnd = null;
		switch (history.type) {
			case 0:
				urlEnd = "exam/t_PaperTest_Sign.ashx";
				break;
			case 1:
			case 2:
				urlEnd = "exam/t_ItemTestView_Sign.ashx";
				break;
			case 3:
				urlEnd = "exam/t_ItemTestDay_Sign.ashx";
				break;

		}


		okManager.doPost(NativeClass.get(mContext, 7) + urlEnd,  preparePaperTestParam(history),
				new OkHttpManager.ResultCallback<BaseResp<PaperSubjectBeanWrapper>>() {
					@Override
					public void onError(String msg, String errorCode, Exception e) {
						mContext.hideProgress();
						mContext.toast(msg);
					}

					@Override
					public void onSuccess(BaseResp<PaperSubjectBeanWrapper> response) {
						mContext.hideProgress();
						// The paper is answered again in the mode of its kind.
						Intent intent = new Intent(mContext, RealExamActivity.class);
						intent.putParcelableArrayListExtra("paperSubjects", response.data.stlist);
						// Type 0 maps to normal-test mode, 3 maps to daily practice, and every
						// other value maps to fast-or-point mode.
						intent.putExtra("paperMode", history.type == 0 ? RealExamActivity.PAPER_MODE_NORMAL_TEST
								: history.type == 3 ? RealExamActivity.PAPER_MODE_DAILY_PRICTICE : RealExamActivity.PAPER_MODE_FAST_OR_POINT_TEST);
						intent.putExtra("paperTitle", history.PaperName);
						// The new record id from the response, not the old recId, identifies this
						// attempt.
						intent.putExtra("paperTestId", response.data.recid);
						// These are written just before launch: sxb_etb gets the current
						// wall-clock time in milliseconds, and sxb_etpd is reset to zero.
						PreferenceUtils.put("sxb_etb", System.currentTimeMillis());
						PreferenceUtils.put("sxb_etpd", 0L);
						mContext.startActivity(intent);
					}

					@Override
					public boolean needVarifyResult() {
						return true;
					}
				});
	}

	/**
	 * Redo sends only pid, userid and username, without the token and device type that the
	 * analysis request carries.
	 */
	private Map<String, String> preparePaperTestParam(ExamPricticeHistory history) {
		HashMap<String, String> map = new HashMap<>();
		String pid = history.pid;
		String userid = String.valueOf(loginUser.getUserid());
		String username = loginUser.getUsername();
		map.put("pid", pid);
		map.put("userid", userid);
		map.put("username", username);
		return map;
	}
}
