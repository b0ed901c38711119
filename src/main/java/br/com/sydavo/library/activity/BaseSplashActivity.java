/*
 * Shows a timed splash screen. onCreate tints the background and title with the CorresEnum from
 * getColor and shows the getTitleModulo text. It then adds a title view, which shimmers on OS
 * versions above 13, and posts a 1200 ms delayed jump to the getIntentTo target. onDestroy clears
 * the handler so that jump cannot fire later. Subclasses supply the target and title; getColor
 * defaults to VERDE.
 */
package br.com.sydavo.library.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.sydavo.library.R;
import br.com.sydavo.library.enumerated.CorresEnum;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import br.com.sydavo.library.utils.AndroidUtils;

public abstract class BaseSplashActivity extends Activity {
	// Anim
	private static final int DESAPARECER = 0;
	/**
	 * GIRAR and DESAPARECER are the only codes getAnimation accepts; any other value makes it
	 * throw.
	 */
	private static final int GIRAR = 1;

	// Status
	private int mProgressStatus = 0;

	// Handler
	private Handler mHandler = new Handler();

	/**
	 * Called on the main thread when the delay expires, not during onCreate.
	 */
	public abstract Intent getIntentTo();

	public abstract String getTitleModulo();

	/**
	 * Override to change colors. getFundo colors the background and getTexto colors the title.
	 * Color.parseColor throws IllegalArgumentException on an unparsable string.
	 */
	public CorresEnum getColor() {
		return CorresEnum.VERDE;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		LinearLayout linearLayoutSplachColor = (LinearLayout) findViewById(R.id.linearLayoutSplachColor);
		linearLayoutSplachColor.setBackgroundColor(Color.parseColor(getColor().getFundo()));

		// String.valueOf turns a null title into the text "null" rather than passing null to
		// setText.
		String titleModulo = String.valueOf(getTitleModulo());

		TextView textViewNomeApp = (TextView) findViewById(R.id.textViewNomeApp);
		textViewNomeApp.setText(titleModulo);

		LinearLayout linearLayoutSplach = (LinearLayout) findViewById(R.id.linearLayoutSplach);

		// Exceptions while building the title view are caught here, so the delayed navigation
		// below is still posted.
		try {
			// Shimmer effect only on API levels above 13
			if (AndroidUtils.getAndroidOSVersion() <= 13) {
				// On API 13 and below a plain TextView is used, with no animation.
				TextView textViewTitle = new TextView(this);
				textViewTitle.setText("ACME");
				textViewTitle.setTextAppearance(this, R.style.garbo_intro);
				textViewTitle.setTextColor(Color.parseColor(getColor().getTexto()));
				linearLayoutSplach.addView(textViewTitle, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			} else {
				ShimmerTextView shimmerTextView = new ShimmerTextView(this);
				shimmerTextView.setText("ACME");
				shimmerTextView.setTextAppearance(this, R.style.garbo_intro);
				shimmerTextView.setTextColor(Color.parseColor(getColor().getTexto()));
				linearLayoutSplach.addView(shimmerTextView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				Shimmer shimmer = new Shimmer();
				// The shimmer starts 150 ms after this call and animates only this view.
				shimmer.setStartDelay(150).start(shimmerTextView);
			}
		} catch (Exception e) {
		}

		// mHandler posts to the main thread, so the Runnable may start the activity; onDestroy drops
		// it when the splash is left first. finish() removes the splash so Back does not return to
		// it.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(getIntentTo());
				finish();
			}
		}, 1200);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every pending callback and message posted to this handler.
		mHandler.removeCallbacksAndMessages(null);
	}

	@SuppressWarnings("unused")
	private Animation getAnimation(final int tipoAnimacao) {
		switch (tipoAnimacao) {
			case DESAPARECER: {
				Animation animationAlpha = new AlphaAnimation(1.0f, 0.0f);
				return configureAnimation(animationAlpha);
			}
			case GIRAR: {
				// The pivot values 0.5f relative to self rotate the view a full turn around its
				// own center.
				Animation animationGirar = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				return configureAnimation(animationGirar);
			}
			default: {
				throw new RuntimeException("Codigo da animação não existe...");
			}
		}
	}

	private Animation configureAnimation(Animation animation) {
		// Plays once for 600 ms; fill-after false returns the view to its original state when
		// done.
		animation.setDuration(600);
		animation.setFillAfter(false);
		animation.setRepeatCount(0);
		return animation;
	}

}
