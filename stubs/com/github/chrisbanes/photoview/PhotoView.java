/*
 * Stand-in for PhotoView, the zoomable image view, which no package registry serves in this
 * package: a plain ImageView with the constructor the topic screens call. It shows the image
 * but does not zoom.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }
}
