/*
 * Shows one record from a list that the host activity received in its intent under "data",
 * choosing the element by the index kept in the fragment's arguments. onCreateView reads that
 * index back, inflates the layout, binds the views and then fills them from the chosen
 * HandleProcessQueryResult. The record's numeric state drives switchState, which styles four step
 * buttons through switchButtonState and enables the dots and connecting lines between them. The
 * host intent must carry a List of HandleProcessQueryResult with an element at the index, or the
 * lookup throws.
 */
package com.talronex.detection.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talronex.detection.R;
import com.talronex.detection.model.HandleProcessQueryResult;

import java.util.List;

public class HandleProcessFragment extends Fragment{
	
	private View view;
	private int index = 0;
	private Activity pActivity=null;
	private Context pContext=null;
	
	private Button handleProcessBack;
	private Button butAcceptance,butUndertake,butExamine,butFinish;
	private ImageView dot1,dot2,dot3,dot4,line1,line2,line3;
	private TextView acceptanceNum,applyPerson,examineStuff,acceptanceTimeTextView;
	private TextView finishTimeTextView,lawLimitTime,promiseLimitTime,handleState,specialProcedure,servicePhone;
	
	// 系统重建页面时使用无参构造，页号从参数中取回
	public HandleProcessFragment(){
	}
	
	/**
	 * Stores the page index both in the field and in the arguments Bundle; only the arguments
	 * survive when the system rebuilds the fragment, which is why onCreateView reads the index
	 * from there.
	 */
	public HandleProcessFragment(int in){
		this.index=in;
		Bundle args = new Bundle();
		args.putInt("index", in);
		setArguments(args);
	}
	
	/**
	 * Factory that sets the index through the int constructor and then attaches the parent
	 * activity and context. These two are plain fields, not arguments, so a fragment rebuilt
	 * through the no-arg constructor has them null.
	 */
	public static HandleProcessFragment instance(Activity parentActivity,Context parentContext,int in){   
	        HandleProcessFragment fragment = new HandleProcessFragment(in);
	        fragment.pActivity = parentActivity;
	        fragment.pContext= parentContext;
	        return fragment;  
	    }
	
    @Override
	public View onCreateView(LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState){

        // Re-reads the index from the arguments so a rebuilt fragment shows the same record. This
        // needs arguments to have been set by the int constructor, since getArguments() is
        // otherwise null.
        index = getArguments().getInt("index");
        view = inflater.inflate(R.layout.fragment_handleprocess,null);
        // Views must be bound before the values are filled in, because getIntentDataAndSetValue
        // writes straight into these fields.
        findViews();
        getIntentDataAndSetValue();
        return view;
    }
	private void findViews() {
		handleProcessBack = (Button)view.findViewById(R.id.handle_process_back);
		
		butAcceptance = (Button)view.findViewById(R.id.but_acceptance);
		butUndertake = (Button)view.findViewById(R.id.but_undertake);
		butExamine = (Button)view.findViewById(R.id.but_examine);
		butFinish = (Button)view.findViewById(R.id.but_finish);
		
		dot1 = (ImageView)view.findViewById(R.id.dot1);
		line1 = (ImageView)view.findViewById(R.id.line1);
		dot2 = (ImageView)view.findViewById(R.id.dot2);
		line2 = (ImageView)view.findViewById(R.id.line2);
		dot3 = (ImageView)view.findViewById(R.id.dot3);
		line3 = (ImageView)view.findViewById(R.id.line3);
		dot4 = (ImageView)view.findViewById(R.id.dot4);
		
		acceptanceNum = (TextView)view.findViewById(R.id.acceptance_num);
		applyPerson = (TextView)view.findViewById(R.id.apply_person);
		examineStuff = (TextView)view.findViewById(R.id.examine_stuff);
		acceptanceTimeTextView = (TextView)view.findViewById(R.id.acceptance_time);
		finishTimeTextView = (TextView)view.findViewById(R.id.finish_time);
		lawLimitTime = (TextView)view.findViewById(R.id.law_limit_time);
		promiseLimitTime = (TextView)view.findViewById(R.id.promise_limit_time);
		handleState = (TextView)view.findViewById(R.id.handle_state);
		specialProcedure = (TextView)view.findViewById(R.id.special_procedure);
		servicePhone = (TextView)view.findViewById(R.id.service_phone);
	}
	
	/**
	 * Pulls the whole result list from the host activity's intent and reads the element at index.
	 * A missing extra gives a null list, and an index past the end throws
	 * IndexOutOfBoundsException.
	 */
	private void getIntentDataAndSetValue(){
		Intent intent = getActivity().getIntent();
		@SuppressWarnings("unchecked")
		List<HandleProcessQueryResult> results = (List<HandleProcessQueryResult>) intent.getSerializableExtra("data");

		HandleProcessQueryResult temp = results.get(index);
		
		String state = temp.getState();
		String acceptanceNo = temp.getAcceptanceNo();
		String applicant = temp.getApplicant();
		String item = temp.getItem();
		String acceptanceTime = temp.getAcceptanceTime();
		String finishTime = temp.getFinishTime();
		String legalTime = temp.getLegalTime();
		String costTime = temp.getCostTime();
		String specialProc = temp.getSpecialProc();
		String certificateNo = temp.getCertificateNo();
		String consultPhone = temp.getConsultPhone();
		String fdsxdw = temp.getFdsxdw();
		
		// The state string is parsed and shifted by one to match the cases of switchState, so "0"
		// becomes 1 (no step reached) and "4" becomes 5 (all four reached). A non-numeric string
		// throws NumberFormatException, and a value outside 0–4 matches no case, leaving the
		// layout's default look.
		switchState(Integer.parseInt(state)+1);
		
		acceptanceNum.setText(acceptanceNo);
		applyPerson.setText(applicant);
		examineStuff.setText(item);
		acceptanceTimeTextView.setText(acceptanceTime);
		finishTimeTextView.setText(finishTime);
		// The legal limit gets a "working days" suffix for fdsxdw "G" and a "natural days" suffix
		// for "Z"; any other value leaves this text view as the layout set it.
		if(fdsxdw.equals("G"))
			lawLimitTime.setText(legalTime+"个工作日");
		else if(fdsxdw.equals("Z"))
			lawLimitTime.setText(legalTime+"个自然日");
		// The promised limit is always labelled in working days, whatever fdsxdw holds.
		promiseLimitTime.setText(costTime+"个工作日");
		specialProcedure.setText(specialProc);
		// The view bound as handleState displays the certificate number, not the state.
		handleState.setText(certificateNo);
		servicePhone.setText(consultPhone);
	}
	
	public void switchState(int state)
	{	
		switch(state)
		{
		case 1:
			switchButtonState(1,3);
			switchButtonState(2,3);
			switchButtonState(3,3);
			switchButtonState(4,3);
			dot1.setEnabled(false);
			dot2.setEnabled(false);
			dot3.setEnabled(false);
			dot4.setEnabled(false);
			line1.setEnabled(false);
			line2.setEnabled(false);
			line3.setEnabled(false);
			break;
		case 2:
			switchButtonState(1,2);
			switchButtonState(2,3);
			switchButtonState(3,3);
			switchButtonState(4,3);
			dot1.setEnabled(true);
			dot2.setEnabled(false);
			dot3.setEnabled(false);
			dot4.setEnabled(false);
			line1.setEnabled(false);
			line2.setEnabled(false);
			line3.setEnabled(false);
			break;
		case 3:
			switchButtonState(1,1);
			switchButtonState(2,2);
			switchButtonState(3,3);
			switchButtonState(4,3);
			dot1.setEnabled(true);
			dot2.setEnabled(true);
			dot3.setEnabled(false);
			dot4.setEnabled(false);
			line1.setEnabled(true);
			line2.setEnabled(false);
			line3.setEnabled(false);
			break;
		case 4:
			switchButtonState(1,1);
			switchButtonState(2,1);
			switchButtonState(3,2);
			switchButtonState(4,3);
			dot1.setEnabled(true);
			dot2.setEnabled(true);
			dot3.setEnabled(true);
			dot4.setEnabled(false);
			line1.setEnabled(true);
			line2.setEnabled(true);
			line3.setEnabled(false);
			break;
		case 5:
			switchButtonState(1,1);
			switchButtonState(2,1);
			switchButtonState(3,1);
			switchButtonState(4,2);
			dot1.setEnabled(true);
			dot2.setEnabled(true);
			dot3.setEnabled(true);
			dot4.setEnabled(true);
			line1.setEnabled(true);
			line2.setEnabled(true);
			line3.setEnabled(true);
			break;
		}
	}
	
	/**
	 * Applies one of three looks to one of the four buttons, numbered 1 acceptance, 2 undertake, 3
	 * examine, 4 finish. Style 1 uses the tag1 background, enabled, with text rgb(255,150,0).
	 * Style 2 uses the same background but disabled, with white text. Style 3 uses the tag2
	 * background, enabled, with text rgb(159,160,178). An unknown button number or style is
	 * ignored.
	 */
	public void switchButtonState(int whichButton, int state) {
		switch (state) {
			case 1:
				switch (whichButton) {
					case 1:
						butAcceptance.setBackgroundResource(R.drawable.handleprocess_selector_tag1);
						butAcceptance.setEnabled(true);
						butAcceptance.setTextColor(Color.rgb(255, 150, 0));
						break;
					case 2:
						butUndertake.setBackgroundResource(R.drawable.handleprocess_selector_tag1);
						butUndertake.setEnabled(true);
						butUndertake.setTextColor(Color.rgb(255, 150, 0));
						break;
					case 3:
						butExamine.setBackgroundResource(R.drawable.handleprocess_selector_tag1);
						butExamine.setEnabled(true);
						butExamine.setTextColor(Color.rgb(255, 150, 0));
						break;
					case 4:
						butFinish.setBackgroundResource(R.drawable.handleprocess_selector_tag1);
						butFinish.setEnabled(true);
						butFinish.setTextColor(Color.rgb(255, 150, 0));
						break;
				}
				break;
			case 2:
				switch(whichButton){
					case 1:
						butAcceptance.setTextColor(Color.rgb(255, 255, 255));
						butAcceptance.setBackgroundResource(R.drawable.handleprocess_selector_tag1);
						butAcceptance.setEnabled(false);
						break;
					case 2:
						butUndertake.setTextColor(Color.rgb(255, 255, 255));
						butUndertake.setBackgroundResource(R.drawable.handleprocess_selector_tag1);
						butUndertake.setEnabled(false);
						break;
					case 3:
						butExamine.setTextColor(Color.rgb(255, 255, 255));
						butExamine.setBackgroundResource(R.drawable.handleprocess_selector_tag1);
						butExamine.setEnabled(false);
						break;
					case 4:
						butFinish.setTextColor(Color.rgb(255, 255, 255));
						butFinish.setBackgroundResource(R.drawable.handleprocess_selector_tag1);
						butFinish.setEnabled(false);
						break;
				}
				break;
			case 3:
				switch (whichButton) {
					case 1:
						butAcceptance.setBackgroundResource(R.drawable.handleprocess_selector_tag2);
						butAcceptance.setEnabled(true);
						butAcceptance.setTextColor(Color.rgb(159, 160, 178));
						break;
					case 2:
						butUndertake.setBackgroundResource(R.drawable.handleprocess_selector_tag2);
						butUndertake.setEnabled(true);
						butUndertake.setTextColor(Color.rgb(159, 160, 178));
						break;
					case 3:
						butExamine.setBackgroundResource(R.drawable.handleprocess_selector_tag2);
						butExamine.setEnabled(true);
						butExamine.setTextColor(Color.rgb(159, 160, 178));
						break;
					case 4:
						butFinish.setBackgroundResource(R.drawable.handleprocess_selector_tag2);
						butFinish.setEnabled(true);
						butFinish.setTextColor(Color.rgb(159, 160, 178));
						break;
				}
				break;
		}
	}
}
