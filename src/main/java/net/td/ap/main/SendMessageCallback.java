/*
 * Receives the single success or failure outcome of an asynchronous sendMsg call.
 */
package net.td.ap.main;

public interface SendMessageCallback {
    void sendEvent(String transactionNo, boolean result);
}
