/*
 * Sends three server requests (the announcement list, the questionnaire and the feedback) on a
 * background thread and hands each result back through a Handler. Each public method builds its
 * own Handler and then calls requestDataWithHandler. Its worker thread runs HttpUtils.httpRequest
 * and posts the state code in arg1 and the body in obj. Each Handler is created on the calling
 * thread, so that thread needs a Looper, and DataCallBack runs on it.
 */
package com.talronex.detection.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

public class RequestData {
	//最新公告地址
	public static final String announUrl = "http://www.app-server.example/Hygiene/phone/announ-list.action";
	//调查表地址
    public static final String questionNaireUrl = "http://www.app-server.example/Hygiene/phone/questionnaire-add.action";
    //提交意见地址
    public static final String commendUrl = "http://www.app-server.example/Hygiene/phone/feedback-add.action";
    //公告参数
    public static final String pageIndex = "pageIndex";
    public static final String type = "type";
    //公告接口类型区分
    public static final int announInterface = 1;
    public static final int questionNaireInterfa = 2;
    public static final int conmendUrlInterface = 3;
    
	public static void postCommend(String content,String deviceId,Context context,final DataCallBack callBack){
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Feedback replies carry only the state code; the data and page text are empty.
				callBack.dataCallBack("", msg.arg1, "", conmendUrlInterface);
			};
		};
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("content", content);
		params.put("deviceID", deviceId);
		requestDataWithHandler(commendUrl, conmendUrlInterface, handler, params, context);
	}
	
	public static void getAnnounData(final DataCallBack callback,final Context context,int pageIndex,String typePara){
		Handler handler =  new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String data = (String) msg.obj;
				// This parse also replaces the cached ad list in SingleData. For a null or empty
				// body the map is empty, so the callback receives a null list and the page text
				// "null".
				HashMap<String, Object> listMap = JsonServer.parseAdData(data, context);
				callback.dataCallBack(listMap.get("LISTDATA"), msg.arg1, "" + listMap.get("totalPage"), announInterface);
			}
		};
		HashMap<String, String> announParams = new HashMap<String, String>();
		announParams.put(RequestData.pageIndex, pageIndex + "");
		announParams.put(type,typePara);
		requestDataWithHandler(announUrl, announInterface, handler, announParams, context);
	}
	
	public static void postQuestionNaire(HashMap<String, String> params, Context context, final DataCallBack callback){
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				callback.dataCallBack("", msg.arg1, " " , questionNaireInterfa);
			}
		};
		requestDataWithHandler(questionNaireUrl, questionNaireInterfa, handler, params, context);
	}


	public static void requestDataWithHandler(final String url,final int interfa, final Handler handler, final HashMap<String, String> params, final Context context) {
        new Thread(new Runnable() {
			public void run() {
				HashMap<String, Object> result = HttpUtils
						.httpRequest(params, url, interfa, context);
				Message m = handler.obtainMessage();
				// Unboxing requires HttpUtils to put an Integer under stateCode.
				m.arg1 = (Integer) result.get(HttpUtils.stateCode);
				m.obj = result.get(HttpUtils.DATA);
				handler.sendMessage(m);
			}
		}).start();
    }
	
}
