/*
 * Fills the about screen: applies MainActivity's shared font to five text views, shows the app's
 * version name followed by the byte size of its installed package file, and sets two radio buttons
 * as indicators. The first is checked only when that size falls strictly inside a fixed range, and
 * the second only when the recorded installer is the Play Store. Both checks run once in onCreate,
 * and any lookup failure leaves its flag false.
 */
package com.mivanor.voice_battle_lite;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;

public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		// Stays 0 if the application info lookup fails, and that 0 is then shown on the version
		// line.
		long size = 0; //file size
		boolean checkSource = false;
		boolean checkSize = false;
		
		ContextWrapper context = MainActivity.getContext();
		PackageManager packageManager = context.getPackageManager();
		Typeface font = MainActivity.getFont();
		TextView title = (TextView) findViewById(R.id.textView1);
		TextView text0 = (TextView) findViewById(R.id.textView0);
		TextView text = (TextView) findViewById(R.id.textView2);
		TextView text3 = (TextView) findViewById(R.id.textView3);
		TextView log = (TextView) findViewById(R.id.log);
		RadioButton rb1 = (RadioButton) findViewById(R.id.rb1);
		RadioButton rb2 = (RadioButton) findViewById(R.id.rb2);
		
		// get source :
		String source = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		
		title.setTypeface(font);
		text.setTypeface(font);
		text3.setTypeface(font);
		text0.setTypeface(font);
		log.setTypeface(font);

		// Calling equals on the literal means a null installer name does not throw; it just leaves
		// the flag false.
		if ("com.android.vending".equals(source)){
			checkSource = true;
		}

		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
			File tmpInfo = new File(ai.sourceDir);
			size = tmpInfo.length();
			
			// expected size range of the installed package file
			if(size > 3303700 && size < 3303800){
				checkSize = true;
			}
			
		} catch (PackageManager.NameNotFoundException e) {}
		
		if (packageManager != null) {
			PackageInfo packageInfo;
			try {
				packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
				String versionName = packageInfo.versionName;
				text3.setText(versionName + " " + size);	
			} catch (PackageManager.NameNotFoundException e) {}
		}
		
	    if(checkSize){
	    	rb1.setChecked(true);
	      	} else {	      		
	    	rb1.setChecked(false);
	    }
	    
	    if(checkSource){
		    rb2.setChecked(true);
	      	} else {          
		    rb2.setChecked(false);
	    }
	    
	}
}
