// Stand-in for the cocos2d-x engine's GL view: draws nothing; its empty renderer starts the GL thread that runs
// queueEvent's events in order.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.widget.EditText;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setRenderer(new Renderer() {
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			}

			public void onSurfaceChanged(GL10 gl, int width, int height) {
			}

			public void onDrawFrame(GL10 gl) {
			}
		});
	}

	public void setTextField(EditText textField) {
		System.out.println("cocos2dx: text field " + getResources().getResourceEntryName(textField.getId()));
	}
}
