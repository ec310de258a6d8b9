/*
 * Holds a media url plus a status flag set at construction and an isCallStarted flag that starts
 * false.
 */
package com.obladex.mediachooser.Utilities;

public class MediaModel {
	public String url = null;
	public boolean status = false;
	public boolean isCallStarted = false;

	public MediaModel(String url, boolean status) {
		this.url = url;
		this.status = status;
	}
}
