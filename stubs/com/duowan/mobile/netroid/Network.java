// Replacement for Netroid's Network (com.duowan.mobile.netroid): opens a request.
package com.duowan.mobile.netroid;

import java.net.HttpURLConnection;

public interface Network {

	/**
	 * Opens url, asking for the body from byte `from` on; the answer is 200 (whole body) or 206
	 * (the rest), any other status is an error.
	 */
	HttpURLConnection performRequest(String url, long from) throws NetroidError;
}
