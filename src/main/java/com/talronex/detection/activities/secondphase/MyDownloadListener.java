/*
 * Handles the events of one file download. Progress callbacks keep the latest total and downloaded
 * byte counts in fields. The finish event unpacks the downloaded zip into the folder that holds
 * the app's database. The success event saves the media ID, the current time in milliseconds and
 * both byte counts through ShareCache. The counts saved on success are whatever the last progress
 * event stored, so they stay 0 if no progress event came first.
 */
package com.talronex.detection.activities.secondphase;

import android.content.Context;
import android.os.Handler;

import com.talronex.detection.utils.AnyHelper;
import com.talronex.detection.utils.ShareCache;
import com.talronex.tool.down.request.file.FileDownloadListener;

public class MyDownloadListener extends FileDownloadListener { 
	private Context context;
	private String mediaIdString;
	private String packageName;
	private Handler mHandler;
	private long fileSize;
	private long downloadedSize;
	/**
	 * 
	 * @param context 上下文
	 * @param packageName 应用包名
	 * @param mediaIdString 该zip文件对应的ID号
	 * @param mHandler 解压时使用的Handler
	 */
	public MyDownloadListener(Context context,String mediaIdString,String packageName,Handler mHandler){
		this.context = context;
		this.mediaIdString = mediaIdString;
		this.packageName = packageName;
		this.mHandler = mHandler;
	}
	@Override
	public void onCancelEvent() {
	}

	@Override
	public void onErrorEvent() {
	}

	@Override
	public void onFinishEvent() {
		/**
		 * 下载结束后做解压动作
		 */
		String unZipPath = context.getDatabasePath("hygiene.db").getParent()+"/";
		// The archive is read from <filesDir>/<mediaIdString>.zip, so ID "12" gives files/12.zip.
		// It is unpacked into the parent folder of the hygiene.db path, with a trailing slash
		// added.
		String zipPathString = context.getFilesDir()+"/"+mediaIdString+".zip";
		AnyHelper.decompression(unZipPath, zipPathString, mHandler);
	}

	@Override
	public void onProgressChangeEvent(long fileSize, long downloadedSize) {
		this.fileSize = fileSize;
		this.downloadedSize = downloadedSize;
		System.out.println("download:mediaIdString="+mediaIdString+"----"+"fileSize:="+fileSize+"----"+"downloadedSize:="+downloadedSize);
	}

	@Override
	public void onSuccessEvent() {
		/**记录更新时间和更新的数据大小----在下载完成后*/
		ShareCache.saveMedialId(mediaIdString, context.getApplicationContext());
		ShareCache.saveFileUpdateTime((System.currentTimeMillis())+"", context.getApplicationContext());
		ShareCache.saveFileUpdatedSize(downloadedSize+"", context.getApplicationContext());
		ShareCache.saveFileSize(fileSize+"", context.getApplicationContext());
		System.out.println("download:mediaIdString="+mediaIdString+"----"+"time:="+System.currentTimeMillis()+"----"+"downloadedSize:="+downloadedSize);
	}

}
