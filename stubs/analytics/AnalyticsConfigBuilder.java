// Stand-in for an analytics service's client (the service is not part of this project).
package analytics;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsConfigBuilder {
    private final Map<String, String> mConfig = new HashMap<>();

    public AnalyticsConfigBuilder setTrackingId(String trackingId) {
        mConfig.put("trackingId", trackingId);
        return this;
    }

    public AnalyticsConfigBuilder setVersion(String version) {
        mConfig.put("version", version);
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(mConfig);
    }
}
