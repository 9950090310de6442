/*
 * Draws one textured, optionally tinted rectangle in an OpenGL ES 2.0 scene and answers touch and
 * pixel queries for it. The constructor runs Init, which resolves the named texture through the
 * renderer's shared texture manager and takes the quad's size from it, then builds direct buffers
 * for a unit-square triangle strip. Once show() has been called, Draw builds a model matrix that
 * stretches, pivots, rotates and places that square, multiplies it by the caller's view-projection
 * matrix and issues the draw. PixelInsideObject inverts the last model matrix to map a point back
 * into the square, and can narrow hits with a per-texture bitmask built from alpha. After
 * SetTextureAccessMode(true), a CPU copy of the pixels can be read and edited, and UpdateTexture
 * uploads it whenever Draw binds the texture.
 */
package com.telvitec.mobilesdk.renderer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.telvitec.mobilesdk.EZMobileSdk;
import com.telvitec.mobilesdk.lua.EZLUAManager;
import com.telvitec.mobilesdk.utils.LuaResourceAssociation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * The geometry never changes: Draw's model matrix stretches the unit square to width × height and
 * moves it, so all sizing and placement live in that matrix.
 */
public class EZQuad extends EZObject {

	// 1 unit square by default
	private float[] m_Vertices = { 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f};

	/**
	 * One (u, v) pair per vertex, in the same order as m_Vertices: bottom-left, bottom-right,
	 * top-left, top-right. setuv edits this array and clears m_UVBufferValidFlag so the next Draw
	 * copies it into a new buffer.
	 */
	private float[] m_UVCoords = { 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
	
	/**
	 * Four RGBA floats per vertex, opaque white by default, so the texture shows untinted until
	 * setvertexcolor changes a corner.
	 */
	private float[] m_VerticesColor = {1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 
									   1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f};
	
	/**
	 * As a triangle strip these four indices make the triangles 0-1-2 and 2-1-3, which together
	 * cover the square.
	 */
	private short[] m_Indices = {0, 1, 2, 3};

	/**
	 * Direct, native-order buffers, because glVertexAttribPointer reads them straight from native
	 * memory starting at their current position.
	 */
	private FloatBuffer m_VertexBuffer, m_TexBuffer;

	private ShortBuffer m_IndicesBuffer;

	private FloatBuffer m_VertexColorBuffer;

	/**
	 * Staging buffer of width × height × 4 bytes that UpdateTexture fills from m_PixelBuffer and
	 * hands to glTexSubImage2D.
	 */
	public ByteBuffer m_TextureByteBuffer;

	/**
	 * CPU copy of the texture, 4 bytes per pixel, row by row. SetTexturePixel writes it,
	 * GetTexturePixelData reads it, and nothing reaches the GPU until UpdateTexture runs.
	 */
	private byte[] m_PixelBuffer;

	/**
	 * This and the matrix fields after it are 4×4 scratch arrays, allocated once and reused by
	 * every Draw.
	 */
	private float[] m_MatrixScale;

	private float[] m_MatrixTranslate;

	private float[] m_MatrixRotate;

	/**
	 * Holds the model matrix from the last Draw that found a texture. PixelInsideObject inverts
	 * it, so hit tests follow the last drawn frame.
	 */
	private float[] m_MatrixModel;

	private float[] m_MatrixTmp;

	private float[] m_MatrixTmp2;

	private float[] m_MatrixPVM;

	/**
	 * Despite its name, PixelInsideObject stores the inverse of m_MatrixModel here, not of
	 * m_MatrixPVM.
	 */
	private float[] m_InverseMatrixPVM;

	private float[] m_TempVect1;

	private float[] m_TempVect2;

	/**
	 * Last pixel read by GetTexturePixelData, in channel order R, G, B, A. The two coordinate
	 * fields record where it was read; -1 means nothing is cached, and UpdateTexture resets them
	 * to -1.
	 */
	private byte[] m_GetTexturePixelValue;

	private float m_GetTexturePixelValueX, m_GetTexturePixelValueY;

	/**
	 * Draw renders only while this is true. Init clears it, so a new quad stays hidden until
	 * show().
	 */
	private boolean m_ShowFlag;

	private boolean m_TextureAccessMode;

	private boolean m_TextureRepeatMode;

	/**
	 * Key for every texture-manager lookup. Draw compares it with the public image field to detect
	 * a texture change.
	 */
	private String m_TextureStringName;

	/**
	 * 0 for a named resource and -3 for the built-in white texture. PreCreateTexture receives it,
	 * and the "can t find texture" log only fires for values of 0 or more.
	 */
	private int m_TextureRSCId;

	/**
	 * -1 while no GL texture has been found. Draw skips drawing until the lookup succeeds.
	 */
	private int m_TextureGLId;

	/**
	 * The texture's size in pixels, as reported by the manager. These are also the row width and
	 * height used to address m_PixelBuffer.
	 */
	private float m_SizeX, m_SizeY;

	/**
	 * When true, x, y, width and height are held in dp, and Draw converts them to pixels for the
	 * matrices.
	 */
	private boolean m_DefaultModeDP;

	/**
	 * Legacy pivot: ax and ay are offsets from the centre, in the same units as width and height.
	 * Otherwise they are fractions of the quad, with 0.5 meaning the centre.
	 */
	private boolean m_RotationCenterLegacyMode;

	/**
	 * setuv and setvertexcolor clear these flags, and Draw rebuilds the matching buffer before
	 * drawing.
	 */
	private boolean m_UVBufferValidFlag;
	private boolean m_VertexColorBufferValidFlag;

	/**
	 * Point of the last successful hit in width/height units, or -1 when the last test missed.
	 */
	private float m_InsideTouchX, m_InsideTouchY;

	/**
	 * alpha is clamped to 0..1 for the shader, and drawing is skipped when it is 0 or less. rot,
	 * rotX and rotY are degrees about the z, x and y axes. ax and ay set the pivot, and scale
	 * multiplies both width and height.
	 */
	public float alpha, rot, rotX, rotY, ax, ay, vx, vy, scale, width, height;

	/**
	 * Setting this to a name that differs other than in letter case makes the next Draw switch
	 * textures.
	 */
	public String image;

	/**
	 * Hit tests look at the bitmask only while this is true.
	 */
	private boolean m_BitmaskFlag;
	
	/**
	 * The name and resource id must be set before Init, because InitTextureAndSize looks the
	 * texture up with them.
	 */
	public EZQuad(final String rsc)
	{
		m_TextureGLId = -1;
		m_TextureRSCId = 0;

		// The name is matched without regard to case and marked with resource id -3.
		if (rsc.equalsIgnoreCase("EZWhiteTexture"))
		{
		   m_TextureRSCId = -3;
		}

		m_TextureStringName = rsc;
		image = m_TextureStringName;

		m_PixelBuffer = null;

		m_BitmaskFlag = false;

		Init();

		CreateVertexBuffer();
		CreateUVBuffer();
		CreateIndicesBuffer();
		CreateVertexColorBuffer();
		// Draw and PixelInsideObject write into these arrays; Close sets them to null again.
		m_MatrixScale = new float[16];
		m_MatrixTranslate = new float[16];
		m_MatrixRotate = new float[16];
		m_MatrixModel = new float[16];
		m_MatrixTmp = new float[16];
		m_MatrixTmp2 = new float[16];
		m_MatrixPVM = new float[16];
		m_InverseMatrixPVM = new float[16];
		m_TempVect1 = new float[4];
		m_TempVect2 = new float[4];
		m_GetTexturePixelValue = new byte[4];
		// -1 means no cached pixel read, so the first GetTexturePixelData call always reads.
		m_GetTexturePixelValueX = -1.0f;
		m_GetTexturePixelValueY = -1.0f;
	}

	/**
	 * Creates a {@link FloatBuffer}
	 */
	private void CreateVertexBuffer() {
		// (# of coordinate values * 4 bytes per float)
		final ByteBuffer vbb = ByteBuffer.allocateDirect(m_Vertices.length * 4);
		// use the device hardware's native byte order
		vbb.order(ByteOrder.nativeOrder());

		// create a floating point buffer from the ByteBuffer
		m_VertexBuffer = vbb.asFloatBuffer();
		// add the coordinates to the FloatBuffer
		m_VertexBuffer.put(m_Vertices);
		// set the buffer to read the first coordinate
		m_VertexBuffer.position(0);
	}

	/**
	 * Copies the current m_UVCoords into a new direct buffer. Each rebuild after setuv allocates
	 * again, and the position is reset to 0 so GL reads from the first pair.
	 */
	private void CreateUVBuffer() {
		final ByteBuffer tbb = ByteBuffer.allocateDirect(m_UVCoords.length * 4);
		tbb.order(ByteOrder.nativeOrder());
		m_TexBuffer = tbb.asFloatBuffer();
		m_TexBuffer.put(m_UVCoords);
		m_TexBuffer.position(0);

		m_UVBufferValidFlag = true;
	}

	private void CreateIndicesBuffer() {
		// Two bytes per short index.
		final ByteBuffer indicesbb = ByteBuffer.allocateDirect(m_Indices.length * 2);
		indicesbb.order(ByteOrder.nativeOrder());

		m_IndicesBuffer = indicesbb.asShortBuffer();
		m_IndicesBuffer.put(m_Indices);
		m_IndicesBuffer.position(0);
	}

	/**
	 * Same layout as the vertex buffer, with four floats per vertex instead of three.
	 */
	private void CreateVertexColorBuffer() {

		// (# of coordinate values * 4 bytes per float)
		final ByteBuffer vbb = ByteBuffer.allocateDirect(m_VerticesColor.length * 4);
		// use the device hardware's native byte order
		vbb.order(ByteOrder.nativeOrder());

		// create a floating point buffer from the ByteBuffer
		m_VertexColorBuffer = vbb.asFloatBuffer();
		// add the coordinates to the FloatBuffer
		m_VertexColorBuffer.put(m_VerticesColor);
		m_VertexColorBuffer.position(0);

		m_VertexColorBufferValidFlag = true;
	}

	/**
	 * Delegates to SetTextureAccessMode.
	 */
	public void settextureaccessmode(final boolean flag)
	{
		SetTextureAccessMode(flag);
	}

	/**
	 * Pixels are loaded only when the mode goes from off to on. Turning it off, or on again, just
	 * stores the flag and keeps m_PixelBuffer. When the association list is missing, no file
	 * matches, or decoding yields no bitmap, the method returns early and the mode stays off.
	 */
	public void SetTextureAccessMode(final boolean flag)
	{
		if ((!m_TextureAccessMode) && flag)
		{
			Bitmap bitmap;

			// The white texture has no file, so a 2×2 opaque white bitmap stands in for its
			// pixels.
			if (m_TextureStringName.equalsIgnoreCase("EZWhiteTexture"))
			{
				final Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
				bitmap = Bitmap.createBitmap(2,2, conf);
				bitmap.eraseColor(Color.WHITE);
			}
			else
			{
				if (EZLUAManager.GetLUAResourcesAssociationList() != null)
				{
					File inputfile = null;
					// The loop does not stop at a match, so when names repeat the last matching
					// entry wins.
					for (int i=0;i<EZLUAManager.GetLUAResourcesAssociationList().size();i++)
					{
						LuaResourceAssociation current = EZLUAManager.GetLUAResourcesAssociationList().get(i);

						if (current.m_LUAResourceName.equals(GetTextureStringName()))
						{
							inputfile = current.m_ResourceFile;
						}				
					}

					if (inputfile != null)
					{		      		         	
						FileInputStream istream = null;

						try {
							// A failed open is only printed, and istream stays null.
							istream = new FileInputStream(inputfile);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}

						try
						{		
							bitmap = BitmapFactory.decodeStream(istream);		    	  
						}
						finally
						{
							try {
								// The stream is closed in finally, so it is released even if
								// decoding throws.
								if (istream != null) istream.close();
							} catch (IOException e) {}
						}
						// A file that is missing or can't be decoded leaves the mode unchanged too.
						if (bitmap == null) return;
					}
					else return;
				}
				else return;
			}

			// ARGB_8888 uses 4 bytes per pixel, so a 2×2 white bitmap needs 16 bytes. The bytes
			// are then copied one by one into m_PixelBuffer.
			m_TextureByteBuffer = ByteBuffer.allocateDirect(bitmap.getWidth()*bitmap.getHeight()*4);
			bitmap.copyPixelsToBuffer(m_TextureByteBuffer);
			byte[] sourcearray = m_TextureByteBuffer.array();
			m_PixelBuffer = new byte[bitmap.getWidth()*bitmap.getHeight()*4];

			for (int i=0;i<bitmap.getWidth()*bitmap.getHeight()*4;i++)
			{
				m_PixelBuffer[i] = sourcearray[i];    		
			}

			// The pixel data now lives in the byte buffers, so the bitmap is released at once.
			bitmap.recycle();		    			      
		}

		m_TextureAccessMode = flag;
	}

	public String GetTextureStringName()
	{
		return m_TextureStringName;
	}

	public int GetTextureGLId()
	{
		return m_TextureGLId;
	}
	
	/**
	 * Adopts image as the texture name and looks up its GL id. m_SizeX, m_SizeY, width and height
	 * are left as they were, so the quad keeps its old size.
	 */
	private void ChangeTexture()
	{
		m_TextureStringName = image;
		m_TextureGLId = -1;
		m_TextureGLId = EZGLRenderer.m_TextureManager.GetTextureGlIdFromTextureName(m_TextureStringName);
		
		// A -1 result is not final, because Draw retries the lookup on every frame.
		if ((m_TextureGLId == -1) && (m_TextureRSCId >= 0))
		{
			android.util.Log.i("EZMobileSdk","can t find texture "+m_TextureStringName);
		}
	}
	
	/**
	 * The bitmask lives on the texture's shared association, so every quad using that texture sees
	 * the same mask. Turning it on requires that mask to exist; otherwise the request is logged
	 * and the flag stays unchanged.
	 */
	public void setbitmaskflag(boolean value)
	{
		if (!value)
		{
		   m_BitmaskFlag = false;
		}
		else
		{
		   // can activate only if bitmask has been created
		   EZTextureIdAssociation curassociation = EZGLRenderer.m_TextureManager.GetTextureAssociationFromTextureName(m_TextureStringName);
		   if ((curassociation == null) || (curassociation.m_BitmaskBuffer == null))
		   {
		      android.util.Log.i("EZMobileSdk","Bitmask must be created before actvation");
		   }
		   else
		   {
		   	   m_BitmaskFlag = true;
		   }
		}
	}
	
	/**
	 * Delegates to CreateBitmask.
	 */
	public void createbitmask(int scale, int alphavalue)
	{
		CreateBitmask(scale, alphavalue);
	}
	
	/**
	 * Decodes the resource file again, whether or not access mode is on. A mask is built only if
	 * the association exists and has none yet, so a mask made earlier, even with another scale, is
	 * kept. setbitmaskflag(true) then turns hit masking on, or logs if no mask exists.
	 */
	public void CreateBitmask(int scale, int alphavalue)
	{
		File inputfile = null;
		// As in SetTextureAccessMode, the last entry whose name matches wins.
		for (int i=0;i<EZLUAManager.GetLUAResourcesAssociationList().size();i++)
		{
			LuaResourceAssociation current = EZLUAManager.GetLUAResourcesAssociationList().get(i);
	    	  
	        if (current.m_LUAResourceName.equals(GetTextureStringName()))
	        {
	        	inputfile = current.m_ResourceFile;
	        }				
		}
	
		if (inputfile != null)
		{		      		         	
			 FileInputStream istream = null;

			 try {
			      istream = new FileInputStream(inputfile);
			 } catch (FileNotFoundException e) {
	    		      e.printStackTrace();
	    		 }
	    	  
		     Bitmap bitmap;

		     try
		     {		
		    	 bitmap = BitmapFactory.decodeStream(istream);		    	  
		     }
		     finally
		     {
		   		 try {
		   			 if (istream != null) istream.close();
		  		 } catch (IOException e) {}
	    	  }
		     // A file that is missing or can't be decoded builds no bitmask.
		     if (bitmap == null) return;
		     
		     // The buffer holds 4 bytes per pixel, and ComputeBitmaskValue reads the fourth byte
		     // of each as alpha.
		     ByteBuffer bitmapbytebuffer = ByteBuffer.allocateDirect(bitmap.getWidth()*bitmap.getHeight()*4);
		     bitmap.copyPixelsToBuffer(bitmapbytebuffer);
    	     byte[] sourcearray = bitmapbytebuffer.array();
    	     
    	     EZTextureIdAssociation curassociation = EZGLRenderer.m_TextureManager.GetTextureAssociationFromTextureName(m_TextureStringName);
			 // A mask is built once per texture name, and later calls reuse it.
			 if ((curassociation != null) && (curassociation.m_BitmaskBuffer == null))
			 {
				ConstructBitmask(sourcearray, bitmap.getWidth(), bitmap.getHeight(), scale, alphavalue);
			 }
			 
			 setbitmaskflag(true);
			 
			 // Released only after the mask has been computed from its bytes.
			 bitmap.recycle();		    			      
		}
	}
	
	/**
	 * Shrinks the source by scale in both directions, with integer division dropping any
	 * remainder, and packs one bit per cell into whole-byte rows. Example: a 100×60 source at
	 * scale 4 gives 25×15 cells; 25 is not a multiple of 8, so rows take 3 + 1 = 4 bytes and the
	 * buffer is 60 bytes. scale must be positive.
	 */
	public void ConstructBitmask(byte[] sourcearray, int sourcewidth, int sourceheight, int scale, int alphavalue)
	{
		EZTextureIdAssociation curassociation = EZGLRenderer.m_TextureManager.GetTextureAssociationFromTextureName(m_TextureStringName);
		    
		if (curassociation != null)
		{
			// Stored so later code can relate mask cells back to source pixels.
			curassociation.m_BitmaskScale = scale;
				
		    curassociation.m_BitmaskWidth = sourcewidth/scale;
		    // one bit per bitmask pixel, rows padded to whole bytes
		    if (((int)curassociation.m_BitmaskWidth % 8) == 0)
		    {
		       curassociation.m_BitmaskByteWidth = ((int)(curassociation.m_BitmaskWidth/8));
		    }
		    else
		    {
		       curassociation.m_BitmaskByteWidth = ((int)(curassociation.m_BitmaskWidth/8))+1;
		    }
		    curassociation.m_BitmaskHeight = sourceheight/scale;
		    curassociation.m_BitmaskBuffer = new byte[(int)(curassociation.m_BitmaskByteWidth*curassociation.m_BitmaskHeight)];		    
		    for (int i=0;i<(int)(curassociation.m_BitmaskByteWidth*curassociation.m_BitmaskHeight);i++)
		    { 
		       curassociation.m_BitmaskBuffer[i] = 0; 		
		    }	    
		    		    
		    // compute whole bitmask
		    for (int y=0;y<curassociation.m_BitmaskHeight;y++)
		    {
		      for (int x=0;x<curassociation.m_BitmaskWidth;x++)
		      {
		    	// The buffer starts at zero, so only set bits need writing.
		    	if ( ComputeBitmaskValue(x, y, sourcearray, sourcewidth, sourceheight, scale, alphavalue) )
		        {
		        	SetBitmaskValue(x,y,true);
		        }
		      }
		    }
		    
		    // The flag is set directly, since setbitmaskflag's check would pass now that the
		    // buffer exists.
		    m_BitmaskFlag = true;
		}
	}
	
	/**
	 * Looks at the scale × scale block of source pixels whose top-left corner is (x·scale,
	 * y·scale) and counts alphas at or below alphavalue against alphas above it. The cell is set
	 * only when strictly more are above. With scale 2 and threshold 128, alphas 0, 255, 255, 200
	 * give 1 against 3, so the cell is set; a 2 against 2 tie leaves it clear.
	 */
	public boolean ComputeBitmaskValue(int x, int y, byte[] sourcearray, int sourcewidth, int sourceheight, int scale, int alphavalue)
	{
		EZTextureIdAssociation curassociation = EZGLRenderer.m_TextureManager.GetTextureAssociationFromTextureName(m_TextureStringName);
        
		// No association means no mask size to check against, so the cell counts as clear.
		if (curassociation == null) return false;
		
		if ((x < 0) || (x >= curassociation.m_BitmaskWidth)) return false;
		if ((y < 0) || (y >= curassociation.m_BitmaskHeight)) return false;
		
		int sourcey;
		int curvalue;
		
		int nbalpha = 0;
		int nbnonalpha = 0;
        
        sourcey = (y*scale);
		// a bitmask pixel is set when most source pixels of its block are above the alpha threshold
		for (int cpty=0;cpty<scale;cpty++)
		{
			int cury = sourcey+cpty;
			for (int cptx=0;cptx<scale;cptx++)
			{
			    int curx = (x*scale)+cptx;
			    // Pixel (curx, cury) starts at (cury·width + curx)·4, and +3 selects its alpha
			    // byte, masked to 0..255. Because x and y stay below the mask size, the block
			    // never passes the source edge.
			    curvalue = sourcearray[(cury*sourcewidth*4)+(curx*4)+3] & 0x000000FF;
			    if (curvalue <= alphavalue) nbalpha = nbalpha + 1;
			    else nbnonalpha = nbnonalpha + 1;			       
			}
		}
					
		return nbalpha < nbnonalpha;
	}
	
	/**
	 * Bits are packed most significant first. x = 10 falls in byte 10/8 = 1 with mask 0x80 >> 2 =
	 * 0x20, so the byte index is y·bytewidth + 1. Calls with no mask or with coordinates outside
	 * it do nothing.
	 */
	public void SetBitmaskValue(int x, int y, boolean value)
	{
		EZTextureIdAssociation curassociation = EZGLRenderer.m_TextureManager.GetTextureAssociationFromTextureName(m_TextureStringName);
        
		if (curassociation != null)
		{
		   if (curassociation.m_BitmaskBuffer != null)		
		   {
		      if ((x<0) || (x >= curassociation.m_BitmaskWidth)) return;
		      if ((y<0) || (y >= curassociation.m_BitmaskHeight)) return;
		      
		      int xbyteoffset = x / 8;
		      int xoffset = x % 8;
		      byte mask = (byte)(0x80 >> xoffset);
                
		      int offset = (int)((y*curassociation.m_BitmaskByteWidth)+xbyteoffset);
		      // OR sets only this bit; AND with the inverted mask clears only this bit.
		      if (value) curassociation.m_BitmaskBuffer[offset] = (byte)(curassociation.m_BitmaskBuffer[offset] | mask);
		      else curassociation.m_BitmaskBuffer[offset] = (byte)(curassociation.m_BitmaskBuffer[offset] & (~mask));
		   }
		}
	}
	
	/**
	 * Uses the same addressing as SetBitmaskValue. Returns false when there is no association, no
	 * mask, or the coordinates are outside it.
	 */
	public boolean GetBitmaskValue(int x, int y)
	{
		EZTextureIdAssociation curassociation = EZGLRenderer.m_TextureManager.GetTextureAssociationFromTextureName(m_TextureStringName);
        
		boolean ret = false;
		
		if (curassociation != null)
		{
		   if (curassociation.m_BitmaskBuffer != null)		
		   {  
			  if ((x<0) || (x >= curassociation.m_BitmaskWidth)) return false;
		      if ((y<0) || (y >= curassociation.m_BitmaskHeight)) return false;
		      
		      int xbyteoffset = x / 8;
		      int xoffset = x % 8;
		      byte mask = (byte)(0x80 >> xoffset);
                
		      int offset = (int)((y*curassociation.m_BitmaskByteWidth)+xbyteoffset);
		      
		      byte readvalue;
		      byte value;
		      
		      readvalue = curassociation.m_BitmaskBuffer[offset];
		      
		      value = (byte)(readvalue & mask);
		      ret = (value != 0);
		   }
		}
		
		return ret;
	}

	/**
	 * Resets the transform and display state, resolves the texture and size, chooses the pivot by
	 * the renderer's legacy setting, and sets m_InitDoneFlag so Draw does not run Init again.
	 */
	@Override
	public void Init() {
		
		super.Init();
		
		x = 0;
		y = 0;
		x = 0.0f;
		touchable = false;
		alpha = 1.0f;
		rot = 0.0f;
		rotX = 0.0f;
		rotY = 0.0f;
		// These values are replaced below by the pivot that matches the mode.
		ax = 0.5f;
		ay = 0.5f;
		vx = 0.0f;
		vy = 0.0f;
		scale = 1.0f;
		m_ShowFlag = false;
		// Access mode is reset before InitTextureAndSize, so that call never copies pixels during
		// Init.
		m_TextureAccessMode = false;
		m_TextureRepeatMode = false;
		m_SizeX = -1.0f;
		m_SizeY = -1.0f;
		
		InitTextureAndSize();

		// Both branches pivot on the centre. A legacy offset of 0 from the centre and a fraction
		// of 0.5 give the same decalx, 0.5, in Draw.
		m_RotationCenterLegacyMode = EZMobileSdk.m_GLSurfaceView.GetRenderer().GetRotationCenterLegacyMode();			
		if (m_RotationCenterLegacyMode)
		{
		   ax = 0.0f;
		   ay = 0.0f;
		}
		else
		{
		   ax = 0.5f;
		   ay = 0.5f;			      
		}

		m_InsideTouchX = -1.0f;
		m_InsideTouchY = -1.0f;

		AddToLayer(0);
		
		m_InitDoneFlag = true;
	}
	
	/**
	 * Does nothing once a GL id is known. PreCreateTexture receives this quad, and the id is then
	 * fetched by name.
	 */
	public void InitTextureAndSize()
	{
		if (m_TextureGLId == -1) 
		{
	       EZGLRenderer.m_TextureManager.PreCreateTexture(m_TextureRSCId, this);
	       m_TextureGLId = EZGLRenderer.m_TextureManager.GetTextureGlIdFromTextureName(m_TextureStringName);
	       if ((m_TextureGLId == -1) && (m_TextureRSCId >= 0))
				{
					android.util.Log.i("EZMobileSdk","can t find texture "+m_TextureStringName);
				}

		   // Pixel size as reported by the manager. width and height are derived from it below.
		   m_SizeX = EZGLRenderer.m_TextureManager.GetTextureWidthFromTextureName(m_TextureStringName);
	       m_SizeY = EZGLRenderer.m_TextureManager.GetTextureHeightFromTextureName(m_TextureStringName);

		   if (m_TextureAccessMode)
		   {
			  // This copy runs only when access mode is already on, which Init never allows.
			  byte[] sourcearray = m_TextureByteBuffer.array();
			  m_PixelBuffer = new byte[(int)(m_SizeX*m_SizeY*4)];		    		      
// WARNING : Not optimized !
	    		  for (int i=0;i<(int)(m_SizeX*m_SizeY*4);i++)
	    		  {
	    		     m_PixelBuffer[i] = sourcearray[i];	    		     
	    		  }	    		  
			}
		
		   // In dp mode, width and height are stored as the dp equivalents of the texture's pixel
		   // size.
		   m_DefaultModeDP = EZGLSurfaceView.m_Renderer.GetDefaultModeDP();
		   if (m_DefaultModeDP)
		   {
			   width = EZGLSurfaceView.m_Renderer.XPixelToDP(m_SizeX);
			   height = EZGLSurfaceView.m_Renderer.YPixelToDP(m_SizeY);

		   }
		   else
		   {
			   width = m_SizeX;
			   height = m_SizeY;			
		   }	
		}
	}

	/**
	 * The scratch matrices and the pixel copy become null, so Draw and PixelInsideObject must not
	 * run after Close. clear() only resets each buffer's position and limit.
	 */
	@Override
	public void Close()
	{
		super.Close();
		
		m_ShowFlag = false;
		m_MatrixScale = null;
		m_MatrixTranslate = null;
		m_MatrixRotate = null;
		m_MatrixModel = null;
		m_MatrixTmp = null;
		m_MatrixTmp2 = null;
		m_MatrixPVM = null;
		m_InverseMatrixPVM = null;
		m_TempVect1 = null;
		m_TempVect2 = null;		
		m_PixelBuffer = null;

		m_VertexBuffer.clear();
		m_TexBuffer.clear();
		m_IndicesBuffer.clear();
		m_VertexColorBuffer.clear();
	}

	/**
	 * Returns early while the SDK is closing, and runs Init first if it has not run yet.
	 */
	@Override
	public void Draw(final float[] vPMatrix, final int program) {
		
		if (EZMobileSdk.m_CloseInProgress) return;
		
		if (!m_InitDoneFlag) Init();
		
		if (m_ShowFlag)
		{
			// Rebuilds the buffers after setuv or setvertexcolor. A hidden quad defers the rebuild
			// until it is shown.
			if (! m_UVBufferValidFlag )
			{
               CreateUVBuffer();
			}
			
			if (! m_VertexColorBufferValidFlag )
			{
               CreateVertexColorBuffer();
			}
			
			// check if need to change texture
			if (!m_TextureStringName.equalsIgnoreCase(image))
			{
				ChangeTexture();
			}
			
			// Retried on every frame until the texture manager has the texture.
			if (m_TextureGLId == -1) // can't have texture already during init (with lua init success)
            {
            	m_TextureGLId = EZGLRenderer.m_TextureManager.GetTextureGlIdFromTextureName(m_TextureStringName);
            }

            // Until an id is found nothing is drawn, and m_MatrixModel keeps its earlier value.
            if (m_TextureGLId != -1)
            {
				// Add program to OpenGL environment
				GLES20.glUseProgram(program);

				// get handle to vertex shader's a_Position member
				int positionhandle = GLES20.glGetAttribLocation(program, "a_Position");

				// Enable a handle to the triangle vertices
				GLES20.glEnableVertexAttribArray(positionhandle);

				// Prepare the triangle coordinate data
				GLES20.glVertexAttribPointer(positionhandle, 3, GLES20.GL_FLOAT, false, 0, m_VertexBuffer);

				// get handle to texture coordinates location
				int texcoordhandle = GLES20.glGetAttribLocation(program, "a_TexCoord");

				// Enable generic vertex attribute array
				GLES20.glEnableVertexAttribArray(texcoordhandle);

				// Prepare the texturecoordinates
				GLES20.glVertexAttribPointer(texcoordhandle, 2, GLES20.GL_FLOAT, false, 0, m_TexBuffer);	
				
				// get handle to vertex color location
				int vertexcolorhandle = GLES20.glGetAttribLocation(program, "a_VertexColor");

				// Enable generic vertex attribute array
				GLES20.glEnableVertexAttribArray(vertexcolorhandle);

				// Prepare the vertex color
				GLES20.glVertexAttribPointer(vertexcolorhandle, 4, GLES20.GL_FLOAT, false, 0, m_VertexColorBuffer);	
                
				// Set Matrix identity
				Matrix.setIdentityM(m_MatrixScale, 0);

				// Stretches the unit square to (width·scale) × (height·scale) pixels, first
				// converting from dp in dp mode.
				if (m_DefaultModeDP)
				{
					Matrix.scaleM(m_MatrixScale, 0, EZGLSurfaceView.m_Renderer.XDPToPixel(width) * scale, EZGLSurfaceView.m_Renderer.YDPToPixel(height) * scale, 1.0f);
				}
				else
				{
					Matrix.scaleM(m_MatrixScale, 0, width * scale, height * scale, 1.0f);
				}
				
				// Places the pivot at (x, y, z), converted to pixels in dp mode.
				Matrix.setIdentityM(m_MatrixTranslate, 0);
				if (m_DefaultModeDP)
					Matrix.translateM(m_MatrixTranslate, 0, EZGLSurfaceView.m_Renderer.XDPToPixel(x), EZGLSurfaceView.m_Renderer.YDPToPixel(y), z);
				else
					Matrix.translateM(m_MatrixTranslate, 0, x, y, z);
				
				// rotateM post-multiplies, so the result is Rz·Rx·Ry: a vertex is turned about y
				// first, then x, then z.
				Matrix.setIdentityM(m_MatrixRotate, 0);
				Matrix.rotateM(m_MatrixRotate, 0, rot, 0.0f, 0.0f, 1.0f);
				Matrix.rotateM(m_MatrixRotate, 0, rotX, 1.0f, 0.0f, 0.0f);
				Matrix.rotateM(m_MatrixRotate, 0, rotY, 0.0f, 1.0f, 0.0f);
			
				Matrix.setIdentityM(m_MatrixTmp, 0);
                
				float decalx;
				float decaly;
				
				// Legacy offsets become fractions. With width 100, ax = 25 gives 0.5 + 25/100 =
				// 0.75.
				if (m_RotationCenterLegacyMode)
				{
				   decalx = 0.5f + ax / width;
				   decaly = 0.5f + ay / height;
				}
				else 
				{
				   decalx = ax;
				   decaly = ay;						   
				}
				
				// Model = T·R·S·P, where P moves the pivot to the origin. With width 100, height
				// 50 and the pivot at the centre, corner (1, 1) becomes (0.5, 0.5), then (50, 25),
				// is rotated, and is finally offset by (x, y), so (x, y) is where the pivot lands.
				Matrix.translateM(m_MatrixTmp, 0, -1.0f * decalx, -1.0f * decaly, 0.0f);
				Matrix.multiplyMM(m_MatrixTmp2, 0, m_MatrixScale, 0, m_MatrixTmp, 0);
				Matrix.multiplyMM(m_MatrixTmp, 0, m_MatrixRotate, 0, m_MatrixTmp2, 0);
				Matrix.multiplyMM(m_MatrixModel, 0, m_MatrixTranslate, 0, m_MatrixTmp, 0);
			
				// Multiply the view-projection matrix with the model matrix
				Matrix.multiplyMM(m_MatrixPVM, 0, vPMatrix, 0, m_MatrixModel, 0);
				// Apply matrix to shaders
				int mtrxhandle = GLES20.glGetUniformLocation(program, "u_MVPMatrix");
				GLES20.glUniformMatrix4fv(mtrxhandle, 1, false, m_MatrixPVM, 0);

				// Clamped to 0..1 for the shader. The raw value still decides below whether to
				// draw at all.
				int alphahandle = GLES20.glGetUniformLocation(program, "alpha");
				float alphanorm = alpha;
				if (alphanorm > 1.0f) alphanorm = 1.0f;
				if (alphanorm < 0.0f) alphanorm = 0.0f;
				GLES20.glUniform1f(alphahandle, alphanorm);
				
				// Texture state is set only when this texture is not the renderer's current one.
				// Blending, the pixel upload, filtering and the wrap mode therefore update only
				// when another texture was bound in between.
				if (EZGLSurfaceView.m_Renderer.m_currentGLTextureID != m_TextureGLId) {
					int mtexidhandle = GLES20.glGetUniformLocation(program, "sTexture");
					GLES20.glUniform1i(mtexidhandle, 0);

					GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, m_TextureGLId);
					EZGLSurfaceView.m_Renderer.m_currentGLTextureID = m_TextureGLId;

					GLES20.glEnable(GLES20.GL_BLEND);			
					// Colour is src + dst·(1 − srcA), which expects premultiplied colours, the
					// form settexturepixel writes. Alpha becomes srcA·(1 − dstA) + dstA.
					GLES20.glBlendFuncSeparate(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE_MINUS_DST_ALPHA, GLES20.GL_ONE);
					
					// Called while the texture is bound, because glTexSubImage2D writes to the
					// bound texture.
					UpdateTexture();
					
					// With mipmaps enabled, minification blends between mip levels; otherwise it
					// filters linearly within one level.
					if (EZGLRenderer.m_TextureManager.GetMipMapEnabledFlag())
					{
					   GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);					
					}
					else
					{
					   GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
					}
					GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
					
					// Repeat lets UVs outside 0..1 tile the texture; clamp stretches the edge
					// texels instead.
					if (m_TextureRepeatMode)
					{
					  GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_REPEAT);
					  GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_REPEAT);
					}
					else
					{
					  GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_CLAMP_TO_EDGE);
					  GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_CLAMP_TO_EDGE);
					}
				}
				
				// Draw the square
				if (alpha > 0.0f)
				{
				    GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, m_Indices.length, GLES20.GL_UNSIGNED_SHORT, m_IndicesBuffer);
				}
				
				// Disable vertex array
				GLES20.glDisableVertexAttribArray(positionhandle);
				GLES20.glDisableVertexAttribArray(texcoordhandle);
			}
		}
	}

	/**
	 * Copies the whole pixel copy into the staging buffer and replaces mip level 0 from (0, 0). It
	 * only has an effect in access mode, and only while the texture is bound. The read cache is
	 * reset afterwards.
	 */
	public void UpdateTexture()
	{
		if (m_TextureAccessMode)
		{
			m_TextureByteBuffer.position(0);
			m_TextureByteBuffer.put(m_PixelBuffer,0,(int)(m_SizeX*m_SizeY*4));
			m_TextureByteBuffer.position(0);
			GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, (int)m_SizeX, (int)m_SizeY,
           		GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, m_TextureByteBuffer);		    	    
			
			m_GetTexturePixelValueX = -1.0f;
			m_GetTexturePixelValueY = -1.0f;
		}
	}
	
	@Override
	public boolean PixelInsideObject(float pixelx, float pixely)
	{
		   
	   // Check alpha
	   if (alpha == 0.0f) return false;
	    	
	   // base pixel / object computation. A quad not drawn yet (no texture) has an all-zero model
	   // matrix, which has no inverse, so it takes no touch.
	   if (!Matrix.invertM(m_InverseMatrixPVM, 0, m_MatrixModel, 0)) return false;
	        		
	   // (pixelx, pixely, 0, 1) is mapped back through the model matrix alone, so the point must
	   // be in the same pixel space the model matrix outputs, before projection.
	   m_TempVect1[0] = pixelx;
	   m_TempVect1[1] = pixely;
	   m_TempVect1[2] = 0.0f;
	   m_TempVect1[3] = 1.0f;
	   
	   Matrix.multiplyMV(m_TempVect2, 0, m_InverseMatrixPVM, 0, m_TempVect1, 0);
	        		
	   // Reset before the bounds checks, so any miss leaves -1.
	   m_InsideTouchX = -1.0f;
	   m_InsideTouchY = -1.0f;
	    	
	   // Both edges count as inside. For example, a 100×50 quad at (200, 100), pivoted on its
	   // centre and not rotated, maps (225, 110) to (0.75, 0.7), which is a hit.
	   if ((m_TempVect2[0] < 0.0f) || (m_TempVect2[0] > 1.0f)) return false;
	   if ((m_TempVect2[1] < 0.0f) || (m_TempVect2[1] > 1.0f)) return false;
	   	     
	   // advanced check (using alpha)
	    EZTextureIdAssociation curassociation = EZGLRenderer.m_TextureManager.GetTextureAssociationFromTextureName(m_TextureStringName);
	    if ((m_BitmaskFlag) && (curassociation != null))
		{
	    	if (curassociation.m_BitmaskBuffer != null)
	    	{
	    	    // Square coordinates are scaled to mask cells: u = 0.75 on a 25-wide mask gives
	    	    // cell 18. u or v of exactly 1 lands one past the last cell, which reads as clear.
	    	    int px = (int)(m_TempVect2[0] * curassociation.m_BitmaskWidth);
		        int py = (int)(m_TempVect2[1] * curassociation.m_BitmaskHeight);
		          
		        boolean value = GetBitmaskValue(px,py);
	        	 
		        if (!value) return false;		       		       
	    	}	    		    	
		}	       
	   
	    // Stored in width/height units, dp in dp mode. The example above gives (75, 35).
	    m_InsideTouchX = m_TempVect2[0] * width;
	    m_InsideTouchY = m_TempVect2[1] * height;
	   
	    return true;		
	}

   /**
    * Does nothing unless access mode is on. (x, y) is first checked against width and height, in
    * the quad's own units, and converted to texture pixels in dp mode.
    */
   public void SetTexturePixel(float x, float y, byte r, byte g, byte b, byte a)
	{
		int px;
		int py;
		int pwidth;
		
		if (m_TextureAccessMode)
		{
			if ((x < 0) || (x >= width)) return;
			if ((y < 0) || (y >= height)) return;
			
			if (m_DefaultModeDP)
			{
				px = (int)EZGLSurfaceView.m_Renderer.XDPToPixel(x);
				py = (int)EZGLSurfaceView.m_Renderer.YDPToPixel(y);
				pwidth = (int)m_SizeX;
			}
			else
			{
				px = (int)x;
				py = (int)y;
				pwidth = (int)m_SizeX;
			}
			
			// A resized quad can be larger than its texture: points past the texture are skipped.
			if ((px >= pwidth) || (py >= (int)m_SizeY)) return;

			// Rows are the texture's pixel width × 4 bytes. With a 64 px wide texture, (3, 2) lands
			// at 64×4×2 + 3×4 = 524.
			int offset = (pwidth*4*py)+(px*4);
	
			// Written in R, G, B, A order at the pixel's first byte, as-is. Premultiplying is done
			// by settexturepixel, not here.
			m_PixelBuffer[offset] = r;
			m_PixelBuffer[offset+1] = g;
			m_PixelBuffer[offset+2] = b;
			m_PixelBuffer[offset+3] = a;
		}		
	}
	
	/**
	 * Fills m_GetTexturePixelValue for (x, y). Out-of-range points return early and leave the
	 * previous value in place, so the getters then report the last pixel read.
	 */
	public void GetTexturePixelData(float x, float y)
	{
		int px;
		int py;
		int pwidth;
		
		if (m_TextureAccessMode)
		{
			// Repeated reads of the same point reuse the cache until UpdateTexture clears it.
			if ((m_GetTexturePixelValueX == x) && (m_GetTexturePixelValueY == y)) return;
			
			if ((x < 0) || (x >= width)) return;
			if ((y < 0) || (y >= height)) return;
			
			if (m_DefaultModeDP)
			{
				px = (int)EZGLSurfaceView.m_Renderer.XDPToPixel(x);
				py = (int)EZGLSurfaceView.m_Renderer.YDPToPixel(y);
				pwidth = (int)m_SizeX;
			}
			else
			{
				px = (int)x;
				py = (int)y;
				pwidth = (int)m_SizeX;
			}
			
			if ((px >= pwidth) || (py >= (int)m_SizeY)) return;

			int offset = (pwidth*4*py)+(px*4);
		    
			m_GetTexturePixelValue[0] = m_PixelBuffer[offset];
			m_GetTexturePixelValue[1] = m_PixelBuffer[offset+1];
			m_GetTexturePixelValue[2] = m_PixelBuffer[offset+2];
			m_GetTexturePixelValue[3] = m_PixelBuffer[offset+3];
			
			// The point is remembered only after a successful read.
			m_GetTexturePixelValueX = x;
			m_GetTexturePixelValueY = y;
		}
	}

	/**
	 * dest must hold at least 4 bytes. It receives the cached value even if the last read returned
	 * early.
	 */
	public void CopyTexturePixelValue(byte[] dest)
	{
		if (dest == null) return;
		for (int i=0;i<4;i++)
		{
		    dest[i] = m_GetTexturePixelValue[i];    		    
		}
	}
	
	/**
	 * Takes effect the next time Draw binds this texture.
	 */
	public void settexturerepeatmode(final boolean flag)
	{
		m_TextureRepeatMode = flag;
	}

	/**
	 * Runs the hit test only for its side effect. getinsidetouchx and getinsidetouchy then give
	 * the point, or -1 on a miss.
	 */
	public void computeinsidetouch(final float pixelx, final float pixely) {
		// Compute pixel
		PixelInsideObject(pixelx, pixely);
	}

	public float getinsidetouchx()
	{
		return m_InsideTouchX;
	}

	public float getinsidetouchy()
	{
		return m_InsideTouchY;
	}
	
	public void show()
	{
		m_ShowFlag = true;
	}

	public void hide()
	{
		m_ShowFlag = false;
	}
	
	public boolean isshown()
	{
		return m_ShowFlag;
	}

	/**
	 * Index 0 to 3 follows the vertex order: (0,0), (1,0), (0,1), (1,1). Any other index is
	 * ignored.
	 */
	public void setuv(final int index, final float u, final float v) 
	{
		if ((index < 0) || (index >= 4)) return;
		m_UVCoords[index*2] = u;
		m_UVCoords[index*2+1] = v;
		m_UVBufferValidFlag = false;
    }
    
    /**
     * Same index order as setuv, with colour components normally in 0..1.
     */
    public void setvertexcolor(final int index, final float r, final float g, final float b, final float a)
	{
		if ((index < 0) || (index >= 4)) return;
		m_VerticesColor[index*4] = r;
		m_VerticesColor[index*4+1] = g;
		m_VerticesColor[index*4+2] = b;
		m_VerticesColor[index*4+3] = a;
		m_VertexColorBufferValidFlag = false;
	}

	/**
	 * Converts width, height, x, y, and a legacy pivot, so the quad keeps the same size and place
	 * on screen. m_SizeX and m_SizeY stay in pixels. Setting the current value again converts
	 * nothing.
	 */
	public void setdefaultmodeDP(final boolean flag)
	{
		if (m_DefaultModeDP != flag)
		{
		   if (flag)
		   {
		      width = EZGLSurfaceView.m_Renderer.XPixelToDP(width);
		      height = EZGLSurfaceView.m_Renderer.YPixelToDP(height);

              x = EZGLSurfaceView.m_Renderer.XPixelToDP(x);
		      y = EZGLSurfaceView.m_Renderer.YPixelToDP(y);

              // Only a legacy pivot is a length; a fractional one stays as it is.
              if (m_RotationCenterLegacyMode)
              {
                 ax = EZGLSurfaceView.m_Renderer.XPixelToDP(ax);
                 ay = EZGLSurfaceView.m_Renderer.YPixelToDP(ay);
              }
		   }
		   else
		   {
	  	      width = EZGLSurfaceView.m_Renderer.XDPToPixel(width);
		      height = EZGLSurfaceView.m_Renderer.YDPToPixel(height);

              x = EZGLSurfaceView.m_Renderer.XDPToPixel(x);
		      y = EZGLSurfaceView.m_Renderer.YDPToPixel(y);

              if (m_RotationCenterLegacyMode)
              {
                 ax = EZGLSurfaceView.m_Renderer.XDPToPixel(ax);
                 ay = EZGLSurfaceView.m_Renderer.YDPToPixel(ay);
              }
		   }
		}
		
		m_DefaultModeDP = flag;
	}

	public boolean getdefaultmodeDP()
	{
		return m_DefaultModeDP;
	}

	/**
	 * Converts ax/ay between the two pivot conventions: with width 100, fraction 0.75 becomes
	 * offset 25, and 25 converts back to 0.75. Repeating the current flag changes nothing.
	 */
	public void setrotationcenterlegacymode(final boolean flag)
	{
		if (m_RotationCenterLegacyMode == flag) return;
		m_RotationCenterLegacyMode = flag;
		if (! m_RotationCenterLegacyMode)
		{
		   // Divides by width and height, so both must be non-zero when switching.
		   ax = (ax + (width / 2.0f))/width;
		   ay = (ay + (height / 2.0f))/height;
		}
		else
		{
		   ax = (ax*width) - (width / 2.0f);
		   ay = (ay*height) - (height / 2.0f);
		}
	}

	public boolean getrotationcenterlegacymode()
	{
		return m_RotationCenterLegacyMode;
	}

	/**
	 * A colour is scaled by alpha only when some channel exceeds it, so colours that are already
	 * premultiplied pass through unchanged. Example: r 200, g 100, b 0, a 128 gives a factor of
	 * 0.502, which stores r 100, g 50, b 0.
	 */
	public void settexturepixel(float x, float y, byte r, byte g, byte b, byte a)
	{
		if (!m_TextureAccessMode) 
		{
			android.util.Log.i("EZMobileSdk","missing settextureaccessmode before settexturepixel");
			return;
		}
		
		// Channels are read as 0..255. A colour brighter than its alpha is premultiplied by it,
		// as the blending expects.
		if (((r & 0xff) > (a & 0xff)) || ((g & 0xff) > (a & 0xff)) || ((b & 0xff) > (a & 0xff)))
		{
		   float factor = (a & 0xff) / 255.0f;
		   
		   r = (byte)Math.round((r & 0xff)*factor);
		   g = (byte)Math.round((g & 0xff)*factor);
		   b = (byte)Math.round((b & 0xff)*factor);		   
		   
		}
		
		SetTexturePixel(x,y,r,g,b,a);
	}

	/**
	 * Fills the half-open ranges [x − radiusx, x + radiusx) and [y − radiusy, y + radiusy) in
	 * steps of 1. x = 10 with radius 2 writes columns 8, 9, 10 and 11. Points past the texture are
	 * skipped, and colours are not premultiplied.
	 */
	public void settexturepixelbox(float x, float y, float radiusx, float radiusy, byte r, byte g, byte b, byte a)
	{
		if (!m_TextureAccessMode) 
		{
			android.util.Log.i("EZMobileSdk","missing settextureaccessmode before settexturepixelbox");
			return;
		}
		
		for (float cury=(y-radiusy);cury<(y+radiusy);cury=cury+1.0f)
		{
			for (float curx=(x-radiusx);curx<(x+radiusx);curx=curx+1.0f)
			{
		    	  SetTexturePixel(curx,cury,r,g,b,a);		    	  
		    }
		 }		
	}

	/**
	 * Fills an ellipse row by row. Each row's half-width is radiusx·cos(asin(|dy|/radiusy)). With
	 * both radii 4 and dy = 2, asin(0.5) is 30° and the half-width is 4·0.866 ≈ 3.46.
	 */
	public void settexturepixelcircle(float x, float y, float radiusx, float radiusy, byte r, byte g, byte b, byte a)
	{
		float absdy;
		float curangle;
		float curradiusx;

		if (!m_TextureAccessMode) 
		{
			android.util.Log.i("EZMobileSdk","missing settextureaccessmode before settexturepixelcircle");
			return;
		}
		
		for (float cury=(y-radiusy);cury<(y+radiusy);cury=cury+1.0f)
		{
			absdy = Math.abs(cury-y);
			curangle = (float)(Math.asin((absdy/radiusy)));
			curradiusx = (float)(Math.abs(Math.cos(curangle)*radiusx));

	    	for (float curx=(x-curradiusx);curx<(x+curradiusx);curx=curx+1.0f)
	    	{
	     		SetTexturePixel(curx,cury,r,g,b,a);		    	  
		    }
		}		
	}

	/**
	 * Returns the red byte as 0..255 through the read cache, or 0 when access mode is off. The
	 * green, blue and alpha getters below work the same way.
	 */
	public int gettexturepixelred(float x, float y)
	{
		if (!m_TextureAccessMode) 
		{
			android.util.Log.i("EZMobileSdk","missing settextureaccessmode before gettexturepixelred");
			return 0;
		}

		GetTexturePixelData(x,y);

		return m_GetTexturePixelValue[0] & 0x000000ff;
	}

	public int gettexturepixelgreen(float x, float y)
	{
		if (!m_TextureAccessMode) 
		{
			android.util.Log.i("EZMobileSdk","missing settextureaccessmode before gettexturepixelred");
			return 0;
		}

		GetTexturePixelData(x,y);

		return m_GetTexturePixelValue[1] & 0x000000ff;
	}

	public int gettexturepixelblue(float x, float y)
	{
		if (!m_TextureAccessMode) 
		{
			android.util.Log.i("EZMobileSdk","missing settextureaccessmode before gettexturepixelred");
			return 0;
		}

		GetTexturePixelData(x,y);

		return m_GetTexturePixelValue[2] & 0x000000ff;
	}

	public int gettexturepixelalpha(float x, float y)
	{
		if (!m_TextureAccessMode) 
		{
			android.util.Log.i("EZMobileSdk","missing settextureaccessmode before gettexturepixelred");
			return 0;
		}

		GetTexturePixelData(x,y);

		return m_GetTexturePixelValue[3] & 0x000000ff;
	}

	/**
	 * Copies pixel by pixel: each read goes through the source's cache, and each write goes
	 * through SetTexturePixel. Source coordinates are in the source's units and destination
	 * coordinates in this quad's. Both quads need access mode, and pixels are copied as-is,
	 * without premultiplying.
	 */
	public void copytextureblock(EZQuad sourcequad, int sourcex, int sourcey, int copywidth, int copyheight, int destx, int desty)
	{
		int x;
		int y;
		 
		byte[] texturepixelvalue = new byte[4];
		 		 
		if (sourcequad == null) return;
		 
		// An empty or negative size copies nothing.
		if (copywidth <= 0) return;
		if (copyheight <= 0) return;
		 
		for (y=0;y<copyheight;y++)
		{
			for (x=0;x<copywidth;x++)
			{
			   sourcequad.GetTexturePixelData(sourcex+x, sourcey+y);
			   sourcequad.CopyTexturePixelValue(texturepixelvalue);
			   SetTexturePixel(destx+x, desty+y, texturepixelvalue[0], texturepixelvalue[1], texturepixelvalue[2], texturepixelvalue[3]);
			}
		}
	}
}
