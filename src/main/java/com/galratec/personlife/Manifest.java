/*
 * Holds a permission name as a compile-time string constant for other code to reference.
 */
package com.galratec.personlife;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.galratec.personlife.permission.JPUSH_MESSAGE";
    }
}
