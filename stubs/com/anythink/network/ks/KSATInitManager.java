// Stand-in for AnyThink's Kuaishou adapter init manager (com.anythink.network.ks): keeps the privacy controller.
package com.anythink.network.ks;

public class KSATInitManager {
    private static final KSATInitManager INSTANCE = new KSATInitManager();
    public KSATCustomController customController;

    public static KSATInitManager getInstance() {
        return INSTANCE;
    }

    public void setKSATCustomController(KSATCustomController customController) {
        this.customController = customController;
    }
}
