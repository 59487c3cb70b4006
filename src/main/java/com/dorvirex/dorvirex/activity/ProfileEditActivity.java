/*
 * Lets the signed-in user change their nickname or password on a form that is prefilled with the
 * stored nickname and profile picture. Views are looked up and wired in initViews on every resume.
 * The submit buttons run local checks, then sendRequest starts a ProfileEditLoadThread with
 * request code 33 for the nickname or 34 for the password. Replies arrive in onResult, which on
 * success writes the new nickname or the hashed new password back to AppSettings. Every outcome,
 * local or remote, is reported by storing text in message and a state in resultState and then
 * sending what 3 to the shared handler, so those two fields must be set before that send.
 */
package com.dorvirex.dorvirex.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.app.DorviRex;
import com.dorvirex.dorvirex.app.TrackerType;
import com.dorvirex.dorvirex.common.AppSettings;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.dorvirex.dorvirex.network.RequestParam;
import com.dorvirex.dorvirex.network.ResultCallback;
import com.dorvirex.dorvirex.network.ServerModule;
import com.dorvirex.dorvirex.util.AppUtils;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity to edit profile.
 */
public class ProfileEditActivity extends Activity implements TextWatcher, View.OnClickListener, ResultCallback {
	
	private static final String TAG = ProfileEditActivity.class.getSimpleName();

	//Left action button(back button).
    private RelativeLayout actionbarLeft;
	//Activity title tv
	private TextView titleView;
    View mainView;
    private DynamicHeightImageView profileImage;

    EditText nicknameEdit;
    EditText oldPasswordEdit;// 기존 비밀번호
    EditText newPasswordEdit;// 변경할 비밀번호
    EditText verifyPasswordEdit;// 변경할 비밀번호 확인
    Button nicknameSubmit;
    Button passwordSubmit;
    private Button deleteNicknameButton;
    private Button deleteOldPasswordButton;
    private Button deleteNewPasswordButton;
    private Button deleteVerifyPasswordButton;

    /**
     * Set to this activity in onCreate. initViews, Picasso and the dialogs all use it, which works
     * because onResume always follows onCreate.
     */
    Context context;
    /**
     * Created on the first dialog that needs it and reused afterwards, so each show sets its
     * title, texts and listeners again rather than relying on earlier values.
     */
    MessageDialog dialog;
    /**
     * Text for the next report sent through the handler with what 3. It is written just before
     * each such send.
     */
    String message;

    int resultState = 0; // 1 failure, 2 success

    //Request module
	ServerModule apiRequester;

    /**
     * Built with a reference to this activity. onResume posts what 1 to it, and every result
     * report posts what 3.
     */
    Handler handler = new ProfileEditHandler(this);

    /**
     * Runs from onResume, so each return to this activity looks the views up again and registers
     * the listeners and text watchers on them again.
     */
    private void initViews() {
    	// Init action bar views
        actionbarLeft = (RelativeLayout) findViewById(R.id.actionbar_left);
        actionbarLeft.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.exp);
        titleView.setText(R.string.edit_profile);

        mainView = findViewById(R.id.main_view);
        nicknameEdit = (EditText) findViewById(R.id.edit_nickname);
        nicknameEdit.setOnEditorActionListener(new ProfileEditSubmitListener(this));
        oldPasswordEdit = (EditText) findViewById(R.id.password_old);
        oldPasswordEdit.setOnEditorActionListener(new ProfileEditFocusNewPasswordListener(this));
        newPasswordEdit = (EditText) findViewById(R.id.password_new);
        newPasswordEdit.setOnEditorActionListener(new ProfileEditFocusVerifyPasswordListener(this));
        verifyPasswordEdit = (EditText) findViewById(R.id.password_verify);
        verifyPasswordEdit.setOnEditorActionListener(new ProfileEditSubmitPasswordOnNextListener(this));
        profileImage = (DynamicHeightImageView)findViewById(R.id.profile_img);
        // The picture is loaded only when a stored image address is non-null and non-empty;
        // otherwise the view keeps its layout default. A height ratio of 1.0 makes the height
        // follow the width.
        if ((AppSettings.getUserImage() != null) && !AppSettings.getUserImage().equals("")) {
            Picasso.with(context).load(AppSettings.getUserImage()).into(profileImage); // set profile image
            profileImage.setHeightRatio(1.0);
        }

        // Prefilled with the stored nickname. onClick compares the field against this same stored
        // value to reject an unchanged nickname.
        nicknameEdit.setText(AppSettings.getNickname()); // set nickname
        nicknameEdit.addTextChangedListener(this);
        nicknameEdit.setOnEditorActionListener(new ProfileEditSubmitNicknameOnDoneListener(this));

        oldPasswordEdit.addTextChangedListener(this);
        oldPasswordEdit.setOnEditorActionListener(new ProfileEditOldPasswordNextListener(this));
        newPasswordEdit.addTextChangedListener(this);
        newPasswordEdit.setOnEditorActionListener(new ProfileEditNewPasswordNextListener(this));
        verifyPasswordEdit.addTextChangedListener(this);
        verifyPasswordEdit.setOnEditorActionListener(new ProfileEditSubmitPasswordOnDoneListener(this));

        nicknameSubmit = (Button) findViewById(R.id.submint_nickname);
        nicknameSubmit.setOnClickListener(this);
        verifyPasswordEdit.addTextChangedListener(this);

        passwordSubmit = (Button) findViewById(R.id.submit_password);
        passwordSubmit.setOnClickListener(this);

        deleteNicknameButton = (Button) findViewById(R.id.delete_nick);
        deleteNicknameButton.setOnClickListener(this);
        deleteOldPasswordButton = (Button) findViewById(R.id.delete_pw);
        deleteOldPasswordButton.setOnClickListener(this);
        deleteNewPasswordButton = (Button) findViewById(R.id.delete_pw_new);
        deleteNewPasswordButton.setOnClickListener(this);
        deleteVerifyPasswordButton = (Button) findViewById(R.id.delete_pw_re);
        deleteVerifyPasswordButton.setOnClickListener(this);
    }

    /**
     * 요청 스레드 시작
     *
     * @param requestCode 요청 구분값
     */
    private void sendRequest(int requestCode) {
        // requestCode selects the call, 33 for the nickname or 34 for the password, matching the
        // two branches in onResult.
        Thread loadThread = new ProfileEditLoadThread(ProfileEditActivity.this, requestCode);
        loadThread.start();
    }

    /**
     * 닉네임 검증, 4~15자리까지만 입력되도록
     */
    final boolean validateNickname() {
        boolean checkNickValid = false;
        String nickname = nicknameEdit.getText().toString();

        // Bounds are inclusive and count UTF-16 chars: "abc" (3) is rejected, while "abcd" (4) up
        // to a 15-char name passes. A valid name starts request 33 right here, so callers must not
        // send it again.
        if (nickname.length() >= 4 && nickname.length() <= 15) {
            checkNickValid = true;
            sendRequest(33);// 닉네임 바꾸는 request
        } else{
            checkNickValid = false;
            // An invalid length is reported with its own one-button dialog instead of the handler
            // path used for the other errors.
            MessageDialog alertDialog = new MessageDialog(context, 1);
            alertDialog.setTitle(R.string.regist_fail_alert_title);
            alertDialog.setMessage(getResources().getString(R.string.minimum_nickname));
            alertDialog.setButtonText(getResources().getString(android.R.string.ok));
            alertDialog.setButtonListener(new ProfileEditRetryDialogListener(this));
            alertDialog.show();
        }
        return checkNickValid;
    }

    /**
     * Called from onDestroy. It expects initViews to have run, because profileImage is
     * dereferenced before it is cleared.
     */
    private void releaseViews() {
        dialog = null;
        message = null;
        actionbarLeft = null;
        titleView = null;
        profileImage.setBackground(null);
        profileImage = null;
        nicknameEdit = null;
        oldPasswordEdit = null;
        newPasswordEdit = null;
        verifyPasswordEdit = null;
        nicknameSubmit = null;
        passwordSubmit = null;
        deleteNicknameButton = null;
        deleteOldPasswordButton = null;
        deleteNewPasswordButton = null;
        deleteVerifyPasswordButton = null;
        
        // Only asks the VM for a collection after the references are dropped; the VM is free to
        // ignore it.
        System.gc();
    }

    /**
     * Both parameter lists start with the user number under "no". The nickname is sent exactly as
     * typed, without trimming.
     */
    final ArrayList buildNicknameParams() {
        ArrayList params = new ArrayList();
        RequestParam param = new RequestParam();
        param.name = "no";
        param.value = AppSettings.getUserNo();
        params.add(param);
        param = new RequestParam();
        param.name = "nick";
        param.value = nicknameEdit.getText().toString();
        params.add(param);

        return params;
    }

    final ArrayList buildPasswordParams() {
        ArrayList params = new ArrayList();
        RequestParam param = new RequestParam();
        param.name = "no";
        param.value = AppSettings.getUserNo();
        params.add(param);
        param = new RequestParam();
        param.name = "old_password";
        // Hashed as typed, as login and join do.
        param.value = AppUtils.sha256Hex(oldPasswordEdit.getText().toString());
        params.add(param);
        param = new RequestParam();
        param.name = "new_password";
        // The new password is hashed the same way, so after a success onResult can store that same
        // hash as the saved password.
        param.value = AppUtils.sha256Hex(newPasswordEdit.getText().toString());
        params.add(param);

        return params;
    }

    @Override
    public void onResult(int requestCode, int resultState, Object result) {
        // The parameter resultState shadows the field, so every write to the field goes through
        // this.resultState. A parameter value of 1 means a reply arrived to parse; any other value
        // is reported as a network error.
        if (requestCode == 33) {
            if (resultState == 1) {
                // A reply that does not parse keeps the network error.
                this.resultState = 1;
                message = getResources().getString(R.string.network_error);
                try {
                    JSONObject resultObj = new JSONObject((String) result);
                    // optString gives an empty string when "return" is missing, so such a reply
                    // counts as a nickname failure rather than a parse error.
                    String resultString = resultObj.optString("return");
                    if (resultString.equals("OK")) {
                        this.resultState = 2;
                        // Only a confirmed OK updates the stored nickname, so the
                        // unchanged-nickname check in onClick then compares against the new name.
                        AppSettings.setNickname(nicknameEdit.getText().toString());
                        message = getResources().getString(R.string.complete_nickname);
                    } else {
                        this.resultState = 1;
                        message = getResources().getString(R.string.fail_nickname);
                    }
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                } catch (JSONException jsone) {
                    jsone.printStackTrace();
                }
            } else {
                this.resultState = 1;
                message = getResources().getString(R.string.network_error);
            }
            // Sent for every reply to request 33, after message and resultState hold their final
            // values.
            handler.sendEmptyMessage(3);
        }
        else if (requestCode == 34) {
            if (resultState == 1) {
                // A reply that does not parse keeps the network error.
                this.resultState = 1;
                message = getResources().getString(R.string.network_error);
                try {
                    JSONObject resultObj = new JSONObject((String) result);
                    // As with the nickname, a missing "return" yields an empty string.
                    String resultString = resultObj.optString("return");
                    if (resultString.equals("OK")) {
                        this.resultState = 2;
                        // Storing this hash lets the next password change catch reuse of the
                        // current password in onClick.
                        AppSettings.setPassword(AppUtils.sha256Hex(newPasswordEdit.getText().toString()));
                        message = getResources().getString(R.string.complete_password);
                    } else if (resultString.equals("ERROR_MEMBER_INCORRECT")) {
                        this.resultState = 1;
                        message = getResources().getString(R.string.different_password);
                    } else{
                        this.resultState = 1;
                        // Any other reply code is shown to the user verbatim; an absent "return"
                        // therefore shows an empty message.
                        message = resultString;
                    }
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                } catch (JSONException jsone) {
                    jsone.printStackTrace();
                }
                handler.sendEmptyMessage(3);
            } else {
                this.resultState = 1;
                message = getResources().getString(R.string.network_error);
                handler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * Returns true only when getPasswordStrength gives 0 and both new-password fields match
     * exactly. Any other outcome posts an error through the handler and returns false. With
     * isClick true, a success also clicks passwordSubmit, which runs the reuse check and this
     * validation again before sending request 34.
     */
    public boolean validatePassword(boolean isClick) {
        int passwordErrorCode = AppUtils.getPasswordStrength(newPasswordEdit.getText().toString());
        String alertMessage = "";

        // A code outside 0 to 4 matches no case and posts an empty message.
        switch (passwordErrorCode) {
            case 0:
                // The comparison is on plain text, so spaces count: "abc1234" against "abc1234 "
                // is a mismatch.
                if (newPasswordEdit.getText().toString().equals(verifyPasswordEdit.getText().toString())) {
                    verifyPasswordEdit.clearFocus();
                    if (isClick) passwordSubmit.callOnClick();
                    return true;
                } else {
                    alertMessage = getResources().getString(R.string.new_password_incorrect); // 새 비밀번호 두 개가 일치가 읺을 때
                }
                break;
            case 1:
                alertMessage = getResources().getString(R.string.login_fail_alert_message_password_empty);// 비밀번호가 공백인 경우
                break;
            case 2:
                alertMessage = getResources().getString(R.string.login_fail_alert_message_password_min);// 비밀번호가 짧을 때
                break;
            case 3:
                alertMessage = getResources().getString(R.string.login_fail_alert_message_password_max);// 비밀번호가 길 때
                break;
            case 4:
                alertMessage = getResources().getString(R.string.login_fail_alert_message_password_invalid_format);// 비밀번호 조건 안맞을 때
                break;
        }

        // Reached on a mismatch or on any nonzero code, because the case of code 0 with matching
        // fields has already returned.
        verifyPasswordEdit.clearFocus();
        message = alertMessage;
        resultState = 1;
        handler.sendEmptyMessage(3);
        return false;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onBackPressed() {
    	// super finishes the activity first; the override then swaps the default exit animation
    	// for a slide to the right.
    	super.onBackPressed();
        overridePendingTransition(R.anim.slide_fadein, R.anim.slide_out_to_right);
    }

    @Override
    public void onClick(View v) {
        // Each clicked view is matched by identity against the fields set in initViews.
        if (v == actionbarLeft) {
            onBackPressed();
        }
        else if (v == nicknameSubmit) { // 닉네임 수정
            // All spaces are removed before the empty check, so "   " counts as empty and is
            // reported without a request.
            if (nicknameEdit.getText().toString().trim().replace(" ", "").equals("")) {
                message = getResources().getString(R.string.empty_contents);
                resultState = 1;
                handler.sendEmptyMessage(3);
            } else if(nicknameEdit.getText().toString().equals(AppSettings.getNickname())){
                message = getResources().getString(R.string.empty_new_nickname);
                resultState = 1;
                handler.sendEmptyMessage(3);
            } else if (nicknameEdit.getText().toString().equals(AppSettings.getNickname())) {
                AppUtils.hideKeyboard(context, nicknameEdit);
                if (dialog == null)
                    dialog = new MessageDialog(context, 1);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true) ;
                dialog.setTitle(getResources().getString(R.string.same_new_old_nickname));
                dialog.setButtonText(getResources().getString(android.R.string.ok));
                dialog.setButtonListener(new ProfileEditClearDialogListener(this));
                dialog.setNegativeText(getResources().getString(android.R.string.cancel));
                dialog.setNegativeListener(new ProfileEditSendClearDialogListener(this));
                dialog.show();
            } else {
                validateNickname();// 검증 후 보내기
            }
        }
        else if (v == passwordSubmit) { // 비밀번호 수정
            // The new password is hashed and compared with the stored hash, so reuse of the
            // current password is caught locally without a request. This check does not read the
            // old-password field, which is only sent, hashed, in buildPasswordParams.
            if (TextUtils.equals(AppSettings.getPassword(), AppUtils.sha256Hex(newPasswordEdit.getText().toString()))) { // 이전 비밀번호와 변경할 비밀번호 같을 때
                verifyPasswordEdit.clearFocus();
                AppUtils.hideKeyboard(context, newPasswordEdit);
                if (dialog == null)
                    dialog = new MessageDialog(context, 1);
                dialog.setTitle(getResources().getString(R.string.regist_fail_alert_title));
                dialog.setMessage(getResources().getString(R.string.same_new_old_password));
                dialog.setButtonText(getResources().getString(android.R.string.ok));
                dialog.setButtonListener(new ProfileEditResetDialogListener(this));
                dialog.setNegativeText(getResources().getString(android.R.string.cancel));
                dialog.setNegativeListener(new ProfileEditFocusDialogListener(this));
                dialog.show();
            } else if(validatePassword(false)) {
                sendRequest(34); // 비밀번호 바꾸는 request
            }
        }
        else if (v == deleteNicknameButton){
            // The clear buttons only empty their field. The TextWatcher callbacks here are empty,
            // so nothing else reacts to the change.
            nicknameEdit.setText("");
        }
        else if (v == deleteOldPasswordButton){
            oldPasswordEdit.setText("");
        }
        else if (v == deleteNewPasswordButton){
            newPasswordEdit.setText("");
        }
        else if (v == deleteVerifyPasswordButton){
            verifyPasswordEdit.setText("");
        }
    }


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_edit);
        // Sends one screen view per creation of the activity, not one per resume.
        Tracker t = ((DorviRex) getApplication()).getTracker(
                TrackerType.APP_TRACKER);
        t.setScreenName("Profile Edit");
        t.send(new HitBuilders.ScreenViewBuilder()
                .build());
		// context must be set before ServerModule is built and before onResume runs initViews.
		this.context = this;
		this.apiRequester = new ServerModule(context, this);
	}

	/**
	 * Release all views and data
	 */
	@Override
	protected void onDestroy() {
		// Views are released before super.onDestroy runs.
		releaseViews();
		super.onDestroy();
	}


	/**
	 * On resume activity
	 */
	@Override
	protected void onResume() {
		// initViews runs before super.onResume, and what 1 is posted only after the views are
		// wired.
		initViews();
		super.onResume();
        handler.sendEmptyMessage(1);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
