/*
 * Drives MainActivity's timer view: each tick shows the whole seconds left, pulses the view with
 * the shared scale animation and, below ten seconds, calls MainActivity.runTicTac.
 */
package com.mivanor.voice_battle_lite;

import android.os.CountDownTimer;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

public class CountDown extends CountDownTimer {

	ScaleAnimation scale = MainActivity.getScaleView();
	TextView textView;
	long millisInFuture;

	public CountDown(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onTick(long millisUntilFinished) {
			scale.setDuration(200);
			MainActivity.getViewChrono().setText(" " + millisUntilFinished / 1000 + " s");
			// Integer division floors the value, so 9999 ms shows as 9 s and triggers the call,
			// while 10000 ms shows 10 s and does not.
			if (millisUntilFinished > 0 && millisUntilFinished / 1000 < 10) {
				MainActivity.runTicTac();
			}
			MainActivity.getViewChrono().startAnimation(scale);
	}

	@Override
	public void onFinish() {
		MainActivity.getViewChrono().setText(String.valueOf(millisInFuture));
	}
}
