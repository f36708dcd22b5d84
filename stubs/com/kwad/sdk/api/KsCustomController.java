// Stand-in for the Kuaishou ad SDK's privacy controller (com.kwad.sdk.api).
package com.kwad.sdk.api;

public abstract class KsCustomController {
    public abstract boolean canReadInstalledPackages();
}
