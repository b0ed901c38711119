/*
 * The main screen. It shows the selected car's name and its kilometers-per-liter average, and its
 * buttons open the other screens. The selected car's id is stored through SharedUtils under
 * "shared.idauto". updateSelectCar reads that id, falling back to the first car, then calls
 * updateMedia, which recomputes the average for the car AppShare.getAutomovel returns.
 * updateSelectCar runs in onCreate, in onResume and after a choice in the car dialog, so changes
 * made elsewhere show on return. A banner ad and a preloaded AppBrain exit interstitial are set up
 * once in onCreate.
 */
package br.com.sydavo.mediadecombustivel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import br.com.sydavo.library.dialog.DialogSobre;
import br.com.sydavo.library.enumerated.CorresEnum;
import br.com.sydavo.library.utils.IntentUtils;
import br.com.sydavo.library.utils.SharedUtils;
import br.com.sydavo.mediadecombustivel.Base.AppShare;
import br.com.sydavo.mediadecombustivel.model.Abastecida;
import br.com.sydavo.mediadecombustivel.model.Automovel;
import br.com.sydavo.mediadecombustivel.repository.AbastecerRepository;
import br.com.sydavo.mediadecombustivel.repository.AutomovelRepository;
import br.com.sydavo.mediadecombustivel.repository.DatabaseHelper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.appbrain.AdId;
import com.appbrain.InterstitialBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;
import java.util.List;

public class HomeActivity extends BaseProjectActivity {

	private TextView editTextMostrarMedia, textViewAutomovel;

	private DecimalFormat decimalFormat;
	private DecimalFormat decimalFormat2;

	private AbastecerRepository abastecerRepository;

	private InterstitialBuilder interstitialBuilder;

	private Automovel autoSelected = null;
	private List<Automovel> lsAuto;
	private AutomovelRepository automovelRepository;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		// One DatabaseHelper is shared by both repositories.
		DatabaseHelper db = new DatabaseHelper(this);

		abastecerRepository = new AbastecerRepository(db);
		automovelRepository = new AutomovelRepository(db);

		editTextMostrarMedia = (TextView) findViewById(R.id.editTextMostrarMedia);
		textViewAutomovel = (TextView) findViewById(R.id.textViewAutomovel);

		updateSelectCar();

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// Any exception from building or preloading the exit interstitial is swallowed, and
		// interstitialBuilder then stays null, so back leaves without an ad.
		try {
			interstitialBuilder = InterstitialBuilder.create().setAdId(AdId.EXIT).setFinishOnExit(this).preload(this);
		} catch (Exception e) {
		}

	}

	private void updateMedia() {
		List<Abastecida> ls = abastecerRepository.findAll(AppShare.getAutomovel(this));

		if (!ls.isEmpty()) {

			// Same computation as DetalharActivity, but the average has exactly one decimal. 800
			// km over 70 L shows 11.43 there and 11.4 here, with a comma decimal separator
			// replaced by a dot.
			decimalFormat = new DecimalFormat("#,##0.00");
			decimalFormat2 = new DecimalFormat("###0.0");

			Double nMedia, maiorKm = 0d,
					menorKm = 10000000d,
					diferencaDeKm;

			Double quantidadeLitros = 0d;

			Double quantidadeLitrosParaMedia;

			for (Abastecida abastecida : ls) {
				quantidadeLitros += abastecida.getQtdLitros();
				if (maiorKm < abastecida.getKmAbastecida()) maiorKm = abastecida.getKmAbastecida();
				if (menorKm > abastecida.getKmAbastecida()) menorKm = abastecida.getKmAbastecida();
			}

			diferencaDeKm = maiorKm - menorKm;
			quantidadeLitrosParaMedia = ls.get(ls.size() - 1).getQtdLitros();

			// One fill-up, or a last entry holding all the liters, makes the divisor zero, so 0.0
			// is shown instead.
			if (quantidadeLitros - quantidadeLitrosParaMedia == 0) {
				editTextMostrarMedia.setText("0.0");
			} else {
				nMedia = diferencaDeKm / (quantidadeLitros - quantidadeLitrosParaMedia);
				editTextMostrarMedia.setText(decimalFormat2.format(nMedia).replace(",", "."));
			}
		} else {
			editTextMostrarMedia.setText("0.0");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On first start this runs right after onCreate has already called updateSelectCar. After
		// that it runs on every return from another screen.
		updateSelectCar();
	}

	public void selectCarro(View v) {

		new MaterialDialog.Builder(this)
				.title(R.string.automoveis)
				.items(lsAuto)
				.itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
					@Override
					public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
						return true;
					}
				})
				.positiveText(R.string.selecionar)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {
						// With no choice made, only a toast appears and the stored id is
						// unchanged.
						if (dialog.getSelectedIndex() < 0) {
							Toast.makeText(HomeActivity.this, "Selecione o Automóvel", Toast.LENGTH_SHORT).show();
						} else {
							autoSelected = lsAuto.get(dialog.getSelectedIndex());
							// Storing the id makes the choice persist, and updateSelectCar then
							// reloads the car list, the name and the average.
							SharedUtils.put(HomeActivity.this, "shared.idauto", autoSelected.getId());
							updateSelectCar();
							Toast.makeText(HomeActivity.this, "Selecionado outro Automóvel", Toast.LENGTH_SHORT).show();
						}
					}
				})
				.neutralText(R.string.novo)
				.onNeutral(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						Intent intent = new Intent(HomeActivity.this, CadastrarAutomovelActivity.class);
						startActivity(intent);
					}
				})
				.negativeText(R.string.editar)
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

						// The edit button also stores the chosen car as the selected one before
						// opening the form with it under the "edit" extra; the new button opens
						// the same form with no extra.
						if (dialog.getSelectedIndex() < 0) {
							Toast.makeText(HomeActivity.this, "Selecione o Automóvel", Toast.LENGTH_SHORT).show();
						} else {
							autoSelected = lsAuto.get(dialog.getSelectedIndex());
							SharedUtils.put(HomeActivity.this, "shared.idauto", autoSelected.getId());
							Intent intent = new Intent(HomeActivity.this, CadastrarAutomovelActivity.class);
							intent.putExtra("edit", autoSelected);
							startActivity(intent);
						}
					}
				})
				.show();
	}

	public void abastecer(View v) {
		Intent intent = new Intent(this, AbastecerActivity.class);
		startActivity(intent);
	}

	public void historico(View v) {
		Intent intent = new Intent(this, RelatoriosActivity.class);
		startActivity(intent);
	}

	public void toDetalhar(View v) {
		Intent intent = new Intent(this, DetalharActivity.class);
		startActivity(intent);
	}

	public void toApurarMedia(View v) {
		Intent intent = new Intent(this, ApurarMediaActivity.class);
		startActivity(intent);
	}

	public void toGasolinaAlcool(View v) {
		Intent intent = new Intent(this, GasolinaAlcoolActivity.class);
		startActivity(intent);
	}

	public void toGraficos(View v) {
		Intent intent = new Intent(this, GraficosActivity.class);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// A shown exit ad finishes the screen when it closes (setFinishOnExit).
		if (interstitialBuilder == null || interstitialBuilder.show(this) == false) {
			super.onBackPressed();
		}
	}

	private void updateSelectCar() {
		lsAuto = automovelRepository.findAll();
		// 0 is the default when nothing is stored and is treated as no selection. The first car in
		// the list then becomes the selected one and its id is stored.
		Integer idAuto = SharedUtils.getInt(this, "shared.idauto", 0);
		if (idAuto == 0) {
			if (lsAuto != null && lsAuto.size() > 0) {
				idAuto = lsAuto.get(0).getId();
				SharedUtils.put(this, "shared.idauto", idAuto);
			}
		}
		// The displayed name comes from findOne with this id, while updateMedia looks up fill-ups
		// by the id AppShare gives.
		autoSelected = automovelRepository.findOne(idAuto);
		textViewAutomovel.setText(autoSelected.getNome());
		updateMedia();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
			case R.id.actionSobre:
				// The about dialog is built from the app name, CorresEnum.AMARELO and a package
				// string.
				new DialogSobre(this, this.getString(R.string.app_name), CorresEnum.AMARELO, "com.example.mediacarro").show();
				result = true;
				break;
			case R.id.actionMaisApps:
				IntentUtils.listApps(this);
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}
}
