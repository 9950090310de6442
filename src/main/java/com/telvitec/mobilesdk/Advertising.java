package com.telvitec.mobilesdk;

import android.util.Log;

import com.telvitec.mobilesdk.lua.EZLUAManager;
import com.telvitec.mobilesdk.utils.LuaResourceAssociation;
import com.telvitec.mobilesdk.utils.StringUtils;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Locates main.json, the main Lua script and the resource files of an unpacked archive, then hands
 * the mapping from Lua resource name to file over to EZLUAManager.
 */
public class Advertising 
{
	private String m_MainJsonName;
	private String m_LuaScriptName;
	private String m_Resources;
	private File   m_LuaFile;
	private List<File> archiveFiles;
	private LinkedList<LuaResourceAssociation> m_LUAResourcesAssociationList;
	
	
	
	/**
	 * Advertising constructor. Instantiate properties of the class.
	 * 
	 */
	public Advertising(List<File> traversefiles)
	{
		m_MainJsonName="main.json";
		m_LuaScriptName="script.lua";
		m_Resources="resources";
		// The list is kept as given. Its first entry's absolute path later becomes the base for
		// every resource folder path.
		archiveFiles = traversefiles;
	}
	
	/**
	 * Prepare the Lua executing and the resources
	 * @return true if prepared visualisation sucess, false otherwise.
	 */
	public Boolean prepareAdvertising()
	{
		
		// Steps run in this order so that sensors and resources are set up only once the JSON
		// parses and its Lua script exists. Any failure returns false with nothing registered.
		File jsonFile = findJsonFile();
		if(jsonFile != null) {
			String jsonString = StringUtils.readFile(jsonFile);
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(jsonString);
			} catch (JSONException e) {
				Log.e("EZMobileSdk", "The main.json isn't a valid JSON file.");
				return false;
			}
			m_LuaFile = findMainLuaInJson(jsonObject);
			if (m_LuaFile == null) {
				Log.e("EZMobileSdk", "The archive doesn't contain declared lua file");
				return false;
			} else {
				CheckEZMobileSdkNeed(jsonObject);
				
				ManageResources(jsonObject);
				
				return true;
			}
		} else {
			Log.e("EZMobileSdk", "The archive hasn't main.json");
			return false;
		}
	}

	
	/**
	 * getBoolean throws when "sensor" is absent or not a boolean, so either case leaves sensors
	 * off.
	 */
	private void CheckEZMobileSdkNeed(JSONObject jsonObject) {
		try {
			if(jsonObject.getBoolean("sensor")) {
				EZMobileSdk.InitSensors();
			}
		} catch (JSONException e) {
			// the "sensor" flag is optional
		}
		
	}

	/**
	 * Builds the association list in four passes: main, main by orientation, localized, then
	 * localized by orientation. Each pass can replace the file of an entry set by an earlier one,
	 * so changing the pass order changes which file wins.
	 */
	private void ManageResources(JSONObject jsonObject)
	{
		m_LUAResourcesAssociationList = new LinkedList<LuaResourceAssociation>();
		
		// get localized resource
		String CountryName= EZMobileSdk.m_Device.getCountry();
		String StrMainRsc=FindMainResourceInJson(jsonObject);
		String StrLocalRsc=FindLocalizedResourcesInJson(jsonObject,CountryName);
		if(StrLocalRsc==null)
			StrLocalRsc=FindLocalizedResourcesInJson(jsonObject,"default");
		
		// archiveFiles must not be empty. Example: with base "/a", main folder "img" and file
		// "/a/img/logo.png", the resource name is "logo.png"; the +1 drops the separating slash.
		String BasePath=archiveFiles.get(0).getAbsolutePath();
		EZMobileSdk.m_GLSurfaceView.GetRenderer().GetWidth();
		EZMobileSdk.m_GLSurfaceView.GetRenderer().GetHeight();
		
		int nbr=archiveFiles.size();
		File currentfile=null;
		boolean skipfile=false;
		// Read once, so every orientation pass uses the orientation current at this call.
		boolean portraitmodeflag=EZMobileSdk.IsPortrait();
		LuaResourceAssociation currentassoc=null;
		boolean filefound=false;
		
		// look for main resources
		if(StrMainRsc!=null)
		{
			// get file association without portrait/landscape handling PRIORITY 0 strategy
			for(int i=0;i<nbr;++i)
			{
				currentfile=archiveFiles.get(i);
				if(currentfile.isFile()==true)
				{
					String StrMainRscExpected=BasePath+"/"+StrMainRsc;
					String CurrentParentFile=currentfile.getParent();
					String fullpath=currentfile.getAbsolutePath();
					
					Boolean checkifstartwith=CurrentParentFile.startsWith(BasePath+"/"+StrMainRsc);
					
					if(checkifstartwith==true)
					{
						String rscname=fullpath.substring(StrMainRscExpected.length() + 1);
						
						// skip resource with portrait/ or landscape/ association (done later)
						if(!(rscname.startsWith("portrait/") || rscname.startsWith("landscape/")))
						{
							// add resource to the list
							currentassoc=new LuaResourceAssociation();
							currentassoc.m_ResourceFile=currentfile;
							currentassoc.m_LUAResourceName=rscname;
							this.m_LUAResourcesAssociationList.add(currentassoc);
						}
					}
				}
			}
		}
		
		// look for main resources
		if(StrMainRsc!=null)
		{
			// get dedicated file association wit portrait/landscape handling PRIORITY 1 (overrided PRIORITY 0) strategy
			for(int i=0;i<nbr;++i)
			{
				currentfile=archiveFiles.get(i);
				if(currentfile.isFile()==true)
				{
					String StrMainRscExpected=BasePath+"/"+StrMainRsc;
					
					// check if file is a specific resources
					String CurrentParentFile=currentfile.getParent();
					Boolean checkifstartwith=CurrentParentFile.startsWith(BasePath+"/"+StrMainRsc);
					if(checkifstartwith==true)
					{
						String fullpath=currentfile.getAbsolutePath();
						String rscname=fullpath.substring(StrMainRscExpected.length() + 1);
						
						// here we handle potentially overlaped resources base on the orientation of the device
						boolean portraitresource=rscname.startsWith("portrait/");
						boolean landscaperesource=rscname.startsWith("landscape/");
						
						// Only the subfolder matching the current orientation is taken; the other
						// one is ignored.
						if((portraitresource==true && portraitmodeflag==true)||
						   (landscaperesource==true && portraitmodeflag==false))
						{
							// filefound is shared across passes, so it must be reset for each
							// file.
							filefound=false;
							// An existing entry is matched by the file's path relative to the
							// orientation folder. Every matching entry is updated, because the
							// loop does not stop at the first hit.
							for(int j=0;j<this.m_LUAResourcesAssociationList.size();++j)
							{
								currentassoc=this.m_LUAResourcesAssociationList.get(j);
								if(currentassoc.m_LUAResourceName.equals(rscname.substring(rscname.indexOf('/') + 1)))
								{
									filefound=true;
									// change the file of the resources if it exists
									currentassoc.m_ResourceFile=currentfile;
								}
							}
							
							if(filefound==false)
							{
								// create new resource association only if not already exists
								currentassoc=new LuaResourceAssociation();
								currentassoc.m_ResourceFile=currentfile;
								currentassoc.m_LUAResourceName=rscname;
								this.m_LUAResourcesAssociationList.add(currentassoc);
							}
						}
					}
				}
			}
		}
		
		
		// get localized file association without portrait/landscape handling PRIORITY 2 (overrided PRIORITY 1/0) strategy
		if(StrLocalRsc!=null)
		{
			for(int i=0;i<nbr;++i)
			{
				skipfile=false;
				currentfile=archiveFiles.get(i);
				
				if(currentfile.isFile()==true)
				{
					// localized resources
					String StrLocalRscExpected=BasePath+"/"+StrLocalRsc;
					String CurrentParentFile=currentfile.getParent();
					Boolean checkifstartwith=CurrentParentFile.startsWith(BasePath+"/"+StrLocalRsc);
					if(checkifstartwith==true)
					{
						// The portrait and landscape subfolders of the localized folder are left
						// to the next pass.
						if(currentfile.getParent().startsWith(BasePath+"/"+StrLocalRsc+"/"+"portrait"))
							skipfile=true;

						if(currentfile.getParent().startsWith(BasePath+"/"+StrLocalRsc+"/"+"landscape"))
							skipfile=true;
							
						if(skipfile==false)
						{
							filefound=false;
							for(int j=0;j<this.m_LUAResourcesAssociationList.size();++j)
							{
								currentassoc=this.m_LUAResourcesAssociationList.get(j);

								if(currentassoc.m_LUAResourceName.equals(currentfile.getAbsolutePath().substring(StrLocalRscExpected.length() + 1)))
								{
									filefound=true;
									// change the file of the resources if it exists
									currentassoc.m_ResourceFile=currentfile;
								}
							}
							
							if(filefound==false)
							{
								// create new resource association only if not already exists
								currentassoc=new LuaResourceAssociation();
								currentassoc.m_ResourceFile=currentfile;
								// The new entry is named by its path relative to the localized
								// folder. Example: localized folder "fr" and file
								// "/a/fr/ui/bg.png" give "ui/bg.png".
								currentassoc.m_LUAResourceName=currentfile.getAbsolutePath().substring(StrLocalRscExpected.length() + 1);
								
								this.m_LUAResourcesAssociationList.add(currentassoc);
							}
						}
					}
				}
			}
		}
		
		// get localized file association wit portrait/landscape handling PRIORITY 3 (overrided PRIORITY 2/1/0) strategy
		if(StrLocalRsc!=null)
		{
			for(int i=0;i<nbr;++i)
			{
				// Each file starts out skipped; only the subfolder for the current orientation
				// clears the flag.
				skipfile=true;
				currentfile=archiveFiles.get(i);
				if(currentfile.isFile()==true)
				{
					// localized resources
					String StrLocalRscExpected=BasePath+"/"+StrLocalRsc;
					String CurrentParentFile=currentfile.getParent();
					Boolean checkifstartwith=CurrentParentFile.startsWith(BasePath+"/"+StrLocalRsc);
					if(checkifstartwith==true)
					{
						if(currentfile.getParent().startsWith(BasePath+"/"+StrLocalRsc+"/"+"portrait") && portraitmodeflag==true)
							skipfile=false;

						if(currentfile.getParent().startsWith(BasePath+"/"+StrLocalRsc+"/"+"landscape") && portraitmodeflag==false)
							skipfile=false;

						if(skipfile==false)
						{
							filefound=false;
							// An existing entry is matched by the path relative to the orientation folder.
							String rscname=currentfile.getAbsolutePath().substring(StrLocalRscExpected.length() + 1);
							for(int j=0;j<this.m_LUAResourcesAssociationList.size();++j)
							{
								currentassoc=this.m_LUAResourcesAssociationList.get(j);
								if(currentassoc.m_LUAResourceName.equals(rscname.substring(rscname.indexOf('/') + 1)))
								{
									filefound=true;
									// change the file of the resources if it exists
									currentassoc.m_ResourceFile=currentfile;
								}
							}
							
							if(filefound==false)
							{
								// create new resource association only if not already exists
								currentassoc=new LuaResourceAssociation();
								currentassoc.m_ResourceFile=currentfile;
								currentassoc.m_LUAResourceName=currentfile.getAbsolutePath().substring(StrLocalRscExpected.length() + 1);
								
								this.m_LUAResourcesAssociationList.add(currentassoc);
							}
						}
					}
				}
			}
		}
		
		// Replaces the manager's list with this one on every call.
		EZLUAManager.SetLUAResourcesAssociationList(m_LUAResourcesAssociationList);
	}
	
	/**
	 * Return the main LUA file of the advertising
	 * @return
	 */
	public File getLuaFile()
	{
		return m_LuaFile;
	}
	
	/**
	 * Return the main json of the archive
	 * @return mainJsonFile if it exists, null otherwise
	 */
	private File findJsonFile()
	{	
		// The name match ignores case, and when several files match, the last one wins.
		File mainJsonFile=null;
		
		// search for main json
		for(File currentfile:archiveFiles)
		{
			if(currentfile.getName().toLowerCase().equals(m_MainJsonName))
				mainJsonFile=currentfile;
		}
		
		return mainJsonFile;
	}
	
	/**
	 * Search the main lua file in the archive
	 * @param jsonObject the JsonObject parse with the json file
	 * @return mainLuaFile if it exists or if the default script file exists, null otherwise
	 */
	private File findMainLuaInJson(JSONObject jsonObject) {
		String mainLuaFilename = null;
		File mainLuaFile = null;
		
		try {
			// Only the first entry of scripts_path is used. A missing key, an empty array or a
			// missing "path" throws and falls through to the default name.
			mainLuaFilename = jsonObject.getJSONArray("scripts_path").getJSONObject(0).getString("path");
			for(File currentfile:archiveFiles) {
				if(currentfile.getName().equals(mainLuaFilename)) {
					mainLuaFile = currentfile;
					break;
				}
			}
		} catch (JSONException e) {
			// Do nothing, but search for file default values
			Log.w("EZMobileSdk", "The json doesn't contain valid scripts_path. Trying default " + m_LuaScriptName);
		}
		
		// Reached both when the declared file is absent and when scripts_path is unusable. The
		// first file named exactly script.lua is used, and this match is case sensitive.
		if(mainLuaFile == null) {
			Log.w("EZMobileSdk", "The archive doesn't contain " + mainLuaFilename + " file. Trying default " + m_LuaScriptName);
			for(File currentfile:archiveFiles) {
				if(currentfile.getName().equals(m_LuaScriptName)) {
					mainLuaFile = currentfile;
					break;
				}
			}
		}
		return mainLuaFile;
	}

	/**
	 * Returns null when "resources" or its "main" key is missing, which skips both main passes.
	 */
	private String FindMainResourceInJson(JSONObject jsonObject)
	{
		String mainresources=null;
		try 
		{
			JSONObject resources=jsonObject.getJSONObject("resources");
			mainresources=resources.getString("main");
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return mainresources;
	}
	
	/**
	 * Returns null when there is no "resources" object or no key equals the lowercased country.
	 * Keys must therefore be lowercase: country "FR" matches key "fr".
	 */
	private String FindLocalizedResourcesInJson(JSONObject jsonObject,String CountryName)
	{
		JSONObject resources=null;
		String localizedresources=null;
		
		// search resources
		try {
			resources=jsonObject.getJSONObject("resources");
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		if(resources==null)
			return localizedresources;
		
		Iterator<?> keys=resources.keys();
		while( keys.hasNext() )
		{
			String key = (String)keys.next();
		
			// search specific country resources or default resources
			if(key.equals(CountryName.toLowerCase(Locale.US)))
			{
				try {
					localizedresources = resources.getString(key);
				} catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
		}
		return localizedresources;
	}
}
