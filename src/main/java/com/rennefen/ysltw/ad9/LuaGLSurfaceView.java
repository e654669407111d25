/*
 * Cocos2d-x GL surface view that adds no behaviour of its own. Its constructor only forwards the
 * context.
 */
package com.rennefen.ysltw.ad9;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class LuaGLSurfaceView extends Cocos2dxGLSurfaceView
{
    // ===========================================================
    // Constructors
    // ===========================================================

    public LuaGLSurfaceView(Context context) 
    {
        super(context);
    }
}
