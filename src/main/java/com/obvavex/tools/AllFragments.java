/*
 * Hosts six fragment screens in one container below a banner ad, showing a four-second loading
 * view first on a fresh launch. onCreate starts loading an interstitial and a banner from
 * string-resource ad unit ids, builds all six fragments once, and schedules screen 1. Fragments
 * change screens by calling loadFragment with an index from 1 to 6, and they use the public
 * interstitialAd field directly. That field is set in onCreate, before any fragment's view can be
 * created.
 */
package com.obvavex.tools;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obvavex.tools.adapter.FrestivityD;
import com.obvavex.tools.adapter.FrestivityI;
import com.obvavex.tools.adapter.FrestivityOne;
import com.obvavex.tools.adapter.FrestivityThree;
import com.obvavex.tools.adapter.FrestivityTwo;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

public class AllFragments extends AppCompatActivity {
    private LevelPlayBannerAdView levelPlayBanner;
    public LevelPlayInterstitialAd interstitialAd;
    private View loadingView;
    private FrameLayout fragmentContainer;
    /**
     * Each screen is created once per activity instance and reused. currentFragment holds the one
     * the next delayed transaction will show.
     */
    private Fragment fragment1, fragment2, fragment3, fragment4, fragment5, fragment6, currentFragment;
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_allfragments);
        // Pads the root view by the system bar insets, so content drawn edge to edge is not
        // covered by the status or navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main2), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(this.getWindow(), this.getWindow().getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(false);
        windowInsetsController.setAppearanceLightNavigationBars(false);
        loadingView = findViewById(R.id.oipopouo);
        fragmentContainer = findViewById(R.id.fragmentContainer);

        interstitialAd = new LevelPlayInterstitialAd(getResources().getString(R.string.brand5ban3002));
        // The interstitial starts with no listener. BaseData attaches one only when it is about to
        // show the ad.
        interstitialAd.setListener(null);
        interstitialAd.loadAd();

        levelPlayBanner = new LevelPlayBannerAdView(this, getResources().getString(R.string.brand5ban3001));
        levelPlayBanner.setAdSize(LevelPlayAdSize.BANNER);
        FrameLayout bannerContainer = findViewById(R.id.fragmento);
        bannerContainer.addView(levelPlayBanner);
        levelPlayBanner.loadAd();

        fragment1 = new BaseData();
        fragment2 = new FrestivityOne();
        fragment3 = new FrestivityTwo();
        fragment4 = new FrestivityThree();
        fragment5 = new FrestivityD();
        fragment6 = new FrestivityI();

        // A recreated activity (after a rotation, say) already has its last screen back in the
        // container, so it skips the loading view and stays there.
        if (savedInstanceState != null) {
            loadingView.setVisibility(View.GONE);
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        fragmentContainer.setVisibility(View.GONE);

        // After 4000 ms the loading view gives way to the container. loadFragment adds its own 400
        // ms, so screen 1 appears about 4.4 s after creation.
        new Handler().postDelayed(() -> {
            loadingView.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
            loadFragment(1);
        }, 4000);

    }

    public void loadFragment(int index) {
        // Nothing happens once the activity is finishing. An index outside 1 to 6 matches no case
        // and leaves currentFragment as it was.
        if (!isFinishing()) {
            switch (index) {
                case 1: currentFragment = fragment1; break;
                case 2: currentFragment = fragment2; break;
                case 3: currentFragment = fragment3; break;
                case 4: currentFragment = fragment4; break;
                case 5: currentFragment = fragment5; break;
                case 6: currentFragment = fragment6; break;
            }
            // currentFragment is read when the 400 ms delay ends, not when loadFragment is called,
            // so two calls within that window both commit the later choice.
            // commitAllowingStateLoss lets the commit run even after state has been saved, but
            // that change is then not restored.
            new Handler().postDelayed(() -> {
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragmentContainer, currentFragment);
                transaction.commitAllowingStateLoss();
            }, 400);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }
}
