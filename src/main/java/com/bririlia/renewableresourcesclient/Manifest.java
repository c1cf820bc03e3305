/*
 * Exposes one custom permission name as a string constant inside a nested permission class.
 */
package com.bririlia.renewableresourcesclient;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE =
                "com.bririlia.renewableresourcesclient.permission.JPUSH_MESSAGE";
    }
}
