/*
 * Callback interface whose single method receives a login result flag.
 */
package com.td.base.im.listener;

public interface LoginedListener {

	public void onLogined(boolean ok);

}
