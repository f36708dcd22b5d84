package ad.ui;

import android.widget.ImageView;

/**
 * Holder for the single cover-image layout; coverImage stays null until bound.
 */
public class AdViewHolderCover extends AdViewHolder{

    public ImageView coverImage = null;
}
