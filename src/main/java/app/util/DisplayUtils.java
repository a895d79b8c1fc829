/*
 * Stateless static helpers over Android system services: screen width, device id, the current time
 * as text, and pinning a launcher shortcut.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.telephony.TelephonyManager;

public class DisplayUtils {

    //屏幕宽度（像素）
    public static int getScreenWidth(Context context) {
        // Returns physical pixels from the current display metrics, which follow the current
        // orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 手机的IMEI，读不到时返回""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        // Any exception, such as a missing permission or a null TelephonyManager, yields "", so
        // callers never receive null.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    //时间戳
    public static String getTimestamp() {
        // Milliseconds since the epoch, written in decimal.
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Asks the launcher to pin a shortcut; throws when the launcher can't.
     */
    public static void addShortcut(Context context, Intent intent, String name, Bitmap icon) {
        // A launcher without pin support produces IllegalStateException here rather than a silent
        // no-op.
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        if (shortcutManager == null || !shortcutManager.isRequestPinShortcutSupported()) {
            throw new IllegalStateException("pinned shortcuts are not supported");
        }
        // a shortcut's intent must have an action
        intent.setAction(Intent.ACTION_VIEW);
        // name is also the shortcut id, so pinning again with the same name targets the same
        // shortcut.
        ShortcutInfo info = new ShortcutInfo.Builder(context, name)
                .setShortLabel(name)
                .setIcon(Icon.createWithBitmap(icon))
                .setIntent(intent)
                .build();
        // The null callback means no result about the user's choice is reported back.
        shortcutManager.requestPinShortcut(info, null);
    }
}
