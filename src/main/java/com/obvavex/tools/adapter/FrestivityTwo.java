/*
 * Shows a screen whose next button passes an interstitial ad gate before main.loadFragment(4),
 * while system back goes to main.loadFragment(2). When an ad is ready, a listener is installed and
 * the ad is shown. Closing the ad, or failing to display it, reloads the next ad and navigates
 * after a 600 ms delay. When no ad is ready, a reload is requested and navigation happens at once.
 */
package com.obvavex.tools.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.obvavex.tools.AllFragments;
import com.obvavex.tools.R;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

public class FrestivityTwo extends Fragment {

    private View view;
    private AllFragments main;
    private TextView statusText;
    private TextView footerText;
    private ImageView iconView;
    private Button nextButton;
    private SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_frestivity_two, container, false);
        main = (AllFragments) getActivity();
        prefs = main.getSharedPreferences("cesces", Context.MODE_PRIVATE);

        nextButton = view.findViewById(R.id.trieytiti);

        nextButton.setOnClickListener(v -> {
            if (main.interstitialAd.isAdReady()) {
                main.interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                        @Override public void onAdLoaded(LevelPlayAdInfo adInfo) {}
                        @Override public void onAdLoadFailed(LevelPlayAdError error) {}
                        @Override public void onAdDisplayed(LevelPlayAdInfo adInfo) {}
                        // A display failure is routed through onAdClosed, so the user still moves
                        // on when the ad cannot show.
                        @Override public void onAdDisplayFailed(LevelPlayAdError adError, LevelPlayAdInfo adInfo) { onAdClosed(adInfo); }
                        @Override public void onAdClicked(LevelPlayAdInfo adInfo) {}
                        @Override public void onAdInfoChanged(LevelPlayAdInfo adInfo) {}
                        @Override
                        public void onAdClosed(LevelPlayAdInfo adInfo) {
                            // The reload is requested first. The 600 ms wait is posted to the main
                            // looper, so loadFragment runs only after this ad callback has
                            // returned.
                            reloadAd();
                            new Handler().postDelayed(() -> {
                                main.loadFragment(4);
                            },600);
                        }
                    });
                    main.interstitialAd.showAd(main);
            } else {
                reloadAd();
                main.loadFragment(4);
            }
        });

        String ids = prefs.getString("abc", "n1");
        switch (ids) {
            case "n1":
                break;
            case "n2":
                break;
            case "n3":
                break;
        }
        registerBackCallback();
        return view;
    }

    public void registerBackCallback() {
        // The callback is bound to the view lifecycle owner, so back is intercepted only while
        // this view exists and callbacks do not pile up across view rebuilds.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                main.loadFragment(2);
            }
        });
    }


    private void reloadAd() {
        // Clearing the listener before loadAd stops the closed ad's handler from receiving
        // callbacks for the new load.
        main.interstitialAd.setListener(null);
        main.interstitialAd.loadAd();
    }
}
