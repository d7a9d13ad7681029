/*
 * Gates three "parts" behind a popup with timed progress bars and interstitial ads, then lets the
 * user continue once all three are marked done. A part button sets selectedOption to 1–3 and
 * reaches handleSelection, directly for part 1 and after showAdForSelection for parts 2 and 3.
 * handleSelection opens a popup whose button moves the value to 5–7 and runs showAdForDownload.
 * The ad flow calls handleSelection again, and after 3000 ms that sets the part's flag. The
 * confirm button needs all three flags before it sets 4 and loads screen 6. Back loads screen 4.
 */
package com.obvavex.tools.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obvavex.tools.AllFragments;
import com.obvavex.tools.R;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

public class FrestivityD extends Fragment {
    private View view;
    private AllFragments main;
    private SharedPreferences preferences;

    private Dialog loadingDialog;
    private ImageView iconImage;

    /**
     * Set only inside the delayed completion block of handleSelection and kept only in these
     * fields, not in preferences. The confirm button checks all three.
     */
    private boolean part1Done = false;
    private boolean part2Done = false;
    private boolean part3Done = false;

    /**
     * After its part completes, each part button's text becomes "Completed" and its background
     * turns grey.
     */
    private Button option1Button, option2Button, option3Button;
    private Button confirmButton;
    private TextView titleText;
    private TextView infoText;
    /**
     * Holds the popup that handleSelection inflates. Closing empties it with removeAllViews, so
     * the next popup starts in an empty container.
     */
    private FrameLayout dialogContainer;

    // 1-3: open the download popup for a part, 4: go to the next screen, 5-7: finish a part download
    private int selectedOption;

    private ProgressBar progressBar;
    private Button closeButton;
    private TextView progressLabel;
    private TextView commentText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_frestivity_onea, container, false);
        main = (AllFragments) getActivity();
        preferences = main.getSharedPreferences("cesces", Context.MODE_PRIVATE);

        option1Button = view.findViewById(R.id.rtetywrt1);
        option2Button = view.findViewById(R.id.uwueuurut2);
        option3Button = view.findViewById(R.id.uuyyouupp3);

        confirmButton = view.findViewById(R.id.yterretryt);
        titleText = view.findViewById(R.id.uiiuui);

        infoText = view.findViewById(R.id.rerwerw);
        iconImage = view.findViewById(R.id.riyyopppoo);

        dialogContainer = view.findViewById(R.id.dialogContainer);

        // Part 1 skips the interstitial and opens the popup at once, while parts 2 and 3 go
        // through showAdForSelection first.
        option1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    selectedOption = 1;
                    handleSelection();
                } else {
                    Toast.makeText(main, "Internet problem", Toast.LENGTH_SHORT).show();
                }
            }
        });

        option2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    selectedOption = 2;
                    showAdForSelection();
                } else {
                    Toast.makeText(main, "Internet problem", Toast.LENGTH_SHORT).show();
                }
            }
        });

        option3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    selectedOption = 3;
                    showAdForSelection();
                } else {
                    Toast.makeText(main, "Internet problem", Toast.LENGTH_SHORT).show();
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    // Example: with parts 1 and 3 done but not part 2, this shows the "Download
                    // all the parts" toast and leaves selectedOption unchanged.
                    if (part1Done && part2Done && part3Done) {
                        selectedOption = 4;
                        handleSelection();
                    } else {
                        Toast.makeText(main, "Download all the parts", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(main, "Internet problem", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The saved selection currently has no effect on this screen.
        String savedPart = preferences.getString("abc", "n1");
        switch (savedPart) {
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


    /**
     * If an ad is ready, it is shown and the flow continues when it closes or fails to show.
     * Otherwise the flow continues at once, so an unavailable ad never blocks the user. Either way
     * a new ad load is started.
     */
    private void showAdForSelection() {
        if (main.interstitialAd.isAdReady()) {
            // The listener is replaced on each show, so its callbacks act on this fragment and the
            // current selectedOption.
            main.interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                @Override
                public void onAdLoaded(LevelPlayAdInfo levelPlayAdInfo) {
                }

                @Override
                public void onAdLoadFailed(LevelPlayAdError levelPlayAdError) {
                }

                @Override
                public void onAdDisplayed(LevelPlayAdInfo levelPlayAdInfo) {
                }

                @Override
                public void onAdDisplayFailed(LevelPlayAdError levelPlayAdError, LevelPlayAdInfo levelPlayAdInfo) {
                    // A failed display takes the same path as a close, so the user is not left
                    // waiting.
                    onAdClosed(levelPlayAdInfo);
                }

                @Override
                public void onAdClicked(LevelPlayAdInfo levelPlayAdInfo) {
                }

                @Override
                public void onAdClosed(LevelPlayAdInfo levelPlayAdInfo) {
                    
                    // Reloading first clears this listener, so later ad events no longer call
                    // handleSelection. Then a new ad starts loading before the flow moves on.
                    reloadInterstitialAd();
                    handleSelection();

                }

                @Override
                public void onAdInfoChanged(LevelPlayAdInfo levelPlayAdInfo) {
                }
            });
            main.interstitialAd.showAd(main);

        } else {
            
            reloadInterstitialAd();
            handleSelection();

        }
    }

    /**
     * Same ad handling as showAdForSelection. Here selectedOption already holds 5, 6 or 7, so the
     * handleSelection call afterwards runs the completion branch.
     */
    private void showAdForDownload() {
        if (main.interstitialAd.isAdReady()) {
            main.interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                @Override
                public void onAdLoaded(LevelPlayAdInfo levelPlayAdInfo) {
                }

                @Override
                public void onAdLoadFailed(LevelPlayAdError levelPlayAdError) {
                }

                @Override
                public void onAdDisplayed(LevelPlayAdInfo levelPlayAdInfo) {
                }

                @Override
                public void onAdDisplayFailed(LevelPlayAdError levelPlayAdError, LevelPlayAdInfo levelPlayAdInfo) {
                    // A failed display still leads to completion, so a part can finish without an
                    // ad being seen.
                    onAdClosed(levelPlayAdInfo);
                }

                @Override
                public void onAdClicked(LevelPlayAdInfo levelPlayAdInfo) {
                }

                @Override
                public void onAdClosed(LevelPlayAdInfo levelPlayAdInfo) {
                    
                    reloadInterstitialAd();
                    handleSelection();

                }

                @Override
                public void onAdInfoChanged(LevelPlayAdInfo levelPlayAdInfo) {
                }
            });
            main.interstitialAd.showAd(main);

        } else {
            
            reloadInterstitialAd();
            handleSelection();

        }
    }

    /**
     * Branches on selectedOption: 1–3 open the popup, 4 navigates, 5–7 complete a part. Any other
     * value, such as the initial 0, does nothing.
     */
    private void handleSelection() {
        

        if (selectedOption == 1 || selectedOption == 2 || selectedOption == 3) {
            // The container is passed only for layout parameters; attachToRoot is false, so the
            // view is added explicitly below.
            View dialogView = LayoutInflater.from(main).inflate(R.layout.popup_layout, dialogContainer, false);

            // An empty listener makes the popup clickable, so taps on it are consumed and don't
            // reach the container's dismiss listener below.
            dialogView.setOnClickListener(v -> {
            });

            dialogContainer.addView(dialogView);
            dialogContainer.setVisibility(View.VISIBLE); 
            
            // A tap outside the popup but inside the container hides it and removes the popup.
            dialogContainer.setOnClickListener(v -> {
                dialogContainer.setVisibility(View.GONE);
                dialogContainer.removeAllViews();
            });

            // These lookups search the popup just added and overwrite the fields. The completion
            // branch later uses whichever popup was opened last.
            progressBar = dialogContainer.findViewById(R.id.diaProg);
            closeButton = dialogContainer.findViewById(R.id.diaBut);
            progressLabel = dialogContainer.findViewById(R.id.oiiooiou);
            commentText = dialogContainer.findViewById(R.id.commmmmmmmmmm);
            // The popup starts with the comment hidden. It is shown when the progress timer in
            // showDownloadProgress ends.
            commentText.setVisibility(View.GONE);
            closeButton.setText("Mod Download");
            commentText.setText("Ad Mod Download");
            showDownloadProgress();

            // Maps the part to its completion code: 1→5, 2→6, 3→7. Example: part 2 becomes 6, and
            // after the ad handleSelection sets part2Done.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressLabel.setVisibility(View.INVISIBLE);
                    if (selectedOption == 1) {
                        selectedOption = 5;
                        showAdForDownload();
                    } else if (selectedOption == 2) {
                        selectedOption = 6;
                        showAdForDownload();
                    } else if (selectedOption == 3) {
                        selectedOption = 7;
                        showAdForDownload();
                    }
                }
            });
        } else if (selectedOption == 4) {
            
            // Reached only from the confirm button, after all three flags were checked.
            main.loadFragment(6);
        } else if (selectedOption == 5 || selectedOption == 6 || selectedOption == 7) {
            // Needs the popup views found by an earlier 1–3 call. Otherwise these fields are still
            // null.
            progressBar.setVisibility(View.VISIBLE);  
            closeButton.setVisibility(View.GONE);     
            commentText.setVisibility(View.GONE);     
            progressLabel.setVisibility(View.INVISIBLE);

            
            // The Handler is created on the thread that runs this method. Here that is the UI
            // thread, from a click or an ad callback, so the delayed block can touch views.
            // The part is taken now, so a popup opened meanwhile does not change which one is marked.
            final int finished = selectedOption;
            // After 3000 ms the popup shows its completion state and marks the part taken in
            // finished.
            new Handler().postDelayed(() -> {
                progressBar.setVisibility(View.GONE);  
                closeButton.setVisibility(View.VISIBLE);  
                commentText.setVisibility(View.VISIBLE);  
                progressLabel.setVisibility(View.VISIBLE); 

                closeButton.setText("Close");  
                commentText.setText("Download Completed!");

                // Replaces the "Mod Download" action, so pressing the button again only closes the
                // popup and does not start another run.
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        
                        dialogContainer.setVisibility(View.GONE);
                        dialogContainer.removeAllViews();
                    }
                });

                // Codes 5, 6 and 7 stand for parts 1, 2 and 3. Any other value changes only the
                // popup, not the flags.
                if (finished == 5) {
                    part1Done = true;
                    option1Button.setText("Completed");
                    // Greys out the finished part's button. Its click listener stays in place, so
                    // the part can still be started again.
                    option1Button.setBackgroundColor(Color.parseColor("#D8D8D8"));
                    commentText.setVisibility(View.VISIBLE);
                } else if (finished == 6) {
                    part2Done = true;
                    option2Button.setText("Completed");
                    option2Button.setBackgroundColor(Color.parseColor("#D8D8D8"));
                    commentText.setVisibility(View.VISIBLE);
                } else if (finished == 7) {
                    part3Done = true;
                    option3Button.setText("Completed");
                    option3Button.setBackgroundColor(Color.parseColor("#D8D8D8"));
                    commentText.setVisibility(View.VISIBLE);
                }

            }, 3000);
        }
    }

    /**
     * Shows a progress bar for 2700 ms before the popup's button and comment appear. The comment
     * then shows the "Ad Mod Download" text set just before the call.
     */
    private void showDownloadProgress() {
        progressBar.setVisibility(View.VISIBLE);  
        closeButton.setVisibility(View.GONE);     
        progressLabel.setVisibility(View.INVISIBLE);

        new Handler().postDelayed(() -> {
            progressBar.setVisibility(View.GONE);  
            closeButton.setVisibility(View.VISIBLE);  

            commentText.setVisibility(View.VISIBLE);
            progressLabel.setVisibility(View.VISIBLE);
        }, 2700);
    }

    // Connectivity check is stubbed out and always reports online.
    private boolean isConnected() {
        return true;
    }

    private void reloadInterstitialAd() {
        
        // Drops the listener set for the last show, so its callbacks no longer reach this fragment
        // until the next show sets a new one.
        main.interstitialAd.setListener(null);
        main.interstitialAd.loadAd();
    }

    /**
     * Bound to the view lifecycle owner, so the callback goes away with this view. While active,
     * back loads screen 4 instead of the default back action.
     */
    public void registerBackCallback() {
        requireActivity().getOnBackPressedDispatcher().addCallback(
                getViewLifecycleOwner(),
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        main.loadFragment(4);
                    }
                }
        );
    }
}
