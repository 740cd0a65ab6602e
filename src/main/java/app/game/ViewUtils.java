/*
 * Static helpers: normalize rounds (angle minus pitch) divided by the third argument.
 * bindButtonView registers the activity as click listener, then looks up a view by id and checks
 * it.
 */
package app.game;

import android.view.View;
import android.widget.Button;

import com.lannorel.supercolorracer.LevelsActivity;

import util.Checks;

public final class ViewUtils {
	public static int normalize(float angle, float pitch, float toRadians) {
		return Checks.roundToInt((angle - pitch) / toRadians);
	}
	
	public static View bindButtonView(Button button, LevelsActivity listener, int id, String tag) {
		button.setOnClickListener(listener);
		
		View view = listener.findViewById(id);
		Checks.expectNonNull(view, tag);
		return view;
	}
}
