/*
 * Hosts a translucent OpenGL ES 2.0 surface drawn by an EZGLRenderer and turns touches on it into
 * Lua calls. On a touch down it asks the renderer's scene for the object under the finger. When
 * that object is touchable, it calls the Lua global entityTapped with it. Moves and ups only track
 * the finger, and other events go to the SDK. The renderer and the touch position are static, so
 * all instances share them, and GetTouchX/GetTouchY read the position back in pixels or DP.
 */
package com.telvitec.mobilesdk.renderer;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.telvitec.mobilesdk.EZMobileSdk;
import com.telvitec.mobilesdk.lua.EZLUAManager;

import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;

public class EZGLSurfaceView extends GLSurfaceView
{
	/**
	 * Static so other renderer classes, such as the texture manager, reach it through the class;
	 * each new view replaces it.
	 */
	public static EZGLRenderer m_Renderer;

	private EZMobileSdk m_MobileSDK;
	private Activity m_Activity;
	private EZLUAManager m_LUAManager;
	private LinearLayout.LayoutParams m_LayoutParams;

	//before PixelToDP 
    public static float m_TouchX;
    /**
     * -1 on either axis means no finger is down; ACTION_UP and ACTION_CANCEL reset both to it.
     */
    public static float m_TouchY;

    /**
     * Constructor
     */
	public EZGLSurfaceView(EZMobileSdk mobilesdk, Activity context, LinearLayout.LayoutParams params, EZLUAManager luamanager)
	{
		super(context);
		m_MobileSDK=mobilesdk;
		m_LUAManager=luamanager;
		m_LayoutParams=params;

		// These calls must come before setRenderer. The config asks for 8 bits per RGBA channel, a
		// 16-bit depth buffer and no stencil.
		setEGLContextClientVersion(2);
     	setEGLConfigChooser(8, 8, 8, 8, 16, 0);
      	// A translucent surface placed over the window lets the views behind show through wherever
      	// the scene leaves alpha below 1.
      	getHolder().setFormat(PixelFormat.TRANSLUCENT);
      	setZOrderOnTop(true);

    	// Overwrites the static field, so any previous view's renderer is no longer reachable
    	// through m_Renderer.
    	m_Renderer = new EZGLRenderer(mobilesdk, context, luamanager);
    	this.setRenderer(m_Renderer);

    	m_TouchX=-1;
    	m_TouchY=-1;

		// control render refreshing
    	this.setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	/**
	 * Return the EZGLRenderer 
	 * @return The EZGLRenderer
	 */
	public EZGLRenderer GetRenderer()
	{
		return m_Renderer;
	}

    /**
     * Return the screen X position of the last detected touch.
     * If no touch are detected return -1.
     * @return The last X touch position
     */
	public float GetTouchX()
	{
		// The exact comparison works because the sentinel is stored as exactly -1. In the
		// renderer's default DP mode the stored pixel value is converted, otherwise it is returned
		// as is.
		if(m_TouchX!=-1)
		{
			if(m_Renderer.GetDefaultModeDP())
			{
				return m_Renderer.XPixelToDP(m_TouchX);
			}
			else
			{
				return m_TouchX;
			}

		} 
		else
		{
			return -1.0f;
		}

	}

    /**
     * Return the screen Y position of the last detected touch.
     * If no touch are detected return -1.
     * @return The last Y touch position
     */
	public float GetTouchY()
	{
		if(m_TouchY!=-1)
		{
			if(m_Renderer.GetDefaultModeDP())
			{
				return m_Renderer.YPixelToDP(m_TouchY);
			}
			else
			{
				return m_TouchY;
			}			
		} 
		else
		{
			return -1.0f;
		}

	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
	    // Every key returns true, so the view consumes all key downs; only Back has an effect, and
	    // it closes the Lua manager.
	    switch (keyCode)
		{

            case KeyEvent.KEYCODE_BACK:
            {
                m_LUAManager.Close();
            }
            break;
	    }
	    return(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt)
	{
		boolean handled = false;

		// While closing, every event is forwarded and nothing is picked or tracked.
		if(EZMobileSdk.m_CloseInProgress)
		{
			m_MobileSDK.dispatchTouchEvent(evt);
		}
		else
		{
			if(evt.getAction()==MotionEvent.ACTION_DOWN)
			{
				m_TouchX=evt.getX();
				m_TouchY=evt.getY();

				// pick an object only on first down touch
				int posx= (int) evt.getX();
				int posy= (int) evt.getY();
				// The casts above truncate toward zero, e.g. 12.7 becomes 12.
				EZObject PickObject=EZGLRenderer.m_Scene.GetObjectAtPixel(posx, posy);
				if(PickObject!=null)
				{				
					// Before the renderer's first update, a hit still returns true, swallowing the
					// tap without calling Lua.
					if(m_Renderer.m_FirstUpdateDone)
					{
						// Picked objects are cast to EZQuad, so the scene must hold only EZQuad
						// instances.
						EZQuad PickQuad=(EZQuad) PickObject;
						if(PickQuad.touchable)
						{
							// Looked up on every tap, so a script can define or replace
							// entityTapped at any time; nil means no handler.
							LuaValue entityTappedFunc=m_LUAManager.GetLUAGlobals().get("entityTapped");
							if(!entityTappedFunc.isnil())
							{
								try
								{
									entityTappedFunc.invoke(CoerceJavaToLua.coerce(PickObject));
								}				
								catch (LuaError e)
								{				
									e.printStackTrace();					
									EZMobileSdk.close();
								}
							}
						}
					}
					// A hit returns true and skips the tracking below. A down with no hit falls
					// through to the final else and is forwarded to the SDK.
					return true;
				}
				
			}

			// Moves update the position and are not forwarded; any action other than move, up or
			// cancel, including an unpicked down, goes to the SDK.
			if(evt.getAction()==MotionEvent.ACTION_MOVE)
			{
				m_TouchX=evt.getX();
				m_TouchY=evt.getY();
			}
			else if ((evt.getAction()==MotionEvent.ACTION_UP)||(evt.getAction()==MotionEvent.ACTION_CANCEL))
			{
				m_TouchX=-1;
				m_TouchY=-1;
			}
			else 
			{
				m_MobileSDK.dispatchTouchEvent(evt);
			}
		}
		
		// Only a picked down returns true; every other path returns false.
		return handled;
	}

	/**
	 * Close the renderer
	 */
	public void Close()
	{
    	// With the flag cleared, taps on objects are swallowed without Lua calls until the
    	// renderer sets it again.
    	m_Renderer.Close();
    	m_Renderer.m_FirstUpdateDone=false;
	}


	
	
}
