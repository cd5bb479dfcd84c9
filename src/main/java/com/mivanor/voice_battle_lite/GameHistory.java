/*
 * Keeps every saved Game in one serialized ArrayList in the .game_backups.old file in the app's
 * files directory. Saving reads the whole list back, appends the new game and rewrites the file.
 * Loading returns an empty list when the file is missing, empty or unreadable, so saveGame uses
 * the file's length to tell a failed read from a fresh file.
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
import java.util.ArrayList;

public class GameHistory implements Serializable{ 

	private static final long serialVersionUID = 1L;
	private ArrayList<Game> gameList;
	private ArrayList<Game> gameListAdd;
	private File filename;
	private ContextWrapper context;

	public GameHistory(ContextWrapper contextWrapper){
		context=contextWrapper;
		// The file starts out zero-length, so the first load hits end of stream and returns an
		// empty list, and the first save then goes ahead.
		filename = new File(context.getApplicationContext().getFilesDir()+File.separator+".game_backups.old");
		if (!filename.exists()) {
			try {
				filename.createNewFile();
			} catch (IOException e1) {}
		}
	}

	/**
	 * A history file that holds games but cannot be read is kept as it is, and this game is not
	 * saved.
	 */
	public void saveGame(Game game){
		gameListAdd = new ArrayList<Game>(); 
		// After deleteFile the file is gone, so the load is skipped and the new FileOutputStream
		// recreates the file holding only this game.
		if(filename.exists()){
			gameListAdd = loadGameHistory();
			if(gameListAdd.isEmpty() && filename.length() > 0){
				msg("Exception save history");
				return;
			}
		}
		gameListAdd.add(game);
		ObjectOutputStream oos = null;
		try {
			FileOutputStream fout = new FileOutputStream(filename, false);
			oos = new ObjectOutputStream(fout);
			oos.writeObject(gameListAdd);
			oos.flush();
			oos.close();
		} catch (IOException e) { 
			msg("Exception save history");
		}
	}

	@SuppressWarnings("unchecked")
	public final ArrayList<Game> loadGameHistory(){
		gameList = new ArrayList<Game>();
		if(filename.exists()){
			try (FileInputStream saveFile = new FileInputStream(filename)) {
				ObjectInputStream restore = new ObjectInputStream(saveFile);
				gameList = (ArrayList<Game>) restore.readObject();
				restore.close();
			} catch (Exception e) { }
		}

		return gameList;	
	}

	public boolean deleteFile(){
		return filename.delete();
	}
	
	private void msg(String msg) {
		Toast toast = Toast.makeText(context.getApplicationContext(),msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
