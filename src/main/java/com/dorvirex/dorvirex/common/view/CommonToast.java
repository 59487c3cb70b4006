/*
 * Toast subclass with a centred custom view. Each showToast call inflates the toast_common layout,
 * picks an icon from type, sets the text and then shows itself for the given duration.
 */
package com.dorvirex.dorvirex.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvirex.dorvirex.R;

public class CommonToast extends Toast {

    private LayoutInflater inflater;

    public CommonToast(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public void showToast(int type, String text, int duration) {
        // set custom layout
        View view = inflater.inflate(R.layout.toast_common, null);

        // setting custom image
        View imgView = view.findViewById(R.id.view_icon);
        // Type 0 is confirm, 1 error and 2 question; any other value leaves the icon view's
        // background as the layout defines it.
        switch(type){
            case 0:
                imgView.setBackgroundResource(R.drawable.icon_toast_confirm);
                break;
            case 1:
                imgView.setBackgroundResource(R.drawable.icon_toast_error);
                break;
            case 2:
                imgView.setBackgroundResource(R.drawable.icon_toast_question);
                break;
        }
        TextView textView = (TextView) view.findViewById(R.id.text_content);
        textView.setText(text);

        // showing toast
        setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        // The view is replaced on every call, so one instance can be shown again with new content.
        setDuration(duration);
        setView(view);
        show();
    }

}
