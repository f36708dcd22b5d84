/*
 * Extends the base ad holder with a FrameLayout slot for media content.
 */
package ad.ui;

import android.widget.FrameLayout;

public class AdViewHolderFrame  extends AdViewHolder{
    public FrameLayout mediaView = null;
}
