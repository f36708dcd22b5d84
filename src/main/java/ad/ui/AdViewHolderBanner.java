package ad.ui;

import android.widget.ImageView;

/**
 * Holder for the banner layout; mainImage stays null until assigned.
 */
public class AdViewHolderBanner  extends AdViewHolder{
    public ImageView mainImage = null;
}
