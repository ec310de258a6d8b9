/*
 * Plain stand-in for Vitamio's MediaController: Android's own play/pause/seek controller.
 */
package io.vov.vitamio.widget;

import android.content.Context;

public class MediaController extends android.widget.MediaController {

	public MediaController(Context context) {
		super(context);
	}
}
