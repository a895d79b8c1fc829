/*
 * Logs through Android's Log behind a shared on/off switch and a default tag. The static fields
 * hold defaults (enabled, tag "LogUtils") until init sets them.
 */
package app.util;

import android.util.Log;

public class LogUtils {

    public static volatile LogUtils instance;
    //可否打印log
    public static boolean enabled = true;
    public static String tag = "LogUtils";

    
    //初始化
    public static LogUtils init(boolean enabled, String label) {
        // Double-checked locking: only the first init call stores enabled and label, and later
        // calls keep the first settings.
        if (instance == null) {
            synchronized (LogUtils.class) {
                if (instance == null) {
                    instance = new LogUtils();
                    LogUtils.enabled = enabled;
                    LogUtils.tag = label;
                }
            }
        }
        return instance;
    }

    //调试信息
    public static void debug(String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    /**
     * Uses the given label instead of the shared tag.
     */
    public static void debugWithTag(String label, String msg) {
        if (enabled) {
            Log.d(label, msg);
        }
    }

    //错误信息
    public static void error(String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }
}
