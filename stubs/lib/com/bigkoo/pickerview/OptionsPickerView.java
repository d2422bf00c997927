// Stand-in for Android-PickerView 3.x OptionsPickerView (com.bigkoo.pickerview, not served by Maven Central):
// one column of options as rows; a tap marks a row, 确定 reports its index as options1 (options2/3 are 0).
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private static final int TEXT_COLOR_OUT = 0xFFA8A8A8;

    private final OnOptionsSelectListener listener;
    private final int contentTextSize;
    private final int dividerColor;
    private final int textColorCenter;
    private List<T> options = new ArrayList<>();
    private int selected;
    private final List<TextView> rows = new ArrayList<>();

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        titleText = builder.titleText;
        contentTextSize = builder.contentTextSize;
        dividerColor = builder.dividerColor;
        selected = builder.option1;
        bgColor = builder.bgColor;
        titleBgColor = builder.titleBgColor;
        titleColor = builder.titleColor;
        cancelColor = builder.cancelColor;
        submitColor = builder.submitColor;
        textColorCenter = builder.textColorCenter;
        backgroundId = builder.backgroundId;
    }

    public void setPicker(List<T> options) {
        this.options = options;
    }

    @Override
    protected View createContent() {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        rows.clear();
        for (int i = 0; i < options.size(); i++) {
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(dividerColor);
                list.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView row = new TextView(context);
            row.setText(String.valueOf(options.get(i)));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
            row.setGravity(Gravity.CENTER);
            final int index = i;
            row.setOnClickListener(v -> {
                selected = index;
                markSelected();
            });
            rows.add(row);
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        }
        markSelected();
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        scroll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                options.size() > 5 ? dp(5 * 45) : ViewGroup.LayoutParams.WRAP_CONTENT));
        return scroll;
    }

    private void markSelected() {
        for (int i = 0; i < rows.size(); i++) {
            TextView row = rows.get(i);
            row.setTextColor(i == selected ? textColorCenter : TEXT_COLOR_OUT);
            row.setTypeface(null, i == selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    @Override
    protected void returnData(View v) {
        if (selected >= 0 && selected < options.size()) {
            listener.onOptionsSelect(selected, 0, 0, v);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText = "";
        private int contentTextSize = 18;
        private int dividerColor = 0xFFD5D5D5;
        private int option1;
        private int bgColor = Color.WHITE;
        private int titleBgColor = 0xFFF5F5F5;
        private int titleColor = Color.BLACK;
        private int cancelColor = 0xFF057DFF;
        private int submitColor = 0xFF057DFF;
        private int textColorCenter = 0xFF2A2A2A;
        private int backgroundId = 0x66000000;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setSelectOptions(int option1) {
            this.option1 = option1;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /** Options carry no labels here, so this has no visible effect. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** Colour of the mask outside the picker. */
        public Builder setBackgroundId(int backgroundId) {
            this.backgroundId = backgroundId;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
