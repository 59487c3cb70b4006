/*
 * Applies result views on the handler's thread. Message 3 shows the error frame and the button box
 * and hides Close. Message 4 shows the success frame and Close, hides the button box, starts the
 * mask animations and hides the keyboard. Both cases then call updateState, which reads the state
 * field set by the dialog.
 */
package com.dorvirex.dorvirex.custom.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

import com.dorvirex.dorvirex.util.AppUtils;

import java.util.List;

class FindPwHandler extends Handler {
	final FindPwDialog dialog;
	
	FindPwHandler(FindPwDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			// error state
			case 3: {
				dialog.customImage.setVisibility(View.GONE);
				dialog.successFrame.setVisibility(View.GONE);
				dialog.closeButton.setVisibility(View.GONE);
				
				dialog.buttonBox.setVisibility(View.VISIBLE);
				dialog.messageView.setText(dialog.message);
				dialog.errorFrame.setVisibility(View.VISIBLE);

				dialog.updateState();
				break;
			}
			// success state
			case 4: {
				dialog.customImage.setVisibility(View.GONE);
				dialog.errorFrame.setVisibility(View.GONE);
				dialog.buttonBox.setVisibility(View.GONE);
				dialog.closeButton.setVisibility(View.VISIBLE);
				
				dialog.messageView.setText(dialog.message);
				dialog.successFrame.setVisibility(View.VISIBLE);
				// Needs successMaskLayout to have at least two children: the first goes to the
				// left mask and the second to the right.
				List<Animation> bowAnims = dialog.successMaskLayout.getAnimations();
				dialog.maskLeft.startAnimation(bowAnims.get(0));
				dialog.maskRight.startAnimation(bowAnims.get(1));
				dialog.updateState();
				
				AppUtils.hideKeyboard(dialog.context, dialog.emailField);
				break;
			}
			default:
				break;
		}
	}
}
