/*
 * Stands in for the app's backend, which can't be had here: the Hygiene/phone/*.action API of
 * www.hygiene-service.example, www.service.example, www.sanitation-portal.example,
 * www.health-portal.example and www.app-server.example (HTTP on 127.0.0.1:80, TLS on 443 for the
 * https calls) and the download demo's oa-server.example:20980 (stubs/hosts maps the names
 * here). Its data is loaded from data.json beside it and kept in memory; each answer is computed
 * from that data and the request.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend implements HttpHandler {
	private static final String DIR = "stubs/backend/";
	/** The data lives in the system properties, so every class loader (Robolectric's sandboxes) sees the one server's. */
	private static final String KEY = "backend.data";
	private static final int PAGE = 5;
	private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
			.disableHtmlEscaping().create();
	private final Map<String, Object> data;

	private Backend(Map<String, Object> data) {
		this.data = data;
	}

	/** Starts the server once per JVM; a later call does nothing. */
	@SuppressWarnings("unchecked")
	public static void start() throws Exception {
		Properties props = System.getProperties();
		synchronized (props) {
			if (props.get(KEY) != null) {
				return;
			}
			Map<String, Object> data;
			try (InputStreamReader in = new InputStreamReader(new FileInputStream(DIR + "data.json"), StandardCharsets.UTF_8)) {
				data = GSON.fromJson(in, Map.class);
			}
			Backend handler = new Backend(data);
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(DIR + "backend.p12")) {
				keys.load(in, "backend".toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, "backend".toCharArray());
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			for (HttpServer server : new HttpServer[] { HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0), https,
					HttpServer.create(new InetSocketAddress("127.0.0.1", 20980), 0) }) {
				server.createContext("/", handler);
				server.start();
			}
			props.put(KEY, data);
		}
	}

	/** The server's data as it stands now, with the records it has stored. */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> data() {
		return (Map<String, Object>) System.getProperties().get(KEY);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = params(ex);
			synchronized (data) {
				Object answer = answer(path.substring(path.lastIndexOf('/') + 1).replace(".action", ""), q);
				if (answer == null) {
					send(ex, 404, new byte[0], "text/plain");
				} else if (answer instanceof File) {
					sendZip(ex, (File) answer);
				} else {
					send(ex, 200, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
				}
			}
		} catch (IllegalArgumentException e) {
			send(ex, 200, GSON.toJson(fail("参数错误: " + e.getMessage())).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
		}
	}

	private Object answer(String action, Map<String, String> q) throws IOException {
		switch (action) {
		case "update!fileList": {
			// the newest file newer than the app's time, alone: each is a whole database
			long newest = Long.parseLong(q.getOrDefault("updatedTime", "0"));
			List<Object> ids = new ArrayList<Object>();
			for (Map<String, Object> f : list("files")) {
				if (((Number) f.get("updatedTime")).longValue() > newest) {
					newest = ((Number) f.get("updatedTime")).longValue();
					ids.clear();
					ids.add(f.get("mediaId"));
				}
			}
			Map<String, Object> r = ok(null);
			r.put("mediaIds", ids);
			return r;
		}
		case "update!down": {
			Map<String, Object> f = find("files", "mediaId", q.get("mediaId"));
			return f == null ? fail("没有该更新文件") : new File((String) f.get("db"));
		}
		case "announ-list":
			return page(select("announcements", "type", q.get("type"), false), q.get("pageIndex"), "data");
		case "feedback-add":
			return store("feedbacks", q, !q.getOrDefault("content", "").isEmpty());
		case "questionnaire-add":
			return store("questionnaires", q, !q.isEmpty());
		case "process-search": {
			String no = q.get("acceptanceNo"), applicant = q.get("applicant");
			if (no == null && applicant == null) {
				return fail("请输入受理号或申请人");
			}
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> p : list("progress")) {
				if ((no == null || no.equals(p.get("acceptanceNo")))
						&& (applicant == null || ((String) p.get("applicant")).contains(applicant))) {
					found.add(p);
				}
			}
			return ok(found);
		}
		case "punish-search":
			return ok(select("punishments", "UNITNAME", q.getOrDefault("orgname", ""), true));
		case "sp!list":
			return page(list("videos"), q.get("pageIndex"), "list");
		case "sp!play": {
			Map<String, Object> v = find("videos", "spid", q.get("spid"));
			if (v == null) {
				return fail("没有该视频");
			}
			v.put("count", ((Number) v.get("count")).longValue() + 1);
			return ok(null);
		}
		case "sanitation-update!evaluate":
			return evaluate("place:" + q.get("Id"), q.get("type"));
		case "medical-organization-update!evaluate":
			return evaluate("institution:" + q.get("meId"), q.get("type"));
		case "medical-workers-update!evaluate":
		case "medical-foreign-workers-update!evaluate":
			return evaluate("worker:" + q.get("idCard"), q.get("type"));
		case "medical-organization-update!getEvaluation":
			return counts("institution:" + q.get("meId"));
		case "medical-workers-update!getEvaluation": {
			if (q.containsKey("Id")) {
				return counts("place:" + q.get("Id"));
			}
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (String idCard : q.getOrDefault("idCard", "").split(",")) {
				if (reputation("worker:" + idCard) != null) {
					Map<String, Object> c = new LinkedHashMap<String, Object>(reputation("worker:" + idCard));
					c.put("idCard", idCard);
					found.add(c);
				}
			}
			return found.isEmpty() ? fail("没有这些人员的评价") : ok(found);
		}
		case "normal-dr-search": {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> d : select("doctors", "USERNAME", q.getOrDefault("name", ""), true)) {
				if (d.get("ISDR").equals(q.get("isdr"))) {
					found.add(d);
				}
			}
			return page(found, q.get("index"), "data");
		}
		case "forign-dr-search":
			return page(select("foreignDoctors", "USERNAME", q.getOrDefault("name", ""), true), q.get("index"), "data");
		case "getFWInfo": {
			Map<String, Object> d = find("documents", "document_id", q.get("document_id"));
			return d == null ? fail("没有该文件") : ok(d);
		}
		default:
			return null;
		}
	}

	private Map<String, Object> evaluate(String key, String type) {
		Map<String, Object> c = reputation(key);
		if (c == null) {
			return fail("没有该评价对象");
		}
		String field = "0".equals(type) ? "goodReputation" : "1".equals(type) ? "badReputation" : null;
		if (field == null) {
			return fail("评价类型错误");
		}
		c.put(field, ((Number) c.get(field)).longValue() + 1);
		return ok(null);
	}

	private Map<String, Object> counts(String key) {
		Map<String, Object> c = reputation(key);
		return c == null ? fail("没有该评价对象") : ok(new LinkedHashMap<String, Object>(c));
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> reputation(String key) {
		return (Map<String, Object>) ((Map<String, Object>) data.get("reputation")).get(key);
	}

	private Map<String, Object> store(String name, Map<String, String> q, boolean filled) {
		if (!filled) {
			return fail("提交内容为空");
		}
		Map<String, Object> record = new LinkedHashMap<String, Object>(q);
		record.put("time", System.currentTimeMillis());
		list(name).add(record);
		return ok(null);
	}

	private Map<String, Object> page(List<Map<String, Object>> all, String index, String key) {
		int n = index == null ? 1 : Integer.parseInt(index);
		if (n < 1) {
			throw new IllegalArgumentException("页号 " + n);
		}
		Map<String, Object> r = ok(null);
		r.put(key, new ArrayList<Object>(all.subList(Math.min((n - 1) * PAGE, all.size()), Math.min(n * PAGE, all.size()))));
		r.put("totalPage", Math.max(1, (all.size() + PAGE - 1) / PAGE));
		return r;
	}

	/** Records of a list whose field equals (or, with part, contains) the value. */
	private List<Map<String, Object>> select(String name, String field, String value, boolean part) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : list(name)) {
			String v = String.valueOf(m.get(field));
			if (value != null && (part ? v.contains(value) : v.equals(value))) {
				found.add(m);
			}
		}
		return found;
	}

	private Map<String, Object> find(String name, String field, String value) {
		List<Map<String, Object>> found = select(name, field, value, false);
		return found.isEmpty() ? null : found.get(0);
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> list(String name) {
		return (List<Map<String, Object>>) data.get(name);
	}

	private static Map<String, Object> ok(Object value) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("statusCode", "0");
		r.put("statusDes", "成功");
		if (value != null) {
			r.put("data", value);
		}
		return r;
	}

	private static Map<String, Object> fail(String why) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("statusCode", "1");
		r.put("statusDes", why);
		return r;
	}

	/** The query's and a form body's parameters, decoded. */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
		Map<String, String> q = new HashMap<String, String>();
		for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return q;
	}

	/** A zip holding the database file as hygiene.db; a "Range: bytes=N-" request gets the rest from N. */
	private static void sendZip(HttpExchange ex, File db) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			ZipEntry entry = new ZipEntry("hygiene.db");
			entry.setTime(db.lastModified());
			zip.putNextEntry(entry);
			zip.write(Files.readAllBytes(db.toPath()));
		}
		byte[] all = bytes.toByteArray();
		String range = ex.getRequestHeaders().getFirst("Range");
		int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
		if (from > 0 && from < all.length) {
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (all.length - 1) + "/" + all.length);
			byte[] rest = new byte[all.length - from];
			System.arraycopy(all, from, rest, 0, rest.length);
			send(ex, 206, rest, "application/zip");
		} else {
			send(ex, 200, all, "application/zip");
		}
	}

	private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
