package com.dorvirex.dorvirex.custom.dialog;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FriendInfoHandler extends Handler {
	final FriendInfoDialog dialog;
	
	FriendInfoHandler(FriendInfoDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			// friend request already sent
			case 3:
				Toast.makeText(dialog.context, "이미 신청한 상태입니다.", Toast.LENGTH_SHORT).show();
				break;
			// friend request sent
			case 2:
				
				Toast.makeText(dialog.context, "추가가 완료되었습니다", Toast.LENGTH_SHORT).show();
				break;
			// friend request accepted
			case 4:
				// "Friend" matches neither label onClick handles, so further taps start no
				// request.
				dialog.addButton.setEnabled(false);
				dialog.addButton.setText("Friend");
				break;
			default:;	
		}
	}
}
