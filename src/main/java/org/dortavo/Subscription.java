package org.dortavo;

/**
 * The link between a Subscriber and the source it subscribed to, handed over in onSubscribe.
 */
public interface Subscription {
}
