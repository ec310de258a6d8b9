/*
 * Plain stand-in for Vitamio's LibsChecker (an outside video library that no registry serves):
 * there are no native libraries to unpack, so the check always passes.
 */
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

	public static boolean checkVitamioLibs(Activity ctx) {
		return true;
	}
}
