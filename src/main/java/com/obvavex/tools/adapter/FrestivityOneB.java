/*
 * Screen that gates installing a bundled .mcaddon file behind three parts, each unlocked through
 * IronSource interstitial and banner ads. A part button records its number in step and requests an
 * interstitial; when that ad closes or fails, handleStep opens an activation dialog with a banner.
 * The dialog button moves step to 5, 6 or 7: directly for part one, and after another interstitial
 * for parts two and three. handleStep then waits 2.9 seconds and marks that part done, and part
 * three also swaps the activation dialog for a completion dialog. Once all three flags are set,
 * the install button extracts the asset, copies it into a cache folder and hands it to whatever
 * activity views the application/mcaddon type. The sharedtools value picks the title and logo,
 * survives recreation through the saved state and is passed to AllFragments on back navigation.
 */
package com.obvavex.tools.adapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.obvavex.tools.AllFragments;
import com.obvavex.tools.R;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.Objects;

/**
 * Every button of the main layout is dispatched by view id in onClick; the dialog buttons use
 * their own anonymous listeners instead.
 */
public class FrestivityOneB extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Part buttons one to three are relabelled when their part completes; installButton acts only
     * once all three part flags are true.
     */
    private Button partOneButton, partTwoButton, partThreeButton, installButton, backButton;
    private TextView titleText, subtitleText;
    private ImageView logoImage;
    private Button moreAppsButton;
    /**
     * activationDialog is rebuilt on each part selection; completedDialog is created only when
     * part three finishes, and the install block dismisses it.
     */
    private Dialog activationDialog, completedDialog;
    /**
     * These three point at views inside the activation dialog most recently built by handleStep
     * and are reassigned with each new dialog, so loadBanner and the delayed callbacks act on the
     * latest one.
     */
    private Button dialogButton;
    private ProgressBar dialogProgress;
    private FrameLayout bannerContainer;
    /**
     * Created by loadBanner and released through IronSource.destroyBanner when the activation
     * dialog is dismissed or the user goes back.
     */
    private IronSourceBannerLayout bannerLayout;

    /**
     * Set only in the delayed block of handleStep, for steps 5, 6 and 7 respectively; they are not
     * written to the saved state, so a recreated activity starts with all three false.
     */
    private boolean partOneDone = false;
    private boolean partTwoDone = false;
    private boolean partThreeDone = false;
    // 1-3: part picked, dialog pending; 5-7: activation of that part pending
    private int step;
    /**
     * Chooses the branding in onCreate; read from the saved state first, then the launching
     * intent, and set to "1" when the intent has no extras.
     */
    private String sharedTools;


    /**
     * Empties the cache folder and deletes the extracted copy in the files directory. The asset is
     * then written again on every install.
     */
    private void prepareCacheDir (File dir)
    {
        // When the folder is missing it is only created, and the extracted copy in the files
        // directory is left as it is.
        if(dir.exists())
        {
            // Objects.requireNonNull throws NullPointerException when list() returns null, which
            // File.list does when the path is not a directory or cannot be read.
            if (Objects.requireNonNull(dir.list()).length > 0) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    // Deletes each direct child; File.delete returns false instead of throwing
                    // when a child cannot be removed, and that result is ignored.
                    new File(dir, children[i]).delete();
                }
            }
            File dst = new File(getFilesDir(), "sharedtools.mcaddon");
            if (dst.exists()) dst.delete();
        }
        else dir.mkdirs();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frestivity_oneb);


        // onClick tells these views apart by the same ids, so a renamed id must change in both
        // places.
        partOneButton = findViewById(R.id.urryete1);
        partTwoButton = findViewById(R.id.yuyyuytu2);
        partThreeButton = findViewById(R.id.iiooo3);
        installButton = findViewById(R.id.itiywt4);
        backButton = findViewById(R.id.yterretryt);
        titleText = findViewById(R.id.uiiuui);
        subtitleText = findViewById(R.id.rerwerw);
        logoImage = findViewById(R.id.yoi);
        moreAppsButton = findViewById(R.id.uioqerre);

        partOneButton.setOnClickListener(this);
        partTwoButton.setOnClickListener(this);
        partThreeButton.setOnClickListener(this);
        installButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);


        // The key matches the one written in onSaveInstanceState, so a recreated screen keeps the
        // branding chosen at first launch.
        if (savedInstanceState != null) {
            sharedTools = (String) savedInstanceState.getSerializable("sharedtools");
        } else {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                sharedTools = "1";
            } else {
                sharedTools = extras.getString("sharedtools");
            }
        }
        // Title and subtitle get the same string; any other value leaves the texts and image as
        // the layout defines them.
        switch (sharedTools) {
            case "1":
                titleText.setText(getResources().getText(R.string.brand2));
                subtitleText.setText(getResources().getText(R.string.brand2));
                logoImage.setImageResource(R.drawable.mylogoq);
                break;
            case "2":
                titleText.setText(getResources().getText(R.string.brand3));
                subtitleText.setText(getResources().getText(R.string.brand3));
                logoImage.setImageResource(R.drawable.mylogow);
                break;
            case "3":
                titleText.setText(getResources().getText(R.string.brand4));
                subtitleText.setText(getResources().getText(R.string.brand4));
                logoImage.setImageResource(R.drawable.mylogoe);
                break;
        }
    }


    /**
     * Moves the whole source in one FileChannel.transferTo call from position 0 over the source
     * size; opening the FileOutputStream first creates or truncates dst.
     */
    public void copyFile(File src, File dst) throws IOException {
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);
        inStream.close();
        outStream.close();
    }
        /**
         * Registers a fresh listener on each call, which replaces the previous one. A load failure,
         * a failed show and a closed ad all advance through handleStep, so the flow continues even
         * when no ad is available.
         */
        private void showInterstitialAd() {

        // onInterstitialAdReady shows the ad as soon as the load below succeeds, so it appears
        // right after the tap.
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                IronSource.showInterstitial();
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                FrestivityOneB.this.handleStep();
            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {
                FrestivityOneB.this.handleStep();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                FrestivityOneB.this.handleStep();
            }

            @Override
            public void onInterstitialAdClicked() {

            }

        });
        // The listener is registered before the load starts, so the load's callbacks reach the
        // listener built in this call.
        IronSource.loadInterstitial();
    }
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.urryete1:
                // Each part button checks connectivity first because the next stage needs an
                // interstitial load; step records the part so handleStep builds the matching
                // dialog.
                if(FrestivityOneB.this.isNetworkAvailable()){
                    FrestivityOneB.this.step = 1;
                    showInterstitialAd();
                }
                else Toast.makeText(FrestivityOneB.this, "Internet problem", Toast.LENGTH_SHORT).show();
                break;
            case R.id.yuyyuytu2:
                if(FrestivityOneB.this.isNetworkAvailable()){
                    FrestivityOneB.this.step = 2;
                    showInterstitialAd();
                }
                else Toast.makeText(FrestivityOneB.this, "Internet problem", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iiooo3:
                if(FrestivityOneB.this.isNetworkAvailable()){
                    FrestivityOneB.this.step = 3;
                    showInterstitialAd();
                }
                else Toast.makeText(FrestivityOneB.this, "Internet problem", Toast.LENGTH_SHORT).show();
                break;
            case R.id.itiywt4:
                if(FrestivityOneB.this.isNetworkAvailable()){
                    // partThreeDone is set only in step 7, right after completedDialog is created,
                    // so completedDialog exists whenever this branch runs.
                    if(partOneDone && partTwoDone && partThreeDone)
                    {
                        Toast.makeText(FrestivityOneB.this, "Loading...", Toast.LENGTH_SHORT).show();

                        // Emptying the folder first means the existence check below normally finds
                        // no file and a fresh copy is written.
                        File cacheDir = new File(getCacheDir(), "sharedtools");
                        FrestivityOneB.this.prepareCacheDir(cacheDir);

                        // A Handler created without arguments uses the current thread's looper,
                        // here the main thread, so the block runs after onClick returns and the
                        // Loading toast is queued first.
                        new Handler().post(() -> {
                            File addonFile = new File(cacheDir + "/sharedtools.mcaddon");
                            if (!addonFile.exists()) {
                                // Extract the bundled addon from assets, then copy it into the cache folder
                                File sourceFile = new File(getFilesDir(), "sharedtools.mcaddon");
                                AssetManager assets = getAssets();

                                try {
                                    // assets.open reads a root-level asset with the same file
                                    // name, and openFileOutput writes that name in the files
                                    // directory, which is exactly sourceFile; failures here are
                                    // swallowed, so a missing asset surfaces only as copyFile
                                    // failing below.
                                    InputStream input = assets.open(sourceFile.getName());
                                    OutputStream output = openFileOutput(sourceFile.getName(), MODE_PRIVATE);
                                    FrestivityOneB.this.copyStream(input, output);
                                    input.close();
                                    output.flush();
                                    output.close();
                                } catch (Exception ignored) {
                                }
                                // Recomputes the same cache path as above; copyFile then creates
                                // that file from the extracted copy.
                                addonFile = new File(cacheDir + "/" + sourceFile.getName());
                                try {
                                    copyFile(sourceFile, addonFile);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // If extraction or the copy failed, the file is absent and no intent
                            // is sent, but the completion dialog is still dismissed.
                            if (addonFile.exists()) {
                                Intent localIntent;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    localIntent = new Intent(Intent.ACTION_VIEW).setDataAndType(FileProvider.getUriForFile(FrestivityOneB.this, getPackageName() + ".provider", addonFile), "application/mcaddon").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                } else {
                                    localIntent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(addonFile), "application/mcaddon");
                                }
                                try {
                                    // An empty result means no installed activity accepts
                                    // ACTION_VIEW for application/mcaddon, which becomes the
                                    // not-installed message instead of an
                                    // ActivityNotFoundException.
                                    if (FrestivityOneB.this.getPackageManager().queryIntentActivities(localIntent, 0).size() > 0) {
                                        FrestivityOneB.this.startActivity(localIntent);
                                    } else
                                        Toast.makeText(FrestivityOneB.this, "Minecraft Pocket Edition was not found installed", Toast.LENGTH_LONG).show();
                                } catch (Exception e) {
                                    Toast.makeText(FrestivityOneB.this, "Minecraft Pocket Edition was not found installed", Toast.LENGTH_LONG).show();
                                }
                            }
                            FrestivityOneB.this.completedDialog.dismiss();
                        });
                    }
                    else Toast.makeText(FrestivityOneB.this, "Activate all the parts", Toast.LENGTH_SHORT).show();
                }
                else Toast.makeText(FrestivityOneB.this, "Internet problem", Toast.LENGTH_SHORT).show();
                break;
            case R.id.yterretryt:
                onBackPressed();
                break;
            case R.id.uioqerre:
                // Opens a store developer page in whichever app handles ACTION_VIEW for the URL.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")));
                break;
        }
    }
    /**
     * The progress bar replaces the dialog button until the banner loads or fails, and both
     * callbacks restore the button, so a failed banner still lets the flow continue.
     */
    private void loadBanner()
    {
        dialogProgress.setVisibility(View.VISIBLE);
        dialogButton.setVisibility(View.GONE);
        this.bannerLayout = IronSource.createBanner(this, ISBannerSize.RECTANGLE);
        // Index 0 places the banner first among the container's children, so in the FrameLayout it
        // is drawn beneath views the layout already holds.
        bannerContainer.addView(this.bannerLayout, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        this.bannerLayout.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                FrestivityOneB.this.dialogProgress.setVisibility(View.GONE);
                FrestivityOneB.this.dialogButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                FrestivityOneB.this.dialogProgress.setVisibility(View.GONE);
                FrestivityOneB.this.dialogButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBannerAdClicked() {

            }

            @Override
            public void onBannerAdScreenPresented() {

            }

            @Override
            public void onBannerAdScreenDismissed() {

            }

            @Override
            public void onBannerAdLeftApplication() {

            }
        });
        IronSource.loadBanner(bannerLayout);
    }
    /**
     * Reached after an interstitial closes or fails (steps 1-3, 6, 7) or straight from the dialog
     * button (step 5). Example for part three: tap sets 3, the ad closes and this builds the
     * dialog; the dialog button sets 7 and runs a second interstitial, whose close lands here in
     * the 5-7 branch.
     */
    private void handleStep()
    {
        switch(FrestivityOneB.this.step)
        {
            case 1: case 2: case 3:
            FrestivityOneB.this.activationDialog = new Dialog(this);
            FrestivityOneB.this.activationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            FrestivityOneB.this.activationDialog.setContentView(R.layout.frestivity_one_dialoga);
            // Not cancelable, so it closes only through the Close button or the step 7 dismiss
            // calls; every dismissal releases the banner through the listener below.
            FrestivityOneB.this.activationDialog.setCancelable(false);
            FrestivityOneB.this.activationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(FrestivityOneB.this.bannerLayout != null) {
                        IronSource.destroyBanner(FrestivityOneB.this.bannerLayout);
                    }
                }
            });
            dialogProgress = activationDialog.findViewById(R.id.diaProg);
            dialogButton = activationDialog.findViewById(R.id.diaBut);
            FrestivityOneB.this.dialogButton.setText("Activate Mod");
            bannerContainer = activationDialog.findViewById(R.id.eruqriqeuyewtoytouwyewr);
            FrestivityOneB.this.loadBanner();
            // The action depends on step at tap time: part one moves to 5 and finishes without
            // another ad, while parts two and three set 6 or 7 and go through another interstitial
            // whose callbacks call handleStep again.
            FrestivityOneB.this.dialogButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    switch(FrestivityOneB.this.step){
                        case 1:
                            FrestivityOneB.this.step = 5;
                            FrestivityOneB.this.handleStep();
                            break;
                        case 2:
                            FrestivityOneB.this.step = 6;
                            FrestivityOneB.this.showInterstitialAd();
                            break;
                        case 3:
                            FrestivityOneB.this.step = 7;
                            FrestivityOneB.this.showInterstitialAd();
                            break;
                    }

                }
            });
            // Keeps the button inert for 3000 ms after the dialog opens, independent of the banner
            // load, which separately hides the button until it finishes.
            FrestivityOneB.this.dialogButton.setClickable(false);
            new Handler().postDelayed(() -> {
                dialogButton.setText("Activate Mod");
                dialogButton.setClickable(true);
            }, 3000);
            FrestivityOneB.this.activationDialog.show();

            break;
            // Shows the progress bar for 2900 ms, then reads step at that moment to decide which
            // part to mark done.
            case 5: case 6: case 7:
            FrestivityOneB.this.dialogProgress.setVisibility(View.VISIBLE);
            FrestivityOneB.this.dialogButton.setVisibility(View.GONE);

                new Handler().postDelayed(() -> {
                    dialogProgress.setVisibility(View.GONE);
                    dialogButton.setVisibility(View.VISIBLE);
                    switch(step) {
                        case 5:
                            dialogProgress.setVisibility(View.GONE);
                            dialogButton.setVisibility(View.VISIBLE);
                            // The button is rewired to only dismiss the dialog, which also
                            // destroys the banner through the dismiss listener.
                            dialogButton.setText("Close");
                            dialogButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    activationDialog.dismiss();
                                }
                            });
                            partOneDone = true;
                            partOneButton.setText("Completed");
                            // The part button keeps its click listener, so tapping it again starts
                            // that part's flow anew.
                            partOneButton.setBackgroundColor(Color.parseColor("#D8D8D8"));
                            break;
                        case 6:
                            dialogProgress.setVisibility(View.GONE);
                            dialogButton.setVisibility(View.VISIBLE);
                            dialogButton.setText("Close");
                            dialogButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    activationDialog.dismiss();
                                }
                            });
                            partTwoDone = true;
                            partTwoButton.setText("Completed");
                            partTwoButton.setBackgroundColor(Color.parseColor("#D8D8D8"));
                            break;
                        case 7:
                            // Part three closes the activation dialog and opens a cancelable
                            // completion dialog, kept in completedDialog for the install block.
                            activationDialog.dismiss();
                            completedDialog = new Dialog(FrestivityOneB.this);
                            completedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            completedDialog.setContentView(R.layout.frestivity_one_dialogc);
                            completedDialog.setCancelable(true);
                            // This view in the completion layout only dismisses that dialog.
                            completedDialog.findViewById(R.id.dsgfshkbjkhwohdsfiu38838932).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    FrestivityOneB.this.completedDialog.dismiss();
                                }
                            });
                            completedDialog.show();
                            FrestivityOneB.this.activationDialog.dismiss();
                            partThreeDone = true;
                            partThreeButton.setText("Completed");
                            partThreeButton.setBackgroundColor(Color.parseColor("#D8D8D8"));
                            break;
                    }


                }, 2900);
            break;
        }

    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the count actually read so
     * the last partial chunk is not padded; neither stream is closed here, the caller does that.
     */
    private void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }

    }

    /**
     * Reports only that the active network is connected, not that any server is reachable; with no
     * active network it returns false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the part identifier is saved; step, the part flags and the dialogs are not.
        outState.putSerializable("sharedtools", sharedTools);
    }

    @Override
    protected void onResume() {
        // IronSource expects the activity's resume and pause to be forwarded to it.
        super.onResume();
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    /**
     * The default back handling finishes this activity first. Then the banner is released and
     * AllFragments, the host of FrestivityOne, is restarted with the same part identifier.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (this.bannerLayout != null) {
            IronSource.destroyBanner(FrestivityOneB.this.bannerLayout);
        }
        Intent intent = new Intent(FrestivityOneB.this, AllFragments.class);
        intent.putExtra("sharedtools", sharedTools);
        startActivity(intent);
        finish();
    }
}
