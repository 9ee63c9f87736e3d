/*
 * Holds one permission name as a public static string constant.
 */
package com.ixronia.dreamstock;

public final class Manifest {
    public static final class permission {
        public static final String dreamstock="getui.permission.GetuiService.com.treasure.dreamstock";
    }
}
