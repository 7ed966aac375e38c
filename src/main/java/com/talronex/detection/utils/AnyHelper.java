/*
 * Static, stateless helpers for an Android app: connectivity and screen queries, a per-install id
 * kept in SharedPreferences, filling object fields from JSON by reflection, unzip and asset
 * reading that share the private copy loop, and geographic box arithmetic. Each helper takes what
 * it needs as arguments. The unzip reports completion through a Handler message rather than a
 * return value.
 */
package com.talronex.detection.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AnyHelper {

	/**
	 * 是否有可用网络
	 */
	public static boolean isOpenNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, so the null check makes
		// that case false instead of throwing.
		return info != null && info.isConnected();
	}

	/**
	 * 是否连接WiFi
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}

	/**
	 * 本机本应用的唯一标识：第一次调用时生成，保存在SharedPreferences中
	 */
	public static String getUUId(Context context) {
		SharedPreferences sp = context.getSharedPreferences("SHAREPREFERENCE_NAME1", Context.MODE_PRIVATE);
		String uuid = sp.getString("UUID", "");
		// A missing key reads as the empty default, so only a first call generates an id. The id
		// is a random UUID string with its four dashes removed, 32 hex digits, and commit writes
		// it synchronously.
		if (uuid.length() == 0) {
			uuid = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("UUID", uuid).commit();
		}
		return uuid;
	}

	/**
	 * 关闭软键盘
	 */
	public static void closeKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * 屏幕高度(px)
	 */
	public static int getSreenHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * 把JSON中的每个值赋给对象中同名的字段，没有同名字段的键跳过
	 */
	public static void parseItemByReflection(JSONObject jo, Object item) throws IllegalAccessException {
		Iterator<?> keys = jo.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			Field field;
			try {
				// getDeclaredField looks only at the item's own class, so keys that match
				// inherited or absent fields are skipped silently.
				field = item.getClass().getDeclaredField(key);
			} catch (NoSuchFieldException e) {
				continue;
			}
			if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
				continue;
			}
			field.setAccessible(true);
			Object value = jo.opt(key);
			Class<?> type = field.getType();
			// A JSON null clears reference fields but leaves primitive fields at their current
			// value, since a primitive cannot hold null.
			if (value == null || value == JSONObject.NULL) {
				if (!type.isPrimitive()) {
					field.set(item, null);
				}
			} else if (type == String.class) {
				field.set(item, value.toString());
			} else if (type == int.class || type == Integer.class) {
				// Numbers go through a Double parse of their text, so both 3.9 and the string
				// "3.9" become 3 by truncation. Non-numeric text throws NumberFormatException out
				// of the method.
				field.set(item, Double.valueOf(value.toString()).intValue());
			} else if (type == long.class || type == Long.class) {
				field.set(item, Double.valueOf(value.toString()).longValue());
			} else if (type == double.class || type == Double.class) {
				field.set(item, Double.valueOf(value.toString()));
			} else if (type == boolean.class || type == Boolean.class) {
				field.set(item, Boolean.valueOf(value.toString()));
			} else if (type.isInstance(value)) {
				// Any other field type is set only when the value already is an instance of it,
				// for example a JSONObject field; otherwise the key is ignored.
				field.set(item, value);
			}
		}
	}

	/**
	 * 把zip文件解压到unzipDir，完成后发送what=1的消息；zip不存在或损坏时不发送
	 */
	public static void decompression(String unzipDir, String zipFile, Handler handler) {
		ZipFile zip = null;
		try {
			zip = new ZipFile(zipFile);
			File dir = new File(unzipDir);
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				// Each entry name is resolved under unzipDir. Parent folders are created because
				// an archive may list a file before its directory entry, or omit that entry.
				File out = new File(dir, entry.getName());
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				out.getParentFile().mkdirs();
				InputStream in = zip.getInputStream(entry);
				OutputStream os = new FileOutputStream(out);
				copy(in, os);
				os.close();
				in.close();
			}
			// This is reached only after every entry is written. An IOException skips the message,
			// and the finally block still closes the archive.
			handler.sendEmptyMessage(1);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 读取assets中的js文件内容
	 */
	public static String injectJs(String asset, Context context) {
		try {
			InputStream in = context.getAssets().open(asset);
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			copy(in, os);
			in.close();
			// A missing asset and an empty one both come back as an empty string.
			return os.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 以(lat, lng)为中心、raidus米为半径的经纬度范围
	 * 
	 * @return {最小纬度, 最小经度, 最大纬度, 最大经度}
	 */
	public static double[] getAround(double lat, double lng, int raidus) {
		// 赤道上每度的米数；经度方向每度的米数再乘以纬度的余弦
		double degree = 2 * Math.PI * 6378137 / 360;
		// degree is about 111319.5 m, so a radius of 1000 gives dLat ≈ 0.00898°. dLng also divides
		// by cos(lat), giving ≈ 0.00898° at the equator and ≈ 0.01797° at 60°, and it grows
		// without bound toward the poles.
		double dLat = raidus / degree;
		double dLng = raidus / (degree * Math.cos(Math.toRadians(lat)));
		return new double[] { lat - dLat, lng - dLng, lat + dLat, lng + dLng };
	}

	private static void copy(InputStream in, OutputStream os) throws IOException {
		// Reads in 8 KB chunks until end of stream and writes only the bytes actually read.
		// Neither stream is closed here; the callers close them.
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			os.write(buffer, 0, len);
		}
	}
}
