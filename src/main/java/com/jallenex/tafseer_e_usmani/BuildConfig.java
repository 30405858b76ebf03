package com.jallenex.tafseer_e_usmani;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
