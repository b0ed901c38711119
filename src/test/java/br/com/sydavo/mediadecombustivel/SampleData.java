/*
 * Builds fill-ups with one fixed fuel and stores the March set of three from which the screen
 * tests compute their totals and averages.
 */
package br.com.sydavo.mediadecombustivel;

import android.content.Context;

import br.com.sydavo.mediadecombustivel.model.Abastecida;
import br.com.sydavo.mediadecombustivel.repository.AbastecerRepository;
import br.com.sydavo.mediadecombustivel.repository.DatabaseHelper;

/**
 * Sample fill-ups, stored through the app's repository.
 */
public class SampleData {

    public static Abastecida abastecida(int idAutomovel, double km, double litros, double total, String data, String posto) {
        Abastecida a = new Abastecida();
        a.setIdAutomovel(idAutomovel);
        a.setKmAbastecida(km);
        a.setQtdLitros(litros);
        a.setValorTotal(total);
        // Derived, not passed in: 190 / 35 gives 5.428…; a litre count of 0 gives an infinite or
        // NaN price under double division.
        a.setValorLitro(total / litros);
        a.setData(data);
        // Every sample uses this fuel name, which the report rows show.
        a.setCombustivel("Gasolina");
        a.setNomePosto(posto);
        return a;
    }

    /** 1000 km 40 L R$ 200, 1400 km 30 L R$ 165, 1800 km 35 L R$ 190, March 2026, car 0. */
    public static void insert(Context context) {
        AbastecerRepository repository = new AbastecerRepository(new DatabaseHelper(context));
        repository.merge(abastecida(0, 1000, 40, 200, "01/03/2026", "Posto A"));
        repository.merge(abastecida(0, 1400, 30, 165, "05/03/2026", "Posto B"));
        repository.merge(abastecida(0, 1800, 35, 190, "20/03/2026", "Posto A"));
    }
}
