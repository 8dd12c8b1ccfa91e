/*
 * Builds the screen as a RelativeLayout holding an OpenGL ES 2.0 GLSurfaceView, whose renderer
 * forwards size changes and every frame to native code. It then hands the layout and the view to
 * the kernel. Each lifecycle callback reaches mWDKernel after the framework's own handling, except
 * onDestroy, where the kernel goes first. Subclasses change the platform string, and the kernel
 * reads it back through the anonymous override.
 */
package com.engine;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.garvivik.Ad;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's activity: it holds the game's view and hands the activity's life to the kernel.
 */
public class EngineActive extends Activity {
	/**
	 * The anonymous subclass lets the kernel ask this activity, or a subclass of it, for the
	 * platform string.
	 */
	protected WDKernel mWDKernel = new WDKernel() {
		@Override
		protected String GetPublishPlatformStr() {
			return EngineActive.this.GetPublishPlatformStr();
		}
	};

	protected boolean IsSupportFacebook() {
		return false;
	}

	protected String GetPublishPlatformStr() {
		return "googleplay";
	}

	protected void setPackageName() {
		Ad.SetPackageName(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout layout = new RelativeLayout(this);
		GLSurfaceView view = new GLSurfaceView(this);
		// This must come before setRenderer, because GLSurfaceView throws if the version is set
		// after a renderer.
		view.setEGLContextClientVersion(2);
		view.setRenderer(new GLSurfaceView.Renderer() {
			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			}

			@Override
			public void onSurfaceChanged(GL10 gl, int width, int height) {
				// This callback and onDrawFrame run on the GL thread, so native code receives both
				// on the render thread.
				nativeOnSurfaceChanged(width, height);
			}

			@Override
			public void onDrawFrame(GL10 gl) {
				nativeOnDrawFrame();
			}
		});
		layout.addView(view);
		setContentView(layout);
		mWDKernel.create(this, layout, view, null, 5);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mWDKernel.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mWDKernel.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mWDKernel.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWDKernel.onResume();
	}

	@Override
	protected void onDestroy() {
		// Kernel cleanup runs before super.onDestroy, the reverse of the order the other callbacks
		// use.
		mWDKernel.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mWDKernel.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The kernel sees each key first; the default handling, such as Back finishing the
		// activity, runs only if the kernel returns false.
		return mWDKernel.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only a granted result for the kernel's write-permission request starts loadUpdate; a
		// denial or any other request code does nothing.
		if (requestCode == WDKernel.WRITE_APK_PERMISSION && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			mWDKernel.loadUpdate();
		}
	}

	public static void ShowFullSceneAd() {
		WDKernel.ShowFullSceneAd();
	}

	static native void nativeOnSurfaceChanged(int width, int height);

	static native void nativeOnDrawFrame();

	public static native void nativeOnVideoAdCompleted(boolean finished);

	public static native void nativeGetSerialResult(String serialNum, int resCode, byte[] resVal);

	public static native boolean nativeQueryCodeValid(String serialNum);

	public static native int nativeGetSerialVerion();
}
