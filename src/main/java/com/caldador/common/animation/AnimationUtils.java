/*
 * Starts a view animation and forwards its start and end events to optional callbacks. moveTo
 * builds a translation from explicit coordinates, while animate loads an animation resource and
 * keeps the resource's own duration unless a non-negative one is passed.
 */
package com.caldador.common.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {
	
	/**
	 * Callback with no arguments; either listener may be null, and is then skipped.
	 */
	public static interface OnAnimationEvent{
		public void onEvent();
	}
	
	public static void moveTo(View view, float fromX, float toX, float fromY, float toY, long duration, 
			final OnAnimationEvent onStart, final OnAnimationEvent onEnd){
		
		Animation ani = new TranslateAnimation(fromX, toX, fromY, toY);
		ani.setDuration(duration);
		ani.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				if(onStart != null)
					onStart.onEvent();
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				if(onEnd != null)
					onEnd.onEvent();
			}
		});
		view.startAnimation(ani);
	}
	
	public static void animate(Context context, int animId, View v, long duration, final OnAnimationEvent onStart, final OnAnimationEvent onEnd){
		Animation ani = android.view.animation.AnimationUtils.loadAnimation(context, animId);
		// A null animation starts nothing, and neither callback fires.
		if(ani != null){
			// A negative value, such as -1, keeps the duration set in the resource.
			if(duration >= 0)
				ani.setDuration(duration);
			ani.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					if(onStart != null)
						onStart.onEvent();
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					if(onEnd != null)
						onEnd.onEvent();
				}
			});
			v.startAnimation(ani);
		}
	}
	
}
