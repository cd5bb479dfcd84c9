// Stand-in for the support library's ContextCompat (not in support-v4 r7): hands on to the framework.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {

	/**
	 * Unlike the support library, this always calls Context.getDrawable, which needs API 21.
	 */
	public static Drawable getDrawable(Context context, int id) {
		return context.getDrawable(id);
	}
}
