// Stand-in for Pangle/CSJ's MediationViewBinder (com.bytedance.sdk.openadsdk.mediation.ad): the
// layout of a self-drawn native ad and the ids of its parts.
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.HashMap;
import java.util.Map;

public class MediationViewBinder {
    public final int layoutId;
    public final Map<String, Integer> ids;

    MediationViewBinder(int layoutId, Map<String, Integer> ids) {
        this.layoutId = layoutId;
        this.ids = ids;
    }

    public static class Builder {
        private final int layoutId;
        private final Map<String, Integer> ids = new HashMap<>();

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        private Builder id(String part, int id) {
            ids.put(part, id);
            return this;
        }

        public Builder titleId(int id) { return id("title", id); }
        public Builder descriptionTextId(int id) { return id("description", id); }
        public Builder mainImageId(int id) { return id("mainImage", id); }
        public Builder iconImageId(int id) { return id("icon", id); }
        public Builder callToActionId(int id) { return id("callToAction", id); }
        public Builder sourceId(int id) { return id("source", id); }
        public Builder logoLayoutId(int id) { return id("logo", id); }
        public Builder mediaViewIdId(int id) { return id("mediaView", id); }
        public Builder groupImage1Id(int id) { return id("groupImage1", id); }
        public Builder groupImage2Id(int id) { return id("groupImage2", id); }
        public Builder groupImage3Id(int id) { return id("groupImage3", id); }

        public MediationViewBinder build() {
            return new MediationViewBinder(layoutId, ids);
        }
    }
}
