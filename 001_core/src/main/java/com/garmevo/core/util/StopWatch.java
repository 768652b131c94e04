package com.garmevo.core.util;

import java.util.Date;

/**
 * <p>
 * A simple class to use while investigating performance. Call getInstance,
 * prob. in managed bean/servlet and store that instance. Call start() to
 * initiate or reset timing. Call getElapsedTime(label) to get a text with the
 * time elapsed since the last start.
 * </p>
 */
public class StopWatch {

	private Date dateStart;

	private static StopWatch instance = null;

	/**
	 * All callers share one instance, so start() from any caller resets the timing for everyone.
	 */
	public static StopWatch getInstance() {
		if (instance == null)
			instance = new StopWatch();

		return instance;
	}

	public void start() {
		dateStart = new Date();
		System.out.println("StopWatch - Started");
	}

	/**
	 * start() must have been called first, or dateStart is null here.
	 */
	public String getElapsedTime(String label) {
		if (label == null)
			label = "";

		Date dateEnd = new Date();
		long lnStart = dateStart.getTime();
		long lnStop = dateEnd.getTime();
		// Time is truncated to whole seconds, and hours are not wrapped. For example, 3725000 ms
		// gives 3725 s and "1:02:05".
		int lnElapsedSeconds = (int) ((lnStop - lnStart) / 1000);
		int lnMinutes = (lnElapsedSeconds) / 60;

		int lnHours = lnMinutes / 60;

		int lnSeconds = lnElapsedSeconds % 60;

		int lnRemainingMinutes = lnMinutes % 60;

		String lcSeconds = null;
		String lcMinutes = null;

		if (lnSeconds < 10) {
			lcSeconds = "0" + lnSeconds;
		} else {
			lcSeconds = "" + lnSeconds;
		}
		if (lnRemainingMinutes < 10) {
			lcMinutes = "0" + lnRemainingMinutes;
		} else {
			lcMinutes = "" + lnRemainingMinutes;
		}

		String lcText = "StopWatch - " + label + " - " + lnHours + ":" + lcMinutes + ":" + lcSeconds;

		return lcText;
	}
}
