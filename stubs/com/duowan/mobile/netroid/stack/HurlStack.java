// Replacement for Netroid's HurlStack (com.duowan.mobile.netroid.stack): HTTP through
// HttpURLConnection with the given User-Agent (and SSL socket factory, when one is given).
package com.duowan.mobile.netroid.stack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class HurlStack {

	private final String mUserAgent;
	private final SSLSocketFactory mSslSocketFactory;

	public HurlStack(String userAgent, SSLSocketFactory sslSocketFactory) {
		mUserAgent = userAgent;
		mSslSocketFactory = sslSocketFactory;
	}

	public HttpURLConnection performRequest(String url, long from) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		if (mSslSocketFactory != null && conn instanceof HttpsURLConnection) {
			((HttpsURLConnection) conn).setSSLSocketFactory(mSslSocketFactory);
		}
		// Both timeouts are fixed at ten seconds for every request here, whereas Netroid's stack
		// takes the timeout from each request.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setRequestProperty("User-Agent", mUserAgent);
		if (from > 0) {
			conn.setRequestProperty("Range", "bytes=" + from + "-");
		}
		conn.getResponseCode();
		return conn;
	}
}
