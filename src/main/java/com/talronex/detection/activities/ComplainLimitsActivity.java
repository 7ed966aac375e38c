/*
 * Lists complaint-handling offices as 22 tappable rows, all wired to this activity's onClick. Each
 * tap is throttled to one per second across instances. The tap maps the row's view id to either a
 * complaint number or a consultation number, then shows a confirm dialog. Confirming starts an
 * ACTION_CALL intent for that number.
 */
package com.talronex.detection.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talronex.detection.R;

public class ComplainLimitsActivity extends Activity implements OnClickListener {
	private Button backButton;
	private TextView title;
	private RelativeLayout address0_1, address1_1, address1_2, address2_1,
			address2_2, address3_1, address3_2, address3_3, address4_1,
			address4_2, address5_1, address5_2, address6_1, address6_2,
			address7_1, address7_2, address8_1, address8_2, address9_1,
			address9_2, address10_1,address10_2;
	/**
	 * These are written by onClick and read later, when a dialog's OK button is pressed. The call
	 * therefore uses whatever value the field holds at that moment.
	 */
	private String phoneNumber, consult_phoneNumber;
	private static final long INTERVAL = 1000;
	/**
	 * This is static, so the one-second click window is shared by all instances of this activity.
	 */
	private static long lastOnClick = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.complainlimits);
		init();
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Sets the title, finds the 22 rows and points every one of them at onClick.
	 */
	public void init() {
		title = (TextView) findViewById(R.id.detection_main_text);
		title.setText("受理机构与投诉电话");
		backButton = (Button) findViewById(R.id.detection_main_back);

		address0_1 = (RelativeLayout) findViewById(R.id.address0_1);
		address1_1 = (RelativeLayout) findViewById(R.id.address1_1);
		address1_2 = (RelativeLayout) findViewById(R.id.address1_2);
		address2_1 = (RelativeLayout) findViewById(R.id.address2_1);
		address2_2 = (RelativeLayout) findViewById(R.id.address2_2);
		address3_1 = (RelativeLayout) findViewById(R.id.address3_1);
		address3_2 = (RelativeLayout) findViewById(R.id.address3_2);
		address3_3 = (RelativeLayout) findViewById(R.id.address3_3);
		address4_1 = (RelativeLayout) findViewById(R.id.address4_1);
		address4_2 = (RelativeLayout) findViewById(R.id.address4_2);
		address5_1 = (RelativeLayout) findViewById(R.id.address5_1);
		address5_2 = (RelativeLayout) findViewById(R.id.address5_2);
		address6_1 = (RelativeLayout) findViewById(R.id.address6_1);
		address6_2 = (RelativeLayout) findViewById(R.id.address6_2);
		address7_1 = (RelativeLayout) findViewById(R.id.address7_1);
		address7_2 = (RelativeLayout) findViewById(R.id.address7_2);
		address8_1 = (RelativeLayout) findViewById(R.id.address8_1);
		address8_2 = (RelativeLayout) findViewById(R.id.address8_2);
		address9_1 = (RelativeLayout) findViewById(R.id.address9_1);
		address9_2 = (RelativeLayout) findViewById(R.id.address9_2);
		address10_1 = (RelativeLayout) findViewById(R.id.address10_1);
		address10_2 = (RelativeLayout) findViewById(R.id.address10_2);
		address0_1.setOnClickListener(this);
		address1_1.setOnClickListener(this);
		address1_2.setOnClickListener(this);
		address2_1.setOnClickListener(this);
		address2_2.setOnClickListener(this);
		address3_1.setOnClickListener(this);
		address3_2.setOnClickListener(this);
		address3_3.setOnClickListener(this);
		address4_1.setOnClickListener(this);
		address4_2.setOnClickListener(this);
		address5_1.setOnClickListener(this);
		address5_2.setOnClickListener(this);
		address6_1.setOnClickListener(this);
		address6_2.setOnClickListener(this);
		address7_1.setOnClickListener(this);
		address7_2.setOnClickListener(this);
		address8_1.setOnClickListener(this);
		address8_2.setOnClickListener(this);
		address9_1.setOnClickListener(this);
		address9_2.setOnClickListener(this);
		address10_1.setOnClickListener(this);
		address10_2.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Both numbers are cleared on every click. After the switch, only the field this row's
		// case assigned is non-empty.
		phoneNumber = "";
		consult_phoneNumber = "";
		// ignore repeated clicks within INTERVAL milliseconds
		if ((System.currentTimeMillis() - lastOnClick) >= INTERVAL) {
			lastOnClick = System.currentTimeMillis();
			// Each case assigns exactly one of the two fields, and a row sets either a complaint
			// number or a consultation number. The default case assigns neither, so no dialog
			// appears.
			switch (v.getId()) {
			case R.id.address0_1:
				phoneNumber = "075500000001 ";
				break;
			case R.id.address1_1:
				phoneNumber = "075500000002";
				break;
			case R.id.address1_2:
				consult_phoneNumber = "075500000003";
				break;
			case R.id.address2_1:
				phoneNumber = "075500000004";
				break;
			case R.id.address2_2:
				consult_phoneNumber = "075500000005";
				break;
			case R.id.address3_1:
				phoneNumber = "13000000006";
				break;
			case R.id.address3_2:
				consult_phoneNumber = "075500000007";
				break;
			case R.id.address3_3:
				consult_phoneNumber = "075500000008";
				break;
			case R.id.address4_1:
				phoneNumber = "075500000009";
				break;
			case R.id.address4_2:
				consult_phoneNumber = "075500000010";
				break;
			case R.id.address5_1:
				phoneNumber = "13000000011";
				break;
			case R.id.address5_2:
				consult_phoneNumber = "075500000012";
				break;
			case R.id.address6_1:
				phoneNumber = "075500000013";
				break;
			case R.id.address6_2:
				consult_phoneNumber = "075500000014";
				break;
			case R.id.address7_1:
				phoneNumber = "075500000015";
				break;
			case R.id.address7_2:
				consult_phoneNumber = "13000000016";
				break;
			case R.id.address8_1:
				phoneNumber = "075500000017";
				break;
			case R.id.address8_2:
				consult_phoneNumber = "075500000018";
				break;
			case R.id.address9_1:
				phoneNumber = "075500000019";
				break;
			case R.id.address9_2:
				consult_phoneNumber = "075500000020";
				break;
			case R.id.address10_1:
				phoneNumber = "075500000021";
				break;
			case R.id.address10_2:
				consult_phoneNumber = "075500000021";
				break;
			default:
				break;
			}
			// A complaint number was set, so ask before calling; for example, tapping address1_1
			// leads here and not to the consult dialog.
			if (phoneNumber != null && phoneNumber.length() > 0) {
				Dialog alertDialog = new AlertDialog.Builder(this)
						.setTitle("提示")
						.setMessage("拨打电话投诉？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// This re-checks the field at the moment OK is tapped,
										// because the field is read then rather than captured when
										// the dialog is built.
										if (phoneNumber.length() > 0) {
											// ACTION_CALL dials at once, without the dialer's
											// confirm step. On Android this needs the CALL_PHONE
											// permission.
											Intent phoneIntent = new Intent(
													"android.intent.action.CALL",
													Uri.parse("tel:"
															+ phoneNumber));
											startActivity(phoneIntent);
										}
									}
								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						})
						.create();
				alertDialog.show();
			}
			// The consultation number takes the same confirm-then-call path, with a different
			// prompt.
			if (consult_phoneNumber != null && consult_phoneNumber.length() > 0) {
				Dialog alertDialog = new AlertDialog.Builder(this)
						.setTitle("提示")
						.setMessage("拨打电话咨询？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// The field is read again when OK is tapped, as in the
										// complaint dialog.
										if (consult_phoneNumber.length() > 0) {
											Intent phoneIntent = new Intent(
													"android.intent.action.CALL",
													Uri.parse("tel:"
															+ consult_phoneNumber));
											startActivity(phoneIntent);
										}
									}
								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										
									}
								})
						.create();
				alertDialog.show();
			}
		}
	}
}
