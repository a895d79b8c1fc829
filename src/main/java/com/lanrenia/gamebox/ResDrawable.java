package com.lanrenia.gamebox;

/**
 * Drawable resource ids, read from the R class that aapt makes from src/main/res.
 */
public final class ResDrawable {
  public static final int ic_no_1 = R.drawable.ic_no_1;
  public static final int ic_no_2 = R.drawable.ic_no_2;
  public static final int ic_no_3 = R.drawable.ic_no_3;
  public static final int sdk7477_ic_floatball = R.drawable.sdk7477_ic_floatball;
  public static final int sdk7477_ic_floatball_hide = R.drawable.sdk7477_ic_floatball_hide;
}
