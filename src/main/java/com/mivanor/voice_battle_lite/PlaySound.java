/*
 * Plays short sound effects from the app's assets, and music files by path, each through a new
 * MediaPlayer. A static stopSounds flag, shared by every instance, mutes the effects but not
 * playMp3. When a music track ends, its player is released and MainActivity's play button and
 * music flag are reset.
 */
package com.mivanor.voice_battle_lite;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

public class PlaySound {

    private MediaPlayer mp;
    private static boolean stopSounds;
    private MediaPlayer mpS;
    private AssetFileDescriptor afd;
    private File filesDir;
    
    public PlaySound(ContextWrapper context) {
		filesDir = new File(context.getFilesDir() + File.separator);
	}

	public void playSnd(String filename) {
         
    	Context context = MainActivity.getContext();

        if(!stopSounds){

        try {
            mp = new MediaPlayer();
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // openFd needs the asset stored uncompressed in the package; the descriptor's offset
            // and length select the file inside it.
            afd = context.getAssets().openFd(filename);
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mp.prepare();
            mp.start();
        	mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        		public void onCompletion(MediaPlayer mp) {
        			mp.stop();
        			mp.reset();
        			mp.release();
        	        } 
        		});
        	} catch (IOException e) { } 
        }

    }

    /**
     * After a completed sound has released mp, isPlaying throws IllegalStateException. The catch
     * absorbs it, so this method can be called at any time without failing.
     */
    public void stopPlaying(){
        try {
            if (mp != null && mp.isPlaying()) {
                    mp.stop();
                    mp.reset();
                    mp.release();
            }
         } catch (IllegalStateException  e) { } 
    }

    public boolean tryFile(String thefile) {

        // File drops the trailing separator given in the constructor, so thefile must start with
        // one; "/a.mp3" checks <filesDir>/a.mp3.
        File file = new File(filesDir + thefile);
        return file.exists();
    }

    public MediaPlayer getMp() {
        return mp;
    }

    public void setMp(MediaPlayer mp) {
        this.mp = mp;
    }

	public static boolean isStopSounds() {
		return stopSounds;
	}

	public void setStopSounds(boolean stopSound) {
		PlaySound.stopSounds = stopSound;
	}

    public MediaPlayer playMp3(String file) {

        try {
    		setMpS(new MediaPlayer());
        	getMpS().setAudioStreamType(AudioManager.STREAM_MUSIC);
        	getMpS().setDataSource(file);
        	getMpS().prepare();
        	// Playback starts one third into the track: a 180000 ms song starts at 60000 ms.
        	int seekSong = getMpS().getDuration()/3;
        	getMpS().seekTo(seekSong);
        	getMpS().start();
        	getMpS().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        		public void onCompletion(MediaPlayer mp) {
        		mpS.stop();
        		mpS.reset();
        		mpS.release();
        		MainActivity.getBtnPlayMusic().setImageResource(R.drawable.playm);
        		MainActivity.setPlayOnMusic(false);
        	        } 
        	});
        	} catch (IOException e) { } 
			return mpS;
        }
    
	public MediaPlayer getMpS() {
		return mpS;
	}

	public void setMpS(MediaPlayer mpS) {
		this.mpS = mpS;
	}

}
