/*
 * Robolectric tests for two widgets: FloatView, a draggable ball that docks to a screen edge and
 * dims when idle, and RoundImageView, whose shape comes from XML or built attribute sets. The
 * float-ball tests fake touches on the ball's first child and read layoutParams directly. The
 * image tests lay each view out at a fixed size, draw it onto a canvas and read the shadow
 * canvas's record of rects, round rects and circles. They also read the view's scale matrix and
 * saved state.
 */
package com.lanrenia.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.lanrenia.gamebox.widget.FloatView;
import com.lanrenia.gamebox.widget.RoundImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * Gives the resource id that the ball's current drawable was loaded from, so tests can tell
     * the normal icon from the dimmed one.
     */
    private static int iconOf(FloatView ball) {
        return shadowOf(ball.ballImage.getDrawable()).getCreatedFromResId();
    }

    /** Down at the ball's corner, then a move whose raw x is toRawX, then up. */
    private static void drag(FloatView ball, float toRawX) {
        View layout = ball.getChildAt(0);
        // The down event is at raw x 0.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        MotionEvent move = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toRawX, 0, 0);
        // setLocation moves the local x to 40 while the raw x stays toRawX, so the snap side is
        // decided by toRawX alone.
        move.setLocation(40, 0);
        layout.dispatchTouchEvent(move);
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 40, 0, 0));
    }

    @Test
    public void floatBallSnapsToTheNearerSideAndKeepsItsPlace() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FloatView ball = new FloatView(activity);
        // A new ball with no saved place starts on the left edge, halfway down the screen.
        assertEquals(0, ball.layoutParams.x);
        assertEquals(ball.screenHeight / 2, ball.layoutParams.y);

        // A raw x 10 pixels right of the middle docks the ball to the right edge, so x becomes
        // screenWidth.
        drag(ball, ball.screenWidth / 2 + 10);
        assertEquals(ball.screenWidth, ball.layoutParams.x);
        assertTrue(ball.dockedRight);
        // Idling after destroy runs anything it posted before a second ball is built, which must
        // start where the first one docked.
        ball.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        FloatView restored = new FloatView(activity);
        assertEquals(ball.screenWidth, restored.layoutParams.x);
        assertTrue(restored.dockedRight);

        // 10 pixels left of the middle docks the ball back to the left edge, at x 0.
        drag(restored, restored.screenWidth / 2 - 10);
        assertEquals(0, restored.layoutParams.x);
        assertFalse(restored.dockedRight);
    }

    @Test
    public void floatBallDimsWhenIdleAndComesBackOnTouch() {
        FloatView ball = new FloatView(Robolectric.setupActivity(Activity.class));
        assertEquals(R.drawable.sdk7477_ic_floatball, iconOf(ball));
        // The hide task is run directly instead of waiting out its delay.
        ball.hideTask.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.7f, ball.layoutParams.alpha, 0);
        assertEquals(R.drawable.sdk7477_ic_floatball_hide, iconOf(ball));

        // One down event restores full alpha and the normal icon.
        ball.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(1f, ball.layoutParams.alpha, 0);
        assertEquals(R.drawable.sdk7477_ic_floatball, iconOf(ball));

        // Idling the looper after destroy leaves alpha at 1, so nothing posted before destroy dims
        // that ball.
        FloatView gone = new FloatView((Activity) ball.context);
        gone.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, gone.layoutParams.alpha, 0);
    }

    /** Lays the view out at 120 wide with a 60x60 bitmap and draws it; returns what was painted. */
    private static ShadowCanvas draw(RoundImageView view, int height) {
        // The 60x60 bitmap is half the 120-pixel width, which gives the crop case below its scale
        // of 2.
        view.setImageBitmap(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
        view.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Canvas canvas = new Canvas(Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }

    @Test
    public void roundImageViewDrawsItsShapeFromXmlAndKeepsItsState() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View row = LayoutInflater.from(activity).inflate(R.layout.item_rv_close_game, null);
        RoundImageView round = row.findViewById(ResourceIds.iv_game_icon);
        // An 8dp radius in pixels, truncated the same way as the view's own value.
        int radius = (int) (8 * activity.getResources().getDisplayMetrics().density);
        assertEquals(radius, round.borderRadius);
        ShadowCanvas painted = draw(round, 90);
        // The round rect spans the whole 120-pixel width, with the radius read from XML.
        assertEquals(120, painted.getDrawnRoundRect(0).rect.width(), 0);
        assertEquals(radius, painted.getDrawnRoundRect(0).rx, 0);
        // No plain rects are drawn, so all four corners stay rounded.
        assertEquals(0, painted.getRectPaintHistoryCount());
        round.setImageDrawable(new ColorDrawable(Color.RED));
        // Drawing with a ColorDrawable instead of a bitmap must not throw.
        round.draw(new Canvas(Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888)));

        // With top_left false, that corner is filled by a square borderRadius wide at the origin
        // instead of being rounded.
        RoundImageView square = new RoundImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.type, "round").addAttribute(R.attr.top_left, "false").build());
        assertEquals(new RectF(0, 0, square.borderRadius, square.borderRadius), draw(square, 90).getDrawnRect(0).rect);
        RoundImageView cropped = new RoundImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.type, "round").addAttribute(R.attr.scale, "crop").build());
        draw(cropped, 120);
        float[] scale = new float[9];
        cropped.matrix.getValues(scale);
        assertEquals(2, scale[Matrix.MSCALE_X], 0);

        RoundImageView circle = new RoundImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.type, "circle").build());
        painted = draw(circle, 90);
        // The circle measures itself square at the smaller side: 120 wide by 90 high gives 90, and
        // a radius of 45.
        assertEquals(90, circle.getWidth());
        assertEquals(45, painted.getDrawnCircle(0).radius, 0);
        assertEquals(0, painted.getRoundRectPaintHistoryCount());
        // After an out-of-range type, shapeType reads 0.
        circle.setType(7);
        assertEquals(0, circle.shapeType);
        circle.setType(1);
        // The circle is drawn once as type 1 to check that switching shapes at runtime still
        // draws.
        circle.draw(new Canvas(Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888)));
        circle.setType(0);

        round.setBorderRadius(4);
        // State saved from one view and restored into another carries the shape type and the
        // border radius.
        circle.onRestoreInstanceState(round.onSaveInstanceState());
        assertEquals(1, circle.shapeType);
        assertEquals(round.borderRadius, circle.borderRadius);
    }
}
