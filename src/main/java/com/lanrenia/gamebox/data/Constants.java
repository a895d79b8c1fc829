/*
 * Shared string keys for game id, name, icon, page URL and Android URL; the same strings GameInfo
 * uses as its JSON key names.
 */
package com.lanrenia.gamebox.data;

public interface Constants {
    public static final String GAME_ID = "game_id";
    public static final String GAME_NAME = "game_name";
    public static final String GAME_ICON = "game_icon";
    public static final String GAME_URL = "game_url";
    public static final String ANDROID_URL = "android_url";
}
