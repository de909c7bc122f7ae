/*
 * Holds ad unit identifier strings as public static, non-final fields that any class can read or
 * reassign; four of the fields start with the same string.
 */
package com.renratro.sensornearcover.vo;

public class StaticVoSetting {

	public static String publisherId = "YOUR_AD_UNIT_ID_1";
	public static String publisherBigId = "YOUR_AD_UNIT_ID_2";
	public static String publisherStatusBigId = "YOUR_AD_UNIT_ID_2";

	public static String publisherStatusViewId = "YOUR_AD_UNIT_ID_2";
	public static String publisherStatusFlipId = "YOUR_AD_UNIT_ID_2";
	public static String publisherStatusQuitId = "YOUR_AD_UNIT_ID_3";
}
