package com.sm.ads;

/** The ad ids of the full-screen ad networks, as plain settings. */
public class CurrentConfiguration {
	public static String AdMobFullID = "admob-full";
	public static String FB_PLACEMENT_ID_FULL = "facebook-full";
	public static String Extra1_FullID = "uc-full";
}
