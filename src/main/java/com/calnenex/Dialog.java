/*
 * Shows a full-screen help picture chosen by the "which" extra and closes on a button tap. The tap
 * also starts a background thread that dims the button, waits half a second, then restores it to
 * opaque black. Both colour changes go through handlers on the main looper. The layout and button
 * are static, so they point at the views of the most recently created instance.
 */
package com.calnenex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class Dialog extends Activity{
	static LinearLayout layout;
	static Button button;
	Handler ahandler;
	Thread thread = new Thread(new Runnable(){
		public void run(){
			ahandler = new Handler(getMainLooper()){
					@Override
					public void handleMessage(Message msb){
						button.setBackgroundColor(Color.argb(100,0,0,0));
					}
			};
			// A post with no runnable is dispatched to handleMessage, so the dimming to alpha 100
			// runs on the main thread.
			ahandler.post(null);
			try{
				Thread.sleep(500);
				ahandler = new Handler(getMainLooper()){
					@Override
					public void handleMessage(Message msb){
						button.setBackgroundColor(Color.argb(255,0,0,0));
						ahandler = new Handler(getMainLooper()){
							@Override
							public void handleMessage(Message msb){}
						};
						ahandler.post(null);
						Log.v("ad", "null?");
					}
				};
				// the button is restored to full black after the half second
				ahandler.post(null);
			}
			catch(Exception e){}
			
		}
	});
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE); // 타이틀 숨기기
		setContentView(R.layout.dialog);
		layout = (LinearLayout)findViewById(R.id.li);
		button = (Button)findViewById(R.id.button1);
		Intent i = getIntent();
		// The "which" extra must be present. Any value other than add, cal or clo keeps the
		// layout's own background. The "cal" case also starts Intro.
		if(i.getStringExtra("which").equals("add")){
			layout.setBackgroundResource(R.drawable.help_add);
		}
		else if(i.getStringExtra("which").equals("cal")){
			Intent intro = new Intent(Dialog.this,Intro.class);
			startActivity(intro);
			layout.setBackgroundResource(R.drawable.help_cal);
		}
		else if(i.getStringExtra("which").equals("clo")){
			layout.setGravity(Gravity.LEFT);
			layout.setBackgroundResource(R.drawable.help_clo);
		}
		button.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// a second tap before the screen closes finds the thread started
				if (thread.getState() == Thread.State.NEW)
					thread.start();
				finish();
			}
		});
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		// The button is two fifths of the screen width and a tenth of its height; for example, a
		// 1080x1920 display gives 432x192 pixels.
		LinearLayout.LayoutParams layoutParamsa = new LinearLayout.LayoutParams(dm.widthPixels*2/5,dm.heightPixels/10);
		layoutParamsa.setMargins(0, 3, 0, 0);
		button.setLayoutParams(layoutParamsa);
	}
	
	
}
