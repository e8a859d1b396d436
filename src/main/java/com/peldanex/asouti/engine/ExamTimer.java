/*
 * Counts elapsed exam time as hours, minutes and seconds and posts it to a listener on the main
 * thread as an HH:MM:SS string. pause cancels the counting task but keeps the counts and the
 * Timer. resume schedules a fresh task on that Timer, so time carries on from where it stopped.
 * destroy releases the Timer.
 */
package com.peldanex.asouti.engine;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 考试计时器，按 时:分:秒 回调已用时间，可暂停和继续。
 */
public class ExamTimer {
	private Context mContext;
	private int hour, min, second;
	private Handler mHandler;
	private Timer mTimer;
	private CalcTask mTask;
	private boolean needStop;
	private boolean isOnRuning;
	private OnTimeElapseListener listener;
	private boolean isStarted;

	public ExamTimer(Context context){
		this.mContext = context;
		mHandler = new Handler(mContext.getMainLooper());
		reset();
	}

	private void reset() {
		releaseTimer();
		mTimer = new Timer();
		mTask = new CalcTask();
		hour = 0;
		min = 0;
		second = 0;
	}

	public void destroy(){
		needStop = true;
		isOnRuning = false;
		releaseTimer();
	}

	private void releaseTimer() {
		if(mTask != null){
			mTask.cancel();
			mTask = null;
		}
		if(mTimer != null){
			mTimer.cancel();
			mTimer = null;
		}
	}

	public void start(OnTimeElapseListener l){
		isStarted = true;
		this.listener = l;
		mTimer.scheduleAtFixedRate(mTask, 300, 1000);
	}

	public boolean isStarted() {
		return isStarted;
	}

	public void pause(){
		if(!isStarted) return;
		needStop = true;
		if(mTask != null){
			mTask.cancel();
			mTask = null;
		}
		isOnRuning = false;
		if(listener != null){
			listener.onPause();
		}
	}

	public void resume(){
		if(!isStarted) return;
		if(isOnRuning) return;
		needStop = false;
		// A cancelled TimerTask cannot be scheduled again, so each resume needs a new one.
		mTask = new CalcTask();
		mTimer.scheduleAtFixedRate(mTask, 300, 1000);
		if(listener != null){
			listener.onResume();
		}
	}

	private class CalcTask extends TimerTask{
		@Override
		public void run() {
			// Each run counts in its own loop with a one-second sleep rather than relying on the
			// Timer period, and it exits only once needStop is set.
			while(!needStop){
				isOnRuning = true;
				SystemClock.sleep(1000);
				// A pause during the sleep drops that partial second instead of counting it.
				if(needStop){
					return;
				}
				second ++;
				// At 00:59:59 the next tick sets second to 0 and min to 60, which then rolls to 0
				// with hour becoming 1, giving 01:00:00.
				if(second >= 60){
					second = 0;
					min ++;
					if(min >= 60){
						min = 0;
						hour ++;
					}
				}

				if(listener != null){
					mHandler.post(new Runnable(){
						@Override
						public void run() {
							listener.onChanged(
									String.format(Locale.CHINA, "%02d:%02d:%02d",
											hour, min, second));
						}
					});
				}
			}
		}
	}

	public interface OnTimeElapseListener{
		void onChanged(String timeStr);
		void onPause();
		void onResume();
	}
}
