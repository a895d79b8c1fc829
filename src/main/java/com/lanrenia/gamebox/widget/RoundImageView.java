/*
 * Draws its drawable through a bitmap shader, either as a circle or as a rounded rectangle whose
 * corners can each be left square. onMeasure sizes the circle, and onSizeChanged or setType set
 * the rectangle bounds. onDraw then rebuilds the shader and scale matrix from the current drawable
 * each time it draws. Shape and border radius are saved in a Bundle across instance-state saving,
 * and the setters change fields and then invalidate or re-layout.
 */
package com.lanrenia.gamebox.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.lanrenia.gamebox.R;

public class RoundImageView extends ImageView {
	/**
	 * Shape and scale constants share the values 0 and 1, so setType and setScaleType accept only
	 * those two values.
	 */
	private static final int CIRCLE = 0;
	private static final int ROUNDED = 1;
	private static final int CENTER = 0;
	private static final int CENTER_INSIDE = 1;

	// 绘图区域
	public RectF bounds;
	public Matrix matrix;
	public BitmapShader shader;
	/**
	 * Set only by onMeasure in CIRCLE mode; both the circle's size and the shader scale come from
	 * it.
	 */
	public int diameter;
	public int radius;
	/**
	 * Corner radius in pixels. It is also the side of the square patch drawn over a corner that
	 * stays square.
	 */
	public int borderRadius;
	public Paint paint;
	public int shapeType = CIRCLE;
	/**
	 * The CENTER default holds only until the constructor reads the attribute, whose own default
	 * is CENTER_INSIDE.
	 */
	public int scaleType = CENTER;
	// ROUNDED的四个角落的需要变为的角的控制
	public boolean topLeftRounded = true;
	public boolean topRightRounded = true;
	public boolean bottomLeftRounded = true;
	public boolean bottomRightRounded = true;

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		matrix = new Matrix();
		paint = new Paint();
		paint.setAntiAlias(true);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
		shapeType = a.getInt(R.styleable.RoundImageView_type, CIRCLE);
		scaleType = a.getInt(R.styleable.RoundImageView_scale, CENTER_INSIDE);
		topLeftRounded = a.getBoolean(R.styleable.RoundImageView_top_left, true);
		topRightRounded = a.getBoolean(R.styleable.RoundImageView_top_right, true);
		bottomLeftRounded = a.getBoolean(R.styleable.RoundImageView_bottom_left, true);
		bottomRightRounded = a.getBoolean(R.styleable.RoundImageView_bottom_right, true);
		// An attribute value arrives in pixels; without one, the radius is 10 dp converted for the
		// screen density.
		borderRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_borderRadius,
				                                      (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
						                                                                     getResources().getDisplayMetrics()));
		a.recycle();
	}

	@Override
	public void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (getDrawable() == null) {
			return;
		}
		if (null != drawable) {
			Bitmap b;
			if (drawable instanceof BitmapDrawable) {
				b = ((BitmapDrawable) drawable).getBitmap();
			} else {
				// Other drawables are rasterized at their intrinsic size on every draw, or at the
				// view's size when they have none (e.g. a colour).
				int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
				int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
				b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				Canvas drawCanvas = new Canvas(b);
				drawable.setBounds(0, 0, w, h);
				drawable.draw(drawCanvas);
			}

			// A new shader is built on every draw so that a changed drawable shows up. CLAMP
			// repeats the edge pixels wherever the scaled bitmap is smaller than the shape.
			shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			float s = 1f;
			// 根据当前模式设置不同的缩放
			if (shapeType == CIRCLE) {
				// The shorter bitmap side is scaled to the diameter. With diameter 100 and a
				// 200x400 bitmap the scale is 0.5, giving 100x200 with no offset, so the circle
				// shows its top part.
				float scale = diameter * 1.0f / Math.min(b.getWidth(), b.getHeight());
				matrix.setScale(scale, scale);
			} else if (shapeType == ROUNDED) {
				float sx = getWidth() * 1f / b.getWidth();
				float sy = getHeight() * 1f / b.getHeight();
				// Example: a 300x200 view and a 100x100 bitmap give sx 3 and sy 2. CENTER scales
				// both axes by 3 and cuts off the bottom; CENTER_INSIDE stretches by 3 and 2 to
				// fill the view exactly.
				s = Math.max(sx, sy);
				if (scaleType == CENTER) {
					matrix.setScale(s, s);
				} else if (scaleType == CENTER_INSIDE) {
					matrix.setScale(sx, sy);
				}
			}
			shader.setLocalMatrix(matrix);
			paint.setShader(shader);
		}
		if (shapeType == ROUNDED) {
			// bounds is set by onSizeChanged while the type is ROUNDED, and by setType.
			canvas.drawRoundRect(bounds, borderRadius, borderRadius, paint);
			// A borderRadius-sized square painted with the same shader covers that corner's
			// rounded cut, so the corner looks square.
			if (!topLeftRounded) {
				canvas.drawRect(0, 0, borderRadius, borderRadius, paint);
			}

			if (!topRightRounded) {
				canvas.drawRect(bounds.right - borderRadius, 0, bounds.right, borderRadius, paint);
			}

			if (!bottomLeftRounded) {
				canvas.drawRect(0, bounds.bottom - borderRadius, borderRadius, bounds.bottom, paint);
			}

			if (!bottomRightRounded) {
				canvas.drawRect(bounds.right - borderRadius, bounds.bottom - borderRadius, bounds.right, bounds.bottom, paint);
			}
		} else {
			// Centred at (radius, radius), the circle fills the square that onMeasure sets.
			canvas.drawCircle(radius, radius, radius, paint);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (shapeType == CIRCLE) {
			// Forces a square of the smaller measured side: 120x80 becomes 80x80, with radius 40.
			diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());
			radius = diameter / 2;
			setMeasuredDimension(diameter, diameter);
		}
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			// The superclass state is taken out of the bundle because onSaveInstanceState wrapped
			// it there.
			super.onRestoreInstanceState(bundle.getParcelable("state_instance"));
			this.shapeType = bundle.getInt("state_type");
			this.borderRadius = bundle.getInt("state_border_radius");
		} else {
			super.onRestoreInstanceState(state);
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		// Only shape and border radius go into the bundle; the scale type and corner flags come
		// from the constructor's attributes instead.
		Bundle bundle = new Bundle();
		bundle.putParcelable("state_instance", super.onSaveInstanceState());
		bundle.putInt("state_type", shapeType);
		bundle.putInt("state_border_radius", borderRadius);
		return bundle;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
		if (shapeType == ROUNDED) {
			bounds = new RectF(0, 0, w, h);
		}
	}

	/**
	 * 设置新的圆角大小
	 */
	public void setBorderRadius(int borderRadius) {
		// The argument is in dp: 8 at density 2 becomes 16 pixels.
		this.borderRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderRadius,
				                                                   getResources().getDisplayMetrics());
		invalidate();
	}

	/**
	 * 设置圆角图片的缩放模式
	 */
	public void setScaleType(int scaleType) {
		if (scaleType == CENTER || scaleType == CENTER_INSIDE) {
			this.scaleType = scaleType;
			invalidate();
		}
	}

	/**
	 * 设置绘制图形的类型，仅在类型有效时生效
	 */
	public void setType(int type) {
		if (type == ROUNDED || type == CIRCLE) {
			this.shapeType = type;
			// bounds is refreshed here because onSizeChanged sets it only in ROUNDED mode.
			// requestLayout lets onMeasure apply or drop the square sizing for the new shape.
			bounds = new RectF(0, 0, getWidth(), getHeight());
			requestLayout();
			invalidate();
		}
	}
}
