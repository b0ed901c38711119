/*
 * Shared base for the app's screens, adding nothing to AppCompatActivity.
 */
package br.com.sydavo.mediadecombustivel;

import android.support.v7.app.AppCompatActivity;

public class BaseProjectActivity extends AppCompatActivity {
}
