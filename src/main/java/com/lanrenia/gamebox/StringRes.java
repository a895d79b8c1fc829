package com.lanrenia.gamebox;

/**
 * String resource ids, read from the R class that aapt makes from src/main/res.
 */
public final class StringRes {
  public static final int game_sdk_recommend_game = R.string.game_sdk_recommend_game;
}
