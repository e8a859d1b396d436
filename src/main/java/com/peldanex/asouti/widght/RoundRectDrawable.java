/*
 * Draws a bitmap inside a rounded rectangle. A CLAMP BitmapShader paints the bitmap at the shader
 * origin, and draw() fills the current bounds with a round rect of the given corner radius. The
 * intrinsic size is the bitmap's size. rectF is created only in setBounds, so bounds must be set
 * before draw() is called.
 */
package com.peldanex.asouti.widght;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundRectDrawable extends Drawable {
    private Bitmap bmp;
    private Paint paint;
    private float radius;
    private RectF rectF;

    public RoundRectDrawable(Bitmap bmp,float radius){
        this.bmp = bmp;
        this.radius =radius;

        // CLAMP repeats the bitmap's edge pixels wherever the bounds extend past the bitmap. The
        // bitmap is not scaled to the bounds.
        BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
    }
    @Override
    public void draw(Canvas canvas) {
        // Both corner radii are the same value, so the corners are circular arcs.
        canvas.drawRoundRect(rectF,radius,radius,paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity()
    {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // A null bitmap reports an intrinsic size of 0.
        return bmp == null ? 0 : bmp.getWidth();
    }
    @Override
    public int getIntrinsicHeight() {
        return bmp == null ? 0 : bmp.getHeight();
    }
    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(bounds);
        // Both setBounds overloads rebuild rectF, so draw() always uses the latest bounds.
        rectF = new RectF(bounds.left,bounds.top,bounds.right,bounds.bottom);

    }
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        rectF = new RectF(left,top,right,bottom);
    }
}
