// Stand-in for Matisse (com.zhihu.matisse, not served; obfuscated names as the callers use them): the picker
// options, kept; b(requestCode) opens the system image chooser.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import java.util.Set;

public final class SelectionCreator {
    private final Activity activity;
    final Set<MimeType> mimeTypes;
    boolean countable;
    int maxSelectable = 1;
    int orientation;
    float thumbnailScale;
    com.zhihu.matisse.d.b.a imageEngine;
    boolean capture;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        this.activity = activity;
        this.mimeTypes = mimeTypes;
    }

    /** countable */
    public SelectionCreator a(boolean countable) {
        this.countable = countable;
        return this;
    }

    /** maxSelectable */
    public SelectionCreator d(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    /** restrictOrientation */
    public SelectionCreator e(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        this.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(com.zhihu.matisse.d.b.a imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    /** capture */
    public SelectionCreator f(boolean capture) {
        this.capture = capture;
        return this;
    }

    /** forResult: the system chooser for images, answered in onActivityResult(requestCode, ...). */
    public void b(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
