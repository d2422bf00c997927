/*
 * Shows a dialog built from the dialogbtn layout, in which a radio choice and a typed answer are
 * submitted through one button. onCreate inflates the layout, looks up the views and then attaches
 * the listeners. Picking any radio option stores a code on the button's tag; pressing the button
 * passes that code and the trimmed text to the edit listener, or calls the no listener if nothing
 * was picked.
 */
package com.example.xd_check.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.xd_check.R;

public class MyDialogEditBtn extends Dialog {
    TextView title;
    RadioGroup group;
    Button tijiao;
    /**
     * Becomes true on the first radio selection and never resets, since both branches set it.
     */
    Boolean checked=false;
    private String yesStr;
    private String noStr;
    private boolean isEdit=false;
    EditText edit_number;
    private onNoOnclickListener noOnclickListener;//取消按钮被点击了的监听器
    private onYesOnclickListener yesOnclickListener;//确定按钮被点击了的监听器
    private onYesOnclickEditListener yesOnclickEditListener;
    public MyDialogEditBtn(Context mContext, int mThemeResId) {
        super(mContext, mThemeResId);
    }

    /**
     * 设置取消按钮的显示内容和监听
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * 设置确定按钮的显示内容和监听
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }
    /**
     * Despite its name this is a setter; it also overwrites yesStr, which setYesOnclickListener
     * writes as well.
     */
    public void onYesOnclickEditListener(String str, onYesOnclickEditListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickEditListener = onYesOnclickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialogbtn);

        setCanceledOnTouchOutside(true);

        initView();

        initData();



            // Must follow initView, because the listeners attach to the views found there.
            initEvent();


    }

    private void initView() {
        group = findViewById(R.id.group);
        title = findViewById(R.id.title);
        tijiao = findViewById(R.id.tijiao);
        edit_number = findViewById(R.id.edit_number);
    }

    private void initEvent() {
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The tag is read back as an int when the button is pressed, so it must hold an
                // Integer; for example, choosing the errors option stores 2 and any other option
                // stores 1.
                if(checkedId== R.id.errors){
                    checked=true;
                    tijiao.setTag(2);
                }else {
                    checked=true;
                    tijiao.setTag(1);
                }
            }
        });
        tijiao.setOnClickListener(view -> {
            if(checked){
                // The text is trimmed, so an answer typed as "  12 " arrives as "12".
                yesOnclickEditListener.onYesOnclick((int) tijiao.getTag(), edit_number.getText().toString().trim());
            }else {
                noOnclickListener.onNoClick();
            }
        });
    }

    private void initData() {
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }
    public interface onYesOnclickEditListener {
        public void onYesOnclick(int choice,String answer);
    }
    public interface onYesOnclickListener {
        public void onYesOnclick();
    }

}
