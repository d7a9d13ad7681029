/*
 * Age gate shown at launch. A non-cancellable dialog with a number picker asks for an age. OK sets
 * child-directed metadata for ad networks from that age, then initializes LevelPlay and opens
 * AllFragments whether init succeeds or fails. Cancel shows a toast and reopens the dialog after
 * one second, and the eireuryewu view reopens it too, so the flow moves on only through OK. The
 * metadata calls run before LevelPlay.init, and AllFragments creates its ad objects only after
 * init reports back. Back exits the process.
 */
package com.obvavex.tools;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.text.HtmlCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;

public class BaseDataDG extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_base_data_dg);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main1), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(this.getWindow(), this.getWindow().getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(false);
        windowInsetsController.setAppearanceLightNavigationBars(false);
        findViewById(R.id.eireuryewu).setOnClickListener(this);
        showRequiredDialog();
        registerBackHandler();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.eireuryewu) {
            showRequiredDialog();
        }
    }

    private void showRequiredDialog() {
        if (connected()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseDataDG.this, R.style.pqiqwqwqw);
            View dialogView = getLayoutInflater().inflate(R.layout.base_datapk, null);
            final NumberPicker agePicker = dialogView.findViewById(R.id.pqoweieru);
            // Ages run from 6 to 75 with 20 preselected. Wrapping is off, so scrolling stops at
            // either end instead of jumping from 75 back to 6.
            agePicker.setMinValue(6);
            agePicker.setMaxValue(75);
            agePicker.setValue(20);
            agePicker.setWrapSelectorWheel(false);
            // Because the dialog is not cancellable, tapping outside it or pressing back does not
            // dismiss it; only its two buttons close it.
            builder.setCancelable(false);
            builder.setView(dialogView)
                    .setPositiveButton(HtmlCompat.fromHtml("<font color='#000000'>OK</font>", HtmlCompat.FROM_HTML_MODE_LEGACY), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            new Handler().postDelayed(() -> {
                                // Users under 18 are flagged as child-directed for the ad networks
                                if (agePicker.getValue() >= 18) {
                                    // For example, a picked 18 lands here and sets all three keys
                                    // to false, while 17 goes to the else branch and sets them to
                                    // true.
                                    IronSource.setMetaData("is_child_directed","false");
                                    IronSource.setMetaData("Vungle_coppa","false");
                                    IronSource.setMetaData("Mintegral_COPPA","false");
                                } else {
                                    IronSource.setMetaData("is_child_directed", "true");
                                    IronSource.setMetaData("Vungle_coppa", "true");
                                    IronSource.setMetaData("Mintegral_COPPA", "true");
                                }

                                // The app key comes from a string resource. The request is built
                                // only after the metadata calls above.
                                LevelPlayInitRequest initRequest = new LevelPlayInitRequest.Builder(getResources().getString(R.string.brand5ban300)).build();
                                // Both outcomes open AllFragments and finish this activity, so a
                                // failed init does not hold the user on this screen.
                                LevelPlayInitListener initListener = new LevelPlayInitListener() {
                                    @Override
                                    public void onInitFailed(@NonNull LevelPlayInitError error) {
                                        startActivity(new Intent(BaseDataDG.this, AllFragments.class));
                                        finish();
                                    }

                                    @Override
                                    public void onInitSuccess(@NonNull LevelPlayConfiguration configuration) {
                                        startActivity(new Intent(BaseDataDG.this, AllFragments.class));
                                        finish();
                                    }
                                };

                                LevelPlay.init(BaseDataDG.this, initRequest, initListener);
                            },110);
                        }
                    })
                    .setNegativeButton(HtmlCompat.fromHtml("<font color='#1F1F1F'>Cancel</font>", HtmlCompat.FROM_HTML_MODE_LEGACY), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Toast.makeText(BaseDataDG.this, "Required", Toast.LENGTH_SHORT).show();
                            // This runs the whole builder path again, creating a new dialog with
                            // the picker reset to 20.
                            new Handler().postDelayed(() -> {showRequiredDialog();},1000);
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    public void registerBackHandler() {
        // Added without a lifecycle owner, the callback stays registered for the life of this
        // activity, so back exits the process from this screen.
        getOnBackPressedDispatcher().addCallback(
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        System.exit(0);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle to IronSource, as AllFragments also does.
        IronSource.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    private boolean connected() {
        return true;
    }
}
