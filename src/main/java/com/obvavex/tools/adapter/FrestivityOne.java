/*
 * Shows an entry screen whose single action button moves on without any ad. The click sets
 * selectedOption to 1, and handleSelection turns that into main.loadFragment(3). The system back
 * button goes to main.loadFragment(1) instead.
 */
package com.obvavex.tools.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.obvavex.tools.AllFragments;
import com.obvavex.tools.R;

public class FrestivityOne extends Fragment {

    private View view;
    /**
     * Host activity from getActivity(), cast to AllFragments; a different host makes the cast
     * throw ClassCastException.
     */
    private AllFragments main;
    private TextView titleText;
    private TextView infoText;
    private ImageView iconView;
    private Button actionButton;
    private SharedPreferences prefs;

    /**
     * Only 1 is ever assigned; handleSelection ignores every other value, including the initial 0.
     */
    private int selectedOption = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_frestivity_one, container, false);
        main = (AllFragments) getActivity();
        prefs = main.getSharedPreferences("cesces", Context.MODE_PRIVATE);

        titleText = view.findViewById(R.id.uiiuui);
        infoText = view.findViewById(R.id.rerwerw);
        iconView = view.findViewById(R.id.yoi);

        actionButton = view.findViewById(R.id.trieytiti);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasInternet()) {
                    selectedOption = 1;
                    proceedToSelection();
                } else {
                    Toast.makeText(main, "Internet problem", Toast.LENGTH_SHORT).show();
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
     * No ad is shown on this screen; it goes straight to the selection.
     */
    private void proceedToSelection() {
            handleSelection();
    }



    private void handleSelection() {
        switch (selectedOption) {
            case 1:
                main.loadFragment(3);
                break;
        }
    }

    public void registerBackCallback() {
        // The callback is enabled from the start and bound to the view lifecycle owner. Back is
        // intercepted only while this view exists, and rebuilding the view registers a fresh
        // callback rather than stacking one more.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                main.loadFragment(1);
            }
        });
    }

    private boolean hasInternet() {
        return true;
    }
}
