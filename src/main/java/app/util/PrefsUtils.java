/*
 * Reads an int from a fixed private SharedPreferences file.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {

    //获取整数
    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences sp = context.getSharedPreferences("11558小游戏", Context.MODE_PRIVATE);
        if (sp == null) {
            return defValue;
        }
        // Returns defValue when the key is absent.
        return sp.getInt(key, defValue);
    }
    
}
