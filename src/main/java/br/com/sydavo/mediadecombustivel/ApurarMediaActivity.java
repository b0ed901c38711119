/*
 * Estimates real fuel consumption for the current vehicle from its stored fill-ups, the current
 * odometer reading and the litres still in the tank. calcular validates both inputs, loads every
 * fill-up for the vehicle, and divides the distance driven since the lowest recorded km by the
 * fuel actually burned, showing the result or a message in textViewResultado.
 */
package br.com.sydavo.mediadecombustivel;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.sydavo.library.utils.AndroidUtils;
import br.com.sydavo.mediadecombustivel.Base.AppShare;
import br.com.sydavo.mediadecombustivel.model.Abastecida;
import br.com.sydavo.mediadecombustivel.repository.AbastecerRepository;
import br.com.sydavo.mediadecombustivel.repository.DatabaseHelper;

import java.text.DecimalFormat;
import java.util.List;

public class ApurarMediaActivity extends BaseProjectActivity {

    private EditText editTextKm, editTextLitrosNoTanque;
    private TextView textViewResultado;
    private AbastecerRepository abastecerRepository;
    private DecimalFormat format;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apurar_media);
        abastecerRepository = new AbastecerRepository(new DatabaseHelper(this));

        editTextKm = (EditText) findViewById(R.id.editTextKm);
        editTextLitrosNoTanque = (EditText) findViewById(R.id.editTextLitrosNoTanque);
        textViewResultado = (TextView) findViewById(R.id.textViewResultado);
        // Shows the average with exactly one decimal.
        format = new DecimalFormat("###0.0");


    }

    /**
     * Both inputs must be positive; any non-positive value is flagged on its field and the
     * calculation is skipped.
     */
    public void calcular(View v) {
        Float kmAtual = AndroidUtils.toValueFloat(editTextKm);
        Double litros = AndroidUtils.toValueDouble(editTextLitrosNoTanque);
        boolean valida = false;
        if (kmAtual <= 0) {
            valida = true;
            editTextKm.setError("Informe o km atual");

        }
        if (litros <= 0) {
            valida = true;
            editTextLitrosNoTanque.setError("Informe os litros que tem no tanque");
        }
        if (!valida) {
            List<Abastecida> ls = abastecerRepository.findAll(AppShare.getAutomovel(this));
            if (ls.isEmpty()) {
                textViewResultado.setText("Precisa ter abastecido no mínimo uma vez");
            } else {
                Double quantidadeLitros = 0.0;
                Double menorKm = 10000000.0;
                Double media = 0.0;
                // Sums the litres of all fill-ups and keeps the smallest km, taking the first
                // fill-up as the start of the distance.
                for (Abastecida abastecida : ls) {
                    quantidadeLitros += abastecida.getQtdLitros();
                    if (menorKm > abastecida.getKmAbastecida()) {
                        menorKm = abastecida.getKmAbastecida();
                    }
                }
                Double diferencaDeKm = (kmAtual - menorKm);

                // Fuel still in the tank has not been burned, so it is taken off the total; zero
                // or negative litres end with a message instead of a division.
                quantidadeLitros = quantidadeLitros - litros;
                // A current km below the first fill-up's is flagged like a missing one.
                if (diferencaDeKm < 0) {
                    editTextKm.setError("Informe o km atual");
                } else if (quantidadeLitros <= 0) {
                    textViewResultado.setText("Litros igual a 0, informe valores validos");
                } else {
                    // For example, fill-ups at km 1000 (40 L) and 1400 (35 L), current km 1800 and
                    // 30 L left: 800 km / (75 - 30) L is 17.77…, shown as 17.8.
                    media = diferencaDeKm / quantidadeLitros;
                    textViewResultado.setText("Média real = " + format.format(media).replace(",", ".") + " / Litro");
                }
            }
        }
        // The keyboard is hidden whether or not validation passed.
        AndroidUtils.hideKeyboard(this, editTextKm);
        AndroidUtils.hideKeyboard(this, editTextLitrosNoTanque);
    }
}
