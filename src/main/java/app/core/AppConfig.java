/*
 * Process-wide static settings: nine ad placements built once when the class loads, plus mutable
 * socialPlatform and token fields that other code assigns.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad placements by slot index, the "xy" request value and the invite token.
 */
public class AppConfig {
    public static final List<Platform> platforms = new ArrayList<>();
    public static String socialPlatform;
    public static String token;

    static {
        // Slot i gets ids ending in i; for example, slot 3 holds "b_3", "i_3" and "r_3".
        for (int i = 0; i < 9; i++) {
            platforms.add(new Platform("b_" + i, "i_" + i, "r_" + i));
        }
    }

    public static class Platform {
        public final String bannerId;
        public final String interstitialId;
        public final String rewardId;

        public Platform(String bannerId, String interstitialId, String rewardId) {
            this.bannerId = bannerId;
            this.interstitialId = interstitialId;
            this.rewardId = rewardId;
        }
    }
}
