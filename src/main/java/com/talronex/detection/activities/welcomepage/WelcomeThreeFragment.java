/*
 * Inflates the welcomethree layout as this welcome page's view; attachToRoot is false, so the
 * fragment manager attaches it to the container.
 */
package com.talronex.detection.activities.welcomepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talronex.detection.R;

public class WelcomeThreeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.welcomethree, container, false);
    }
}
