// Stand-in for AnyThink's Kuaishou adapter privacy controller (com.anythink.network.ks).
package com.anythink.network.ks;

import com.kwad.sdk.api.KsCustomController;

public abstract class KSATCustomController {
    public abstract KsCustomController getKsCustomeController();
}
