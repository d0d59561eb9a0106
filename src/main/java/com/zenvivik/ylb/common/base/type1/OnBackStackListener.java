/*
 * A single callback that an implementer runs to leave the current screen.
 */
package com.zenvivik.ylb.common.base.type1;

public interface OnBackStackListener {
	
	public void onBackStack();
}
