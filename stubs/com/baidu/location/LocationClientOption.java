// Stand-in for the Baidu location SDK's LocationClientOption: keeps the options LocationClient reads.
package com.baidu.location;

public class LocationClientOption {
	private int scanSpan;
	private String coorType;
	private boolean openGps;

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	boolean isOpenGps() {
		return openGps;
	}
}
