// Stand-in for AnyThink's AdError (com.anythink.core.api): a failed load or show.
package com.anythink.core.api;

public class AdError {
    private final String info;

    public AdError(String info) {
        this.info = info;
    }

    public String getFullErrorInfo() {
        return info;
    }
}
