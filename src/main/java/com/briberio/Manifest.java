/*
 * Holds the name of the app's custom cloud-to-device messaging permission as a string constant.
 */
package com.briberio;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.briberio.permission.C2D_MESSAGE";
    }
}
