/*
 * Shows an alert with a title, a message and an Ok button that only dismisses it; the one builder
 * is reused, and each call overwrites the previous texts.
 */
package com.mivanor.voice_battle_lite;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;

public class MsgBox {
	private AlertDialog.Builder alertMsg;

	public MsgBox(ContextWrapper context) {
		alertMsg = new AlertDialog.Builder(context);
	}

	public final void msgBoxAlert(String message1, String message2) {
		alertMsg.setTitle(message1);
		alertMsg.setMessage(message2);
		alertMsg.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		alertMsg.show();
	}
}
