/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package com.galvavik.taekwondoitf;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.galvavik.taekwondoitf.permission.C2D_MESSAGE";
    }
}
