package app.floatball;

import android.app.Activity;

import com.lanrenia.gamebox.widget.FloatView;

/**
 * Keeps the float ball of the activity in front.
 */
public class FloatManager {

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
    public void showFloatView(Activity activity, FloatView.OnFloatViewClickListener listener) {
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
        if (floatView != null && this.activity == activity) {
            floatView.destroy();
            floatView = null;
            this.activity = null;
        }
    }

    public void remove(Activity activity) {
        destroy(activity);
    }
}
