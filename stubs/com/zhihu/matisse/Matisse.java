// Stand-in for Matisse (com.zhihu.matisse, not served; obfuscated names as the callers use them):
// a picker that hands on to the system image chooser (ACTION_GET_CONTENT).
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(activity, mimeTypes);
    }

    /** The picked URIs of a chooser result: its data, then its clip items (obtainResult). */
    public static List<Uri> g(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data.getData() != null) {
            uris.add(data.getData());
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null && !uris.contains(uri)) {
                    uris.add(uri);
                }
            }
        }
        return uris;
    }

    /** The paths of g(data)'s URIs (obtainPathResult). */
    public static List<String> f(Intent data) {
        List<String> paths = new ArrayList<>();
        for (Uri uri : g(data)) {
            paths.add(uri.getPath());
        }
        return paths;
    }
}
