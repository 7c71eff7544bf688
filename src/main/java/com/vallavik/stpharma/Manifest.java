/*
 * Holds two app permission names as string constants in a nested permission class.
 */
package com.vallavik.stpharma;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.vallavik.stpharma.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="com.vallavik.stpharma.androidapp.permission.MAPS_RECEIVE";
    }
}
