/*
 * Holds the package's MiPush receive permission name as a constant.
 */
package com.rennefen.ysltw.ad9;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE="com.rennefen.ysltw.ad9.permission.MIPUSH_RECEIVE";
    }
}
