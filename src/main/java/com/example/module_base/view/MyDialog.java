/*
 * Configure first, then show. onCreate, which Dialog runs when the dialog is first shown, copies
 * title, message, labels and edit mode into the views once, so later setters do not change a
 * dialog already on screen. Neither button dismisses the dialog; the listeners must do that. A
 * null label leaves the layout's own button text.
 */
package com.example.module_base.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.module_base.R;

/**
 * A confirm dialog with its own title, message and two buttons; with setEdit(true) the message is a
 * hint over a text field and the confirm button hands over what was typed.
 */
public class MyDialog extends Dialog {
    private TextView titleTv;
    private TextView messageTv;
    private EditText editText;
    private Button yes;
    private Button no;
    private String title;
    private String message;
    private String yesStr;
    private String noStr;
    /**
     * Decides both how onCreate lays out the message and which yes listener the button calls.
     */
    private boolean isEdit = false;
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;
    private onYesOnclickEditListener yesOnclickEditListener;

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public String getTitle() {
        return title;
    }

    /**
     * An overload taking String, not Dialog.setTitle(CharSequence): it only stores the text for
     * onCreate and leaves the window title alone.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * Shares yesStr with onYesOnclickEditListener, so the later of the two calls with a non-null
     * label wins.
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    public void onYesOnclickEditListener(String str, onYesOnclickEditListener onYesOnclickEditListener) {
        if (str != null) {
            yesStr = str;
        }
        // Called only in edit mode; in plain mode the yes button calls yesOnclickListener instead.
        this.yesOnclickEditListener = onYesOnclickEditListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_dialog);
        // Touching outside does not close the dialog; the back key still can, since nothing here
        // makes it non-cancelable.
        setCanceledOnTouchOutside(false);
        titleTv = findViewById(R.id.my_dialog_title);
        messageTv = findViewById(R.id.my_dialog_message);
        editText = findViewById(R.id.my_dialog_edit);
        yes = findViewById(R.id.my_dialog_yes);
        no = findViewById(R.id.my_dialog_no);
        if (title != null) {
            titleTv.setText(title);
        }
        // In edit mode the message never appears as text, only as the field's hint.
        if (isEdit) {
            messageTv.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            editText.setHint(message);
        } else if (message != null) {
            messageTv.setText(message);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
        yes.setOnClickListener(v -> {
            if (isEdit) {
                if (yesOnclickEditListener != null) {
                    // Hands over the field's text exactly as typed, possibly empty; no trimming is
                    // done.
                    yesOnclickEditListener.onYesOnclick(editText.getText().toString());
                }
            } else if (yesOnclickListener != null) {
                yesOnclickListener.onYesOnclick();
            }
        });
        no.setOnClickListener(v -> {
            if (noOnclickListener != null) {
                noOnclickListener.onNoClick();
            }
        });
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public interface onYesOnclickEditListener {
        void onYesOnclick(String edit);
    }
}
