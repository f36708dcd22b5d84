// Stand-in for vivo's OAID change observer: queries the id again when the provider reports a change.
package common.device.oaid.vivo.client;

import android.database.ContentObserver;

public class VivoIdObserver extends ContentObserver {
    private final VivoIdClient client;
    private final int type;
    private final String appId;

    public VivoIdObserver(VivoIdClient client, int type, String appId) {
        super(null);
        this.client = client;
        this.type = type;
        this.appId = appId;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (client != null) client.queryId(type, appId);
    }
}
