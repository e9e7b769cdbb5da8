package com.cocos2d.diguo.template;

/**
 * Calls into native code; its library must be loaded first, or removeAD throws
 * UnsatisfiedLinkError.
 */
public class DDJni {
	// Tells the native game to remove its ads.
	public static native void removeAD();
}
