/*
 * Shows a password-recovery dialog where the user types an email address. Send validates it on the
 * UI thread, and a valid address starts a FindPwRequestThread for request 62, which calls
 * ServerModule off the UI thread. The outcome comes back through onResult, which sets the message
 * text and the state field and then posts message 3 (error) or 4 (success) to FindPwHandler. The
 * handler switches the visible frames and calls updateState to play the matching animation.
 * Animations are loaded once in the constructor and reused, and message, state and the view fields
 * are shared with the handler, so each must be set before its message is sent.
 */
package com.dorvirex.dorvirex.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.network.RequestParam;
import com.dorvirex.dorvirex.network.ResultCallback;
import com.dorvirex.dorvirex.network.ServerModule;
import com.dorvirex.dorvirex.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class FindPwDialog extends Dialog implements android.content.DialogInterface.OnDismissListener, android.view.View.OnClickListener, ResultCallback {
	private static final String TAG = FindPwDialog.class.getSimpleName();
	
	TextView messageView;
	ImageView customImage;
	
	FrameLayout errorFrame;
	private ImageView errorX;
	private Animation errorFrameIn;
	private AnimationSet errorXIn;
	
	FrameLayout successFrame;
	private SuccessTickView successTick;
	View maskLeft;
	View maskRight;
	AnimationSet successMaskLayout;
	private Animation successBowRotate;
	
	private Animation fadeOut;
	private AnimationSet modalOut;
	
	private AnimationSet modalIn;
    /**
     * Read by DismissRunnable: true makes the animated close end with cancel() instead of
     * dismiss().
     */
    boolean cancelOnFinish;
    /**
     * The view that DismissAnimationListener hides when the modal-out animation ends.
     */
    View animatedView;
	
	private LinearLayout contentsLayout;
	EditText emailField;
	private Button deleteEmailButton;
	
	Button sendButton;
	private Button cancelButton;
	Button closeButton;
	
	LinearLayout buttonBox;

	public FindPwListener listener;
	
	Context context;
	
	ServerModule networkClient;
	
	/**
	 * Holds WARNING_STATE (1) or SUCCESS_STATE (2) here; updateState plays animations only for
	 * these two values.
	 */
	private int state;
	/**
	 * Text the handler puts into messageView; it is set before message 3 or 4 is posted.
	 */
	String message;
	
    /**
     * A Handler built with no looper argument binds to the thread that constructs the dialog, so
     * view updates posted from onResult run on that thread whichever thread delivers the result.
     */
    private Handler handler = new FindPwHandler(this);
    
    public FindPwDialog(Context context, int mode) {
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_findpw);
		networkClient = new ServerModule(this.context, this);
		// The mode passed in seeds state, so updateState animates for 1 or 2 and does nothing for
		// other values until a result sets state.
		state = mode;
		
		errorFrameIn = AnimationLoader.loadAnimation(getContext(), R.anim.dialog_error_frame_in);
		errorXIn = (AnimationSet) AnimationLoader.loadAnimation(getContext(), R.anim.dialog_error_x_in);
		
		// drop the alpha part of the error animation on old platforms
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			List<Animation> anims = errorXIn.getAnimations();
			int i = 0;
			// This loop has an empty body: it stops at the first AlphaAnimation child, or at
			// anims.size() when there is none, in which case the remove below is skipped.
			for(;i<anims.size() && !(anims.get(i) instanceof AlphaAnimation); ++i);
			
			if(i < anims.size()) {
				anims.remove(i);
			}
		}
		
		successBowRotate = AnimationLoader.loadAnimation(getContext(), R.anim.dialog_success_bow_roate);
		successMaskLayout = (AnimationSet) AnimationLoader.loadAnimation(getContext(), R.anim.dialog_success_mask_layout);
	
		modalIn = (AnimationSet) AnimationLoader.loadAnimation(getContext(), R.anim.dialog_modal_in);
		modalOut = (AnimationSet) AnimationLoader.loadAnimation(getContext(), R.anim.dialog_modal_out);

		// Only modalOut drives the close sequence: when it ends, the listener hides animatedView
		// and posts the dismissal.
		modalOut.setAnimationListener(new DismissAnimationListener(this));
		fadeOut = new FadeOutAnimation(this);
		// A 120 ms window fade; FadeOutAnimation holds the alpha formula.
		fadeOut.setDuration(120);
						
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));        
	
        initViews();
	}
	
	private void initViews() {
		customImage = (ImageView) findViewById(R.id.custom_image);
		
		successFrame = (FrameLayout) findViewById(R.id.success_frame);
		maskLeft = successFrame.findViewById(R.id.mask_left);
		maskRight = successFrame.findViewById(R.id.mask_right);
		successTick = (SuccessTickView) successFrame.findViewById(R.id.success_tick);
		
		errorFrame = (FrameLayout) findViewById(R.id.error_frame);
		errorX = (ImageView) errorFrame.findViewById(R.id.error_x);
		
		messageView = (TextView) findViewById(R.id.message);
		
		contentsLayout = (LinearLayout) findViewById(R.id.contents);
		
		emailField = (EditText) findViewById(R.id.email);
		// The keyboard's Done action goes to the same Send click handler through
		// SendActionListener.
		emailField.setOnEditorActionListener(new SendActionListener(this));

		deleteEmailButton = (Button) findViewById(R.id.del_email);
		deleteEmailButton.setOnClickListener(this);
		
		buttonBox = (LinearLayout) findViewById(R.id.box_button);
		
		cancelButton = (Button) findViewById(R.id.findpw_cancel);
		cancelButton.setOnClickListener(this);
		
		sendButton = (Button) findViewById(R.id.findpw_email);
		sendButton.setOnClickListener(this);
	
		closeButton = (Button) findViewById(R.id.btn_close);
		closeButton.setOnClickListener(this);
	}
	
	private void startRequest(int requestCode) {
		// Each call starts a new thread, so two quick valid Sends start two separate requests.
		FindPwRequestThread thread = new FindPwRequestThread(this, requestCode);
		thread.start();
	}

	final void updateState() {		
		// Error plays the frame and X animations and success draws the tick and rotates the right
		// mask; any other state value does nothing.
		if(state == FindPwDialog.WARNING_STATE) {
			errorFrame.startAnimation(errorFrameIn);
			errorX.startAnimation(errorXIn);			
		} else if(state == FindPwDialog.SUCCESS_STATE) {
			successTick.animateTick();
			maskRight.startAnimation(successBowRotate);
		}
	}
	
	private void validateAndSubmit() {
		String email = emailField.getText().toString().trim().replace(" ", "");
		// message 3 shows the error state, request 62 asks for the password mail
		if(email == null || email.equals("")) {
			// The error text is stored before message 3 is sent, because the handler reads message
			// when it runs.
			message = context.getResources().getString(R.string.find_pw_error);
			state = FindPwDialog.WARNING_STATE;
			handler.sendEmptyMessage(3);
		} else if (!AppUtils.isValidEmail(email)) {
			message = context.getResources().getString(R.string.login_fail_alert_message_invalid_email);
			state = FindPwDialog.WARNING_STATE;
			handler.sendEmptyMessage(3);
		} else {
			// A valid address changes no state yet; the UI changes only when onResult posts back.
			startRequest(62);
		}
	}

	/**
	 * Builds a single "email" parameter from the field text as validateAndSubmit checks it. Called on the request thread.
	 */
	final ArrayList buildParams() {
		ArrayList params = new ArrayList();

		RequestParam param = new RequestParam();
		param.name = "email";
		param.value = emailField.getText().toString().trim().replace(" ", "");
		params.add(param);
		
		return params;
	}

	@Override
	public void onResult(int requestCode, int resultCode, Object extra) {
		// Request 62 always ends in the success view: resultCode 1 shows the sent text, and any
		// other code, for example 0, shows the nothing-sent text with the same tick animation.
		if(requestCode == 62) {
			if(resultCode == 1)
				message = context.getResources().getString(R.string.find_pw_send_success);
			else
				message = context.getResources().getString(R.string.find_pw_send_nothing);

			state = FindPwDialog.SUCCESS_STATE;
			handler.sendEmptyMessage(4);
		} else {
			// Any other request code is shown as a network error in the warning state.
			state = FindPwDialog.WARNING_STATE;
			message = context.getResources().getString(R.string.network_error);
			handler.sendEmptyMessage(3);
		}
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
	}
	
	public void setListener(FindPwListener listener) {
        this.listener = listener;
    }
	
	/**
	 * State values shared by updateState and onResult; any other mode passed to the constructor
	 * gets no state animation.
	 */
	private static final int WARNING_STATE = 1;
	private static final int SUCCESS_STATE = 2;

	@Override
	public void onClick(View v) {
		if(v == deleteEmailButton) {
			emailField.setText("");
		} else if(v == cancelButton) {
			// Cancel hides the keyboard before dismissing; the Close branch below does not.
			AppUtils.hideKeyboard(context, emailField);
			dismiss();
		} else if(v == sendButton) {
			validateAndSubmit();
		} else if(v == closeButton) {
			dismiss();
		}
	}
}
