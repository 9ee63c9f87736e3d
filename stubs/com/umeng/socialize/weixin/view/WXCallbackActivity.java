/*
 * Plain stand-in for the share service (com.umeng.socialize), not rebuilt: the activity WeChat
 * returns to after a share or sign-in. WeChat is never installed here, so it is a plain activity.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
