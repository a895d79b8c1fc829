package com.lanrenia.gamebox;

/**
 * Layout resource ids, read from the R class that aapt makes from src/main/res.
 */
public final class LayoutRes {
  public static final int activity_webview = R.layout.activity_webview;
  public static final int dialog_bottom_menu = R.layout.dialog_bottom_menu;
  public static final int dialog_game_rank = R.layout.dialog_game_rank;
  public static final int dialog_recommend_game = R.layout.dialog_recommend_game;
  public static final int item_rv_close_game = R.layout.item_rv_close_game;
  public static final int item_rv_rank = R.layout.item_rv_rank;
  public static final int layout_widget_floatball = R.layout.layout_widget_floatball;
}
