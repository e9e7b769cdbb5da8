/*
 * Runs the cocos2d-x game in a full-screen activity and connects it to ads, analytics, promotion
 * alerts and reward points. onCreate loads the layout, attaches the text field to the GL view and
 * builds the banner, while onStart and onResume open sessions, refresh points and may repeat an
 * alert. Reward points flow in two steps that share the addPoint field: getUpdatePoints spends any
 * positive balance, then getSpendPointsResponse credits that amount to the game and shows a
 * dialog. UI work from these callbacks is posted through mHandler, and a picked photo's path goes
 * to native code on the GL thread.
 */
package com.g6677.android.princess;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;
import com.chartboost.sdk.ChartBoost;
import com.cocos2d.diguo.template.DDJni;
import com.cocos2d.diguo.template.GameHandlerInterface;
import com.cocos2d.diguo.template.PubShareService;
import com.flurry.android.FlurryAgent;
import com.g6677.spread.SpreadApi;
import com.g6677.spread.util.LanguageUtil;
import com.g6677.spread.util.SpreadUtil;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Fairy extends Cocos2dxActivity implements AdWhirlLayout.AdWhirlInterface,
	GameHandlerInterface, TapjoyNotifier, TapjoySpendPointsNotifier
{
	static {
        // These native libraries load when the class is first loaded, before any native method
        // such as nativePhotoIsPickedWithPath can be called.
        System.loadLibrary("cocos2d");
        System.loadLibrary("cocosdenshion");
        System.loadLibrary("game_logic");
        System.loadLibrary("game");
    }
	
	public static final int REQUEST_SELECT_PHOTO = 1;
	
	/**
	 * Set in onCreate from the layout; onActivityResult queues native calls on it.
	 */
	private Cocos2dxGLSurfaceView mGLView;
	
	/**
	 * The activity is built on the main thread, so this Handler posts Runnables to that thread,
	 * where the dialogs and Tapjoy calls run.
	 */
	public Handler mHandler = new Handler();
	
	
	/**
	 * Holds the time of the last pause and starts at construction, so the first onResume sees a
	 * gap near zero and repeats no alert.
	 */
	long prevTime = System.currentTimeMillis();

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the share service as its GameHandlerInterface.
        PubShareService.getInstance().setGameHandler(this);
        TapjoyConnect.requestTapjoyConnect(this, "YOUR_TAPJOY_APP_ID",
				"YOUR_TAPJOY_SECRET_KEY");
        // Runs after requestTapjoyConnect because it reads the connect instance; the user ID is
        // the device ID from SpreadUtil.
        TapjoyConnect.getTapjoyConnectInstance().setUserID(SpreadUtil.getDeviceID(this));
        
        SpreadApi.startSpread(this);
        SpreadApi.showUpdateAlert();
        SpreadApi.showNormalAlert();
        
        // requestWindowFeature must be called before setContentView, or the window feature
        // request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //Remove title bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        String packageName = getApplication().getPackageName();
		super.setPackageName(packageName);
        setContentView(R.layout.game_demo);
        mGLView = (Cocos2dxGLSurfaceView) findViewById(R.id.game_gl_surfaceview);
        mGLView.setTextField((EditText) findViewById(R.id.textField));
        
        loadAD();
        
        DDJni.removeAD();
    }
	
	private void loadAD()
	{
		LinearLayout adsLayout = (LinearLayout)this.findViewById(R.id.adContentLayout);
        RelativeLayout adsParentLayout = (RelativeLayout)this.findViewById(R.id.adParentLayout);
        // Brings the ad container above the GL surface so the banner is drawn on top of the game.
        adsParentLayout.bringToFront();
        // Without adContentLayout in the layout, no banner is built.
        if(adsLayout != null){
	    	int diWidth = 320;
	        int diHeight = 52;      

	        DisplayMetrics dm = getResources().getDisplayMetrics();
	        float density = dm.density;
	        
        	/**
    		 * setting the timeout of config data in adwhirl
    		 */
    		int expire_time = 300;//5MIn
    		// 300 s times 1000 gives a config expiry of 300000 ms.
    		long expireTimeout = expire_time * 1000;
    		AdWhirlManager.setConfigExpireTimeout(expireTimeout);
    		
    		AdWhirlTargeting.setTestMode(false);
    		AdWhirlTargeting.setAge(23);
    		AdWhirlTargeting.setGender(AdWhirlTargeting.Gender.MALE);
    		AdWhirlTargeting.setKeywords("online games gaming");
    		AdWhirlTargeting.setPostalCode("94123");
            AdWhirlLayout adWhirlLayout = new AdWhirlLayout(this, "YOUR_ADWHIRL_KEY");
            LinearLayout.LayoutParams adsBannerParams =
                new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            
            // Scales the dip size by the density factor.
            adWhirlLayout.setMaxWidth((int) (diWidth * density));
            // The caps are dip sizes scaled by density, so at density 1.5 the banner is held to
            // 480 by 78 pixels.
            adWhirlLayout.setMaxHeight((int) (diHeight * density));
            adsLayout.addView(adWhirlLayout, adsBannerParams);
            adWhirlLayout.setAdWhirlInterface(this);//adwhirl callback interface
            adsLayout.invalidate();
	    }
	}

    @Override
    protected void onActivityResult(int requestCode,
    								int resultCode,
    								Intent data)
    {
    	// For an OK result, the returned URI is queried and the DATA column of its first row, the
    	// image file path, is handed to native code.
    	if (resultCode == RESULT_OK) {
    		Uri uri = data.getData();
    		final Cursor cursor = this.managedQuery(uri, null, null, null, null);
    		if (cursor.moveToFirst()) {
    			// queueEvent runs the native call on the GL thread instead of the UI thread.
    			this.mGLView.queueEvent(new Runnable() {
    				@Override
    				public void run() {
    					nativePhotoIsPickedWithPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));		
    				}	
    			});
    		}    		
    	}
    }
    
    private native void nativePhotoIsPickedWithPath(String path);
    
    @Override
    protected void onPause() {     
        super.onPause();
        
        prevTime = System.currentTimeMillis();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	// Each resume asks Tapjoy for the balance, and the answer comes back in getUpdatePoints or
    	// getUpdatePointsFailed.
    	TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
    	
    	ChartBoost.getSharedChartBoost(this);
    	
    	long now = System.currentTimeMillis(); 
    	
    	// A pause of at least 30 s, such as 45000 ms, shows the promotion alert again, and a
    	// shorter pause skips it.
    	if((now - prevTime) >= 30*1000){
    		SpreadApi.showNormalAlertAgain(this);
    	}
    }

	@Override
	public void adWhirlGeneric() {
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		FlurryAgent.setCatalogIntentName("com.g6677.android.princess.Flurry");
		FlurryAgent.enableAppCircle();
		// Each session opened here is closed in onStop.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		
		this.initChartBoost();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void loadHandlerPostMethod(final Runnable r) 
	{
		// Any caller's Runnable runs on the main thread through mHandler.
		mHandler.post(r);
	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) 
	{
		final Fairy fairy = this;
		final int points = pointTotal;
		// A zero balance does nothing. A balance of 50 is stored in addPoint and spent in full,
		// and the spend response then credits 50 coins.
		if (points > 0) {
			Runnable r = new Runnable() {
				@Override
				public void run() {
					addPoint = points;
					TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(points, fairy);
				}
			};
			
			loadHandlerPostMethod(r);
		}
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		System.out.println("error");
	}
	
	private int addPoint = 0;
	@Override
	public void getSpendPointsResponse(String currencyName, int pointTotal) 
	{
		// Credits the amount stored by getUpdatePoints and ignores pointTotal.
		if (addPoint > 0) {
			PubShareService.getInstance().changeTotalMoney(addPoint);
			
			final Fairy fairy = this;
			Runnable r = new Runnable() {
				@Override
		        public void run() {
					
					AlertDialog.Builder builder = new AlertDialog.Builder(fairy);
					builder.setTitle("Free Coins!")
					.setMessage("Congratulations! You have earned "+addPoint+" coins!")
					.setCancelable(true)
					.setNegativeButton(LanguageUtil.getStringByKey("ok"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						}
					});
					AlertDialog alert = builder.create();
					
					alert.show();
					// Clearing addPoint after the dialog means a later response with no new
					// balance credits nothing.
					addPoint = 0;    
				}
			};
			
			loadHandlerPostMethod(r);
		}
	}

	@Override
	public void getSpendPointsResponseFailed(String error) {
		
	}
	
	
	/**
	 * Sets up the shared ChartBoost instance with its IDs and 100000 ms read and connect timeouts,
	 * then installs it and caches an interstitial before any is shown.
	 */
	private void initChartBoost()
	{
		ChartBoost cb = ChartBoost.getSharedChartBoost(this);
		cb.setAppId("YOUR_CHARTBOOST_APP_ID");
		cb.setAppSignature("YOUR_CHARTBOOST_APP_SIGNATURE");
		cb.setReadTimeout(100000);			// Timeout in milliseconds
        cb.setConnectionTimeout(100000);

        cb.install();
        cb.cacheInterstitial(); 
	}
}
