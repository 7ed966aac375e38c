// Stand-in for the Umeng update dialog's button listener (com.umeng.update).
package com.umeng.update;

public interface UmengDialogButtonListener {
	void onClick(int status);
}
