// Stand-in for an analytics service's client (the service is not part of this project).
package analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * A screen-view log: the screen only.
 */
public class ScreenViewLogBuilder {
    private final Map<String, String> mLog = new HashMap<>();

    public ScreenViewLogBuilder() {
        mLog.put("type", "screen");
    }

    public ScreenViewLogBuilder setScreenId(String screenId) {
        mLog.put("screen", screenId);
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(mLog);
    }
}
