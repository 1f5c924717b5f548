/*
 * Exposes one permission name as a static string constant.
 */
package com.cyvivex.repair;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.xgyx.qsyl.game.permission.JPUSH_MESSAGE";
    }
}
