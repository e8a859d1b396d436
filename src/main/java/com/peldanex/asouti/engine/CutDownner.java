/*
 * Counts down from a fixed number of seconds on a background Timer and reports the start, each
 * tick and completion to a Callback. Ticks and completion are delivered on the main thread. A
 * finished or restarted run resets the count to the starting value, so the same object can be
 * started again.
 */
package com.peldanex.asouti.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class CutDownner {
	private Context mCtx;

	private Timer timer;
	private TimerTask task;

	private int staticValue;
	private int remaining;

	private Callback call;
	private boolean isRunning;

	/**
	 * Reads remaining at the moment the message is handled, not when it was sent.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			if(call != null){
				call.onCutdowing(remaining);
			}
		}};

	/**
	 * @param num 倒计时的时间长，单位：秒
	 */
	public CutDownner(int num){
		this.remaining = num;
		this.staticValue = num;
	}

	private class CutTask extends TimerTask{

		@Override
		public void run() {
			remaining --;

			// With num = 3, the first run fires at once. The ticks report 2, 1 and 0, and the
			// fourth run reaches -1 and completes about three seconds after start.
			if(remaining == -1){
				remaining = staticValue;
				isRunning = false;
				CutDownner.this.recycle();

				if(call != null){
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							call.onComplete();
						}
					});
				}
			}else{
				mHandler.sendEmptyMessage(0);
			}
		}
	}


	public void start(Callback call){
		this.call = call;
		this.remaining = staticValue;
		if(call != null){
			call.onStart(remaining);
		}
		// A restart cancels the running timer first, so the old task stops decrementing the shared
		// counter.
		if(timer != null && task != null){
			timer.cancel();
			task.cancel();
			timer = null;
			task = null;
		}
		timer = new Timer();
		task = new CutTask();
		timer.scheduleAtFixedRate(task, 0, 1000);
		isRunning = true;
	}

	public boolean isRunning() {
		return this.isRunning;
	}

	public void recycle(){
		if(timer != null && task != null){
			timer.cancel();
			task.cancel();
			timer = null;
			task = null;
		}
		remaining = staticValue;
	}

	public interface Callback{
		void onStart(int remaining);
		void onCutdowing(int remaining);
		void onComplete();
	}
}
