/*
 * Plain stand-in for LeCloud's skin callback: type 0 asks for full screen, 1 for half screen.
 */
package com.lecloud.skin;

public interface OnClickCallback {
	void onClick(int type);
}
