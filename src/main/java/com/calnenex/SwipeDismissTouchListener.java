package com.calnenex;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener for a list row. A sideways swipe past half the row's width slides the frame away
 * and then reports the row through onDismiss; a shorter swipe springs back; a touch that ends
 * without a swipe is reported through onClick.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {

	public interface DismissCallbacks {
		boolean canDismiss(Object token);

		void onDismiss(View view, Object token);

		void onClick(View view);
	}

	private View mView;
	private View mFrame;
	private Object mToken;
	private DismissCallbacks mCallbacks;
	private int mSlop;
	private long mAnimationTime;
	private float mDownX;
	private boolean mSwiping;

	public SwipeDismissTouchListener(View view, View frame, Object token, DismissCallbacks callbacks) {
		mView = view;
		mFrame = frame;
		mToken = token;
		mCallbacks = callbacks;
		mSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
		mAnimationTime = view.getResources().getInteger(android.R.integer.config_shortAnimTime);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float deltaX = event.getRawX() - mDownX;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getRawX();
			mSwiping = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mSwiping && Math.abs(deltaX) > mSlop && mCallbacks.canDismiss(mToken)) {
				mSwiping = true;
				// the list must not take the gesture for a scroll
				v.getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (mSwiping) {
				mFrame.setTranslationX(deltaX);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!mSwiping) {
				mCallbacks.onClick(mView);
			} else if (Math.abs(deltaX) > mFrame.getWidth() / 2) {
				mFrame.animate().translationX(deltaX > 0 ? mFrame.getWidth() : -mFrame.getWidth())
						.setDuration(mAnimationTime).withEndAction(new Runnable() {
							public void run() {
								mCallbacks.onDismiss(mView, mToken);
								// the row may be shown again for another item
								mFrame.setTranslationX(0);
							}
						});
			} else {
				mFrame.animate().translationX(0).setDuration(mAnimationTime);
			}
			mSwiping = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			mFrame.animate().translationX(0).setDuration(mAnimationTime);
			mSwiping = false;
			return true;
		}
		return false;
	}
}
