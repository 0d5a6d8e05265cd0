/*
 * Shows a splash screen whose layout is looked up by resource name, fades its image from
 * transparent to opaque over two seconds, and then opens com.elnera.zscq.AppActivity and finishes
 * itself. onCreate sets the content view before starting the fade, so the image lookup can find
 * it.
 */
package com.beldaza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SplashActivity extends Activity {

	private void startFadeInAnimation() {
		AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
		animation.setRepeatMode(Animation.REVERSE);
		// With a repeat count of 0 the fade plays once, so the REVERSE repeat mode never takes
		// effect.
		animation.setRepeatCount(0);
		animation.setDuration(2000L);

		ImageView image = this
				.findViewById(getResources().getIdentifier("zq_splash_img",
						"id", this.getPackageName()));
		if (null == image) {
			LayoutInflater inflater = LayoutInflater.from(this);
			RelativeLayout layout = (RelativeLayout) inflater.inflate(
					getResources().getIdentifier("zq_splash_layout", "layout",
							this.getPackageName()), null);
			image = (ImageView) layout.getChildAt(0);
		}
		image.setAnimation(animation);

		// Attaching the listener after setAnimation still catches the end, because all of this
		// runs inside onCreate, before the first frame is drawn.
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				openAppActivity();
			}
		});
	}

	private void openAppActivity() {
		try {
			Class<?> clazz = Class
					.forName("com.elnera.zscq.AppActivity");
			Intent i = new Intent(SplashActivity.this, clazz);
			startActivity(i);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(getResources().getIdentifier("zq_splash", "layout",
				this.getPackageName()));

		startFadeInAnimation();
	}
}
