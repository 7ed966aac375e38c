/*
 * Download-stack settings; FileTaskDispatcher gives the user agent to HurlStack and a
 * 52,428,800-byte disk cache under cacheDir.
 */
package com.talronex.tool.down.request.file;

public class FileConstant {
	
	// 磁盘缓存大小为50M
    public static final int HTTP_DISK_CACHE_SIZE = 50 * 1024 * 1024;
    // 内存缓存大小为2M
    public static final int HTTP_MEMORY_CACHE_SIZE = 2 * 1024 * 1024;
    // 自定义UserAgent
    public static final String USER_AGENT = "netroid.cn";
    // 磁盘缓存目录
    public static final String HTTP_DISK_CACHE_DIR_NAME = "netroid";
	
}
