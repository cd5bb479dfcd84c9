/*
 * Saves and restores a SettingsObj by Java serialization to a hidden .config file in the app's
 * files directory, and shows a centered toast when writing or reading fails. Only setConfig and
 * fileExist assign the file path field, so one of them must run before getConfig, tryObject or
 * deleteFile.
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

public class Config implements Serializable {

	private static final long serialVersionUID = 1L;
	private File filename;
	private ContextWrapper context;

	public Config(ContextWrapper contextWrapper){
		context = contextWrapper;
	}

	public void setConfig(SettingsObj settings){
		filename = new File(context.getApplicationContext().getFilesDir()+File.separator+".config");
		if (!filename.exists()) {
			try {
				filename.createNewFile();
			} catch (IOException e1) { }
		}

		ObjectOutputStream oos = null;
		try {
			// The false flag truncates the file, so each save replaces the previous settings
			// instead of appending a second object.
			FileOutputStream fout = new FileOutputStream(filename, false);
			oos = new ObjectOutputStream(fout);
			oos.writeObject(settings);
			oos.flush();
			oos.close();
		} catch (IOException e) {
			errMsg("error writing settings object");
		}
	}

	public SettingsObj getConfig(){
		SettingsObj settings = null;
		try (FileInputStream saveFile = new FileInputStream(filename)) {
			ObjectInputStream restore = new ObjectInputStream(saveFile);
			settings = (SettingsObj) restore.readObject();
			restore.close();
		} catch (Exception e) {
			errMsg("error reading settings object");
		}
		return settings;	
	}

	public boolean deleteFile(){
		return filename.delete();
	}
   
	public final boolean fileExist(){
		filename = new File(context.getApplicationContext().getFilesDir()+File.separator+".config");
		return filename.exists();
		}
    
	/**
	 * Returns true only for a readable object whose chrono lies in 10..600 inclusive. For example,
	 * 120 passes, 5 or 601 fail, and a failed read (null) also fails.
	 */
	public final boolean tryObject(){
		SettingsObj obj = getConfig();
	    boolean test=false;
		
		if (obj != null && obj instanceof SettingsObj 
				&& obj.getChrono() >= 10 && obj.getChrono() <= 600){
    		test=true;
     	}
     return test;
	}
	
	private void errMsg(String msg) {
		Toast toast = Toast.makeText(context.getApplicationContext(),msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
