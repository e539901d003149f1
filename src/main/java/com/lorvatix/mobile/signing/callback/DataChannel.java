/*
 * Contract for a channel that writes text or raw bytes, reports readiness and can reset.
 */
package com.lorvatix.mobile.signing.callback;

public interface DataChannel {

	void setListener(ChannelListener listener);

	void writeText(String text);

	void writeBytes(byte[] data);

	void reset();

	boolean isReady();
}
