package app.version;

import android.os.SystemProperties;

/**
 * The platform version number, such as 140500, from a system property; 0 where it is absent.
 */
public abstract class DeviceVersion {
    /**
     * HostTest overrides this key with 140500, so code under test sees a set version.
     */
    public static final String PROPERTY = "ro.build.version.platform_int";

    public static int getVersion() {
        return SystemProperties.getInt(PROPERTY, 0);
    }
}
