/*
 * Shows reports for the currently selected vehicle as four swipeable tabs, each backed by its own
 * fragment. onCreate loads the vehicle whose id AppShare stores and puts its name and plate in the
 * toolbar subtitle. It then binds the pager adapter to the tab strip, styles the tabs and starts
 * loading an interstitial ad. Back presses alternate through a shared-preference flag: one press
 * sets the flag and leaves normally, and a later press shows the ad if it has loaded. Closing an
 * ad loads a fresh one.
 */
package br.com.sydavo.mediadecombustivel;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import br.com.sydavo.library.utils.SharedUtils;
import br.com.sydavo.mediadecombustivel.Base.AppShare;
import br.com.sydavo.mediadecombustivel.fragment.AbastecerFragment;
import br.com.sydavo.mediadecombustivel.fragment.GastosMesFragment;
import br.com.sydavo.mediadecombustivel.fragment.PostosPrecoFragment;
import br.com.sydavo.mediadecombustivel.fragment.TotaisMesCombustivelFragment;
import br.com.sydavo.mediadecombustivel.model.Automovel;
import br.com.sydavo.mediadecombustivel.repository.AutomovelRepository;
import br.com.sydavo.mediadecombustivel.repository.DatabaseHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import io.karim.MaterialTabs;

import java.util.ArrayList;
import java.util.Locale;

public class RelatoriosActivity extends BaseProjectActivity {
    private static final String TAG = RelatoriosActivity.class.getSimpleName();
    private AutomovelRepository automovelRepository;

    private Toolbar mToolbar;
    private MaterialTabs mMaterialTabs;
    private ViewPager mViewPager;

    InterstitialAd mInterstitialAd;

    /**
     * Supplies tab titles and fragments to the ViewPager; the page count comes from the number of
     * titles built in the constructor.
     */
    public class SamplePagerAdapter extends FragmentPagerAdapter {

        private final ArrayList<String> mTitles;

        /**
         * Only indexes 0 to 3 get a title, so any nrTabs above 4 still yields four pages, and
         * nrTabs of 0 yields none. Titles are upper-cased using the device's default locale.
         */
        public SamplePagerAdapter(final FragmentManager fm, final int nrTabs) {
            super(fm);

            mTitles = new ArrayList<>();

            for (int i = 0; i < nrTabs; i++) {
                final Locale l = Locale.getDefault();
                switch (i) {
                    case 0:
                        mTitles.add(getString(R.string.title_section1).toUpperCase(l));
                        break;

                    case 1:
                        mTitles.add(getString(R.string.title_section2).toUpperCase(l));
                        break;
                    case 2:
                        mTitles.add(getString(R.string.title_section3).toUpperCase(l));
                        break;
                    case 3:
                        mTitles.add(getString(R.string.title_section4).toUpperCase(l));
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            return mTitles.get(position);
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        /**
         * Position 0 gives AbastecerFragment with argument 1, position 1 gives GastosMesFragment
         * with 2, position 2 gives PostosPrecoFragment with 3, and position 3 gives
         * TotaisMesCombustivelFragment with 4. Any other position returns null.
         */
        @Override
        public Fragment getItem(final int position) {
            Fragment fragment = position == 0 ? AbastecerFragment.newInstance(1) :
                    position == 1 ? GastosMesFragment.newInstance(2) :
                            position == 2 ? PostosPrecoFragment.newInstance(3) :
                                    position == 3 ? TotaisMesCombustivelFragment.newInstance(4) : null;
            return fragment;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_materialtabs);

        automovelRepository = new AutomovelRepository(new DatabaseHelper(this));

        mToolbar      = (Toolbar) findViewById(R.id.toolbar);
        mMaterialTabs = (MaterialTabs) findViewById(R.id.material_tabs);
        mViewPager    = (ViewPager) findViewById(R.id.view_pager);

        setSupportActionBar(mToolbar);

        // The subtitle below dereferences this result, so a vehicle must exist for the stored id
        // (0 when nothing was saved).
        Automovel auto = automovelRepository.findOne(AppShare.getAutomovel(this));
        mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        Resources resources = getResources();
        mToolbar.setTitle(resources.getString(R.string.relatorios));
        mToolbar.setTitleTextColor(resources.getColor(R.color.tabs_white));
        mToolbar.setSubtitle(auto.getNome() + " : " + auto.getPlaca());
        mToolbar.setSubtitleTextColor(resources.getColor(R.color.tabs_white));
        // The toolbar arrow goes through onBackPressed, so the arrow follows the same
        // ad-alternation rule as the hardware back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // enable status bar tint
        tintManager.setStatusBarTintEnabled(true);

        // One tab for each of the four titles and fragments.
        int numberOfTabs = 4;
        final SamplePagerAdapter adapter = new SamplePagerAdapter(getSupportFragmentManager(), numberOfTabs);
        mViewPager.setAdapter(adapter);

        // The tab strip takes its titles and page count from the pager's adapter, which is why the
        // adapter is set first.
        mMaterialTabs.setViewPager(mViewPager);

        mMaterialTabs.setOnTabSelectedListener(new MaterialTabs.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                Log.i(TAG, "onTabSelected called with position " + position);
            }
        });

        mMaterialTabs.setOnTabReselectedListener(new MaterialTabs.OnTabReselectedListener() {
            @Override
            public void onTabReselected(int position) {
                Log.i(TAG, "onTabReselected called with position " + position);
            }
        });

        // Styling is applied after the tab strip is bound to the pager.
        configure();

        //set page margin
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        // Four dp are converted to pixels using the display density and truncated to an int; for
        // example, a density of 2.0 gives an 8 px gap between pages.
        mViewPager.setPageMargin(pageMargin);

        // Starts the first ad load so an ad can be ready by the time the user presses back.
        requestNewInterstitial();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_exportar, menu);

        return true;
    }

    /**
     * The export item only shows a long toast with a fixed message. Every other item is passed to
     * the superclass, and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b = true;
        switch (item.getItemId()) {
            case R.id.actionExportar:

                Toast.makeText(this, getString(R.string.mensagem_implementacao), Toast.LENGTH_LONG).show();
                break;

            default:
                b = super.onOptionsItemSelected(item);
                break;
        }

        return b;
    }

    /**
     * Selected and unselected tab text share one colour resource, and the indicator and underline
     * share another.
     */
    private void configure() {
        Resources resources = getResources();
        int textColorSelected = resources.getColor(R.color.tabs_white);
        int textColorUnselected = resources.getColor(R.color.tabs_white);

        mMaterialTabs.setTextColorSelected(textColorSelected);
        mMaterialTabs.setTextColorUnselected(textColorUnselected);

        int indicatorColor = resources.getColor(R.color.white);
        int underlineColor = resources.getColor(R.color.white);

        mMaterialTabs.setIndicatorColor(indicatorColor);
        mMaterialTabs.setUnderlineColor(underlineColor);

        mMaterialTabs.setPaddingMiddle(false);
    }

    /**
     * Maps a Typeface style constant to its name; BOLD_ITALIC and any unknown value fall through
     * to "bold".
     */
    private static String getStyleFromStyleInt(int styleInt) {
        String style = "bold";
        switch (styleInt) {
            case Typeface.NORMAL:
                style = "normal";
                break;
            case Typeface.BOLD:
                style = "bold";
                break;
            case Typeface.ITALIC:
                style = "italic";
                break;
            default:
                style = "bold";
                break;
        }
        return style;
    }

    /**
     * Each call replaces mInterstitialAd with a new instance and starts loading it. The listener
     * calls this method again when an ad is closed, so a new ad begins loading after every
     * showing.
     */
    private void requestNewInterstitial() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * The flag defaults to false. A press with the flag false sets it to true and leaves the
     * screen. A press with the flag true and an ad loaded clears the flag and shows the ad instead
     * of leaving. If the ad has not loaded, the screen is left and the flag stays true, so the
     * next visit tries again.
     */
    @Override
    public void onBackPressed() {
        if(SharedUtils.getBoolean(this, "mostrar_banner_voltar", Boolean.FALSE)){

            if (mInterstitialAd.isLoaded()) {
                SharedUtils.putBoolean(this, "mostrar_banner_voltar", Boolean.FALSE);
                mInterstitialAd.show();
            }else {
                super.onBackPressed();
            }
        }else {
            SharedUtils.putBoolean(this, "mostrar_banner_voltar", Boolean.TRUE);
            super.onBackPressed();
        }
    }
}
