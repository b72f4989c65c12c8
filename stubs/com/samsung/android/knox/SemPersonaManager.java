// Stand-in for the platform's work-profile (persona) service (a vendor extension the Android host lacks).
package com.samsung.android.knox;

import android.os.UserHandle;

/**
 * Knows which user has the focus: the current user unless the host sets another. Secure folder
 * users have ids 150 to 160.
 */
public class SemPersonaManager {
    public static final int SECURE_FOLDER_FIRST_ID = 150;
    public static final int SECURE_FOLDER_LAST_ID = 160;

    private int mFocusedKnoxId = UserHandle.myUserId();

    public int getFocusedKnoxId() {
        return mFocusedKnoxId;
    }

    public void setFocusedKnoxId(int userId) {
        mFocusedKnoxId = userId;
    }

    public static boolean isSecureFolderId(int userId) {
        return userId >= SECURE_FOLDER_FIRST_ID && userId <= SECURE_FOLDER_LAST_ID;
    }
}
