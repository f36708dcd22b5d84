// Stand-in for Pangle/CSJ's TTAdConfig (com.bytedance.sdk.openadsdk): the settings init takes, here the privacy controller.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public final TTCustomController customController;

    TTAdConfig(TTCustomController customController) {
        this.customController = customController;
    }

    public static class Builder {
        private TTCustomController customController;

        public Builder customController(TTCustomController customController) {
            this.customController = customController;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(customController);
        }
    }
}
