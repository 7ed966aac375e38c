/*
 * A mutable carrier for one arbitrary payload in obj.
 */
package com.talronex.tool.down.call;

public class CallMessage {	
	public Object obj;
}
