/*
 * Static helpers that load either a resource id or a Drawable into an ImageView through Glide,
 * using the target view itself to scope each request.
 */
package com.jalbelio.lamp.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

//图片的加载
public class GlideUtils {

    //加载本地图片
    public static void loadResource(ImageView iv, int id) {
        Glide.with(iv).load(id).into(iv);
    }
    public static void loadDrawable(ImageView iv, Drawable drawable) {
        Glide.with(iv).load(drawable).into(iv);
    }
}
