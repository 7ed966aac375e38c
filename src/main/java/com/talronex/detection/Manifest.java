/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.talronex.detection;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.talronex.detection.permission.JPUSH_MESSAGE";
    }
}
