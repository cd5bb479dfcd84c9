/*
 * Shows a help menu of four text entries in the shared font. Tapping one plays the shared scale
 * animation and replaces the whole screen with the rules, help1, help5 or legal layout.
 */
package com.mivanor.voice_battle_lite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Help extends Activity {
	ContextWrapper context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.help0);

	context=MainActivity.getContext();
	Typeface font = MainActivity.getFont();
	final ScaleAnimation scaleView = MainActivity.getScaleView(); 

	final TextView hp0 = (TextView) findViewById(R.id.hp0); 
	final TextView hp1 = (TextView) findViewById(R.id.hp1);
	final TextView hp5 = (TextView) findViewById(R.id.hp5); 
	final TextView hp6 = (TextView) findViewById(R.id.hp6);
	
	hp0.setTypeface(font);
	hp1.setTypeface(font);
	hp5.setTypeface(font);
	hp6.setTypeface(font);

	hp0.setOnClickListener(new View.OnClickListener() {
		@SuppressLint("InflateParams")
		public void onClick(View v) {
			hp0.startAnimation(scaleView);
			// Inflating with a null root means the root's own layout parameters are not applied,
			// which the lint suppression above acknowledges. The cast requires each of these
			// layouts to have a LinearLayout root.
			final LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.rules, null);
			// Replacing the content view drops the menu views and their listeners, so after one
			// tap these handlers receive no more clicks.
			setContentView(ll);	
			}
		});

	hp1.setOnClickListener(new View.OnClickListener() {
		@SuppressLint("InflateParams")
		public void onClick(View v) {
			hp1.startAnimation(scaleView);
			final LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.help1, null);
			setContentView(ll);	
			}
		});
	
	hp5.setOnClickListener(new View.OnClickListener() {
		@SuppressLint("InflateParams")
		public void onClick(View v) {
			hp5.startAnimation(scaleView);
			final LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.help5, null);
			setContentView(ll);	
			}
		});
	
	hp6.setOnClickListener(new View.OnClickListener() {
		@SuppressLint("InflateParams")
		public void onClick(View v) {
			hp6.startAnimation(scaleView);
			final LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.legal, null);
			setContentView(ll);	
			}
		});
	}
}
