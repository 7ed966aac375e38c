package com.talronex.detection.activities.detectionactivities;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.http.conn.scheme.HostNameResolver;
import org.apache.http.conn.scheme.PlainSocketFactory;

/**
 * Test helper: no network for the app's loopj requests, whose http connections all go through
 * httpclient's default PlainSocketFactory; while it runs, that factory can resolve no host name.
 */
public class NoNetwork {

	public interface Action {
		void run() throws Exception;
	}

	public static void during(Action action) throws Exception {
		Field resolver = PlainSocketFactory.class.getDeclaredField("nameResolver");
		resolver.setAccessible(true);
		resolver.set(PlainSocketFactory.getSocketFactory(), new HostNameResolver() {
			@Override
			public InetAddress resolve(String hostname) throws IOException {
				throw new UnknownHostException(hostname);
			}
		});
		try {
			action.run();
		} finally {
			resolver.set(PlainSocketFactory.getSocketFactory(), null);
		}
	}
}
