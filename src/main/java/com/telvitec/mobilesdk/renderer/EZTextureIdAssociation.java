/*
 * One texture's record: name, GL texture name, pixel size (-1 until decoded), pending bitmap and
 * bitmask data.
 */
package com.telvitec.mobilesdk.renderer;

import android.graphics.Bitmap;

public class EZTextureIdAssociation
{

	public EZTextureIdAssociation()
	{
	}
	
	public String m_TextureName=null;
    /**
     * A one-element array so glGenTextures can write the name into it.
     */
    public int[] m_TextureGLID = new int[1];
    public int m_TextureWidth=-1;
    public int m_TextureHeight=-1;
    /**
     * Pixels decoded by PreCreateTexture, uploaded and recycled by FinalizeCreateTexture.
     */
    public Bitmap m_PendingBitmap=null;
    public byte[] m_BitmaskBuffer=null;
    public float m_BitmaskWidth=0;
    public float m_BitmaskHeight;
    public float m_BitmaskByteWidth=0;
    public int m_BitmaskScale=1;
}
