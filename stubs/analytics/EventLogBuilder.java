// Stand-in for an analytics service's client (the service is not part of this project).
package analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * An event log: screen, event and value, each present only when set.
 */
public class EventLogBuilder {
    private final Map<String, String> mLog = new HashMap<>();

    public EventLogBuilder() {
        mLog.put("type", "event");
    }

    public EventLogBuilder setScreenId(String screenId) {
        mLog.put("screen", screenId);
        return this;
    }

    public EventLogBuilder setEventId(String eventId) {
        mLog.put("event", eventId);
        return this;
    }

    public EventLogBuilder setEventValue(long value) {
        mLog.put("value", Long.toString(value));
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(mLog);
    }
}
