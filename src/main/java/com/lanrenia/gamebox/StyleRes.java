package com.lanrenia.gamebox;

/**
 * Style resource ids, read from the R class that aapt makes from src/main/res.
 */
public final class StyleRes {
  public static final int MDStyleDialog = R.style.MDStyleDialog;
  public static final int bottomDialog = R.style.bottomDialog;
  public static final int otherDialog = R.style.otherDialog;
}
