/*
 * Shows totals for the car chosen in AppShare: money spent, the distance between the lowest and
 * highest odometer readings, liters bought, and an average of kilometers per liter. onCreate reads
 * every fill-up once through AbastecerRepository, computes the totals in one pass and writes them
 * into four TextViews, then loads an AdMob interstitial. The toolbar home button and the back
 * button both go through onBackPressed. That method shares the "mostrar_banner_voltar" flag with
 * GraficosActivity to decide whether to show an ad before leaving.
 */
package br.com.sydavo.mediadecombustivel;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import br.com.sydavo.library.utils.SharedUtils;
import br.com.sydavo.mediadecombustivel.Base.AppShare;
import br.com.sydavo.mediadecombustivel.model.Abastecida;
import br.com.sydavo.mediadecombustivel.repository.AbastecerRepository;
import br.com.sydavo.mediadecombustivel.repository.DatabaseHelper;

import com.appbrain.AdId;
import com.appbrain.InterstitialBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;
import java.util.List;

public class DetalharActivity extends BaseProjectActivity {

	private DecimalFormat decimalFormat;
	private DecimalFormat decimalFormat2;

	private AbastecerRepository abastecerRepository;

	private TextView editTextValor, editTextLitros, editTextKm,  editTextMostrarMedia;

	/**
	 * A new instance replaces this each time requestNewInterstitial runs; onBackPressed reads it,
	 * so onCreate must have set it before any back press.
	 */
	InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_detalhar);

		abastecerRepository = new AbastecerRepository(new DatabaseHelper(this));

		editTextValor = (TextView) findViewById(R.id.editTextValor);
		editTextLitros = (TextView) findViewById(R.id.editTextLitros);
		editTextKm = (TextView) findViewById(R.id.editTextKm);
		editTextMostrarMedia = (TextView) findViewById(R.id.editTextMostrarMedia);

		List<Abastecida> ls = abastecerRepository.findAll(AppShare.getAutomovel(this));

		if (!ls.isEmpty()) {

			// Both formats follow the default locale. decimalFormat groups thousands for the money
			// total, while decimalFormat2 has no grouping, so any comma it emits is the decimal
			// separator and the replace calls below turn it into a dot.
			decimalFormat = new DecimalFormat("#,##0.00##");
			decimalFormat2 = new DecimalFormat("###0.0#");

			// menorKm starts at 10000000 so any reading below that replaces it on the first pass;
			// maiorKm starts at 0, so it only grows from non-negative readings.
			Double somaValor = 0d,
					nMedia, maiorKm = 0d,
					menorKm = 10000000d,
					diferencaDeKm;

			Double quantidadeLitros = 0d;
			Double quantidadeLitrosParaMedia;

			for (Abastecida abastecida : ls) {
				somaValor += abastecida.getValorTotal();
				quantidadeLitros += abastecida.getQtdLitros();
				if (maiorKm < abastecida.getKmAbastecida()) maiorKm = abastecida.getKmAbastecida();
				if (menorKm > abastecida.getKmAbastecida()) menorKm = abastecida.getKmAbastecida();
			}

			diferencaDeKm = maiorKm - menorKm;
			// The liters of the last entry in the list findAll returned are subtracted from the
			// total before dividing. Example: readings 1000, 1400 and 1800 km with 40, 30 and 35 L
			// give 800 km over 105 − 35 = 70 L, shown as 11.43.
			quantidadeLitrosParaMedia = ls.get(ls.size() - 1).getQtdLitros();

			editTextValor.setText("R$ " + decimalFormat.format(somaValor));
			editTextKm.setText(decimalFormat2.format(diferencaDeKm).replace(",", ".") + " KM");
			editTextLitros.setText(decimalFormat2.format(quantidadeLitros).replace(",", ".") + " L");
			// A single fill-up, or a last entry that holds all the liters, leaves a zero divisor,
			// so 0.0 is written instead of dividing.
			if (quantidadeLitros - quantidadeLitrosParaMedia == 0) {
				editTextMostrarMedia.setText("0.0");
			} else {
				nMedia = diferencaDeKm / (quantidadeLitros - quantidadeLitrosParaMedia);
				editTextMostrarMedia.setText(decimalFormat2.format(nMedia).replace(",", "."));
			}
		} else {

			// With no fill-ups for the car, every field shows zero.
			editTextValor.setText("R$ 0,00");
			editTextKm.setText("0.0 KM");
			editTextLitros.setText("0.0 L");
			editTextMostrarMedia.setText("0.0");
		}

		requestNewInterstitial();
	}

	private void requestNewInterstitial() {
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Loading a fresh ad after one is closed lets isLoaded become true again for a
				// later back press.
				requestNewInterstitial();
			}
		});

		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}

	@Override
	public void onBackPressed() {
		// The flag alternates between back presses. With the flag false, the press sets it true
		// and leaves the screen. With the flag true and the ad loaded, the press clears the flag
		// and shows the ad instead of leaving.
		boolean mostrar = SharedUtils.getBoolean(this, "mostrar_banner_voltar", false);
		if (mostrar) {
			if (mInterstitialAd.isLoaded()) {
				SharedUtils.putBoolean(this, "mostrar_banner_voltar", false);
				mInterstitialAd.show();
			} else if ((!(getSupportFragmentManager().getBackStackEntryCount() > 0))
					&& InterstitialBuilder.create().setAdId(AdId.EXIT).setFinishOnExit(this).show(this) == true) {
			} else {
				// Reached when no AdMob ad is loaded and either fragments are on the back stack or
				// the AppBrain show call returned false. When that call returns true, nothing more
				// happens here and the flag stays true.
				super.onBackPressed();
			}
		} else {
			SharedUtils.putBoolean(this, "mostrar_banner_voltar", true);
			super.onBackPressed();
		}
	}
}
