/*
 * Callback that receives responses, incoming messages and kick-out notices from the client
 * handler.
 */
package net.td.ap.main;

public interface MsgListener {
	void messageResponsed(MsgObject m);
	void receivedMessage(MsgObject m);
	void kickedOutByServer();
}
