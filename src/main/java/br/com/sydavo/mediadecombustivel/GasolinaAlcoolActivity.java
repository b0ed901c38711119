/*
 * Compares the two fuel prices typed in and names the better buy: alcohol wins when its price is
 * under 70% of gasoline's.
 */
package br.com.sydavo.mediadecombustivel;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.sydavo.library.utils.AndroidUtils;

public class GasolinaAlcoolActivity extends BaseProjectActivity {

    private EditText editTextPrecoGasolina, editTextPrecoAlcool;
    private TextView textViewResultado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gasolina_alcool);
        editTextPrecoGasolina = (EditText) findViewById(R.id.editTextPrecoGasolina);
        editTextPrecoAlcool = (EditText) findViewById(R.id.editTextPrecoAlcool);
        textViewResultado = (TextView) findViewById(R.id.textViewResultado);

        AndroidUtils.setMaskReal(editTextPrecoAlcool);
        AndroidUtils.setMaskReal(editTextPrecoGasolina);
    }

    public void calcular(View v) {


        Double alcool = AndroidUtils.toValueDouble(editTextPrecoAlcool);
        Double gasolina = AndroidUtils.toValueDouble(editTextPrecoGasolina);
        Double resultado;

        // Each non-positive price gets its own error, so both fields can be flagged at once. The
        // result text keeps its old value unless both prices are positive.
        if (alcool <= 0) {
            editTextPrecoAlcool.setError("Informe o preço do álcool");
        }
        if (gasolina <= 0) {
            editTextPrecoGasolina.setError("Informe o preço da gasolina");
        }

        if (alcool > 0 && gasolina > 0) {
            resultado = alcool / gasolina;
            // Example: 3.40 / 5.00 = 0.68 recommends alcohol, while 3.50 / 5.00 = 0.70 is not
            // below the limit and recommends gasoline.
            if (resultado < 0.70) {
                textViewResultado.setText("Melhor abastecer com Álcool");
            } else {
                textViewResultado.setText("Melhor abastecer com Gasolina");
            }
        }

        // The keyboard is hidden on every call, even when a price was missing.
        AndroidUtils.hideKeyboard(this, editTextPrecoAlcool);
        AndroidUtils.hideKeyboard(this, editTextPrecoGasolina);
    }
}
