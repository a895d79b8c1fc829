/*
 * Shows a draggable floating ball as a child window of an activity's window, snaps it to the left
 * or right screen edge on release, and keeps that position in shared preferences so the next
 * creation restores it. Touch events write straight into the window's layout params. Releasing the
 * ball restarts a timer whose task posts message 100 to the handler, and the handler fades and
 * re-icons the ball; any touch cancels that task. hide() and destroy() use the same handler
 * messages, and destroy() also cancels the timer so that no more auto-hide gets scheduled.
 */
package com.lanrenia.gamebox.widget;

import app.util.PrefsUtils;
import gamebox.sdk.core.view.FloatViewClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanrenia.gamebox.R;
import com.lanrenia.gamebox.ResourceIds;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 悬浮小球的控制view
 */
public class FloatView extends FrameLayout implements View.OnTouchListener {

	/**
	 * The activity passed to the constructor; it supplies resources, the theme and preferences.
	 */
	public Context context;
	/**
	 * Lets only the first show() apply the full icon, full opacity and the auto-hide timer;
	 * message 101 also clears it.
	 */
	public boolean firstShow = true;

	/**
	 * 小球布局
	 */
	public ImageView ballImage;
	public FrameLayout ballContainer;
	public ImageView notifyImage;
	/**
	 * 悬浮窗口
	 */
	public WindowManager windowManager;
	/**
	 * Window params of the ball. Because gravity is TOP|START, x and y are screen pixels from the
	 * top-left; every drag, snap, rotation and fade writes here and then calls updateViewLayout.
	 */
	public WindowManager.LayoutParams layoutParams;
	/**
	 * Where on the ball the finger landed at ACTION_DOWN; dragging subtracts it from the raw
	 * coordinates so the grabbed spot stays under the finger.
	 */
	public float touchOffsetX;
	public float touchOffsetY;
	/**
	 * Set once a drag passes the 3-pixel threshold and reset on each ACTION_DOWN.
	 */
	public boolean moved;
	/**
	 * 是否停靠屏幕右边缘
	 */
	public boolean dockedRight;
	/**
	 * 是否等待自动隐藏
	 */
	public boolean autoHideEnabled;
	/**
	 * 屏幕的宽高
	 */
	public int screenWidth, screenHeight;
	/**
	 * 自动隐藏定时器
	 */
	public Timer timer;
	/**
	 * 自动隐藏任务
	 */
	public TimerTask hideTask;

	/**
	 * 小球点击事件
	 */
	public OnFloatViewClickListener clickListener = null;

	/**
	 * Uses the looper of the thread that builds the view, so work posted from the timer thread
	 * reaches the views here. Message 100 switches the ball to its faded hidden look; message 101
	 * stops and hides the notify badge.
	 */
	public final Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 100) {
				// This flag makes the repeating timer act once per schedule: the first 100 clears
				// it, and later ones do nothing until scheduleAutoHide sets it again.
				if (autoHideEnabled) {
					autoHideEnabled = false;
					setBallIcon(R.drawable.sdk7477_ic_floatball_hide);
					layoutParams.alpha = 0.7f;
					windowManager.updateViewLayout(FloatView.this, layoutParams);
					alignToSide(dockedRight);
				}
			} else if (msg.what == 101) {
				notifyImage.clearAnimation();
				notifyImage.setVisibility(GONE);
				firstShow = false;
			}
			return true;
		}
	});

	public interface OnFloatViewClickListener {
		void onFloatViewClick(View v);
	}

	public FloatView(Activity context) {
		super(context);
		this.context = context;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		layoutParams = new WindowManager.LayoutParams();

		// 父窗口
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		// The decor view's window token makes this window a child of the activity's window, which
		// TYPE_APPLICATION_ATTACHED_DIALOG relies on.
		layoutParams.token = context.getWindow().getDecorView().getWindowToken();
		layoutParams.format = PixelFormat.RGBA_8888;
		// Not focusable, so key input and the keyboard stay with the activity underneath.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		layoutParams.gravity = Gravity.TOP | Gravity.START;
		// On the first run these defaults put the ball at the left edge, half way down the screen.
		int x = PrefsUtils.getInt(context, "KEY_FLOATING_X", 0);
		int y = PrefsUtils.getInt(context, "KEY_FLOATING_Y", screenHeight / 2);
		layoutParams.x = x;
		layoutParams.y = y;
		// A release only ever stores 0 or screenWidth, so any nonzero saved x means the ball was
		// docked right.
		if (x != 0) dockedRight = true;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		View layout = LayoutInflater.from(context).inflate(R.layout.layout_widget_floatball, null);

		ballContainer = layout.findViewById(ResourceIds.sdk7477_fl_floatball);
		ballImage = layout.findViewById(ResourceIds.sdk7477_img_floatball);
		notifyImage = layout.findViewById(ResourceIds.sdk7477_img_notify);
		layout.setOnTouchListener(this);
		layout.setOnClickListener(new FloatViewClickListener(this));
		layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				       View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		this.addView(layout);
		// The window must be added before show(), because show() calls updateViewLayout on this
		// view.
		windowManager.addView(this, layoutParams);
		timer = new Timer();
		show();
	}

	/**
	 * 销毁小球
	 */
	public void destroy() {
		// hide() posts messages 100 and 101. When destroy runs on the handler's thread, the
		// removeMessages(100) at the end drops a still-queued 100, so it cannot update the removed
		// window.
		hide();
		try {
			windowManager.removeView(this); // remove the view
		} catch (Exception e) {
			e.printStackTrace();
		}
		cancelHideTask();
		if (timer != null) {
			// With the timer null, scheduleAutoHide no longer schedules anything.
			timer.cancel();
			timer = null;
		}
		try {
			handler.removeMessages(100);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On API 21 and newer the drawable is loaded with the context's theme; older versions use the
	 * single-argument getDrawable.
	 */
	public void setBallIcon(int iconRef) {
		Drawable draw;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			draw = getResources().getDrawable(iconRef, context.getTheme());
		} else {
			draw = getResources().getDrawable(iconRef);
		}
		ballImage.setImageDrawable(draw);
	}

	/**
	 * 贴边
	 *
	 * @param right
	 * 		为 true 时贴靠右边，否则贴靠左边
	 */
	public final void alignToSide(boolean right) {
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
		float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, context.getResources().getDisplayMetrics());
		// Only gravity changes here: the container and the image hug the chosen edge of the window
		// so the ball sits flush with that side. The left branch also clears the image margins.
		if (right) {
			LayoutParams lp = (LayoutParams) ballContainer.getLayoutParams();
			lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
			ballContainer.setLayoutParams(lp);

			lp = (FrameLayout.LayoutParams) ballImage.getLayoutParams();
			lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
			ballImage.setLayoutParams(lp);
		} else {
			LayoutParams lp = (LayoutParams) ballContainer.getLayoutParams();
			lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
			ballContainer.setLayoutParams(lp);

			lp = (LayoutParams) ballImage.getLayoutParams();
			lp.setMargins(0, 0, 0, 0);
			lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
			ballImage.setLayoutParams(lp);
		}
	}

	/**
	 * 隐藏显示布局
	 */
	public void hide() {
		// Message 100 acts only if an auto-hide is still pending. Message 101 always runs and
		// clears firstShow, so a later show() just makes the view visible.
		this.setVisibility(View.GONE);
		Message message = handler.obtainMessage();
		message.what = 100;
		handler.sendMessage(message);
		handler.sendEmptyMessage(101);
		cancelHideTask();
	}

	/**
	 * Leaves autoHideEnabled and the timer as they are, so scheduleAutoHide can start a new wait
	 * later.
	 */
	public final void cancelHideTask() {
		if (hideTask != null) {
			hideTask.cancel();
			hideTask = null;
		}
	}

	/**
	 * Writes the current window position under the same keys the constructor reads at start-up;
	 * apply() commits each write asynchronously.
	 */
	public void savePosition() {
		int x = layoutParams.x;
		int y = layoutParams.y;
		SharedPreferences.Editor editor = context.getSharedPreferences("11558\u5c0f\u6e38\u620f", Context.MODE_PRIVATE).edit();
		editor.putInt("KEY_FLOATING_X", x);
		editor.apply();

		SharedPreferences.Editor editor2 = context.getSharedPreferences("11558\u5c0f\u6e38\u620f", Context.MODE_PRIVATE).edit();
		editor2.putInt("KEY_FLOATING_Y", y);
		editor2.apply();
	}

	public void show() {
		this.setVisibility(View.VISIBLE);
		if (firstShow) {
			setBallIcon(R.drawable.sdk7477_ic_floatball);
			layoutParams.alpha = 1;
			windowManager.updateViewLayout(this, layoutParams);
			scheduleAutoHide();
			firstShow = false;
		}
	}

	/**
	 * 启动自动隐藏任务
	 */
	public final void scheduleAutoHide() {
		// Set before the task is built so that its first firing takes effect.
		autoHideEnabled = true;
		if (hideTask != null) {
			try {
				hideTask.cancel();
				hideTask = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		hideTask = new TimerTask() {
			@Override
			public void run() {
				Message message = handler.obtainMessage();
				message.what = 100;
				handler.sendMessage(message);
			}
		};
		if (autoHideEnabled && timer != null) {
			// Example: released at 0 s, the ball fades at 6 s; the firings at 9 s, 12 s and so on
			// are ignored until the next release reschedules.
			timer.schedule(hideTask, 6 * 1000, 3 * 1000);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The new width is used for right-docked placement below and for the half-width snap test
		// in onTouch.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// Both orientations keep y as it is. A ball docked on the right moves to the new screenWidth,
		// e.g. from x 1080 to x 2340 after rotating.
		int x = layoutParams.x;
		int y = layoutParams.y;
		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			// 竖屏移动窗口位置
			if (!dockedRight) {
				layoutParams.x = x;
			} else {
				layoutParams.x = screenWidth;
			}
			layoutParams.y = y;
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			// 横屏移动窗口位置
			if (!dockedRight) {
				layoutParams.x = x;
			} else {
				layoutParams.x = screenWidth;
			}
			layoutParams.y = y;
			break;
		default:
			break;
		}
		windowManager.updateViewLayout(this, this.layoutParams);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Any touch stops a pending fade; ACTION_UP or ACTION_CANCEL schedules it again.
		cancelHideTask();
		int rawX = (int) event.getRawX();
		int rawY = (int) event.getRawY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchOffsetX = event.getX();
			touchOffsetY = event.getY();

			// Brings back the full icon and opacity in case the ball had faded.
			setBallIcon(R.drawable.sdk7477_ic_floatball);
			layoutParams.alpha = 1f;
			windowManager.updateViewLayout(this, layoutParams);
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float touchX = event.getX();
			float touchY = event.getY();
			float xoffset = Math.abs(touchOffsetX - touchX);
			float yoffset = Math.abs(touchOffsetY - touchY);
			// Movement of up to 3 pixels from the down point counts as a tap and leaves the window
			// where it is.
			if (xoffset > 3 || yoffset > 3) {
				moved = true;
			} else {
				return false;
			}
			// Example: grabbed at (20, 30) inside the ball with the finger at raw (500, 800), the
			// window moves to (480, 770).
			layoutParams.x = (int) (rawX - touchOffsetX);
			layoutParams.y = (int) (rawY - touchOffsetY);
			windowManager.updateViewLayout(this, layoutParams);
			return false;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			int x = layoutParams.x;
			// The ball snaps to the half its left edge lies in. With screenWidth 1080, an x of 540
			// or more goes to 1080 and docks right; 539 or less goes to 0.
			if (x >= screenWidth / 2) {
				layoutParams.x = screenWidth;
				dockedRight = true;
			} else if (x < screenWidth / 2) {
				dockedRight = false;
				layoutParams.x = 0;
			}
			setBallIcon(R.drawable.sdk7477_ic_floatball);
			alignToSide(dockedRight);
			// Saves the snapped position rather than the dragged one, so the next start puts the
			// ball on an edge.
			savePosition();
			scheduleAutoHide();
			windowManager.updateViewLayout(this, layoutParams);

			touchOffsetX = touchOffsetY = 0;
			break;
		}
		// Returning false lets the layout's own click handling see the same events, so the click
		// listener can fire after a tap.
		return false;
	}

	/**
	 * 设置点击事件
	 */
	public void setOnFloatViewClickListener(OnFloatViewClickListener listener) {
		clickListener = listener;
	}
}
