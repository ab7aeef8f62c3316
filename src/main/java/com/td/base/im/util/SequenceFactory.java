/*
 * Hands out thread-safe rolling sequence numbers: each getter retries compare-and-set until it
 * claims the current value, then returns that value and advances the counter by one.
 */
package com.td.base.im.util;

import java.util.concurrent.atomic.AtomicInteger;

public class SequenceFactory {

	private final AtomicInteger currentIntValue = new AtomicInteger(0);
	private final AtomicInteger currentshortValue = new AtomicInteger(0);

	public int getSequenceNo() {
		while (true) {
			int current = currentIntValue.get();
			// After returning Integer.MAX_VALUE the counter resets to 0, so values never go
			// negative; the short counter wraps the same way after 32767.
			if (current == Integer.MAX_VALUE) {
				if (currentIntValue.compareAndSet(current, 0))
					return current;
			} else {
				if (currentIntValue.compareAndSet(current, current + 1))
					return current;
			}
		}

	}

	public short getMsgIdSequenceNo() {
		while (true) {
			int current = currentshortValue.get();
			if (current == 32767) {
				if (currentshortValue.compareAndSet(current, 0))
					return (short) current;
			} else {
				if (currentshortValue.compareAndSet(current, current + 1))
					return (short) current;
			}
		}

	}

}
