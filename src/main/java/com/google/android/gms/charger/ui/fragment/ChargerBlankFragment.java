package com.google.android.gms.charger.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The empty page either side of the charger page: swiping onto it closes the charger screen.
 */
public class ChargerBlankFragment extends Fragment {

    public static Fragment newInstance(Bundle args) {
        ChargerBlankFragment fragment = new ChargerBlankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }
}
