/*
 * Draws an animated voice waveform whose shape is a phase-shifted sine. Its height envelope is
 * zero at both edges and largest at mid-width. Each draw first advances the phase through
 * lineChange, then rebuilds the paths in calcPathRoutePoint, then paints. drawVoiceLine calls
 * invalidate, so drawing repeats on every frame. In displayMode 0 two mirrored stroked lines are
 * drawn. In displayMode 1, with move(false), a static filled top half is shown; with move(true),
 * the region above the wave is filled.
 */
package com.peldanex.asouti.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.peldanex.asouti.R;

import java.util.ArrayList;
import java.util.List;

public class VoiceLineView extends View {

	private int displayMode;
	private int voiceLineTopColor=0xffff0000;
	private int voiceLineBottomColor=0xff0000ff;
	private int topFillColor=0xff0000ff;
	private int sensibility=4;

	int width;
	int height;
	float halfHeight;
	private Paint paintVoicLine;
	private Paint paintVoiceWave;
	private final float MAXVALUE=100;
	private float translateX = 0f;
	private boolean isSet = false;
	private float amplitude = 1f;
	private float volume=2;
	private int fineness =10;  //波形采样点的间隔
	List<Path> paths =null;
	Path pathWave =null;
	private int lineSpeed;
	private float targetVolume=1;
	private long lastTime=0;
	private Paint paintStatic;

	public VoiceLineView(Context context) {
		super(context);
		initAtts(context, null);
	}

	public VoiceLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAtts(context, attrs);
	}
	
	public VoiceLineView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		initAtts(context, attrs);
	}
	private boolean needMove;
	/**
	 * Attribute defaults replace the field initialisers. For example, voiceLineBottomColor falls
	 * back to red here, not blue. Paints and paths are created once and reused on every frame.
	 */
	private void initAtts(Context context,AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.voiceView);
		displayMode =a.getInt(R.styleable.voiceView_displayMode,0);
		lineSpeed=a.getInt(R.styleable.voiceView_lineSpeed,100);
		topFillColor =a.getColor(R.styleable.voiceView_topFillColor,0xff000000);
		voiceLineTopColor =a.getColor(R.styleable.voiceView_voiceLineTopColor,0xffff0000);
		voiceLineBottomColor =a.getColor(R.styleable.voiceView_voiceLineBottomColor,0xffff0000);

		//initpaints
		a.recycle();
		// Exactly two paths are kept. calcPathRoutePoint divides by paths.size(), so changing the
		// count changes the wave height.
		paths = new ArrayList<Path>(2);
		for(int i=0;i<2;i++){
			paths.add(new Path());
		}
		pathWave =new Path();
		paintVoicLine = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintVoicLine.setStyle(Paint.Style.STROKE);
		paintVoicLine.setStrokeWidth(2f);
		paintVoiceWave = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintVoiceWave.setColor(topFillColor);
		paintVoiceWave.setStyle(Paint.Style.FILL);
		paintStatic = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintStatic.setColor(topFillColor);
		paintStatic.setStyle(Paint.Style.FILL);

	}

	/**
	 * Only displayMode 1 checks needMove. In mode 0 this call only triggers a redraw.
	 */
	public void move(boolean needMove){
		this.needMove=needMove;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(displayMode ==1){
			if (!needMove) {
				drawStaticTop(canvas);
			}else{
				drawVoiceLine(canvas);
			}
		}else {
			drawVoiceLine(canvas);
		}
	}

	/**
	 * Paints the view white, then fills the area above halfHeight with topFillColor.
	 */
	private void drawStaticTop(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		canvas.drawRect(0, 0, width, halfHeight, paintStatic);
	}

	private void drawVoiceLine(Canvas canvas) {
		lineChange();
		calcPathRoutePoint();
		canvas.save();
		if(displayMode ==0) {
			paintVoicLine.setColor(voiceLineTopColor);
			canvas.drawPath(paths.get(0), paintVoicLine);
			paintVoicLine.setColor(voiceLineBottomColor);
			canvas.drawPath(paths.get(1), paintVoicLine);
			canvas.restore();
		}else if(displayMode ==1) {
			pathWave.lineTo(0, height / 2);
			pathWave.lineTo(0, 0);//line to the topleft point;
			pathWave.lineTo(width, 0);
			pathWave.lineTo(width, height / 2);
			pathWave.close(); // 形成封闭
			canvas.drawPath(pathWave, paintVoiceWave);
		}
		// Invalidating from inside onDraw schedules the next frame, so the animation never stops
		// while the view is drawn.
		invalidate();//refresh
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		halfHeight = height/2f;
	}
	//计算所有的点
	private void calcPathRoutePoint() {
		// Every path restarts at the right edge on the centre line. Points are then added from
		// right to left, one every fineness pixels.
		int baseLine = height/2;
		pathWave.reset();
		pathWave.moveTo(width, height/2);
		for (int i =0;i<paths.size();i++){
			paths.get(i).reset();
			paths.get(i).moveTo(width, height/2);
		}
		for(float x = getWidth()-1; x >=  0; x -= fineness){
			// amplitude works out to 2·volume·(x/width)·(1−x/width). With volume 2 and width 400,
			// x=200 gives slope 2 and amplitude 1; at x=0 or x=width it gives 0.
			float slope = 2 * volume * x / width;
			amplitude = slope - slope * x / width;
			float y = amplitude*(float)Math.sin(((x-1.4884)*Math.PI)/180-translateX);
			if(displayMode ==0) {
				for (int i = 1; i <= paths.size(); i++) {
					Path path = paths.get(i - 1);
					// With two paths, i=1 gives −6.5·y and i=2 gives −5.5·y. The second line is
					// then negated, so the two lines sit on opposite sides of the baseline.
					float offset = (i * 2 - 15) * y / paths.size();
					if (i == 1) {
						path.lineTo(x, offset + baseLine);
					} else {
						path.lineTo(x, -offset + baseLine);
					}
				}
			}else if(displayMode ==1){
				// Scales the sample by −5 for two paths. The wave is flipped and stretched before
				// it is used as the fill boundary.
				y = y * -10f /paths.size();
				pathWave.lineTo(x, y + baseLine);
			}
		}
	}


	/**
	 * Rounds the value up, so 2.1 becomes 3. It takes effect on the next frame, because this
	 * method does not invalidate.
	 */
	public void setVolume(float volume) {
		isSet=true;
		this.volume = (float) Math.ceil(volume);

	}
	/**
	 * translateX grows by 0.8 radians at most once per lineSpeed milliseconds, however often
	 * frames are drawn. The first call always steps.
	 */
	private void lineChange(){
		if(lastTime ==0){
			lastTime=System.currentTimeMillis();
			translateX+=0.8;
		}else{
			if(System.currentTimeMillis()-lastTime>lineSpeed){
				lastTime=System.currentTimeMillis();
				translateX+=0.8;
			}
		}
	}
}
