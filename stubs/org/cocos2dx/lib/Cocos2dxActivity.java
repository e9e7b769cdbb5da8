// Stand-in for the cocos2d-x engine's Java activity: reports the package name that the engine would read its assets by.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	protected void setPackageName(String packageName) {
		System.out.println("cocos2dx: package " + packageName);
	}
}
