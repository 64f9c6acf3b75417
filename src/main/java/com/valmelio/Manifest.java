/*
 * Holds three custom permission names as string constants, so code can refer to them without
 * repeating the literals.
 */
package com.valmelio;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.valmelio.permission.JPUSH_MESSAGE";
		public static final String C2D_MESSAGE="io.rong.app.permission.C2D_MESSAGE";
		public static final String MIPUSH_RECEIVE="io.rong.app.permission.MIPUSH_RECEIVE";
    }
}
