/*
 * Static helpers for three separate jobs: building native-ad views, small checks over OkHttp
 * values, and reading device or package details. For ads, createAdView picks a layout from the
 * ad's image mode and fills an AdViewHolder subclass with that layout's views. It also builds a
 * MediationViewBinder naming the same view ids and hands all three to bindAdView, which registers
 * click targets and fills the text, icon and call-to-action; image modes 5 and 15 go through
 * createFrameAdView instead. hasResponseBody relies on getContentLength returning -1 for a missing
 * or unparseable length. getOaid reads and fills static state kept in VivoIdClient rather than in
 * this class.
 */
package app.sport.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anythink.network.csj.R;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationNativeAdInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdDislike;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder.Builder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Response;

import app.common.util.log.AdLogger;
import ad.ui.AdViewHolder;
import ad.ui.AdViewHolderBanner;
import ad.ui.AdViewHolderCover;
import ad.ui.AdViewHolderFrame;
import ad.ui.AdViewHolderPoster;
import ad.ui.AdViewHolderThreeImages;
import ad.ui.DislikeClickListener;
import common.device.oaid.vivo.client.VivoIdClient;
import common.device.oaid.vivo.client.VivoIdObserver;

/**
 * 工具方法：广告视图绑定、HTTP 辅助与设备信息读取
 */
public class BannerViewUtil {
    public static boolean mainLooperChecked = false;
    public static Method getMainLooperMethod;
    public static boolean debugEnabled = false;

    /**
     * Returns the OAID held in VivoIdClient's static oaid field, or null when the client reports
     * no support. A cached value is returned directly. Otherwise queryId(0, null) runs first and
     * the field is read again afterwards, so the result can still be null if the query leaves it
     * unset.
     */
    public static String getOaid(Context context) {
        VivoIdClient client = VivoIdClient.getInstance(context);
        String oaid = null;
        if (client.isSupported()) {
            String cachedOaid = VivoIdClient.oaid;
            if (cachedOaid == null) {
                client.queryId(0, null);
                // 首次查询后注册观察者，监听 OAID 的变化
                if (VivoIdClient.observer == null) {
                    // The null check on the static observer keeps a single observer registered
                    // however often the cache is empty. It is registered on the client's stored
                    // context with notifyForDescendants set to true, so changes under that URI
                    // also notify it.
                    Context appContext = VivoIdClient.context;
                    VivoIdObserver idObserver = new VivoIdObserver(VivoIdClient.instance, 0, null);
                    VivoIdClient.observer = idObserver;
                    appContext.getContentResolver().registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), true, VivoIdClient.observer);
                }

                oaid = VivoIdClient.oaid;
            } else {
                oaid = cachedOaid;
            }
        }

        return oaid;
    }

    /**
     * Decides whether a response carries a body. HEAD never does. Any code outside 100–199 other
     * than 204 and 304 does. For the rest, a body is assumed only when Content-Length parses or
     * Transfer-Encoding is chunked. For example, 304 with Content-Length 20 gives true, while 204
     * with neither header gives false.
     */
    public static boolean hasResponseBody(Response response) {
        if (response.request().method().equals("HEAD")) {
            return false;
        } else {
            int code = response.code();
            if ((code < 100 || code >= 200) && code != 204 && code != 304) {
                return true;
            } else {
                return getContentLength(response.headers()) != -1L || "chunked".equalsIgnoreCase(response.header("Transfer-Encoding"));
            }
        }
    }

    /**
     * Returns true only for a non-null string that is not empty, is not the literal text "null",
     * and matches the whole pattern: exactly 11 digits, the first being 1 and the second 3 to 9.
     * For example 13912345678 matches, while 12912345678 (second digit 2) and 1391234567 (10
     * digits) do not.
     */
    public static boolean isPhoneNumber(String s) {
        boolean notEmpty;
        if (s != null && !s.equals("") && !s.equals("null") && s.length() > 0) {
            notEmpty = true;
        } else {
            notEmpty = false;
        }

        if (!notEmpty) {
            return false;
        } else {
            String pattern = "[1][3456789]\\d{9}";
            return s.matches(pattern);
        }
    }

    /**
     * Fills a holder whose view fields are already looked up, and registers the ad's interactions
     * on view, which must be a ViewGroup because it is cast for registerView. The binder must
     * carry the same ids the holder was filled from. holder must be non-null, since its fields are
     * dereferenced throughout.
     */
    public static void bindAdView(View view, AdViewHolder holder, IMediationNativeAdInfo info, MediationViewBinder binder, Activity activity) {
        // With dislike support the button is shown and a click opens the dislike dialog obtained
        // for this activity. Without it the button is hidden, if the layout has one.
        if (info.hasDislike()) {
            MediationAdDislike dislikeDialog = info.getDislikeDialog(activity);
            holder.dislikeButton.setVisibility(View.VISIBLE);
            holder.dislikeButton.setOnClickListener(new DislikeClickListener(dislikeDialog));
        } else {
            ImageView dislikeButton = holder.dislikeButton;
            if (dislikeButton != null) {
                dislikeButton.setVisibility(View.GONE);
            }
        }

        String text = "";
        if (holder != null) {
            // The app-info block is shown only for ads that carry app info. Each line is a fixed
            // label followed by the value, and a null value appears as the text null through
            // StringBuilder.append.
            if (info.getNativeAdAppInfo() == null) {
                holder.appInfoLayout.setVisibility(View.GONE);
            } else {
                holder.appInfoLayout.setVisibility(View.VISIBLE);
                MediationNativeAdAppInfo appInfo = info.getNativeAdAppInfo();
                holder.appNameText.setText(AdLogger.newBuilder("应用名称：").append(appInfo.getAppName()).toString());
                holder.authorText.setText(AdLogger.newBuilder("开发者：").append(appInfo.getAuthorName()).toString());
                holder.packageSizeText.setText(AdLogger.newBuilder("包大小：").append(appInfo.getPackageSizeBytes()).toString());
                holder.permissionsUrlText.setText(AdLogger.newBuilder("权限url:").append(appInfo.getPermissionsUrl()).toString());
                holder.privacyUrlText.setText(AdLogger.newBuilder("隐私url：").append(appInfo.getPrivacyAgreement()).toString());
                holder.versionNameText.setText(AdLogger.newBuilder("版本号：").append(appInfo.getVersionName()).toString());
                StringBuilder permissionsBuilder = AdLogger.newBuilder("权限内容:");
                Map<String, String> permissionsMap = appInfo.getPermissionsMap();
                String permissions;
                // Each permission becomes "key, value", and entries are joined by newlines with
                // none trailing. A map {A=x, B=y} yields "A, x", a newline, then "B, y", in the
                // map's iteration order. A null map leaves only the label.
                if (permissionsMap == null) {
                    permissions = "";
                } else {
                    StringBuilder entries = new StringBuilder();
                    for (Map.Entry<String, String> entry : permissionsMap.entrySet()) {
                        if (entries.length() > 0) {
                            entries.append("\n");
                        }
                        entries.append(entry.getKey() + ", " + entry.getValue());
                    }
                    permissions = entries.toString();
                }
                holder.permissionsText.setText(permissionsBuilder.append(permissions).toString());
            }
        }

        // Click views are the root plus the common text and icon views, then the image or media
        // view that matches the holder's subclass; a holder of any other type adds nothing more.
        // The call-to-action button goes in the separate creative list passed to registerView.
        ArrayList clickViews = new ArrayList();
        clickViews.add(view);
        clickViews.add(holder.sourceText);
        clickViews.add(holder.titleText);
        clickViews.add(holder.descriptionText);
        clickViews.add(holder.iconImage);
        if (holder instanceof AdViewHolderCover) {
            clickViews.add(((AdViewHolderCover)holder).mainImage);
        } else if (holder instanceof AdViewHolderBanner) {
            clickViews.add(((AdViewHolderBanner)holder).mainImage);
        } else if (holder instanceof AdViewHolderPoster) {
            clickViews.add(((AdViewHolderPoster)holder).mainImage);
        } else if (holder instanceof AdViewHolderFrame) {
            clickViews.add(((AdViewHolderFrame)holder).mediaView);
        } else if (holder instanceof AdViewHolderThreeImages) {
            clickViews.add(((AdViewHolderThreeImages)holder).groupImage1);
            clickViews.add(((AdViewHolderThreeImages)holder).groupImage2);
            clickViews.add(((AdViewHolderThreeImages)holder).groupImage3);
        }

        ArrayList creativeViews = new ArrayList();
        creativeViews.add(holder.callToActionButton);
        info.registerView(activity, (ViewGroup)view, clickViews, creativeViews, null, binder);
        holder.titleText.setText(info.getTitle());
        holder.descriptionText.setText(info.getDescription());
        // text still holds the empty string here, so an empty or null source shows as blank
        // instead of keeping the layout's text.
        TextView sourceText = holder.sourceText;
        if (!TextUtils.isEmpty(info.getSource())) {
            text = info.getSource();
        }

        sourceText.setText(text);
        // Glide loads the icon asynchronously into iconImage only when a URL is present; a null
        // URL leaves whatever the layout shows.
        String iconUrl = info.getIconUrl();
        if (iconUrl != null) {
            Glide.with(activity).load(iconUrl).into(holder.iconImage);
        }

        Button actionButton = holder.callToActionButton;
        // Types 2 and 3 fall back to one default label and type 4 to another. Type 5 always shows
        // a fixed label and ignores getActionText. Any other type hides the button and shows a
        // toast. For example, type 4 with action text "Install" shows Install, and with empty text
        // shows the download default.
        switch(info.getInteractionType()) {
            case 2:
            case 3:
                actionButton.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(info.getActionText())) {
                    text = "查看详情";
                } else {
                    text = info.getActionText();
                }

                actionButton.setText(text);
                break;
            case 4:
                actionButton.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(info.getActionText())) {
                    text = "立即下载";
                } else {
                    text = info.getActionText();
                }

                actionButton.setText(text);
                break;
            case 5:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("立即拨打");
                break;
            default:
                actionButton.setVisibility(View.GONE);
                Toast.makeText(activity, "交互类型异常", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Parses Content-Length from headers and returns -1 when the header is absent or not a valid
     * long. For example "512" gives 512 and "abc" gives -1. A negative value that parses is
     * returned as is, so "-1" cannot be told apart from an absent header.
     */
    public static long getContentLength(Headers headers) {
        String contentLength = headers.get("Content-Length");
        long result = -1L;
        if (contentLength == null) {
            return result;
        } else {
            long parsed;
            try {
                parsed = Long.parseLong(contentLength);
            } catch (NumberFormatException e) {
                return result;
            }

            result = parsed;
            return result;
        }
    }

    /**
     * Gives the same result as the Headers overload, reading the response's headers directly.
     */
    public static long getContentLength(Response response) {
        String contentLength = response.headers().get("Content-Length");
        if (contentLength != null) {
            try {
                return Long.parseLong(contentLength);
            } catch (NumberFormatException ignored) {
            }
        }
        return -1;
    }

    @SuppressLint({"ResourceType"})
    public static View createAdView(IMediationNativeAdInfo info, Activity activity) {
        View view = null;
        if (info.getAdImageMode() == 2) {
            View bannerView = LayoutInflater.from(activity).inflate(R.layout.live_init_progress_dialog, null, false);
            AdViewHolderBanner bannerHolder = new AdViewHolderBanner();
            bannerHolder.titleText = bannerView.findViewById(R.id.tt_ad_logo);
            bannerHolder.sourceText = bannerView.findViewById(R.id.tt_ad_logo_new);
            bannerHolder.descriptionText = bannerView.findViewById(R.id.tt_version_layout);
            bannerHolder.mainImage = bannerView.findViewById(R.id.tt_appdownloader_action_new);
            bannerHolder.iconImage = bannerView.findViewById(R.id.tt_appdownloader_action);
            bannerHolder.dislikeButton = bannerView.findViewById(R.id.live_watch_accum_pv);
            bannerHolder.callToActionButton = bannerView.findViewById(R.id.tt_insert_ad_text);
            bannerHolder.appInfoLayout = bannerView.findViewById(R.id.adContainer);
            bannerHolder.appNameText = bannerView.findViewById(com.google.android.material.R.id.arc);
            bannerHolder.authorText = bannerView.findViewById(com.google.android.material.R.id.autoCompleteToEnd);
            bannerHolder.packageSizeText = bannerView.findViewById(com.google.android.material.R.id.percent);
            bannerHolder.permissionsUrlText = bannerView.findViewById(R.id.content3);
            bannerHolder.permissionsText = bannerView.findViewById(R.id.content6);
            bannerHolder.privacyUrlText = bannerView.findViewById(R.id.content4);
            bannerHolder.versionNameText = bannerView.findViewById(com.kwad.sdk.R.id.wrap_content);

            MediationViewBinder bannerBinder = (new Builder(R.layout.live_init_progress_dialog)).titleId(R.id.tt_ad_logo).sourceId(R.id.tt_ad_logo_new).descriptionTextId(R.id.tt_version_layout).mainImageId(R.id.tt_appdownloader_action_new).logoLayoutId(R.id.tt_bu_dislike).callToActionId(R.id.tt_insert_ad_text).iconImageId(R.id.tt_appdownloader_action).build();
            bindAdView(bannerView, bannerHolder, info, bannerBinder, activity);
            // The main image is loaded after bindAdView and only for a non-null URL, because
            // bindAdView does not set it.
            if (info.getImageUrl() != null) {
                Glide.with(activity).load(info.getImageUrl()).into(bannerHolder.mainImage);
            }

            return bannerView;
        } else if (info.getAdImageMode() == 3) {
            View coverView = LayoutInflater.from(activity).inflate(R.layout.default_rtl_obtain_header_layout, null, false);
            AdViewHolderCover coverHolder = new AdViewHolderCover();
            coverHolder.titleText = coverView.findViewById(R.id.tt_ad_logo);
            coverHolder.descriptionText = coverView.findViewById(R.id.tt_version_layout);
            coverHolder.sourceText = coverView.findViewById(R.id.tt_ad_logo_new);
            coverHolder.mainImage = coverView.findViewById(R.id.tt_appdownloader_action_new);
            coverHolder.iconImage = coverView.findViewById(R.id.tt_appdownloader_action);
            coverHolder.dislikeButton = coverView.findViewById(R.id.live_watch_accum_pv);
            coverHolder.callToActionButton = coverView.findViewById(R.id.tt_insert_ad_text);
            RelativeLayout coverLogoLayout = coverView.findViewById(R.id.tt_bu_dislike);
            coverHolder.appInfoLayout = coverView.findViewById(R.id.adContainer);

            coverHolder.appNameText = coverView.findViewById(com.google.android.material.R.id.arc);
            coverHolder.authorText = coverView.findViewById(com.google.android.material.R.id.autoCompleteToEnd);
            coverHolder.packageSizeText = coverView.findViewById(com.google.android.material.R.id.percent);
            coverHolder.permissionsUrlText = coverView.findViewById(R.id.content3);
            coverHolder.permissionsText = coverView.findViewById(R.id.content6);
            coverHolder.privacyUrlText = coverView.findViewById(R.id.content4);
            coverHolder.versionNameText = coverView.findViewById(com.kwad.sdk.R.id.wrap_content);
            MediationViewBinder coverBinder = (new Builder(R.layout.default_rtl_obtain_header_layout)).titleId(R.id.tt_ad_logo).descriptionTextId(R.id.tt_version_layout).sourceId(R.id.tt_ad_logo_new).mainImageId(R.id.tt_appdownloader_action_new).callToActionId(R.id.tt_insert_ad_text).logoLayoutId(R.id.tt_bu_dislike).iconImageId(R.id.tt_appdownloader_action).build();
            bindAdView(coverView, coverHolder, info, coverBinder, activity);
            if (info.getImageUrl() != null) {
                Glide.with(activity).load(info.getImageUrl()).into(coverHolder.mainImage);
            }

            return coverView;
        } else if (info.getAdImageMode() == 4) {
            View threeImagesView = LayoutInflater.from(activity).inflate(R.layout.default_rtl_notification_template, null, false);
            AdViewHolderThreeImages threeImagesHolder = new AdViewHolderThreeImages();
            threeImagesHolder.titleText = threeImagesView.findViewById(R.id.tt_ad_logo);
            threeImagesHolder.sourceText = threeImagesView.findViewById(R.id.tt_ad_logo_new);
            threeImagesHolder.descriptionText = threeImagesView.findViewById(R.id.tt_version_layout);
            threeImagesHolder.groupImage1 = threeImagesView.findViewById(2131296791);
            threeImagesHolder.groupImage2 = threeImagesView.findViewById(R.id.tt_appdownloader_action_new_2);
            threeImagesHolder.groupImage3 = threeImagesView.findViewById(R.id.iv_privacy_back);
            threeImagesHolder.iconImage = threeImagesView.findViewById(R.id.tt_appdownloader_action);
            threeImagesHolder.dislikeButton = threeImagesView.findViewById(R.id.live_watch_accum_pv);
            threeImagesHolder.callToActionButton = threeImagesView.findViewById(R.id.tt_insert_ad_text);
            RelativeLayout threeImagesLogoLayout = threeImagesView.findViewById(R.id.tt_bu_dislike);
            threeImagesHolder.appInfoLayout = threeImagesView.findViewById(R.id.adContainer);

            threeImagesHolder.appNameText = threeImagesView.findViewById(com.google.android.material.R.id.arc);
            threeImagesHolder.authorText = threeImagesView.findViewById(com.google.android.material.R.id.autoCompleteToEnd);
            threeImagesHolder.packageSizeText = threeImagesView.findViewById(com.google.android.material.R.id.percent);
            threeImagesHolder.permissionsUrlText = threeImagesView.findViewById(R.id.content3);
            threeImagesHolder.permissionsText = threeImagesView.findViewById(R.id.content6);
            threeImagesHolder.privacyUrlText = threeImagesView.findViewById(R.id.content4);
            threeImagesHolder.versionNameText = threeImagesView.findViewById(com.kwad.sdk.R.id.wrap_content);

            MediationViewBinder threeImagesBinder = (new Builder(R.layout.default_rtl_notification_template)).titleId(R.id.tt_ad_logo).descriptionTextId(R.id.tt_version_layout).sourceId(R.id.tt_ad_logo_new).mainImageId(2131296791).logoLayoutId(R.id.tt_bu_dislike).callToActionId(R.id.tt_insert_ad_text).iconImageId(R.id.tt_appdownloader_action).groupImage1Id(2131296791).groupImage2Id(R.id.tt_appdownloader_action_new_2).groupImage3Id(R.id.iv_privacy_back).build();
            bindAdView(threeImagesView, threeImagesHolder, info, threeImagesBinder, activity);
            // Group images load only when the list has at least three URLs. Only the first three
            // are used, and a null entry leaves its view unchanged. A list of two URLs loads none.
            if (info.getImageList() != null && info.getImageList().size() >= 3) {
                String firstImageUrl = info.getImageList().get(0);
                String secondImageUrl = info.getImageList().get(1);
                String thirdImageUrl = info.getImageList().get(2);
                if (firstImageUrl != null) {
                    Glide.with(activity).load(firstImageUrl).into(threeImagesHolder.groupImage1);
                }

                if (secondImageUrl != null) {
                    Glide.with(activity).load(secondImageUrl).into(threeImagesHolder.groupImage2);
                }

                if (thirdImageUrl != null) {
                    Glide.with(activity).load(thirdImageUrl).into(threeImagesHolder.groupImage3);
                }
            }

            return threeImagesView;
        } else if (info.getAdImageMode() != 5 && info.getAdImageMode() != 15) {
            if (info.getAdImageMode() == 16) {
                View posterView = LayoutInflater.from(activity).inflate(com.google.android.material.R.layout.material_clock_display, null, false);
                AdViewHolderPoster posterHolder = new AdViewHolderPoster();
                posterHolder.titleText = posterView.findViewById(R.id.tt_ad_logo);
                posterHolder.sourceText = posterView.findViewById(R.id.tt_ad_logo_new);
                posterHolder.descriptionText = posterView.findViewById(R.id.tt_version_layout);
                posterHolder.mainImage = posterView.findViewById(R.id.tt_appdownloader_action_new);
                posterHolder.iconImage = posterView.findViewById(R.id.tt_appdownloader_action);
                posterHolder.dislikeButton = posterView.findViewById(R.id.live_watch_accum_pv);
                posterHolder.callToActionButton = posterView.findViewById(R.id.tt_insert_ad_text);
                RelativeLayout posterLogoLayout = posterView.findViewById(R.id.tt_bu_dislike);
                posterHolder.appInfoLayout = posterView.findViewById(R.id.adContainer);

                posterHolder.appNameText = posterView.findViewById(com.google.android.material.R.id.arc);
                posterHolder.authorText = posterView.findViewById(com.google.android.material.R.id.autoCompleteToEnd);
                posterHolder.packageSizeText = posterView.findViewById(com.google.android.material.R.id.percent);
                posterHolder.permissionsUrlText = posterView.findViewById(R.id.content3);
                posterHolder.permissionsText = posterView.findViewById(R.id.content6);
                posterHolder.privacyUrlText = posterView.findViewById(R.id.content4);
                posterHolder.versionNameText = posterView.findViewById(com.kwad.sdk.R.id.wrap_content);
                MediationViewBinder posterBinder = (new Builder(com.google.android.material.R.layout.material_clock_display)).titleId(R.id.tt_ad_logo).descriptionTextId(R.id.tt_version_layout).mainImageId(R.id.tt_appdownloader_action_new).iconImageId(R.id.tt_appdownloader_action).callToActionId(R.id.tt_insert_ad_text).sourceId(R.id.tt_ad_logo_new).logoLayoutId(R.id.tt_bu_dislike).build();
                bindAdView(posterView, posterHolder, info, posterBinder, activity);
                if (info.getImageUrl() != null) {
                    Glide.with(activity).load(info.getImageUrl()).into(posterHolder.mainImage);
                }

                return posterView;
            } else {
                // view is still null here, so callers must handle a null result for unknown modes.
                Toast.makeText(activity, "图片展示样式错误", Toast.LENGTH_SHORT).show();
                return view;
            }
        } else {
            view = createFrameAdView(null, info, activity);
            return view;
        }
    }

    /**
     * Converts dp to pixels by multiplying by display density and adding 0.5 before truncating,
     * which rounds positive results to the nearest pixel. For example, 10 dp at density 2.75 is
     * 27.5 + 0.5 = 28.
     */
    public static int dpToPx(Context ctx, float dps) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dps * scale + 0.5f);
    }

    /**
     * Returns the index of the first character at or after pos that appears in chars, or
     * s.length() if none does. For example, s "a=b;c" with pos 0 and chars ";=" gives 1. A pos
     * already at or past the end is returned unchanged.
     */
    public static int skipUntilAnyOf(String s, int pos, String chars) {
        for (; pos < s.length(); pos++) {
            if (chars.indexOf(s.charAt(pos)) != -1) {
                break;
            }
        }
        return pos;
    }

    /**
     * Inflates the media-frame layout against group for layout parameters without attaching it,
     * fills an AdViewHolderFrame whose mediaView takes the place of a single main image, and binds
     * it. Any exception is printed and swallowed. The result is null if inflation failed, or an
     * inflated but partly bound view if binding failed.
     */
    public static View createFrameAdView(ViewGroup group, IMediationNativeAdInfo info, Activity activity) {
        View view = null;
        try {
            view = LayoutInflater.from(activity).inflate(R.layout.floating_layer, group, false);
            AdViewHolderFrame frameHolder = new AdViewHolderFrame();
            frameHolder.titleText = view.findViewById(R.id.tt_ad_logo);
            frameHolder.descriptionText = view.findViewById(R.id.tt_version_layout);
            frameHolder.sourceText = view.findViewById(R.id.tt_ad_logo_new);
            frameHolder.mediaView = view.findViewById(R.id.tt_bu_slide_up);
            frameHolder.iconImage = view.findViewById(R.id.tt_appdownloader_action);
            frameHolder.dislikeButton = view.findViewById(R.id.live_watch_accum_pv);
            frameHolder.callToActionButton = view.findViewById(R.id.tt_insert_ad_text);
            RelativeLayout frameLogoLayout = view.findViewById(R.id.tt_bu_dislike);
            frameHolder.appInfoLayout = view.findViewById(R.id.adContainer);

            frameHolder.appNameText = view.findViewById(com.google.android.material.R.id.arc);
            frameHolder.authorText = view.findViewById(com.google.android.material.R.id.autoCompleteToEnd);
            frameHolder.packageSizeText = view.findViewById(com.google.android.material.R.id.percent);
            frameHolder.permissionsUrlText = view.findViewById(R.id.content3);
            frameHolder.permissionsText = view.findViewById(R.id.content6);
            frameHolder.privacyUrlText = view.findViewById(R.id.content4);
            frameHolder.versionNameText = view.findViewById(com.kwad.sdk.R.id.wrap_content);
            MediationViewBinder frameBinder = (new Builder(R.layout.floating_layer)).titleId(R.id.tt_ad_logo).sourceId(R.id.tt_ad_logo_new).descriptionTextId(R.id.tt_version_layout).mediaViewIdId(R.id.tt_bu_slide_up).callToActionId(R.id.tt_insert_ad_text).logoLayoutId(R.id.tt_bu_dislike).iconImageId(R.id.tt_appdownloader_action).build();
            bindAdView(view, frameHolder, info, frameBinder, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Rebuilds the request target as the encoded path, then ?, then the encoded query, keeping
     * percent-encoding. For example, /a%20b with query x=1 gives /a%20b?x=1. A non-null but empty
     * query still appends the ?.
     */
    public static String getRequestPath(HttpUrl url) {
        String path = url.encodedPath();
        String query = url.encodedQuery();
        if (query != null) {
            path = path + '?' + query;
        }

        return path;
    }

    /**
     * Parses the Set-Cookie headers for url and passes them to the jar. Nothing is parsed for
     * CookieJar.NO_COOKIES, and the jar is not called when no cookie parses.
     */
    public static void saveCookies(CookieJar cookieJar, HttpUrl url, Headers headers) {
        if (cookieJar != CookieJar.NO_COOKIES) {
            List cookies = Cookie.parseAll(url, headers);
            if (!cookies.isEmpty()) {
                cookieJar.saveFromResponse(url, cookies);
            }
        }
    }

    /**
     * Reports whether android.os.Looper exists and its getMainLooper returns non-null. It uses
     * reflection so the check can run where the class is absent, and any of the four caught
     * reflection failures gives false. Each call repeats the lookup.
     */
    public static boolean isMainLooperAvailable() {
        try {
            Class looperClass = Class.forName("android.os.Looper");
            Method getMainLooper = looperClass.getDeclaredMethod("getMainLooper");
            Object mainLooper = getMainLooper.invoke(null);
            return mainLooper != null;
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }

        return false;
    }

    /**
     * Concatenates s four times and encodes the result with the default charset. For example, "ab"
     * becomes the bytes of "abababab". A null s is appended as the text null.
     */
    public static byte[] repeatToBytes(String s) {
        StringBuilder repeatString = new StringBuilder();
        for (int i = 0; i < (4); i++) {
            repeatString.append(s);
        }
        return repeatString.toString().getBytes();
    }

    /**
     * Advances pos past spaces and tabs only, so newlines and other whitespace stop it. It returns
     * s.length() when the rest is all blanks; "  x" from 0 gives 2.
     */
    public static int skipWhitespace(String s, int pos) {
        for (; pos < s.length(); pos++) {
            char c = s.charAt(pos);
            if (c != ' ' && c != '\t') {
                break;
            }
        }
        return pos;
    }

    /**
     * Returns this app's version code, or 0 if the package lookup fails. On API 28 and above it
     * uses getLongVersionCode, which also carries the major part in the upper 32 bits; below that
     * the int versionCode is widened.
     */
    public static long getVersionCode(Context mContext) {
        long versionCode = 0;
        try {
            PackageManager packageManager = mContext.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * Collects field names from every Vary header in the given headers, trimmed and compared
     * case-insensitively. "Accept-Encoding, User-Agent" plus a second header "accept-encoding"
     * yield two names. With no Vary header the immutable empty set is returned, so callers must
     * not add to the result.
     */
    public static Set<String> getVaryHeaders(Headers requestHeaders) {
        Set<String> result = Collections.emptySet();
        for (int i = 0, size = requestHeaders.size(); i < size; i++) {
            if (!"Vary".equalsIgnoreCase(requestHeaders.name(i))) {
                continue;
            }

            String value = requestHeaders.value(i);
            // The sorted set is created lazily on the first Vary header. A value with no commas
            // still adds one entry, and an empty value adds an empty name.
            if (result.isEmpty()) {
                result = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            }
            for (String varyField : value.split(",")) {
                result.add(varyField.trim());
            }
        }
        return result;
    }

    /**
     * Exact, case-sensitive match against POST, PATCH, PUT, DELETE and MOVE. method must be
     * non-null, since equals is called on it.
     */
    public static boolean isBodyMethod(String method) {
        return method.equals("POST") || method.equals("PATCH") || method.equals("PUT") || method.equals("DELETE") || method.equals("MOVE");
    }

    /**
     * Reads the UMENG_CHANNEL entry from the app's manifest meta-data. A missing key gives the
     * text "null" from String.valueOf, while a missing meta-data bundle or a failed lookup throws
     * and returns a real null. A numeric entry is returned as its string form.
     */
    public static String getUmengChannel(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = appInfo.metaData.get("UMENG_CHANNEL");
            return String.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True for the five methods of isRequestBodyMethod plus OPTIONS, DELETE, PROPFIND, MKCOL and
     * LOCK, matched exactly and case-sensitively.
     */
    public static boolean isExtendedBodyMethod(String method) {
        return isRequestBodyMethod(method)
                || method.equals("OPTIONS")
                || method.equals("DELETE")
                || method.equals("PROPFIND")
                || method.equals("MKCOL")
                || method.equals("LOCK");
    }

    /**
     * Exact match against POST, PUT, PATCH, PROPPATCH and REPORT, so "post" returns false.
     */
    public static boolean isRequestBodyMethod(String method) {
        return method.equals("POST")
                || method.equals("PUT")
                || method.equals("PATCH")
                || method.equals("PROPPATCH")
                || method.equals("REPORT");
    }
}
