/*
 * Holds the scene's layers in a list that only the constructor fills, so it always has exactly one
 * layer, index 0. Drawing walks layers first to last and sorts a flagged layer just before drawing
 * it. Picking walks them last to first, so the layer drawn on top is tested first. Indexes outside
 * the list are ignored, or give -1 or null.
 */
package com.telvitec.mobilesdk.renderer;

import java.util.LinkedList;

public class EZScene
{
	public EZScene()
	{
		EZSceneLayer firstlayer=new EZSceneLayer();
		m_LayerList.add(firstlayer);
	}
	
	public void SetLayerToBeSorted(int layerindex)
	{
		// An index outside the list is ignored without any error.
		if(layerindex>=0 && layerindex<m_LayerList.size())
		{
			m_LayerList.get(layerindex).m_NeedToBeSortedFlag=true;
		}
	}
	
	public float AddObjectToLayer(EZObject object, int layerindex)
	{
		float zorder=-1;
		if(layerindex>=0 && layerindex<m_LayerList.size())
		{
			EZSceneLayer curlayer=m_LayerList.get(layerindex);
			zorder=curlayer.AddObject(object);
		}
		return zorder;
	}

	public void onDrawFrame(float[] vPMatrix, int CurrentShaderProgram)
	{
		for(int i=0;i<m_LayerList.size();i++)
		{
			EZSceneLayer curlayer=m_LayerList.get(i);
			if(curlayer.m_NeedToBeSortedFlag)
			{
				curlayer.Sort();
			}
			curlayer.onDrawFrame(vPMatrix, CurrentShaderProgram);
		}
	}
	    
	public void ClearAll()
	{
		for(int i=0;i<m_LayerList.size();i++)
		{
			EZSceneLayer curlayer=m_LayerList.get(i);			
			curlayer.Clear();
		}
	}
	
	public void SortLayer(int layerindex)
	{
		if(layerindex>=0 && layerindex<m_LayerList.size())
		{
			EZSceneLayer curlayer=m_LayerList.get(layerindex);			
			curlayer.Sort();
		}
	}
	
	public EZObject GetObjectAtPixel(float pixelx, float pixely)
	{
		EZObject object=null;
		// The first layer with a hit wins; the result is null when no layer has a shown object at
		// the pixel.
		for(int i=m_LayerList.size()-1;i>=0;i--)
		{
			EZSceneLayer curlayer=m_LayerList.get(i);
			object=curlayer.GetObjectAtPixel(pixelx, pixely);
			if(object!=null)
			{
				return object;
			}
		}
		
		return object;
	}
    
	public void Close()
	{
		for(int i=0;i<m_LayerList.size();i++)
		{
			EZSceneLayer curlayer=m_LayerList.get(i);			
			curlayer.Close();
		}
	}
	
	private LinkedList<EZSceneLayer> m_LayerList=new LinkedList<EZSceneLayer>();	

}
