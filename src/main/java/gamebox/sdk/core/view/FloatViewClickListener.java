package gamebox.sdk.core.view;

import android.view.View;

import com.lanrenia.gamebox.widget.FloatView;

/**
 * Hands a tap on the float ball to its listener; the end of a drag is not a tap.
 */
public class FloatViewClickListener implements View.OnClickListener {

    public final FloatView floatView;

    public FloatViewClickListener(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View v) {
        if (!floatView.moved && floatView.clickListener != null) {
            floatView.clickListener.onFloatViewClick(v);
        }
    }
}
