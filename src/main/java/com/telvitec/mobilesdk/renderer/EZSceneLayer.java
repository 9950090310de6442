/*
 * Keeps one layer's objects in draw order. Later entries are drawn over earlier ones, so picking
 * scans from the end and the topmost shown object wins.
 */
package com.telvitec.mobilesdk.renderer;

import java.util.Collections;
import java.util.LinkedList;

public class EZSceneLayer
{
	public float AddObject(EZObject object)
	{
		m_ObjectList.add(object);
		// A running count, not the list size: the first add returns 1, the second 2, and only
		// Clear resets it.
		m_ZOrder++;
 		return m_ZOrder;
	}
	
	public void onDrawFrame(float[] vPMatrix, int CurrentShaderProgram)
	{
		for(int i=0; i < m_ObjectList.size();i++) 
    	{
			EZObject object=m_ObjectList.get(i);
			object.Draw(vPMatrix, CurrentShaderProgram);
    	}
	}	
	
	public void Clear()
	{
		m_ObjectList.clear();
		m_ZOrder=0;
	}
	
	public void Close()
	{
		for(int i=0; i < m_ObjectList.size();i++) 
    	{
			EZObject object=m_ObjectList.get(i);
			object.Close();
    	}		
		Clear();
	}

	public EZObject GetObjectAtPixel(float pixelx, float pixely)
	{
		EZObject object=null;
		for(int i=m_ObjectList.size()-1;i>=0;i--)
		{
			object=m_ObjectList.get(i);
			// Each object is cast before testing, so every object in the layer must be an EZQuad.
			EZQuad currentquad=(EZQuad)object;
			if(currentquad.isshown())
			{
				if(object.PixelInsideObject(pixelx, pixely))
				{
					return object;
				}
			}
		}

		return null;
	}
	
	public void Sort()
	{
		if(m_NeedToBeSortedFlag)
		{
			// Collections.sort is stable, so objects with equal z order keep their insertion
			// order.
			Collections.sort(m_ObjectList, new LayerSort()); //sort the objects by z order
			m_NeedToBeSortedFlag=false;
		}
	}

	private LinkedList<EZObject> m_ObjectList=new LinkedList<EZObject>();
	private float m_ZOrder=0;
	public boolean m_NeedToBeSortedFlag=false;
}
