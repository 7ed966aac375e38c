// Replacement for Netroid's DiskCache (com.duowan.mobile.netroid.cache): the folder (and its size
// limit) for cached answers; file downloads go straight to their files, so it stays empty.
package com.duowan.mobile.netroid.cache;

import java.io.File;

public class DiskCache {

	private final File mRootDirectory;
	private final int mMaxCacheSizeInBytes;

	public DiskCache(File rootDirectory, int maxCacheSizeInBytes) {
		mRootDirectory = rootDirectory;
		mMaxCacheSizeInBytes = maxCacheSizeInBytes;
	}

	public void initialize() {
		mRootDirectory.mkdirs();
	}
}
