// Replacement for Netroid's BasicNetwork (com.duowan.mobile.netroid.toolbox): runs a request on
// its HurlStack and turns a failure or an unwanted status into a NetroidError.
package com.duowan.mobile.netroid.toolbox;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Network;
import com.duowan.mobile.netroid.stack.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;

public class BasicNetwork implements Network {

	private final HurlStack mHttpStack;
	private final String mDefaultCharset;

	public BasicNetwork(HurlStack httpStack, String defaultCharset) {
		mHttpStack = httpStack;
		mDefaultCharset = defaultCharset;
	}

	@Override
	public HttpURLConnection performRequest(String url, long from) throws NetroidError {
		HttpURLConnection conn;
		try {
			conn = mHttpStack.performRequest(url, from);
			int status = conn.getResponseCode();
			if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_PARTIAL) {
				return conn;
			}
			conn.disconnect();
			throw new NetroidError("HTTP " + status + " for " + url);
		} catch (IOException e) {
			throw new NetroidError(e);
		}
	}
}
