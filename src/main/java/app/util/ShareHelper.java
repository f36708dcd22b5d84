package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a recommended app's link in the browser or store that handles it. */
public class ShareHelper {
    public static ShareHelper instance;

    /**
     * NEW_TASK allows non-activity contexts; a link nothing handles makes startActivity throw.
     */
    public void open(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
