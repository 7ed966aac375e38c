package com.talronex.tool.util;

import java.util.Collection;

public class EmptyUtil {
	
	/**
	 * True for null, an empty collection or an empty string.
	 */
	public static boolean isEmpty(Object o){
		if(o == null){
			return true;
		}
		if(o instanceof Collection){
			return ((Collection<?>) o).isEmpty();
		}
		if(o instanceof CharSequence){
			return ((CharSequence) o).length() == 0;
		}
		// Anything else counts as not empty, maps and arrays included.
		return false;
	}

}
