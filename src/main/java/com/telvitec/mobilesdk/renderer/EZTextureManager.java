/*
 * Turns image resources from the Lua resource list into OpenGL textures and keeps them in one
 * list. The create methods return positions in that list as texture indexes, and name lookups
 * search it from the start. CreateAllLUATextures and CreateTexture decode and upload at once, so
 * they need the GL context current on the calling thread. PreCreateTexture only decodes, storing
 * the bitmap with a GL name of -1 and setting a flag. FinalizeCreateTexture, run later with the
 * context, uploads those pending entries in batches and clears the flag once none is left.
 */
package com.telvitec.mobilesdk.renderer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.telvitec.mobilesdk.EZMobileSdk;
import com.telvitec.mobilesdk.lua.EZLUAManager;
import com.telvitec.mobilesdk.utils.LuaResourceAssociation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;

public class EZTextureManager
{
	public EZTextureManager(Activity activity)
	{
		m_Activity=activity;
        m_TextureList=new LinkedList<EZTextureIdAssociation>();
        m_LUAResourcesAssociationList=null;
        m_NeedToFinalizeTexture=false;
        m_MipMapEnabledFlag=false;
        // The pool has 512 slots, but its arrays stay zeroed until GenerateTextureGLIdPool runs
        // with a GL context current.
        m_MaxGLTexture=512;
        m_TextureGLIdPool=new int[m_MaxGLTexture];
        m_TextureGLIdUsed=new boolean[m_MaxGLTexture];
	}
	
	public boolean GetMipMapEnabledFlag()
	{
		return m_MipMapEnabledFlag;
	}
		
	public void GenerateTextureGLIdPool()
	{		
	    // Generates all 512 names in one call and marks every slot free, so running it again
	    // forgets which slots were taken.
	    GLES20.glGenTextures(m_MaxGLTexture, m_TextureGLIdPool, 0);
	    for(int i=0;i<m_MaxGLTexture;i++)
	    {
	    	m_TextureGLIdUsed[i]=false;
	    }
	}
	
	public boolean GetNeedToFinalizeTextureFlag()
	{
		return m_NeedToFinalizeTexture;
	}
	
	public void Close()
	{
		for(int i=0;i<m_TextureList.size();i++)
		{
			EZTextureIdAssociation currentassociation=m_TextureList.get(i);
            // Deletes only names held by listed entries; an entry still pending carries -1 here.
            GLES20.glDeleteTextures(1, currentassociation.m_TextureGLID, 0);
		}	
    	m_TextureList.clear();
    	// Dropping the list makes the next create call fetch it again from EZLUAManager.
    	m_LUAResourcesAssociationList=null;
	}
	
	public void SetLUAResourcesAssociationList(LinkedList<LuaResourceAssociation> list)
	{
		m_LUAResourcesAssociationList=list;
	}
	

	private int TakeFreeGLId()
	{
		int freeid = -1;
		// Scans for the first free slot, e.g. with slots 0 and 1 taken it returns the name in slot
		// 2; it returns -1 when all 512 are taken. Only GenerateTextureGLIdPool frees slots.
		for(int i=0;i<m_MaxGLTexture;i++)
		{
			if(m_TextureGLIdUsed[i]==false)
			{
				m_TextureGLIdUsed[i]=true;
				freeid=m_TextureGLIdPool[i];
				break;
			}				
		}
		return freeid;
	}
	

	public void CreateAllLUATextures()
	{		
		if(EZMobileSdk.m_Active_Debug)
		{
			Log.i("EZMobileSdk", "EZTextureManager CreateAllLUATextures begin");
		}
		
		// The resource list is fetched lazily from EZLUAManager and kept until Close.
		if(m_LUAResourcesAssociationList==null)
		{
			SetLUAResourcesAssociationList(EZLUAManager.GetLUAResourcesAssociationList());
		}
		
		if(m_LUAResourcesAssociationList!=null)
		{
			for(int i=0;i<m_LUAResourcesAssociationList.size();i++)
			{
				LuaResourceAssociation currentrsc=m_LUAResourcesAssociationList.get(i);
				// Lua scripts share the resource list and are skipped; every other name is treated
				// as an image.
				if (currentrsc.m_LUAResourceName.endsWith(".lua"))
				{//ignore lua file
				} 
				else 
				{//png,jpg,bmp,...
					EZTextureIdAssociation currentTexture=new EZTextureIdAssociation();
	                // The GL name is generated, bound and given linear filtering and clamp-to-edge
	                // wrapping before the file is decoded.
	                GLES20.glGenTextures(1, currentTexture.m_TextureGLID, 0);
	                currentTexture.m_TextureName=currentrsc.m_LUAResourceName;
	                
	                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);	           
	                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, currentTexture.m_TextureGLID[0]);		                         
	                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR);		        
	                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR);		 
	                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
	                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
	
	    			Bitmap bitmap;
	    			FileInputStream istream = null;
	    			try 
	    			{
	    				istream = new FileInputStream(currentrsc.m_ResourceFile);
	    			}
	    			catch (FileNotFoundException e) 
	    			{
	    				// On a missing file the stream stays null, and decodeStream then returns
	    				// null, so the failure ends in the bitmap==null branch.
	    				e.printStackTrace();
	    			}
	    			try {
	    			    bitmap = BitmapFactory.decodeStream(istream);
	    			} 
	    			finally 
	    			{
	    			    try 
	    			    {
	    			        if (istream != null) 
	    			        {
	    			            istream.close();
	    			        }
	    				} 
	    			    catch (IOException e) 
	    			    {
	    			        // ignore
	    			    }
	    			}
					// A resource that fails to decode is logged and never listed, so name lookups
					// for it return -1 or null.
					if(bitmap==null)
					{
						Log.e("EZMobileSdk","Can't decode file: " + currentrsc.m_LUAResourceName);
                	}
                	else 
                	{
	                    //opengl texture create
		                currentTexture.m_TextureWidth=bitmap.getWidth();
		                currentTexture.m_TextureHeight=bitmap.getHeight();
		                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		                // m_MipMapEnabledFlag is set false in the constructor and nothing in this
		                // class changes it.
		                if(m_MipMapEnabledFlag)
		                {
		                	GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
		                }
		                // The pixels now live in the GL texture, so the bitmap's memory is
		                // released.
		                bitmap.recycle();								
	                    // No check against names already listed is made, so calling this twice
	                    // lists each image twice and lookups stop at the first copy.
	                    m_TextureList.add(currentTexture);
                	}
				}	        	
			}
		}
		
		if(EZMobileSdk.m_Active_Debug)
		{
			Log.i("EZMobileSdk", "EZTextureManager CreateAllLUATextures end");
		}
	}
	
	
	
	public int CreateTexture(int rscid, EZQuad quad)
	{
		// While closing, nothing is created and -1 is returned.
		if(EZMobileSdk.m_CloseInProgress==false)
		{
			if(m_LUAResourcesAssociationList==null)
				SetLUAResourcesAssociationList(EZLUAManager.GetLUAResourcesAssociationList());
	
			int textureindex=-1;
			// Textures are shared by the quad's texture name, so quad must be non-null. A match
			// returns the existing index without touching the quad's pixel copy.
			for(int i=0;i<m_TextureList.size();i++)
			{
				EZTextureIdAssociation currentTexture=m_TextureList.get(i);
				if(currentTexture.m_TextureName.equals(quad.GetTextureStringName()))
				{ // is this texture already in tab?
					return i;
				}
			}
			
			//Texture not in table, create it
			EZTextureIdAssociation currentTexture=new EZTextureIdAssociation();
	        GLES20.glGenTextures(1, currentTexture.m_TextureGLID, 0);
	        currentTexture.m_TextureName=quad.GetTextureStringName();
		    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);	           
		    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, currentTexture.m_TextureGLID[0]);		                         
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR);		        
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR);		 
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

			Bitmap bitmap;
			// Only -3 is special here and gives a 2x2 opaque white bitmap; any other id, -2
			// included, is looked up by name.
			if(rscid==-3)
			{//EZWhiteTexture
				Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
				bitmap=Bitmap.createBitmap(2, 2, conf);
				bitmap.eraseColor(Color.WHITE);
						
			}
			else
			{				
				File inputfile=null;
				// The loop does not stop at a match, so with duplicate names the last file wins.
				for(int i=0;i<m_LUAResourcesAssociationList.size();i++)
				{
					LuaResourceAssociation current=m_LUAResourcesAssociationList.get(i);
					if(current.m_LUAResourceName.equals(quad.GetTextureStringName()))
					{
						inputfile=current.m_ResourceFile;									
					}
				}
				if(inputfile==null)
				{
					// An unknown name adds nothing to the list and gives -1.
					return -1;
				}			
	
				FileInputStream istream = null;
				try 
				{
					istream = new FileInputStream(inputfile);
				}
				catch (FileNotFoundException e) 
				{
					e.printStackTrace();
				}
			
				try 
				{
				    bitmap = BitmapFactory.decodeStream(istream);
				} 
				finally
				{
				    try
				    {
				        if (istream != null) 
				        {
				            istream.close();
				        }
					} 
				    catch (IOException e) 
				    {
				        // ignore
				    }
				}
				// A file that is missing or can't be decoded gives no texture, as a missing name does.
				if(bitmap==null)
				{
					return -1;
				}
			}
			//opengl texture create
	        currentTexture.m_TextureWidth=bitmap.getWidth();
	        currentTexture.m_TextureHeight=bitmap.getHeight();
	        
	        if(quad!=null)
	        {
	        	// Pixel copies are kept only while the renderer's texture access mode is on.
	        	if(EZGLSurfaceView.m_Renderer.GetTextureAccessMode())
				{			
					// keep a copy of the texture pixels in the quad
					quad.SetTextureAccessMode(true);            	
	                // The buffer holds four bytes per pixel, e.g. a 100x50 image needs 20000
	                // bytes.
	                quad.m_TextureByteBuffer = ByteBuffer.allocateDirect(currentTexture.m_TextureWidth*currentTexture.m_TextureHeight*4);
	                bitmap.copyPixelsToBuffer(quad.m_TextureByteBuffer);
				}			
	        }

            // Uploads level 0 into the texture bound above, with no mipmaps.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);            
			bitmap.recycle();
			// The new index is the list size before adding, e.g. with 3 textures listed the new
			// one gets 3.
			textureindex=m_TextureList.size();
            m_TextureList.add(currentTexture);
			return textureindex;
		}
		else
		{
			return -1;
		}
	}
	
	/**
	 * Makes no GL calls. The image is decoded for its size and the optional pixel copy, then kept
	 * for FinalizeCreateTexture to upload. The GL id stays -1 until then.
	 */
	public int PreCreateTexture(int rscid, EZQuad quad)
	{ // the GL texture is created later by FinalizeCreateTexture
		if(!EZMobileSdk.m_CloseInProgress)
		{
			if(m_LUAResourcesAssociationList==null)
				SetLUAResourcesAssociationList(EZLUAManager.GetLUAResourcesAssociationList());
	
			int textureindex=-1;
			for(int i=0;i<m_TextureList.size();i++)
			{
				EZTextureIdAssociation currentTexture=m_TextureList.get(i);
				if(currentTexture.m_TextureName.equals(quad.GetTextureStringName()))
				{ //this texture already on list
					return i;
				}
			}
			
			EZTextureIdAssociation currentTexture=new EZTextureIdAssociation();
			// -1 marks the entry as not uploaded. FinalizeCreateTexture looks for exactly this
			// value, and GetTextureGlIdFromTextureName returns it until then.
			currentTexture.m_TextureGLID[0]=-1;
	        currentTexture.m_TextureName=quad.GetTextureStringName();

			Bitmap bitmap;
			// -2 and -3 build 2x2 single-color bitmaps in memory: -2 a translucent color, -3
			// opaque white.
			if(rscid==-2)
			{//EZGreyTransparentTexture

				Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
				bitmap=Bitmap.createBitmap(2, 2, conf);	
				bitmap.eraseColor(0xbf000000);

			}
			else if(rscid==-3)
			{//EZWhiteTexture
				Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
				bitmap=Bitmap.createBitmap(2, 2, conf);
				bitmap.eraseColor(Color.WHITE);
						
			}
			else
			{//standard texture
				File inputfile=null;
				for(int i=0;i<m_LUAResourcesAssociationList.size();i++)
				{
					LuaResourceAssociation current=m_LUAResourcesAssociationList.get(i);
					if(current.m_LUAResourceName.equals(quad.GetTextureStringName()))
					{
						inputfile=current.m_ResourceFile;									
					}
				}
				if(inputfile==null)
				{
					return -1;
				}			
	
				FileInputStream istream = null;
				try 
				{
					istream = new FileInputStream(inputfile);
				}
				catch (FileNotFoundException e) 
				{
					e.printStackTrace();
				}
			
				try {
				    bitmap = BitmapFactory.decodeStream(istream);
				} 
				finally 
				{
				    try 
				    {
				        if (istream != null) 
				        {
				            istream.close();
				        }
					} 
				    catch (IOException e) 
				    {
				        // ignore
				    }
				}
				if(bitmap==null)
				{
					return -1;
				}
			}
	        // The size is known now, so width and height lookups work before the upload.
	        currentTexture.m_TextureWidth=bitmap.getWidth();
	        currentTexture.m_TextureHeight=bitmap.getHeight();
	        
	        if(quad!=null)
	        {
	        	if(EZGLSurfaceView.m_Renderer.GetTextureAccessMode())
				{			
					// keep a copy of the texture pixels in the quad
					quad.SetTextureAccessMode(true);            	
	                quad.m_TextureByteBuffer = ByteBuffer.allocateDirect(currentTexture.m_TextureWidth*currentTexture.m_TextureHeight*4);
	                bitmap.copyPixelsToBuffer(quad.m_TextureByteBuffer);
				}			
	        }
            
	        // The bitmap is kept, not recycled, because FinalizeCreateTexture uploads and recycles
	        // it.
	        currentTexture.m_PendingBitmap=bitmap;	        
	        textureindex=m_TextureList.size();
            m_TextureList.add(currentTexture);

            // Set for every new entry; only a full FinalizeCreateTexture pass clears it.
            m_NeedToFinalizeTexture=true;
			return textureindex;
		}
		else
		{
			return -1;
		}
	}
	
	public void FinalizeCreateTexture()
	{
		int nbinitdone=0;
		// The size is read once, so entries added during the pass wait for a later call.
		int listsize=m_TextureList.size();
		for(int i=0;i<listsize;i++)
		{
			EZTextureIdAssociation currentassociation=m_TextureList.get(i);		
			// Entries that already hold a GL name are skipped, so repeated calls never upload one
			// twice.
			if(currentassociation.m_TextureGLID[0]==-1)
			{
				// During a draw the method returns at once and leaves the flag set, so a later
				// call resumes the work.
				if(EZMobileSdk.m_DrawInProgress==false)
				{
					// nbinitdone starts at 0 and the test lets 0 through 100 pass, so one call
					// uploads at most 101 textures. At the next pending entry it returns with the
					// flag still set.
					if(nbinitdone<=100)
					{
				        // The new name replaces -1, so the entry counts as done even when it has
				        // no bitmap to upload.
				        GLES20.glGenTextures(1, currentassociation.m_TextureGLID, 0);
				        
				        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);	           
				        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, currentassociation.m_TextureGLID[0]);		                         
				        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR);		        
				        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR);		 
				        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
				        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
	
				        // The pixels PreCreateTexture decoded, or for EZWhiteTexture a rebuilt bitmap.
				        Bitmap bitmap=currentassociation.m_PendingBitmap;
				        // The field is cleared so the bitmap, recycled below, is not reached again
				        // through the entry.
				        currentassociation.m_PendingBitmap=null;
			            // An entry named EZWhiteTexture with no pending bitmap gets a fresh 2x2
			            // white one. Any other entry without a bitmap keeps a GL name with no
			            // image.
			            if((bitmap==null)&&currentassociation.m_TextureName.equals("EZWhiteTexture"))
				        {//EZWhiteTexture
							Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
							bitmap=Bitmap.createBitmap(2, 2, conf);
							bitmap.eraseColor(Color.WHITE);
									
						}
						if(bitmap!=null)
						{
					           //opengl texture create
					        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);	        
					        bitmap.recycle();
	
					        // Only real uploads count toward the batch limit.
					        nbinitdone++;
						}
					}
					else
					{
						return;
					}
				}
				else
				{
					return;
				}
			}
		}
		
		// Reached only when the pass covered every listed entry.
		m_NeedToFinalizeTexture=false;
	}

	
	/**
	 * Linear search by name in which the first match wins; it returns null when none matches.
	 */
	public EZTextureIdAssociation GetTextureAssociationFromTextureName(String texture)
	{
		EZTextureIdAssociation currentTexture=null;
		for(int i=0;i<m_TextureList.size();i++)
		{
			currentTexture=m_TextureList.get(i);
			if(currentTexture.m_TextureName.equals(texture))
			{
				return currentTexture;
			}
		}		
		return null;
	}

	/**
	 * Returns -1 both for an unknown name and for an entry whose upload is still pending.
	 */
	public int GetTextureGlIdFromTextureName(String texture)
	{
		for(int i=0;i<m_TextureList.size();i++)
		{
			EZTextureIdAssociation currentTexture=m_TextureList.get(i);
			if(currentTexture.m_TextureName.equals(texture))
			{
				return currentTexture.m_TextureGLID[0];
			}
		}		
		return -1;
	}

	/**
	 * Sizes are set at decode time, so they are valid for pending entries too; an unknown name
	 * gives -1.
	 */
	public int GetTextureWidthFromTextureName(String texture)
	{
		for(int i=0;i<m_TextureList.size();i++)
		{
			EZTextureIdAssociation currentTexture=m_TextureList.get(i);
			if(currentTexture.m_TextureName.equals(texture))
			{
				return currentTexture.m_TextureWidth;
			}
		}		
		return -1;
	}

	public int GetTextureHeightFromTextureName(String texture)
	{
		for(int i=0;i<m_TextureList.size();i++)
		{
			EZTextureIdAssociation currentTexture=m_TextureList.get(i);
			if(currentTexture.m_TextureName.equals(texture))
			{
				return currentTexture.m_TextureHeight;
			}
		}		
		return -1;
	}

	private Activity m_Activity;
	private LinkedList<EZTextureIdAssociation> m_TextureList;
	/**
	 * Null until a create call first needs it, then holds the list EZLUAManager returned.
	 */
	private LinkedList<LuaResourceAssociation> m_LUAResourcesAssociationList;
	private boolean m_NeedToFinalizeTexture;

	private boolean m_MipMapEnabledFlag;

	private int m_MaxGLTexture;
	private int[] m_TextureGLIdPool;
	private boolean[] m_TextureGLIdUsed;

}
