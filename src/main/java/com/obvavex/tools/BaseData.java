/*
 * Screen 1 of AllFragments. It has a Continue button that shows the host's interstitial if one is
 * ready and then moves to screen 2, a second button that opens a store page through an ACTION_VIEW
 * intent, and a back handler that ends the process. It relies on its activity being AllFragments,
 * using that activity's interstitialAd field and loadFragment method. Whether the ad is shown or
 * skipped, it clears the ad listener and requests a new load, so another ad can be ready for the
 * next click.
 */
package com.obvavex.tools;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

public class BaseData extends Fragment {
    private View view;
    private Button continueButton, developerButton;
    private AllFragments main;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.base_data, container, false);
        // The cast throws ClassCastException if any other activity hosts this fragment.
        main = (AllFragments) getActivity();
        continueButton = view.findViewById(R.id.wttryyuuy);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connected()) {
                    if (main.interstitialAd.isAdReady()) {
                        // The listener is attached just before showing, so only a close, or a failed
                        // show, from this click leads to screen 2. Every other callback does nothing.
                        main.interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                            @Override
                            public void onAdLoaded(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                            }

                            @Override
                            public void onAdLoadFailed(@NonNull LevelPlayAdError levelPlayAdError) {
                            }

                            @Override
                            public void onAdInfoChanged(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                            }

                            @Override
                            public void onAdDisplayFailed(@NonNull LevelPlayAdError error, @NonNull LevelPlayAdInfo adInfo) {
                                onAdClosed(adInfo);
                            }

                            @Override
                            public void onAdDisplayed(@NonNull LevelPlayAdInfo adInfo) {
                            }

                            @Override
                            public void onAdClicked(@NonNull LevelPlayAdInfo adInfo) {
                            }

                            @Override
                            public void onAdClosed(@NonNull LevelPlayAdInfo adInfo) {
                                resetInterstitial();
                                // The listener is cleared before the wait, so later callbacks from
                                // this ad no longer navigate. Screen 2 then appears after this 600
                                // ms plus loadFragment's own 400 ms.
                                new Handler().postDelayed(() -> {main.loadFragment(2);},600);
                            }
                        });
                        main.interstitialAd.showAd(main);
                    } else {
                        // When no ad is ready, a fresh load is requested and screen 2 follows
                        // after only loadFragment's 400 ms.
                        resetInterstitial();
                        main.loadFragment(2);
                    }
                }
            }
        });


        developerButton = view.findViewById(R.id.wttryyuuy2);
        developerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
            }
        });
        continueButton.setText("Continue");
        continueButton.setClickable(true);
        continueButton.setEnabled(true);
        registerBackHandler();
        return view;
    }

    public void registerBackHandler() {
        // The callback is tied to the view lifecycle owner, so it is removed when this fragment's
        // view is destroyed and exit-on-back applies only while screen 1 is showing. Each new view
        // registers its own callback.
        requireActivity().getOnBackPressedDispatcher()
                .addCallback(
                        getViewLifecycleOwner(),
                        new OnBackPressedCallback(true) {
                            @Override
                            public void handleOnBackPressed() {
                                System.exit(0);
                            }
                        });
    }

    /**
     * Detaches the listener so later ad callbacks cannot repeat this fragment's navigation, then
     * requests a fresh ad for the next Continue click.
     */
    private void resetInterstitial() {
        main.interstitialAd.setListener(null);
        main.interstitialAd.loadAd();
    }

    private boolean connected() {
        return true;
    }
}
