/*
 * Builds a welcome page whose go icon ends the welcome flow: tapping it swaps the icon's
 * background, starts MainActivity and finishes the host activity.
 */
package com.talronex.detection.activities.welcomepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talronex.detection.MainActivity;
import com.talronex.detection.R;
import com.talronex.detection.utils.AnyHelper;

public class WelcomeTwoFragment extends Fragment {

    private ImageView icon_go;
    private FragmentTransaction transaction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.welcomeftwo, container, false);
        
        ImageView logo = (ImageView) view.findViewById(R.id.logo);
        // The integer math runs left to right. A height of 1280 gives 1280*438/800 = 700 (700.8
        // truncated), and the width is then 700*408/438 = 652, which keeps the 408:438 aspect.
        int height = AnyHelper.getSreenHeight(getActivity()) * 438/800;
        int width = height * 408/438;
        RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(width, height);
		layParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        
        icon_go = (ImageView) view.findViewById(R.id.icon_go);
        icon_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				icon_go.setBackgroundResource(R.drawable.go_off_new);
				Intent intent = new Intent(getActivity(),
						MainActivity.class);
				startActivity(intent);
				// Finishing the host activity keeps Back from MainActivity from reopening the
				// welcome pages.
				getActivity().finish();
			}
		});  
        return view;
    }
}
