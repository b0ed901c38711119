/*
 * Shows a welcome dialog until the user opts out. show() checks the persisted boolean under
 * NAME_SHARE, defaulting to true, and only then displays the dialog. The start button stores false
 * when the checkbox is ticked and then dismisses. The more-apps button opens the app list and
 * dismisses without storing anything. onCreate also adds a title view, which shimmers on OS
 * versions above 13.
 */
package br.com.sydavo.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.sydavo.library.R;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import br.com.sydavo.library.utils.AndroidUtils;
import br.com.sydavo.library.utils.IntentUtils;
import br.com.sydavo.library.utils.SharedUtils;

public class DialogBemVindo extends Dialog {
	/**
	 * Preference key; storing false under it stops every later show() call.
	 */
	public static final String NAME_SHARE = "DIALOG_INIT_MOSTRAR_INTRODUCAO";

	private Button buttonIniciarAgora;
	private Button buttonMaisApp;
	private CheckBox checkBoxNaoMostrarMais;

	public DialogBemVindo(Context context) {
		super(context, R.style.DialogSlideAnim);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_bem_vindo);
		// Back and outside touches do not close it, so only the two buttons dismiss it.
		setCancelable(false);

		buttonIniciarAgora = (Button) findViewById(R.id.buttonIniciarAgora);
		buttonMaisApp = (Button) findViewById(R.id.buttonMaisApp);
		checkBoxNaoMostrarMais = (CheckBox) findViewById(R.id.checkBoxNaoMostrarMais);

		buttonIniciarAgora.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// An unticked box leaves the stored flag as it was, so the dialog appears again
				// next time.
				if (checkBoxNaoMostrarMais.isChecked()) {
					SharedUtils.put(getContext(), NAME_SHARE, false);
				}
				dismiss();
			}
		});

		buttonMaisApp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				IntentUtils.listApps(getContext());
				// Dismisses after opening the list, leaving the preference unchanged.
				dismiss();
			}
		});
		
		LinearLayout linearLayoutSplach = (LinearLayout) findViewById(R.id.linearLayoutSplach);

		try {
			// Same version split as the splash screen: a plain TextView up to API 13, otherwise a
			// ShimmerTextView.
			if (AndroidUtils.getAndroidOSVersion() <= 13) {
				TextView textViewTitle = new TextView(getContext());
				textViewTitle.setText("ACME");
				textViewTitle.setTextAppearance(getContext(), R.style.garbo_intro);
				textViewTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				linearLayoutSplach.addView(textViewTitle, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			} else {
				ShimmerTextView shimmerTextView = new ShimmerTextView(getContext());
				shimmerTextView.setText("ACME");
				shimmerTextView.setTextAppearance(getContext(), R.style.garbo_intro);
				shimmerTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				linearLayoutSplach.addView(shimmerTextView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				Shimmer shimmer = new Shimmer();
				// The shimmer starts 100 ms after this call.
				shimmer.setStartDelay(100).start(shimmerTextView);
			}
		} catch (Exception e) {
		}
		

		// Keeps the soft keyboard hidden while the dialog is shown.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	@Override
	public void show() {
		// A missing key reads as true, so the dialog shows. Once false is stored, super.show is
		// skipped, so Dialog never creates or displays the content.
		if (SharedUtils.getBoolean(getContext(), NAME_SHARE, Boolean.TRUE)) {
			super.show();
		}
	}
}
