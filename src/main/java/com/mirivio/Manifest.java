/*
 * Holds the app's custom permission name as a string constant.
 */
package com.mirivio;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE=
                "com.mirivio.permission.C2D_MESSAGE";
    }
}
