package ad.ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 原生广告视图的控件持有者
 */
public class AdViewHolder {

    /**
     * Every view field starts null and stays null until something assigns it, so code must check
     * before use.
     */
    public ImageView iconImage = null;

    public ImageView logoImage = null;

    /**
     * 下载/查看详情
     */
    public Button ctaButton = null;

    /**
     * 广告标题
     */
    public TextView titleText = null;

    /**
     * 广告描述
     */
    public TextView descText = null;

    /**
     * 来源
     */
    public TextView sourceText = null;

    /**
     * Bottom row container; it stays null like the other fields until assigned.
     */
    public LinearLayout bottomLayout = null;

    /**
     * 应用名称
     */
    public TextView appNameText = null;

    /**
     * 版本
     */
    public TextView versionText = null;

    /**
     * 评分
     */
    public TextView ratingText = null;

    /**
     * 应用价格
     */
    public TextView priceText = null;

    /**
     * 销售量
     */
    public TextView countText = null;

    /**
     * 广告标识
     */
    public TextView adLabelText = null;

    /**
     * 关闭按钮
     */
    public TextView dislikeText = null;
}
