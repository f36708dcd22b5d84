/*
 * Gives the AnyThink KS adapter a KsCustomController that refuses installed-package reading and
 * leaves every other setting at the SDK default.
 */
package app.ads.callback;

import com.anythink.network.ks.KSATCustomController;
import com.kwad.sdk.api.KsCustomController;
import com.calvaria.new_stepn.activity.LoginWXActivity;

public class KsCustomControllerProvider extends KSATCustomController {
    public KsCustomControllerProvider(LoginWXActivity activity) {

    }

    @Override
    public KsCustomController getKsCustomeController() {
        // A fresh anonymous controller is built on each call rather than cached, so every caller
        // gets its own instance.
        KsCustomController ksCustomController = new KsCustomController() {
            @Override
            public boolean canReadInstalledPackages() {
                return false;
            }
        };
        return ksCustomController;
    }
}
