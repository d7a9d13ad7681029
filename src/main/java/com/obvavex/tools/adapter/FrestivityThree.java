/*
 * Shows a static screen whose only button forwards to main.loadFragment(5), while the system back
 * button returns to main.loadFragment(3). Neither path shows an ad or checks any state.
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

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.obvavex.tools.AllFragments;
import com.obvavex.tools.R;

public class FrestivityThree extends Fragment {


    private View view;
    private AllFragments main;
    private TextView statusText;
    private TextView footerText;
    private ImageView iconView;
    private Button nextButton;
    private SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_frestivity_three, container, false);
        // The cast requires the host activity to be AllFragments.
        main = (AllFragments) getActivity();
        prefs = main.getSharedPreferences("cesces", Context.MODE_PRIVATE);



        // This lookup must succeed in activity_frestivity_three, or the setOnClickListener call
        // below throws NullPointerException.
        nextButton = view.findViewById(R.id.trieytiti);
        iconView = view.findViewById(R.id.yoi);

        nextButton.setOnClickListener(v -> {
            main.loadFragment(5);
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
        // The callback is bound to the view lifecycle owner, so the override ends with this view,
        // and registering again on each view creation does not stack callbacks.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                main.loadFragment(3);
            }
        });
    }

}
