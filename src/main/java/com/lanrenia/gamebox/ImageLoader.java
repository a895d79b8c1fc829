package com.lanrenia.gamebox;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载框架接口
 */
public interface ImageLoader {

    /**
     * 加载图片
     */
    void loadImage(Context context, ImageView iv, String url);
}
