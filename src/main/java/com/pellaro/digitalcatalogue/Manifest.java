/*
 * Gives other code a compile-time constant for a custom permission name, nested so callers write
 * Manifest.permission.C2D_MESSAGE.
 */
package com.pellaro.digitalcatalogue;

public final class Manifest {
    public static final class permission {
        /**
         * Permission required to receive messages.
         */
        public static final String C2D_MESSAGE="com.pellaro.photogiftsexpress.permission.C2D_MESSAGE";
    }
}
