/*
 * Shows four full-screen help images in a ViewPager, the last with a confirm button that closes
 * the screen without an animation. onCreate attaches a PagerAdapter whose instantiateItem builds a
 * white FrameLayout per position, loads the matching drawable into a new ImageView with Picasso,
 * adds the frame to the pager and returns the frame as its key. destroyItem removes that same
 * view, and isViewFromObject compares by identity. The adapter saves no state.
 */
package com.calnenex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class help extends Activity{
	ViewPager mPager;
	ImageView iv;
	 @Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			setContentView(R.layout.help);
			mPager = (ViewPager)findViewById(R.id.pager);
			mPager.setAdapter(new PagerAdapterClass(getApplicationContext()));
			
		 }
	 private class PagerAdapterClass extends PagerAdapter {

			private LayoutInflater mInflater;

			public PagerAdapterClass(Context c){
				super();
				mInflater = LayoutInflater.from(c);
			}
			
			@Override
			public int getCount() {
				// Must match the position branches in instantiateItem (0 to 3); a position with no
				// branch would get only an empty white frame.
				return 4;
			}

			FrameLayout li;
			FrameLayout.LayoutParams layoutParams;

			@Override
			public Object instantiateItem(View pager, int position) {
				// A new frame is built on each call; its white background shows until Picasso
				// fills the image.
				li = new FrameLayout(getApplicationContext());
				li.setBackgroundColor(Color.WHITE);
				
			    // iv is an activity field, so it always points at the image of the page built most
			    // recently; the pager also builds neighbouring pages ahead of time.
			    iv = new ImageView(help.this);

			    layoutParams =	new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
				
				if (position ==0 ){
			        // An android.resource URI with the package and the numeric drawable id lets
			        // Picasso load a bundled drawable; the package in the string has to equal the
			        // app's package.
			        Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.mainhelp1);
			        Picasso.with(help.this).load(path). into(iv);

				iv.setLayoutParams(layoutParams);
				// 박스 형태의 레이아웃을 구성
				li.setLayoutParams(layoutParams);
				// 박스 형태의 레이아웃에 이미지를 추가
				li.addView(iv);}
				else if (position ==1 ){
					Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.mainhelp2);
			        Picasso.with(help.this).load(path). into(iv);
					iv.setLayoutParams(layoutParams);
					// 박스 형태의 레이아웃을 구성
					li.setLayoutParams(layoutParams);
					// 박스 형태의 레이아웃에 이미지를 추가
					li.addView(iv);}
				else if (position ==2 ){
					Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.mainhelp3);
			        Picasso.with(help.this).load(path). into(iv);
					li.setLayoutParams(layoutParams);
					iv.setLayoutParams(layoutParams);
						
					li.addView(iv);
				}
			    else if (position ==3 ){
			    	Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.mainhelp4);
			        Picasso.with(help.this).load(path). into(iv);
			    	li.setLayoutParams(layoutParams);
					iv.setLayoutParams(layoutParams);
					
					
					Button btn = new Button(help.this);
					DisplayMetrics d = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(d);
					// Button size and margins follow the screen: for a 1080 by 1920 display the
					// button is 360 by 120 pixels, placed bottom-right with a 135 pixel right
					// margin and a 384 pixel bottom margin.
					FrameLayout.LayoutParams layoutParamsa = new FrameLayout.LayoutParams(d.widthPixels/3, d.widthPixels/9);
					layoutParamsa.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			        layoutParamsa.setMargins(0,0,d.widthPixels/8,d.heightPixels/5);
					btn.setLayoutParams(layoutParamsa);
					btn.setOnClickListener(new View.OnClickListener() { 
						public void onClick(View arg0) { 
							finish();
							// Called after finish, with 0 for both animations, so the screen
							// closes with no transition.
							overridePendingTransition(0,0);
						} 
					});
					btn.setBackgroundResource(R.drawable.gogogo);
					btn.setText(R.string.confirm);
					li.addView(iv);
			        li.addView(btn);

				}

				
				// FIT_XY stretches each image to fill the frame without keeping its aspect ratio.
				iv.setScaleType(ImageView.ScaleType.FIT_XY);

				//이미지가 출력될 레이아웃을 추가한다.
				((ViewPager) pager).addView(li, 0);

				return li;

			}

			@Override
			public void destroyItem(View pager, int position, Object view) {
				((ViewPager) pager).removeView((View) view);
			}

			@Override
			public boolean isViewFromObject(View pager, Object obj) {
				// Identity works because instantiateItem returns the page view itself as the key.
				return pager == obj;
			}

			@Override
			public void restoreState(Parcelable arg0, ClassLoader arg1) {
			}

			@Override
			public Parcelable saveState() {
				// Returning null means the adapter keeps no page state across a restore;
				// restoreState likewise does nothing.
				return null;
			}

			@Override
			public void startUpdate(View arg0) {
			}

			@Override
			public void finishUpdate(View arg0) {
			}
	 }
	}
