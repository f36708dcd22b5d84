// Stand-in for vivo's OAID client: reads the OAID from vivo's id provider when the device has one.
package common.device.oaid.vivo.client;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

public class VivoIdClient {
    static final String AUTHORITY = "com.vivo.vms.IdProvider";
    public static VivoIdClient instance;
    public static Context context;
    public static ContentObserver observer;
    public static String oaid;

    public static synchronized VivoIdClient getInstance(Context c) {
        context = c.getApplicationContext();
        if (instance == null) instance = new VivoIdClient();
        return instance;
    }

    public boolean isSupported() {
        return context.getPackageManager().resolveContentProvider(AUTHORITY, 0) != null;
    }

    /** Type 0 is the OAID, the only id asked for. */
    public void queryId(int type, String appId) {
        if (type != 0) return;
        Uri uri = Uri.parse("content://" + AUTHORITY + "/IdentifierId/OAID");
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) oaid = cursor.getString(0);
        }
    }
}
