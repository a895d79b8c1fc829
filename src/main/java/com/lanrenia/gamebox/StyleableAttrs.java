package com.lanrenia.gamebox;

/**
 * RoundImageView's attributes (res/values/attrs.xml), read from the R class that aapt makes.
 */
public final class StyleableAttrs {
  public static final int[] RoundImageView = R.styleable.RoundImageView;
  public static final int RoundImageView_borderRadius = R.styleable.RoundImageView_borderRadius;
  public static final int RoundImageView_bottom_left = R.styleable.RoundImageView_bottom_left;
  public static final int RoundImageView_bottom_right = R.styleable.RoundImageView_bottom_right;
  public static final int RoundImageView_scale = R.styleable.RoundImageView_scale;
  public static final int RoundImageView_top_left = R.styleable.RoundImageView_top_left;
  public static final int RoundImageView_top_right = R.styleable.RoundImageView_top_right;
  public static final int RoundImageView_type = R.styleable.RoundImageView_type;
}
