package com.rennefen.ysltw.ad9;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import com.piwi.android.paymentlib.ReqPaymentMethods;

/**
 * The launcher activity: hands the engine its surface view and initialises the SDK glue.
 */
public class ZuoYaoJi extends Cocos2dxActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidUtils.gActivity = this;
		CommonSDK_Utils.init(this, new Handler(Looper.getMainLooper()), new ReqPaymentMethods());
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		return new LuaGLSurfaceView(this);
	}
}
