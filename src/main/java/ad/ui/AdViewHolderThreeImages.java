package ad.ui;

import android.widget.ImageView;

/**
 * Holder for the three-image layout; the image fields stay null until bound.
 */
public class AdViewHolderThreeImages extends AdViewHolder{

    public ImageView imageOne = null;

    public ImageView imageTwo = null;

    public ImageView imageThree = null;
}
