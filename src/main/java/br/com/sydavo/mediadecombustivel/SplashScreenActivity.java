/*
 * Supplies BaseSplashActivity with a yellow colour, the app name as its title, and an explicit
 * intent targeting HomeActivity.
 */
package br.com.sydavo.mediadecombustivel;

import android.content.Intent;
import android.os.Bundle;

import br.com.sydavo.library.activity.BaseSplashActivity;
import br.com.sydavo.library.enumerated.CorresEnum;

/**
 * Tela inicial dos Modulos.
 *
 */
public class SplashScreenActivity extends BaseSplashActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public CorresEnum getColor() {
        return CorresEnum.AMARELO;
    }

    @Override
    public String getTitleModulo() {
        return getResources().getString(R.string.app_name);
    }

    @Override
    public Intent getIntentTo() {
        // The intent names HomeActivity by class within this app's context.
        Intent it = new Intent();
        it.setClass(this, HomeActivity.class);
        return it;
    }
}
