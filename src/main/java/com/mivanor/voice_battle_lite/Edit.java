/*
 * Lists the songs in MainActivity's mp3 path list as bare titles, and gives the back button
 * MainActivity's shared layout parameters and scale animation; tapping that button animates it and
 * closes the screen.
 */
package com.mivanor.voice_battle_lite;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Edit extends Activity {
	
    private List<String> mp3list;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.edit);
        final ImageButton backToMain = (ImageButton) findViewById(R.id.goback); 
        final ListView listView1 = (ListView) findViewById(R.id.listViewEdit);
        final ScaleAnimation scaleView = MainActivity.getScaleView(); 
        backToMain.setLayoutParams(MainActivity.getParam());
    	
        mp3list = MainActivity.getMp3list();

    	ArrayList<String> songNames = new ArrayList<String>();

    	// Keeps only the part after the last slash and drops its last four characters, so
    	// /sdcard/Music/track.mp3 becomes track. Each name must be at least four characters long,
    	// or substring throws.
    	for (String file : mp3list) {
    		String[] strFile = file.split("/");
    		String song = strFile[strFile.length - 1];
    		songNames.add(song.substring(0, song.length() - 4));
    	}
       	
    	backToMain.setOnClickListener(new View.OnClickListener() {
    	    public void onClick(View v) {
    	    	backToMain.startAnimation(scaleView);
    	        finish();
    	    }
    	});
     
       	// Titles keep the order of mp3list, so a list position also indexes the matching path
       	// there.
       	ArrayAdapter<String> itemsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, songNames);
    	// Text filtering lets the adapter's filter narrow the visible rows to those matching the
    	// typed characters.
    	listView1.setTextFilterEnabled(true);
    	listView1.setAdapter(itemsAdapter);
    	
    	AdapterView.OnItemClickListener myListener = new AdapterView.OnItemClickListener() {
    		
    		@Override
    		public void onItemClick (AdapterView<?> parent, View view, int position, long id){}
        };
        
            listView1.setOnItemClickListener(myListener);
            
        }

        protected void msg(String msg) {
     		Toast toast = Toast.makeText(MainActivity.getContext(), msg,Toast.LENGTH_LONG);
     		toast.setGravity(Gravity.CENTER, 0, 0);
     		toast.show();
     	}
}
