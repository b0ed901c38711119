/*
 * Hosts two chart pages for the selected car in a ViewPager driven by MaterialTabs, with the car's
 * name and plate in the toolbar subtitle. onCreate loads the car, builds the toolbar, attaches
 * SamplePagerAdapter to the pager and the tabs, styles the tabs and loads an interstitial.
 * SamplePagerAdapter supplies two GraficoGastosFragment instances that differ only in the number
 * passed to newInstance. The navigation arrow and the back button both go through onBackPressed.
 * It alternates with DetalharActivity over the same stored flag, so an ad can appear only every
 * other back press.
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
import android.view.View;

import br.com.sydavo.library.utils.SharedUtils;
import br.com.sydavo.mediadecombustivel.Base.AppShare;
import br.com.sydavo.mediadecombustivel.fragment.GraficoGastosFragment;
import br.com.sydavo.mediadecombustivel.model.Automovel;
import br.com.sydavo.mediadecombustivel.repository.AutomovelRepository;
import br.com.sydavo.mediadecombustivel.repository.DatabaseHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import io.karim.MaterialTabs;

import java.util.ArrayList;

public class GraficosActivity extends BaseProjectActivity {

    private static final String TAG = GraficosActivity.class.getSimpleName();

    private Toolbar mToolbar;
    private MaterialTabs mMaterialTabs;
    private ViewPager mViewPager;
    private AutomovelRepository automovelRepository;

    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_materialtabs);

        automovelRepository = new AutomovelRepository(new DatabaseHelper(this));

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mMaterialTabs = (MaterialTabs) findViewById(R.id.material_tabs);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        setSupportActionBar(mToolbar);

        // findOne receives the id AppShare reports for the current car, and the subtitle reads the
        // name and plate straight from the result.
        Automovel automovel = automovelRepository.findOne(AppShare.getAutomovel(this));

        mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);

        Resources resources = getResources();
        mToolbar.setTitle(resources.getString(R.string.graficos));
        mToolbar.setTitleTextColor(resources.getColor(R.color.tabs_white));
        mToolbar.setSubtitle(automovel.getNome() + " : " + automovel.getPlaca());
        mToolbar.setSubtitleTextColor(resources.getColor(R.color.tabs_white));

        // Routing the arrow through onBackPressed gives it the same ad handling as the system back
        // button.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The adapter is set on the pager before setViewPager hands the pager to the tabs.
        SamplePagerAdapter adapter = new SamplePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mMaterialTabs.setViewPager(mViewPager);
        mMaterialTabs.setOnTabSelectedListener(new MaterialTabs.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // Both tab listeners only log the position.
                Log.i(TAG, "onTabSelected called with position " + position);
            }
        });
        mMaterialTabs.setOnTabReselectedListener(new MaterialTabs.OnTabReselectedListener() {
            @Override
            public void onTabReselected(int position) {
                Log.i(TAG, "onTabReselected called with position " + position);
            }
        });


        // configure gives selected and unselected titles the same colour, and the indicator and
        // underline are both white.
        configure();

        // Converts 4 dp to pixels for the current screen. At a density of 2.0 this is 8 px, and
        // the int cast drops any fraction.
        int pageMargin =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mViewPager.setPageMargin(pageMargin);

        requestNewInterstitial();
    }

    private void configure() {
        Resources res = getResources();
        int selectedColor = res.getColor(R.color.tabs_white);
        int unselectedColor = res.getColor(R.color.tabs_white);

        mMaterialTabs.setTextColorSelected(selectedColor);
        mMaterialTabs.setTextColorUnselected(unselectedColor);

        int indicatorColor = res.getColor(R.color.white);
        int underlineColor = res.getColor(R.color.white);
        mMaterialTabs.setIndicatorColor(indicatorColor);
        mMaterialTabs.setUnderlineColor(underlineColor);
        mMaterialTabs.setPaddingMiddle(false);
    }

    /**
     * Maps NORMAL to "normal" and ITALIC to "italic"; any other style, BOLD too, gives "bold".
     */
    private static String getStyleFromStyleInt(int styleInt) {
        switch (styleInt) {
            case Typeface.NORMAL:
                return "normal";
            case Typeface.ITALIC:
                return "italic";
            default:
                return "bold";
        }
    }

    /**
     * An inner, non-static class, so its field initializer can call the activity's getString for
     * the page titles.
     */
    public class SamplePagerAdapter extends FragmentPagerAdapter {

        /**
         * The title order must match getItem: position 0 pairs the litros_mes title with
         * newInstance(1), and position 1 pairs gasto_mes with newInstance(2).
         */
        private String[] TITLES = {getString(R.string.litros_mes), getString(R.string.gasto_mes)};
        private final ArrayList<String> mTitles = new ArrayList<>();

        public SamplePagerAdapter(FragmentManager fm) {
            super(fm);
            for (int i = 0; i < TITLES.length; i++) {
                mTitles.add(TITLES[i]);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public int getCount() {
            // A count of 2 means the pager only asks getItem for positions 0 and 1, so its null
            // return is never reached.
            return mTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return GraficoGastosFragment.newInstance(1);
            } else if (position == 1) {
                return GraficoGastosFragment.newInstance(2);
            }
            return null;
        }
    }

    private void requestNewInterstitial() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A fresh ad is loaded once one closes, so a later back press can find one ready.
                requestNewInterstitial();
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // Same alternation as DetalharActivity but without the AppBrain fallback. When the flag is
        // true and no ad is loaded, the screen is left and the flag stays true.
        boolean mostrar = SharedUtils.getBoolean(this, "mostrar_banner_voltar", false);
        if (mostrar) {
            if (mInterstitialAd.isLoaded()) {
                SharedUtils.putBoolean(this, "mostrar_banner_voltar", false);
                mInterstitialAd.show();
            } else {
                super.onBackPressed();
            }
        } else {
            SharedUtils.putBoolean(this, "mostrar_banner_voltar", true);
            super.onBackPressed();
        }
    }

}
