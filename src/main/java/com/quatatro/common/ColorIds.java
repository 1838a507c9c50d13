package com.quatatro.common;

/**
 * Holds a fixed resource id that must stay in step with the app's resources.
 */
public final class ColorIds {
	public static final int colors = 0x7f030004;
}
