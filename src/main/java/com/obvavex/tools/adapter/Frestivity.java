/*
 * Shows a three-item list and turns a tap on an item into a saved choice plus a screen change.
 * Tapping item at position p writes "n"+(p+1) under key "abc" in the "cesces" preferences, then
 * asks the host activity to load screen 3; FrestivityD reads the same key with "n1" as its
 * default. Back presses are intercepted and load screen 1 instead.
 */
package com.obvavex.tools.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obvavex.tools.AllFragments;
import com.obvavex.tools.GameEntity;
import com.obvavex.tools.ListAdapterr;
import com.obvavex.tools.OnClickListener;
import com.obvavex.tools.R;

import java.util.ArrayList;
import java.util.List;

public class Frestivity extends Fragment {

    private SharedPreferences preferences;
    private AllFragments main;

    private RecyclerView recyclerView;
    private ListAdapterr adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_frestivity, container, false);
        // The cast requires the host activity to be an AllFragments; any other host throws
        // ClassCastException here.
        main = (AllFragments) getActivity();
        recyclerView = view.findViewById(R.id.ereyrweuii);
        preferences = main.getSharedPreferences("cesces", Context.MODE_PRIVATE);

        List<GameEntity> list = new ArrayList<>();
        // List order fixes the adapter positions 0, 1 and 2 that the click listener turns into
        // "n1", "n2" and "n3".
        list.add(new GameEntity(1, 1, getResources().getString(R.string.brand2)));
        list.add(new GameEntity(2, 2, getResources().getString(R.string.brand3)));
        list.add(new GameEntity(3, 3, getResources().getString(R.string.brand4)));

        adapter = new ListAdapterr(main, onClickListener);
        adapter.setList(list);
        recyclerView.setAdapter(adapter);

        registerBackCallback();

        return view;
    }

    /**
     * A field initializer, so the listener exists before onCreateView hands it to the adapter.
     */
    private OnClickListener onClickListener = (entity, position) -> {

        if (connected()){
            // commit() writes synchronously, so the key is stored before loadFragment(3) runs.
            // Example: tapping the third row gives position 2, which stores "n3".
            preferences.edit().putString("abc", "n"+(position+1)).commit();
            main.loadFragment(3);
        } else {
            Toast.makeText(main, "Internet problem", Toast.LENGTH_SHORT).show();
        }
    };

    public void registerBackCallback() {
        // Tied to the view lifecycle owner, so the callback is removed with this view. Being
        // enabled from the start, it replaces the default back behaviour with loading screen 1.
        requireActivity().getOnBackPressedDispatcher().addCallback(
                getViewLifecycleOwner(),
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                    main.loadFragment(1);
                    }
                }
        );
    }

    // Connectivity check is stubbed out and always reports online.
    private boolean connected(){
        return true;
    }
}
