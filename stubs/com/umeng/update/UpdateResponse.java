// Stand-in for the Umeng update answer (com.umeng.update): opaque to the app; with "no update"
// there is none.
package com.umeng.update;

public class UpdateResponse {
}
