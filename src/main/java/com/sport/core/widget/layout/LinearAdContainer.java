/*
 * A plain LinearLayout subclass with the XML inflation constructor, so layouts can declare it by
 * its own class name.
 */
package com.sport.core.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The cash result screen's content column. */
public class LinearAdContainer extends LinearLayout {
    public LinearAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
