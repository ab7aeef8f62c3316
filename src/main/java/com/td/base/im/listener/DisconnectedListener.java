/*
 * Callback interface whose single method receives a disconnect notification.
 */
package com.td.base.im.listener;

public interface DisconnectedListener {

	public void onDisconnected();

}
