/*
 * Saves and loads a single SettingsObj in a hidden file named .config.cfg in the app's private
 * files directory, using Java object streams. The constructor makes sure the file exists, and
 * setConfig overwrites it when MainActivity reports write permission. getConfig and fileExist read
 * it back, and both treat any read failure as no configuration.
 */
package com.mivanor.voice_battle_lite;

import android.content.ContextWrapper;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

// a simple class to manage the settings, serializable

public class SettingsPropretiesManager implements Serializable
{
	
	private static final long serialVersionUID = 7353708839052292325L;
	private ContextWrapper context;
	private File filename;
	
	
	public SettingsPropretiesManager(ContextWrapper context)
	{
		this.context = context;
		// An empty file created here has no object stream header, so reading it fails and
		// getConfig returns null until setConfig has written once.
		filename = new File(context.getApplicationContext().getFilesDir() + File.separator + ".config.cfg");
		//===================================create file if it doesn't exist==========================
		if(!filename.exists())
		{
			try
			{
				filename.createNewFile();
			}
			catch (IOException e)
			{}
		}
		//===============================================================================================

	}
	
	//---setter for the config---------------------------------------------------------------------
	public final void setConfig(SettingsObj config)
	{
		if(MainActivity.isWritePerm())
		{
			if(!filename.exists())
			{
				try
				{
					filename.createNewFile();
				}
				catch (IOException e)
				{}
			}
			try
			{
				// append is false, so each save replaces the whole previous object instead of
				// adding to it.
				FileOutputStream fos = new FileOutputStream(filename,false);
				ObjectOutputStream out = new ObjectOutputStream(fos);
				out.writeObject(config);
				out.flush();
				out.close();
				
			}
			catch (IOException e)
			{
				e.getStackTrace();
			}
		}
		else
			msg("no write permission");
	}
	//-------------------------------------------------------------------------------
	
	//---getter for the config----------------------------------------------------------------------
	public final SettingsObj getConfig()
	{
		// Any failure is caught and leaves config null: a missing or empty file, a class that no
		// longer matches, or an object of another type. Callers must handle null.
		SettingsObj config = null;
		try (FileInputStream fis = new FileInputStream(filename))
		{
			ObjectInputStream in = new ObjectInputStream(fis);
			config = (SettingsObj) in.readObject();
			in.close();
		}
		catch (Exception e)
		{
			e.getStackTrace();
		}
		return config;
	}
	//-----------------------------------------------------------------------------------------------
	
	public final boolean deleteFile()
	{
		// Returns false when there was no file to delete. Afterwards reads yield null until
		// setConfig or a new manager creates the file again.
		return filename.delete();
	}
	private void msg(String msg)
	{
		Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	/**
	 * used only to see if a configuration file was created
	 * and existed
	 * @return true if a configuration could be read from the file
	 */
	public final boolean fileExist()
	{
		SettingsObj config = null;
		if(filename.exists())
		{
			try (FileInputStream fis = new FileInputStream(filename))
			{
				ObjectInputStream in = new ObjectInputStream(fis);
				config = (SettingsObj) in.readObject();
				in.close();
			}
			catch (Exception e)
			{
				e.getStackTrace();
			}
		}
		return (config != null);
	}
}
