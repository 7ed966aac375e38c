package com.talronex.detection.utils;

public class AnyHelper {

	/**
	 * 以(lat, lng)为中心、raidus米为半径的经纬度范围
	 * 
	 * @return {最小纬度, 最小经度, 最大纬度, 最大经度}
	 */
	public static double[] getAround(double lat, double lng, int raidus) {
		// 赤道上每度的米数；经度方向每度的米数再乘以纬度的余弦
		double degree = 2 * Math.PI * 6378137 / 360;
		double dLat = raidus / degree;
		double dLng = raidus / (degree * Math.cos(Math.toRadians(lat)));
		return new double[] { lat - dLat, lng - dLng, lat + dLat, lng + dLng };
	}
}
