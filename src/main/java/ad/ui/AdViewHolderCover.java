package ad.ui;

import android.widget.ImageView;

/**
 * Holder for the single cover-image layout; mainImage stays null until bound.
 */
public class AdViewHolderCover extends AdViewHolder{

    public ImageView mainImage = null;
}
