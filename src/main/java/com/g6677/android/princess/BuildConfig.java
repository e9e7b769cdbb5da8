package com.g6677.android.princess;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
