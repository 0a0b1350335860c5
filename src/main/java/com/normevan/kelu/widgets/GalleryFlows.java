package com.normevan.kelu.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same cover-flow gallery under the name the detail screens' layouts use.
 */
public class GalleryFlows extends GalleryFlow {

    public GalleryFlows(Context context) {
        super(context);
    }

    public GalleryFlows(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryFlows(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
