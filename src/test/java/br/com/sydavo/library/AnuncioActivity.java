package br.com.sydavo.library;

import android.os.Bundle;

import br.com.sydavo.library.activity.BaseActivity;

/**
 * A calling app's screen as the library expects it: a BaseActivity whose layout holds the
 * library's banner views.
 */
public class AnuncioActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publicidade);
    }

    @Override
    public String codigoBanner() {
        return "banner";
    }
}
