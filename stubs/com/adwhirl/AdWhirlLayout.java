// Stand-in for the AdWhirl ad-mediation SDK's banner view: fetches no ads, reports its main calls on System.out.
package com.adwhirl;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdWhirlLayout extends RelativeLayout {
	public interface AdWhirlInterface {
		void adWhirlGeneric();
	}

	public AdWhirlLayout(Activity context, String keyAdWhirl) {
		super(context);
		System.out.println("adwhirl: banner " + keyAdWhirl);
	}

	public void setMaxWidth(int width) { System.out.println("adwhirl: maxWidth " + width); }
	public void setMaxHeight(int height) { System.out.println("adwhirl: maxHeight " + height); }
	public void setAdWhirlInterface(AdWhirlInterface i) { }
}
