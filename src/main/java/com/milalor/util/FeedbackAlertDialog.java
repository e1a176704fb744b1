package com.milalor.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.R;

/**
 * Form for a feedback, an order-cancellation reason or a requirement: a reason, a message and a
 * mobile number. The first reason means "write your own", which callers check for a message and
 * a number; getMessage joins everything, behind appendMsg, into the text that is sent.
 * viaReview: 0 cancelling an order, 1 feedback, 2 requirement.
 */
public class FeedbackAlertDialog extends Dialog implements View.OnClickListener, TextWatcher {

	private static final String[][] REASONS = {
			{"Write your message", "Ordered by mistake", "Delivery is too late", "Found a better price", "Changed my mind"},
			{"Write your message", "Easy to use", "Good products", "Need more products", "Facing a problem"},
			{"Write your requirement"}};
	private static final String[] TITLES = {"Cancel Order", "Feedback", "Requirement"};

	public Spinner mReasonSpn;
	public EditText edtMessage;
	public EditText edtMobile;
	/** Put in front of the sent text, e.g. the order number. */
	public String appendMsg = "";
	private TextView tvTitle;
	private OnSendEventClickListener mBtnOk;
	private OnSendEventClickListener mBtnCancel;
	private OnMessageTextChangeListener mTextChange;

	public FeedbackAlertDialog(Activity activity, int viaReview) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feedback_alert_dialog);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		int type = viaReview >= 0 && viaReview < REASONS.length ? viaReview : 1;
		tvTitle = (TextView) findViewById(R.id.feedback_alert_title);
		mReasonSpn = (Spinner) findViewById(R.id.feedback_alert_reason_spn);
		edtMessage = (EditText) findViewById(R.id.feedback_alert_message_edt);
		edtMobile = (EditText) findViewById(R.id.feedback_alert_mobile_edt);
		Button btnOk = (Button) findViewById(R.id.feedback_alert_ok_btn);
		Button btnCancel = (Button) findViewById(R.id.feedback_alert_cancel_btn);
		ArrayAdapter<String> reasons = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, REASONS[type]);
		reasons.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mReasonSpn.setAdapter(reasons);
		tvTitle.setText(TITLES[type]);
		if (AppProperty.buyerphone != null && !AppProperty.buyerphone.equalsIgnoreCase("N/A")) {
			edtMobile.setText(AppProperty.buyerphone);
		}
		edtMessage.addTextChangedListener(this);
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		tvTitle.setText(title);
	}

	public FeedbackAlertDialog setOnOkClickListener(OnSendEventClickListener l) {
		mBtnOk = l;
		return this;
	}

	public FeedbackAlertDialog setOnCancelClickListener(OnSendEventClickListener l) {
		mBtnCancel = l;
		return this;
	}

	public FeedbackAlertDialog setOnTextChangeListener(OnMessageTextChangeListener l) {
		mTextChange = l;
		return this;
	}

	/**
	 * appendMsg, then the chosen reason (unless it is "write your own"), the message and the
	 * mobile number, one to a line.
	 */
	public String getMessage() {
		StringBuilder message = new StringBuilder(appendMsg == null ? "" : appendMsg);
		if (mReasonSpn.getSelectedItemPosition() > 0) {
			message.append(mReasonSpn.getSelectedItem()).append("\n");
		}
		String text = edtMessage.getText().toString().trim();
		if (!text.isEmpty()) {
			message.append(text).append("\n");
		}
		String mobile = edtMobile.getText().toString().trim();
		if (!mobile.isEmpty()) {
			message.append("Mobile : ").append(mobile);
		}
		return message.toString().trim();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.feedback_alert_ok_btn) {
			if (mBtnOk != null)
				mBtnOk.onClick(this);
		} else if (v.getId() == R.id.feedback_alert_cancel_btn) {
			if (mBtnCancel != null)
				mBtnCancel.onClick(this);
			else
				dismiss();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (mTextChange != null)
			mTextChange.onTextChanged(s, start, before, count);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	public interface OnMessageTextChangeListener {
		void onTextChanged(CharSequence s, int start, int before, int count);
	}

	public interface OnSendEventClickListener {
		void onClick(FeedbackAlertDialog dialog);
	}
}
