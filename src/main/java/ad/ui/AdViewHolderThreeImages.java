/*
 * Extends the base ad holder with three image slots for a group layout.
 */
package ad.ui;

import android.widget.ImageView;

public class AdViewHolderThreeImages extends AdViewHolder{

    public ImageView groupImage1 = null;

    public ImageView groupImage2 = null;

    public ImageView groupImage3 = null;
}
