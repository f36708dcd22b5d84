// Stand-in for AnyThink's ATAdInfo (com.anythink.core.api): what a shown ad reports.
package com.anythink.core.api;

public class ATAdInfo {
    private final String scenario;

    public ATAdInfo(String scenario) {
        this.scenario = scenario;
    }

    public String getScenarioRewardName() {
        return scenario;
    }
}
