package com.jalbelio.lamp.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

//图片的加载
public class GlideUtils {

    //加载本地图片
    public static void loadResource(ImageView iv, int id) {
        ((RequestBuilder) Glide.with(iv).load(id).e()).into(iv);
    }
    public static void loadDrawable(ImageView iv, Drawable drawable) {
        ((RequestBuilder) Glide.with(iv).load(drawable).e()).into(iv);
    }
}
