// Stand-in for the platform's feature flags (a vendor extension the Android host lacks).
package com.samsung.android.feature;

/**
 * Reads each flag from the JVM system property of the same name, so a run or a test can set it.
 */
public class SemFloatingFeature {
    private static final SemFloatingFeature INSTANCE = new SemFloatingFeature();

    public static SemFloatingFeature getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = System.getProperty(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
