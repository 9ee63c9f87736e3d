/*
 * Plain stand-in for the share service (com.umeng.socialize), not rebuilt: the activity the Weibo
 * client returns to after a share. No share ever happens here, so it is a plain activity.
 */
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
