/*
 * Holds the C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.peltator.punjabi;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "trending.peltator.punjabi.hitsongs.permission.C2D_MESSAGE";
    }
}
