/*
 * Shows an about dialog for one app. The constructor stores the app name, color and package;
 * onCreate inflates the layout, and iniciaComponentes wires each button. Every action except
 * closing runs an IntentUtils helper inside try/catch. Any exception shows a short
 * recurso_nao_disponivel_para_o_aparelho toast instead of crashing. The rate and update buttons
 * both open by package, share sends the name and package, and mail passes the name followed by " -
 * Contato".
 */
package br.com.sydavo.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import br.com.sydavo.library.R;
import br.com.sydavo.library.enumerated.CorresEnum;
import br.com.sydavo.library.utils.IntentUtils;

public class DialogSobre extends Dialog {
	private String appName;
	/**
	 * Used by the rate, update and share buttons.
	 */
	private String packageApp;
	private CorresEnum corApp;

	public DialogSobre(Context context, String appName, CorresEnum corApp, String packageApp) {
		// The Holo Light no-action-bar theme makes the dialog fill the screen like an activity.
		super(context, android.R.style.Theme_Holo_Light_NoActionBar);
		this.appName = appName;
		this.corApp = corApp;
		this.packageApp = packageApp;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sobre);
		// Must run after setContentView; before it, findViewById finds no views and the listener
		// setup would throw.
		iniciaComponentes();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public void iniciaComponentes() {
		// A null color keeps the layout's own title background. The getTexto color, not getFundo,
		// becomes the title background.
		if (corApp != null) {
			LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayoutDialogTitle);
			ll.setBackgroundColor(Color.parseColor(corApp.getTexto()));
		}

		Button buttonDialogAvaliar = (Button) findViewById(R.id.buttonDialogAvaliar);
		buttonDialogAvaliar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// If the helper throws for any reason, the user gets the toast instead of a
					// crash.
					IntentUtils.toAppBy(getContext(), packageApp);
				} catch (Exception e) {
					Toast.makeText(getContext(), getContext().getString(R.string.recurso_nao_disponivel_para_o_aparelho), Toast.LENGTH_SHORT).show();
				}
			}
		});

		Button buttonDialogVerificarAtualizacao = (Button) findViewById(R.id.buttonDialogVerificarAtualizacao);
		buttonDialogVerificarAtualizacao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Same target as the rating button: both open the app by packageApp.
					IntentUtils.toAppBy(getContext(), packageApp);
				} catch (Exception e) {
					Toast.makeText(getContext(), getContext().getString(R.string.recurso_nao_disponivel_para_o_aparelho), Toast.LENGTH_SHORT).show();
				}
			}
		});

		Button buttonDialogCompartilhar = (Button) findViewById(R.id.buttonDialogCompartilhar);
		buttonDialogCompartilhar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// DialogSobre.this.packageApp is the same field the other buttons read.
					IntentUtils.share(getContext(), appName, DialogSobre.this.packageApp);
				} catch (Exception e) {
					Toast.makeText(getContext(), getContext().getString(R.string.recurso_nao_disponivel_para_o_aparelho), Toast.LENGTH_SHORT).show();
				}
			}
		});

		ImageButton buttonDialogSair = (ImageButton) findViewById(R.id.buttonDialogSair);
		buttonDialogSair.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only closes the dialog, so it needs no try/catch.
				dismiss();
			}
		});

		Button buttonDialogSuges = (Button) findViewById(R.id.buttonDialogMail);
		buttonDialogSuges.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The helper receives the app name plus " - Contato"; for example, appName
					// "Calc" gives "Calc - Contato".
					IntentUtils.toMail(getContext(), appName + " - Contato");
				} catch (Exception e) {
					Toast.makeText(getContext(), getContext().getString(R.string.recurso_nao_disponivel_para_o_aparelho), Toast.LENGTH_SHORT).show();
				}
			}
		});

		Button buttonDialogMaisApps = (Button) findViewById(R.id.buttonDialogMoreApps);
		buttonDialogMaisApps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					IntentUtils.listApps(getContext());
				} catch (Exception e) {
					Toast.makeText(getContext(), getContext().getString(R.string.recurso_nao_disponivel_para_o_aparelho), Toast.LENGTH_SHORT).show();
				}
			}
		});

		Button buttonDialogWebSite = (Button) findViewById(R.id.buttonDialogWebSite);
		buttonDialogWebSite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
				// The site address is fixed and does not depend on the constructor arguments.
				IntentUtils.openSite(getContext(), "http://www.acmeapps.example");
				}catch (Exception e){
					Toast.makeText(getContext(), getContext().getString(R.string.recurso_nao_disponivel_para_o_aparelho), Toast.LENGTH_SHORT).show();
				}
			}
		});

		Button buttonDialogFace = (Button) findViewById(R.id.buttonDialogFace);
		buttonDialogFace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The profile identifier is fixed, so every app showing this dialog opens the
					// same page.
					IntentUtils.openFacebook(getContext(), "acmeapps");
				} catch (Exception e) {
					Toast.makeText(getContext(), getContext().getString(R.string.recurso_nao_disponivel_para_o_aparelho), Toast.LENGTH_SHORT).show();
				}
			}
		});

		Button buttonDialogGoogle = (Button) findViewById(R.id.buttonDialogGoogle);
		buttonDialogGoogle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The fixed path string is passed unchanged to the helper, with the same
					// fallback toast.
					IntentUtils.openGooglePlus(getContext(), "b/000000000000000000000/+AcmeApps");
				} catch (Exception e) {
					Toast.makeText(getContext(), getContext().getString(R.string.recurso_nao_disponivel_para_o_aparelho), Toast.LENGTH_SHORT).show();
				}
			}
		});

	}
}
