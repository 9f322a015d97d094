/*
 * Defines two custom permission name strings as constants inside a nested permission class.
 */
package com.rallaren.fittrage;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.rallaren.fittrage.permission.C2D_MESSAGE";
		public static final String MAPS_RECEIVE = "com.rallaren.fittrage.permission.MAPS_RECEIVE";
	}
}
