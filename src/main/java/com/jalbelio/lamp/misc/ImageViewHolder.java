/*
 * RecyclerView holder whose item view must itself be an ImageView; the constructor casts it and
 * throws ClassCastException otherwise.
 */
package com.jalbelio.lamp.misc;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;

    public ImageViewHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView;
    }
}
