package com.cd.allinone2;

/**
 * Holds only the paid flag as a global; the tests set it back to false after each run.
 */
public class QualityFragment {

	// Set by the in-app purchase, which is not part of this code: unpaid until then.
	public static boolean isPro = false;
}
