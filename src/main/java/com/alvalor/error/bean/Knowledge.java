package com.alvalor.error.bean;

import java.io.Serializable;

/**
 * One knowledge point of a question (an entry of BKNOWLEDGE in the error-book answers): its name.
 */
public class Knowledge implements Serializable {

	/**
	 * Serializable, so it can be put into a Bundle or an Intent extra as it is.
	 */
	private String kname;

	public String getKname() {
		return kname;
	}
}
