/*
 * Decides on each show call whether to ask the player to rate the app, and if so builds the prompt
 * in code on the UI thread. show stores the caller's settings, then keeps a launch count and a
 * first-launch time in the "apprater" preferences. The prompt appears once both thresholds are
 * met, and stops for good once either button sets "dontshowagain". show reads theContext, so
 * onCreate must run first to fill it.
 */
package com.renbevo.plugins;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalronix.words.android.R;
import com.unity3d.player.UnityPlayer;

public class AppRaterPlugin extends UnityPlugin {
	
	protected static String TAG = "AppRater";
	
	private static AppRaterPlugin instance;	
	
	private String GAME_OBJECT_NAME;
	private String APP_URL = "lol";
	private int DAYS_UNTIL_PROMPT = 1;//Min number of days
	private int LAUNCHES_UNTIL_PROMPT = 2;//Min number of launches
	private int CREDITS_TO_AWARD  = 500;
	
	private Context theContext;
	
	private AppRaterPlugin(){
	}
	
	public static AppRaterPlugin instance(){
		if(instance == null) instance = new AppRaterPlugin();			
			
		return instance;
	}
	
	@Override
	public void onCreate(Activity unityActivity, UnityPlayer unityPlayer) {
		super.onCreate(unityActivity, unityPlayer);
		
		instance.setTheContext(getRootContext());
	}
	

	public void show( String appName,  String appUrl, int daysUntilPrompt, int launchesUntilPrompt, int creditsToAward, String gameObjectName) {
		APP_URL = appUrl;
		DAYS_UNTIL_PROMPT = daysUntilPrompt;
		LAUNCHES_UNTIL_PROMPT = launchesUntilPrompt;
		CREDITS_TO_AWARD = creditsToAward;
		GAME_OBJECT_NAME = gameObjectName;
		  
		Log.i(TAG, "show "+appName+" "+appUrl+" daysUntilPrompt "+daysUntilPrompt+" launchesUntilPrompt "+launchesUntilPrompt+" creditsToAward "+creditsToAward);
		
	    // Mode 0 is MODE_PRIVATE; the counter, the first-launch time and the stop flag all live in
	    // this one preferences file.
	    final SharedPreferences prefs = theContext.getSharedPreferences("apprater", 0);
	    if (prefs.getBoolean("dontshowagain", false)) { return ; }
	    
	    final SharedPreferences.Editor editor = prefs.edit();
	    
	    // Increment launch counter
	    long launch_count = prefs.getLong("launch_count", 0) + 1;
	    // With LAUNCHES_UNTIL_PROMPT at 2, the first call stores 1 and shows nothing, and the
	    // second stores 2 and passes the launch test.
	    editor.putLong("launch_count", launch_count);

	    // Get date of first launch
	    Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
	    // Zero means no first launch was recorded yet, so the current time becomes the start of
	    // the waiting period.
	    if (date_firstLaunch == 0) {
	        date_firstLaunch = System.currentTimeMillis();
	        editor.putLong("date_firstlaunch", date_firstLaunch);
	    }

	    // Wait at least n days before opening
	    if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
	        // The 24L makes the product long: one day is 86,400,000 ms, and 30 days (2,592,000,000
	        // ms) would overflow int arithmetic.
	        if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000)) {
	        	showRateDialog(theContext, editor);
	        }
	    }
	    // This commits the counter and first-launch time. showRateDialog only posts work to the UI
	    // thread, so this commit runs before the dialog exists, and the buttons commit the same
	    // editor later.
	    editor.commit();
	}
	
	private void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
		// Dialog and view creation must happen on the UI thread, so the whole build is posted
		// there.
		unityActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			    final Dialog dialog = new Dialog(mContext);
			    String title18n = unityActivity.getString(R.string.rate_game);
			    String gameName = unityActivity.getString(R.string.wty_Free_app_name);
			    String rateGameDescription = unityActivity.getString(R.string.rate_game_description);
			    String noThanks = unityActivity.getString(R.string.rate_game_no_thanks);

			    // The title resource is a format string that takes the game name; the rate button
			    // reuses the finished title as its label.
			    String finalTitle = String.format(title18n, gameName);
			    dialog.setTitle(finalTitle);

			    LinearLayout ll = new LinearLayout(mContext);
			    ll.setOrientation(LinearLayout.VERTICAL);

			    TextView tv = new TextView(mContext);
			    tv.setText(rateGameDescription);
			    tv.setWidth(240);
			    tv.setPadding(4, 0, 4, 10);
			    ll.addView(tv);        

			    Button rateButton = new Button(mContext);
			    rateButton.setText(finalTitle);
			    rateButton.setOnClickListener(new View.OnClickListener() {
			        @Override
			        public void onClick(View v) {
			            if (editor != null) {
			                // Either button stops all future prompts, not just this one.
			                editor.putBoolean("dontshowagain", true);
			                editor.commit();
			            }
			            // APP_URL is read at click time, so a later show call with a different URL
			            // changes where this button leads.
			            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(APP_URL)));
			            dialog.dismiss();
			       }
			    });        
			    ll.addView(rateButton);

			    Button noThanksButton = new Button(mContext);
			    noThanksButton.setText(noThanks);
			    noThanksButton.setOnClickListener(new View.OnClickListener() {
			        @Override
			        public void onClick(View v) {
			            if (editor != null) {
			                editor.putBoolean("dontshowagain", true);
			                editor.commit();
			            }
			            dialog.dismiss();
			        }
			    });
			    ll.addView(noThanksButton);

			    dialog.setContentView(ll);        
			    dialog.show();        
			}
		});
	}

    private void setTheContext(Context ctx){
        theContext = ctx;
    }
}
