/*
 * Plain stand-in for LeCloud's player state callback (2 play, 3 pause, 6 stop, 7 resume, -1 error).
 */
package com.lecloud.skin;

public interface PlayerStateCallback {
	void onStateChange(int state, Object... object);
}
