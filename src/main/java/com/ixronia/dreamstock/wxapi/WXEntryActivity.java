/*
 * Handles the WeChat SDK's login-authorization callback. onCreate shows the welcome layout,
 * creates the API object and passes the launching intent to handleIntent, which calls back into
 * onReq or onResp. onResp closes the activity on success, on cancel or on denial, and leaves it
 * open for any other code.
 */
package com.ixronia.dreamstock.wxapi;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixronia.dreamstock.R;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

//微信 授权登录返回 回调
public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler{
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_welcome);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq arg0) {
		// No request type is handled; every request falls to default.
		switch (arg0.getType()) {
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		// On ERR_OK, the authorization code is read from a SendAuth response into a local variable
		// before the activity closes.
		switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
		    //用户同意
        	if(resp!=null){
        		if(resp instanceof SendAuth.Resp){
        			String code = ((SendAuth.Resp) resp).code;
        		}
        	}
        	
		    finish();
		    break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消
            	finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //用户拒绝授权
            	finish();
                break;
		
            // Other result codes leave the activity open.
            default:
                break;  
	    }
	}
}
