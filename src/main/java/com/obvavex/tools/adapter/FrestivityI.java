/*
 * Runs a three-step screen in which each step must be marked done before a bundled addon can be
 * handed to another app. Each option button stores its number in selectedOption. Options 2 and 3
 * first pass an interstitial ad gate. The option then opens an overlay dialog whose button moves
 * the state to 5, 6 or 7, and a timed wait sets the matching done flag. Once all three flags are
 * set, the install button copies the addon from assets to the files dir, then to the cache dir,
 * and opens it through a FileProvider URI.
 */
package com.obvavex.tools.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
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
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.obvavex.tools.AllFragments;
import com.obvavex.tools.R;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.Objects;

public class FrestivityI extends Fragment {

    private View view;
    /**
     * Host activity, cast from getActivity() in onCreateView, so this fragment must be hosted by
     * AllFragments or the cast throws ClassCastException. It supplies the shared interstitial ad,
     * preferences, storage dirs and loadFragment navigation.
     */
    private AllFragments main;
    private TextView titleText;
    private TextView subtitleText;
    private ImageView iconView;
    private Button option1Button;
    private Button option2Button;
    private Button option3Button;
    private Button installButton;
    private Button backButton;
    private Button storeButton;
    private SharedPreferences prefs;

    /**
     * Set only by the delayed branch of handleSelection. They live only in this fragment instance:
     * nothing writes them to prefs or saved state, so a new instance starts with all three false.
     */
    private boolean option1Done = false;
    private boolean option2Done = false;
    private boolean option3Done = false;

    /**
     * State of the dialog flow: 0 before any choice, 1 to 3 while an option's first dialog shows,
     * and 5 to 7 for the same option in its updating phase (option n becomes n+4).
     */
    private int selectedOption = 0;
    /**
     * Host for the overlay dialog; tapping the container outside the dialog hides it and removes
     * every child view.
     */
    private FrameLayout dialogContainer;

    /**
     * Views of the current dialog, looked up again each time handleSelection runs cases 1 to 3.
     * Cases 5 to 7 and showProgressThenReveal use them without a lookup, so they need a dialog to
     * have been inflated first; until then these fields are null.
     */
    private ProgressBar progressBar;
    private Button dialogButton;
    private TextView progressLabel;
    private TextView messageText;



    // Empties the directory (or creates it) and deletes the addon copy in the files dir
    private void clearDirectory(File directory) {
        if (directory.exists()) {
            // requireNonNull turns a null from list(), such as for a path that is not a directory,
            // into a NullPointerException instead of skipping the loop.
            if (Objects.requireNonNull(directory.list()).length > 0) {
                for (String fileName : directory.list()) {
                    // Deletion is one level deep: File.delete removes files and empty folders
                    // only, and an entry whose delete fails is left in place while the loop goes
                    // on.
                    new File(directory, fileName).delete();
                }
            }
            // The files-dir copy is removed only when the cache directory already existed. A stale
            // copy kept otherwise is overwritten by the extraction.
            File file = new File(main.getFilesDir(), "sharedtools.mcaddon");
            if(file.exists()) {
                file.delete();
            }
        } else {
            directory.mkdirs();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_frestivity_oneb, container, false);
        main = (AllFragments) getActivity();
        prefs = main.getSharedPreferences("cesces", Context.MODE_PRIVATE);


        option1Button = view.findViewById(R.id.urryete1);
        option2Button = view.findViewById(R.id.yuyyuytu2);
        option3Button = view.findViewById(R.id.iiooo3);
        installButton = view.findViewById(R.id.itiywt4);

        backButton = view.findViewById(R.id.yterretryt);
        titleText = view.findViewById(R.id.uiiuui);
        subtitleText = view.findViewById(R.id.rerwerw);
        storeButton = view.findViewById(R.id.uioqerre);
        iconView = view.findViewById(R.id.uoiupopoy);
        dialogContainer = view.findViewById(R.id.dialogContainer);

        storeButton.setVisibility(View.GONE);

        option1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasInternet()) {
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
                if (hasInternet()) {
                    selectedOption = 2;
                    showAdForOption();
                } else {
                    Toast.makeText(main, "Internet problem", Toast.LENGTH_SHORT).show();
                }
            }
        });

        option3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasInternet()) {
                    selectedOption = 3;
                    showAdForOption();
                } else {
                    Toast.makeText(main, "Internet problem", Toast.LENGTH_SHORT).show();
                }
            }
        });

        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasInternet()) {
                    // All three flags are needed; if any is still false, a toast is shown and the
                    // click returns without touching any files.
                    if (!option1Done || !option2Done || !option3Done) {
                        Toast.makeText(main, "First Mod Update 3/3", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Toast.makeText(main, "Loading Minecraft...", Toast.LENGTH_SHORT).show();

                        // Working folder in the app cache dir. It is emptied before each install,
                        // so each attempt rebuilds the addon from assets.
                        File tempDir = new File(main.getCacheDir(), "sharedtools");

                        // Clears the directory
                        clearDirectory(tempDir);

                        // The no-argument Handler binds to this thread's looper, so the file work
                        // runs on the main thread after this click handler has returned.
                        new Handler().post(() -> {
                            File mcaddonFile = new File(tempDir + "/sharedtools.mcaddon");
                            // clearDirectory has just emptied the folder, so this branch runs on
                            // every install unless a delete failed.
                            if (!mcaddonFile.exists()) {
                                File sourceFile = new File(main.getFilesDir(), "sharedtools.mcaddon");
                                AssetManager am = main.getAssets();

                                // Copies the addon from assets to the files dir
                                try {
                                    // The asset and the files-dir copy share one name,
                                    // sourceFile.getName(). A failure here is swallowed; copyFile
                                    // then reads whatever the files dir holds. With nothing there,
                                    // it throws FileNotFoundException and no cache copy is made,
                                    // so the open step below is skipped without a message.
                                    InputStream inputStream = am.open(sourceFile.getName());
                                    // MODE_PRIVATE truncates any existing file, so a copy left
                                    // from an earlier install never has the asset appended to it.
                                    OutputStream outputStream = main.openFileOutput(sourceFile.getName(), Context.MODE_PRIVATE);
                                    pipeStream(inputStream, outputStream);
                                    inputStream.close();
                                    outputStream.flush();
                                    outputStream.close();
                                } catch (Exception e) {
                                }

                                // Copies addon over
                                mcaddonFile = new File(tempDir + "/" + sourceFile.getName());
                                try {
                                    copyFile(sourceFile, mcaddonFile);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Opens the addon if it exists; shows an error if no app can open it
                            if (mcaddonFile.exists()) {
                                // The authority, package name plus ".provider", must match a
                                // declared FileProvider whose paths cover the cache subfolder, or
                                // getUriForFile throws IllegalArgumentException. The read grant
                                // lets the receiving app open the file through the content URI.
                                Intent importIntent = new Intent(Intent.ACTION_VIEW).setDataAndType(FileProvider.getUriForFile(main, main.getPackageName() + ".provider", mcaddonFile), "application/mcaddon").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                try {
                                    // startActivity throws ActivityNotFoundException when no app
                                    // handles the application/mcaddon type; the catch turns that,
                                    // or any other failure, into the long toast.
                                    startActivity(importIntent);
                                } catch (Exception ex) {
                                    Toast.makeText(main, "Minecraft Pocket Edition was not found installed", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                } else {
                    Toast.makeText(main, "Internet problem", Toast.LENGTH_SHORT).show();
                }
            }
        });

        backButton.setOnClickListener(v -> {
            main.loadFragment(5);
        });


        storeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same all-three-flags check as install before sending an ACTION_VIEW
                // intent for its link.
                if (!option1Done || !option2Done || !option3Done) {
                    Toast.makeText(main, "First Mod Update 3/3", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
                }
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



    /**
     * Creates or truncates destFile and copies the source into it with one transferTo call, from
     * offset 0 to the source size. A missing source throws FileNotFoundException before the
     * destination is opened.
     */
    public void copyFile(File sourceFile, File destFile) throws IOException {
        FileInputStream inputStream = new FileInputStream(sourceFile);
        FileOutputStream outputStream = new FileOutputStream(destFile);

        FileChannel sourceChannel = inputStream.getChannel();
        FileChannel destinationChannel = outputStream.getChannel();

        sourceChannel.transferTo(0, sourceChannel.size(), destinationChannel);

        inputStream.close();
        outputStream.close();
    }

    /**
     * Shows the interstitial if one is loaded and continues to the dialog when it closes or fails
     * to show.
     * Otherwise it starts a reload and continues at once, so the flow never waits on an ad.
     */
    private void showAdForOption() {
        if (main.interstitialAd.isAdReady()) {
            // Setting the listener on the shared ad object means only this handler reacts to the
            // close; reloadAd clears it again afterwards.
            main.interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                @Override public void onAdLoaded(LevelPlayAdInfo adInfo) {}
                @Override public void onAdLoadFailed(LevelPlayAdError error) {}
                @Override public void onAdDisplayed(LevelPlayAdInfo adInfo) {}
                @Override public void onAdDisplayFailed(LevelPlayAdError adError, LevelPlayAdInfo adInfo) { onAdClosed(adInfo); }
                @Override public void onAdClicked(LevelPlayAdInfo adInfo) {}
                @Override public void onAdInfoChanged(LevelPlayAdInfo adInfo) {}
                @Override
                public void onAdClosed(LevelPlayAdInfo adInfo) {
                    reloadAd();
                    handleSelection();
                }
            });
            main.interstitialAd.showAd(main);
        } else {
            reloadAd();
            handleSelection();
        }
    }

    /**
     * The same ad gate as showAdForOption, entered from the dialog button. By then selectedOption
     * is already 5, 6 or 7, so handleSelection takes the updating branch instead of inflating a
     * new dialog.
     */
    private void showAdForDialog() {
        if (main.interstitialAd.isAdReady()) {
            main.interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                @Override public void onAdLoaded(LevelPlayAdInfo adInfo) {}
                @Override public void onAdLoadFailed(LevelPlayAdError error) {}
                @Override public void onAdDisplayed(LevelPlayAdInfo adInfo) {}
                @Override public void onAdDisplayFailed(LevelPlayAdError adError, LevelPlayAdInfo adInfo) { onAdClosed(adInfo); }
                @Override public void onAdClicked(LevelPlayAdInfo adInfo) {}
                @Override public void onAdInfoChanged(LevelPlayAdInfo adInfo) {}
                @Override
                public void onAdClosed(LevelPlayAdInfo adInfo) {
                    reloadAd();
                    handleSelection();
                }
            });
            main.interstitialAd.showAd(main);
        } else {
            reloadAd();
            handleSelection();
        }
    }

    /**
     * Shows only the spinner for 2700 ms, then swaps it for the dialog button, message and label.
     * No work runs during the wait; it is a fixed delay posted to the main looper.
     */
    private void showProgressThenReveal() {
        progressBar.setVisibility(View.VISIBLE);
        dialogButton.setVisibility(View.GONE);
        progressLabel.setVisibility(View.INVISIBLE);

        new Handler().postDelayed(() -> {
            progressBar.setVisibility(View.GONE);
            dialogButton.setVisibility(View.VISIBLE);

            messageText.setVisibility(View.VISIBLE);

            progressLabel.setVisibility(View.VISIBLE);
        }, 2700);
    }

    /**
     * Builds or advances the dialog for the value in selectedOption. Any value outside 1 to 3 and
     * 5 to 7, including the initial 0, does nothing.
     */
    private void handleSelection() {


        switch (selectedOption) {
            case 1:
            case 2:
            case 3:
                // Inflated with attachToRoot false, so the layout params come from dialogContainer
                // while addView below attaches the overlay exactly once.
                View overlayView = LayoutInflater.from(main)
                        .inflate(R.layout.popup_layout2, dialogContainer, false);


                // The overlay consumes its own taps so they never reach dialogContainer's
                // listener, which would dismiss the dialog.
                overlayView.setOnClickListener(v -> {
                    // Consume click to prevent other tap events

                });


                dialogContainer.addView(overlayView);
                dialogContainer.setVisibility(View.VISIBLE);
                dialogContainer.setOnClickListener(v -> {
                    dialogContainer.setVisibility(View.GONE);
                    dialogContainer.removeAllViews();
                });


                progressBar      = dialogContainer.findViewById(R.id.diaProg);
                dialogButton     = dialogContainer.findViewById(R.id.diaBut);
                progressLabel    = dialogContainer.findViewById(R.id.oiiooiou);
                messageText      = dialogContainer.findViewById(R.id.commmmmmmmmmm);
                messageText.setVisibility(View.GONE);

                dialogButton.setText("Mod Update");
                messageText.setText("Ad Mod Update");
                showProgressThenReveal();

                // The dialog button moves the option to its "updating" state
                dialogButton.setOnClickListener(v -> {
                    progressLabel.setVisibility(View.INVISIBLE);
                    // Maps option n to n+4 (for example, option 2 becomes 6) and then runs the
                    // dialog ad gate, which calls handleSelection again with the new value.
                    switch (selectedOption) {
                        case 1:
                            selectedOption = 5;
                            showAdForDialog();
                            break;
                        case 2:
                            selectedOption = 6;
                            showAdForDialog();
                            break;
                        case 3:
                            selectedOption = 7;
                            showAdForDialog();
                            break;
                    }
                });
                break;
            case 5:
            case 6:
            case 7:
                // Reuses the views found in the 1-to-3 branch and shows only the spinner for 3000
                // ms.
                progressBar.setVisibility(View.VISIBLE);
                dialogButton.setVisibility(View.GONE);
                messageText.setVisibility(View.GONE);
                progressLabel.setVisibility(View.INVISIBLE);
                final int finished = selectedOption;
                new Handler().postDelayed(() -> {
                    progressBar.setVisibility(View.GONE);
                    dialogButton.setVisibility(View.VISIBLE);
                    messageText.setVisibility(View.VISIBLE);

                    progressLabel.setVisibility(View.VISIBLE);

                    dialogButton.setText("Close");
                    messageText.setText("Update Completed!");
                    // Replacing the listener makes the button only dismiss the dialog after
                    // completion, instead of starting another update.
                    dialogButton.setOnClickListener(v -> {
                            dialogContainer.setVisibility(View.GONE);
                            dialogContainer.removeAllViews();

                    });
                    // The option is the one taken when the wait was posted, so a new selection in
                    // between does not change which option is marked.
                    switch (finished) {
                        // Example: if option 2 was chosen, finished is 6, so only option2Done is
                        // set and only option2Button is relabelled and recoloured.
                        case 5:
                            option1Done = true;
                            option1Button.setText("Completed");
                            option1Button.setBackgroundColor(Color.parseColor("#D8D8D8"));
                            messageText.setVisibility(View.VISIBLE);

                            break;
                        case 6:
                            option2Done = true;
                            option2Button.setText("Completed");
                            option2Button.setBackgroundColor(Color.parseColor("#D8D8D8"));
                            messageText.setVisibility(View.VISIBLE);

                            break;
                        case 7:
                            option3Done = true;
                            option3Button.setText("Completed");
                            option3Button.setBackgroundColor(Color.parseColor("#D8D8D8"));
                            messageText.setVisibility(View.VISIBLE);

                            break;
                    }
                }, 3000);
                break;

        }
    }

    private void pipeStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        // Copies in 1 KB chunks until read returns -1. Writing only length bytes stops a short
        // final read from adding stale buffer bytes. Neither stream is closed here; the caller
        // closes both.
        byte[] buffer = new byte[1024];
        int length;
        while ((length = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, length);
        }
    }


    private void reloadAd() {
        // Removes this fragment's listener from the shared ad object before asking for the next
        // ad, so the handler set for the finished ad gets no further events.
        main.interstitialAd.setListener(null);
        main.interstitialAd.loadAd();
    }

    public void registerBackCallback() {
        // The callback is enabled from the start and bound to the view lifecycle owner. Back is
        // therefore intercepted only while this view exists, and the callback added on each view
        // creation replaces the one removed with the old view instead of stacking.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                main.loadFragment(5);
            }
        });
    }

    private boolean hasInternet() {
        return true;
    }
}
