/*
 * Hides the soft keyboard for the focused view of an Activity and throttles repeated clicks
 * through shared static timing state.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class ClickUtils {
    //二次点击的间隔时间
    public static long minInterval = 1000;
    //用来记录上次点击的时间
    public static long lastClickTime = 0;

    //隐藏键盘
    public static void hideKeyboard(Context context) {
        // context must be an Activity, or the casts below throw; nothing happens when no view has
        // focus.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            assert (Activity) context != null;
            if (((Activity) context).getCurrentFocus() != null) {
                assert ((Activity) context).getCurrentFocus() != null;
                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    //true允许点击 false 相反
    public static boolean allowClick() {
        // Only allowed clicks move lastClickTime. E.g. with an allowed click at 5000 ms, a call at
        // 5800 returns false and a call at 6001 returns true.
        if ((System.currentTimeMillis() - lastClickTime) <= minInterval) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }
}
