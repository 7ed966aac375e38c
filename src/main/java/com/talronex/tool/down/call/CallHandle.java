/*
 * Runs each message through handleMessage on its own new thread, printing any Exception, so
 * messages have no set order.
 */
package com.talronex.tool.down.call;

public abstract class CallHandle {
	
    public void sendMessage(final CallMessage msg){
    	Thread t = new Thread(new Runnable(){
    		@Override
    		public void run() {
    			try {
    				handleMessage(msg);
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}
    	});
    	t.start();
    }
    public abstract void handleMessage(CallMessage msg);
}
