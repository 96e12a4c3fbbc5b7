/*
 * Feeds a banner carousel: each page is a full-size, center-cropped ImageView built in code, and
 * binding loads that bean's image URL into the holder with Glide.
 */
package com.jalbelio.lamp.ui.mine.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalbelio.lamp.bean.BannersBean;
import com.jalbelio.lamp.misc.ImageViewHolder;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageBannerAdapter extends BannerAdapter<BannersBean, ImageViewHolder> {

    public ImageBannerAdapter(List<BannersBean> datas) {
        super(datas);
    }

    @Override
    public ImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return new ImageViewHolder(imageView);
    }

    @Override
    public void onBindView(ImageViewHolder holder, BannersBean data, int position, int size) {
        // Glide ties the request to the item view's lifecycle, and DiskCacheStrategy.ALL keeps
        // both the source and the resized image on disk, so pages that cycle back into view need
        // no new download.
        Glide.with(holder.itemView).load(data.getImgUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.icon);
    }
}
