/*
 * Sends an HTTP request to a URL built from the given parameters, with 30-second connect and read
 * timeouts, and reads the body as UTF-8 only when the response code is 200. A non-empty body is
 * cached through ShareCache under the interface number. The caller gets a map holding the body and
 * a state code, or null for an empty URL.
 */
package com.talronex.detection.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class HttpUtils {
	/**
	 * Key under which httpRequest stores the body in its result map; the next field is the key for
	 * the state code.
	 */
	public static String DATA="data";
	public static String stateCode="stateCode";
	public static String data="";
	public static int statecode=-1;

	public static HashMap<String, Object> httpRequest(
			HashMap<String, String> params, String url, int interfa,
			Context context) {
		HashMap<String, Object> result = new HashMap<String, Object>();
		String data = "";
		int statecode = -1;
		// An empty URL returns null rather than a map, so callers must check for null before
		// reading either key.
		if (url.length() <= 0) {
			result = null;
		} else {
			boolean isFirstParams = false;
			StringBuffer sb = new StringBuffer();
			sb.append(url);
			if (params != null) {
				Set<Entry<String, String>> entrys = params.entrySet();
				for (Iterator<Entry<String, String>> it = entrys.iterator(); it
						.hasNext();) {
					Entry<String, String> entry = it.next();
					String key = entry.getKey();
					String value = entry.getValue();
					// The first entry gets "?" and later ones "&", so {a=1, b=2} yields
					// url?a=1&b=2, in HashMap iteration order.
					if (!isFirstParams) {
						sb.append("?" + key + "=" + value);
						isFirstParams = true;
					} else {
						sb.append("&" + key + "=" + value);
					}
				}

			}
			System.out.println("url-->"+sb.toString());
			try {
				URL requesturl = new URL(sb.toString());
				HttpURLConnection conn = (HttpURLConnection) requesturl
						.openConnection();
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				 System.out.println("200 qianmian");
				if (conn.getResponseCode() == 200) {
					conn.connect();
					data = readStream(conn.getInputStream());
					System.out.println("comedata-->"+data);
					conn.disconnect();
					if (data == null || data.equals("")) {

					} else {
						ShareCache.cacheDataByInterface(context, interfa, data);						
						// Zero means a non-empty body was received and cached.
						statecode=0;
					}}
			} catch (Exception e) {
				System.out.println("cache exception");
				// 505 marks any exception, such as a malformed URL or a timeout.
				statecode=505;
				e.printStackTrace();
			}finally{
				// A non-200 response or an empty body returns "" and -1.
				result.put(DATA, data);
				// The finally block runs on success and on exception, so a non-null result always
				// holds both keys.
				result.put(stateCode, statecode);
				}
			System.out.println("result -->"+result);
		}
		return result;
	}

	private static String readStream(InputStream inputStream)
			throws IOException {
		// Collects the stream in 1024-byte chunks until read returns -1, then closes it.
		byte[] buffer = new byte[1024];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		while (true) {
			int len = inputStream.read(buffer);
			if (len == -1) {
				break;
			}
			baos.write(buffer, 0, len);
		}
		byte[] data = baos.toByteArray();
		inputStream.close();
		baos.close();
		// Decoding only after every byte is gathered keeps a multibyte UTF-8 character from being
		// split across chunks.
		return new String(data, "utf-8");
	}

}
