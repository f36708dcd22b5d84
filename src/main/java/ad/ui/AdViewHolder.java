/*
 * Groups the views of one native ad layout so binding code can reach each by field: icon and logo
 * images, the action button, the title, description and source texts, an app-info block with name,
 * version, author, size, permission and privacy texts, and a dislike close image. All fields start
 * null until assigned.
 */
package ad.ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 原生广告视图的控件持有者
 */
public class AdViewHolder {

    public ImageView iconImage = null;

    public ImageView logoImage = null;

    /**
     * 下载/查看详情
     */
    public Button callToActionButton = null;

    /**
     * 广告标题
     */
    public TextView titleText = null;

    /**
     * 广告描述
     */
    public TextView descriptionText = null;

    /**
     * 来源
     */
    public TextView sourceText = null;

    public LinearLayout appInfoLayout = null;

    /**
     * 应用名称
     */
    public TextView appNameText = null;

    /**
     * 版本
     */
    public TextView versionNameText = null;

    /**
     * 开发者
     */
    public TextView authorText = null;

    /**
     * 包大小
     */
    public TextView packageSizeText = null;

    /**
     * 权限内容
     */
    public TextView permissionsText = null;

    /**
     * 权限url、隐私url
     */
    public TextView permissionsUrlText, privacyUrlText;

    /**
     * 关闭按钮
     */
    public ImageView dislikeButton = null;
}
