package ad.ui;

import android.widget.ImageView;

/**
 * Holder for the poster layout; mainImage stays null until assigned.
 */
public class AdViewHolderPoster  extends AdViewHolder{
    public ImageView mainImage = null;
}
