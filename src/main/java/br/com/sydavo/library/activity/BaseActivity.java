/*
 * Gives subclass activities shared helpers. They can hide the ad label in the banner area, wire a
 * more-apps button, and show an about dialog whose buttons call IntentUtils. A persisted counter
 * in SharedUtils paces the banner: addShareCountPublicidade increments it, and showBanner reads it
 * and resets it once it reaches 2. Subclasses must supply codigoBanner and may override
 * linearLayoutBanner and isDesenvolvimento.
 */
package br.com.sydavo.library.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.sydavo.library.R;
import br.com.sydavo.library.utils.IntentUtils;
import br.com.sydavo.library.utils.SharedUtils;

public abstract class BaseActivity extends Activity {

	public void requestBanner() {
		LinearLayout layoutBanner = (LinearLayout)findViewById(linearLayoutBanner());
		TextView textViewAnuncio = (TextView)findViewById(R.id.textViewAnuncio);
		// Only the label is hidden; findViewById returns null if the current content view lacks
		// R.id.textViewAnuncio, and this line then throws.
		textViewAnuncio.setVisibility(View.GONE);
	}

	public void buttonOpemApps() {
		// The subclass must set a content view containing R.id.buttonMaisApps before calling this.
		Button buttonMaisApps = (Button) findViewById(R.id.buttonMaisApps);
		buttonMaisApps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				IntentUtils.listApps(BaseActivity.this);
			}
		});
	}

	public abstract String codigoBanner();

	
	/**
	 * Subclasses override this to make requestBanner look up a different banner container.
	 */
	public int linearLayoutBanner() {
		return R.id.linearLayoutPublicidade;
	}
	
	public Boolean isDesenvolvimento(){
		return false;
	}

	public void showDialogSobre(final Context c) {
		try {
			// The dialog is built on the passed context c, while its button actions launch from
			// this activity.
			final Dialog dialog = new Dialog(c, android.R.style.Theme_Translucent_NoTitleBar);
			dialog.setContentView(R.layout.dialog_sobre);
			ImageButton buttonDialogSair = (ImageButton) dialog.findViewById(R.id.buttonDialogSair);
			buttonDialogSair.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			Button buttonDialogSuges = (Button) dialog.findViewById(R.id.buttonDialogMail);
			buttonDialogSuges.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentUtils.toMail(BaseActivity.this, "Sugestão");
				}
			});

			Button buttonDialogMaisApps = (Button) dialog.findViewById(R.id.buttonDialogMoreApps);
			buttonDialogMaisApps.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentUtils.listApps(BaseActivity.this);
				}
			});
			dialog.show();
		} catch (Exception e) {
		}

	}

	public void addShareCountPublicidade() {
		// Shares its key with showBanner; a missing value reads as 0.
		Long count = SharedUtils.getLong(BaseActivity.this, "COUNT.BANNER.INTERSTICAL", 0L);
		count++;
		SharedUtils.putLong(BaseActivity.this, "COUNT.BANNER.INTERSTICAL", count);
	}

	public Boolean showBanner() {
		Long count = SharedUtils.getLong(BaseActivity.this, "COUNT.BANNER.INTERSTICAL", 0L);
		Boolean b = true;
		// Example: two calls to addShareCountPublicidade store 2, so this returns false and stores
		// 0 again. Any other stored value returns true and leaves the stored value unchanged.
		if(count.equals(2L)){
			b = false;
			SharedUtils.putLong(BaseActivity.this, "COUNT.BANNER.INTERSTICAL", 0L);
		}
		return b;
	}
}
