/*
 * Screen size in pixels, filled in when MeteorView is created.
 */
package com.zenvivik.ylb.ui.views.lx;

import android.app.Application;

public class App extends Application {
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
}
