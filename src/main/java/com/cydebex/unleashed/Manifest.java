/*
 * Holds one app-specific permission name as a string constant, nested the same way as the
 * platform's Manifest.permission.
 */
package com.cydebex.unleashed;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String C2D_MESSAGE = "com.cydebex.unleashed.permission.C2D_MESSAGE";

        public permission() {
        }
    }
}
