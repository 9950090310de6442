/*
 * Base scene object whose Draw runs Init lazily once. Adding it to a layer stores the layer index
 * and a z order from the scene, and changing the z order flags that layer for re-sorting.
 */
package com.telvitec.mobilesdk.renderer;

public class EZObject
{
	public EZObject()
	{	
	}
	
	public void Init()
	{
		m_InitDoneFlag=true;
	}
	
	public void Draw(float[] vPMatrix, int CurrentShaderProgram)
	{
		if(!m_InitDoneFlag)
		{
			Init();
		}
	}

	public void AddToLayer(int layerindex)
	{
		m_LayerIndex=layerindex;
		// Gets -1 when no layer has that index; otherwise it gets the layer's running count, so
		// the first object added gets 1.
		m_ZOrder=EZGLRenderer.m_Scene.AddObjectToLayer(this, layerindex);
	}

	public boolean PixelInsideObject(float pixelx, float pixely)
	{
		// The base object is never hit by picking.
		return false;
	}
	
	public float getlasttouchx()
	{
		return -1;
	}
	
	public float getlasttouchy()		
	{
		return -1;
	}
	
	public float getzorder()
	{
		return m_ZOrder;
	}
	
	public void setzorder(float zorder)
	{
		m_ZOrder=zorder;
		EZGLRenderer.m_Scene.SetLayerToBeSorted(m_LayerIndex);
	}
	
	public void Close()
	{

	}

	protected boolean m_InitDoneFlag=false;

	public float x=0;
	public float y=0;
	public float z=0;
	public boolean touchable=false;
	public int m_LayerIndex=-1;	
	public float m_ZOrder=-1;

	

}
