package com.talronex.detection;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

import org.apache.http.conn.scheme.HostNameResolver;
import org.apache.http.conn.scheme.PlainSocketFactory;

/**
 * Test helper: no network while an action runs. The app's loopj requests all connect through
 * httpclient's default PlainSocketFactory, which then resolves no host name; its HttpURLConnection
 * requests go through the default ProxySelector, which then sends them to a port where nothing
 * listens.
 */
public class NoNetwork {

	public interface Action {
		void run() throws Exception;
	}

	public static void during(Action action) throws Exception {
		// The resolver is a private field of the shared default factory. Setting it affects every
		// request in the JVM while the action runs.
		Field resolver = PlainSocketFactory.class.getDeclaredField("nameResolver");
		resolver.setAccessible(true);
		resolver.set(PlainSocketFactory.getSocketFactory(), new HostNameResolver() {
			@Override
			public InetAddress resolve(String hostname) throws IOException {
				// Every host lookup fails, so connections never start.
				throw new UnknownHostException(hostname);
			}
		});
		// Kept so the earlier selector can be restored afterwards.
		ProxySelector direct = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				// Loopback port 1 has nothing listening, so every connection is refused.
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
			}
		});
		// finally restores the network even when the action throws.
		try {
			action.run();
		} finally {
			// The resolver is set back to null, not to an earlier value. This assumes no resolver
			// was set before.
			resolver.set(PlainSocketFactory.getSocketFactory(), null);
			ProxySelector.setDefault(direct);
		}
	}
}
