package com.jaltanex.commonres.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形图片
 * <p>
 * Draws its image center-cropped into the largest circle that fits inside the padding. The
 * image is taken as a bitmap whenever it or the view size changes.
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mShaderMatrix = new Matrix();
    private Bitmap mBitmap;
    private boolean mDirty = true;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        markDirty();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        markDirty();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        markDirty();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        markDirty();
    }

    private void markDirty() {
        mDirty = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (getDrawable() == null || width <= 0 || height <= 0) {
            return;
        }
        if (mDirty) {
            setupShader(width, height);
            mDirty = false;
        }
        if (mBitmap == null) {
            return;
        }
        float radius = Math.min(width, height) / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        canvas.drawCircle(cx, cy, radius, mBitmapPaint);
    }

    private void setupShader(int width, int height) {
        mBitmap = toBitmap(getDrawable(), width, height);
        if (mBitmap == null) {
            mBitmapPaint.setShader(null);
            return;
        }
        // Center-crop the bitmap into the circle's bounding square.
        float diameter = Math.min(width, height);
        float scale = Math.max(diameter / mBitmap.getWidth(), diameter / mBitmap.getHeight());
        float dx = getPaddingLeft() + (width - mBitmap.getWidth() * scale) / 2f;
        float dy = getPaddingTop() + (height - mBitmap.getHeight() * scale) / 2f;
        mShaderMatrix.setScale(scale, scale);
        mShaderMatrix.postTranslate(dx, dy);
        BitmapShader shader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(mShaderMatrix);
        mBitmapPaint.setShader(shader);
    }

    private static Bitmap toBitmap(Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
        try {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Rect oldBounds = new Rect(drawable.getBounds());
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            drawable.setBounds(oldBounds);
            return bitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }
}
