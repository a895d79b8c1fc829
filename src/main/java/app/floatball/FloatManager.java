/*
 * Keeps at most one float ball, owned by the activity that last built it. showFloatView builds the
 * ball only once that activity's window has a token, and retries through a decor-view post while
 * it has none. destroy removes the ball only when called for the owning activity. The activity
 * field is the shared guard: it is set before the deferred post, and clearing or replacing it
 * cancels the retry.
 */
package app.floatball;

import android.app.Activity;
import android.view.View;

import com.lanrenia.gamebox.widget.FloatView;

/**
 * Keeps the float ball of the activity in front.
 */
public class FloatManager {

    /**
     * Marked volatile so that the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    public static volatile FloatManager instance;
    public FloatView floatView;
    public Activity activity;

    public static FloatManager getInstance() {
        if (instance == null) {
            synchronized (FloatManager.class) {
                if (instance == null) {
                    instance = new FloatManager();
                }
            }
        }
        return instance;
    }

    //显示小球
    public void showFloatView(final Activity activity, final FloatView.OnFloatViewClickListener listener) {
        View decorView = activity.getWindow().getDecorView();
        if (floatView == null && decorView.getWindowToken() == null) {
            // The ball takes its token from the decor view: build it once the window is attached,
            // unless destroy (onPause) or another activity came first.
            this.activity = activity;
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    // The comparison is by identity. If destroy cleared the field, or another
                    // activity took over in the meantime, the retry is dropped.
                    if (FloatManager.this.activity == activity) {
                        showFloatView(activity, listener);
                    }
                }
            });
            return;
        }
        // When a ball already exists, a call from another activity keeps the first ball and its
        // owner and only swaps the listener.
        if (floatView == null) {
            floatView = new FloatView(activity);
            this.activity = activity;
        }
        setOnFloatViewClickListener(listener);
    }

    public void setOnFloatViewClickListener(FloatView.OnFloatViewClickListener listener) {
        if (floatView != null) {
            floatView.setOnFloatViewClickListener(listener);
        }
    }

    //销毁小球
    public void destroy(Activity activity) {
        // A destroy from an activity that no longer owns the ball is ignored, so the current
        // owner's ball survives.
        if (this.activity == activity) {
            if (floatView != null) {
                floatView.destroy();
                floatView = null;
            }
            this.activity = null;
        }
    }

    public void remove(Activity activity) {
        destroy(activity);
    }
}
