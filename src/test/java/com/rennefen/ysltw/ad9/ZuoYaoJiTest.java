package com.rennefen.ysltw.ad9;

import static org.junit.Assert.*;

import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZuoYaoJiTest {
	private ZuoYaoJi activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(ZuoYaoJi.class).setup().get();
	}

	@Test
	public void startsTheEngineViewAndTheSdk() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof LuaGLSurfaceView);
		assertSame(activity, AndroidUtils.gActivity);
		assertSame(activity, ZuoYaoJi.getContext());
		assertTrue(CommonSDK_Utils.getIsinit());
	}
}
