// Replacement for Netroid's NetroidError (com.duowan.mobile.netroid): why a request failed.
package com.duowan.mobile.netroid;

public class NetroidError extends Exception {

	public NetroidError(String message) {
		super(message);
	}

	public NetroidError(Throwable cause) {
		super(cause);
	}
}
