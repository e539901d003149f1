/*
 * Listener type accepted by DataChannel.setListener; it declares no methods of its own.
 */
package com.lorvatix.mobile.signing.callback;

public interface ChannelListener {
}
