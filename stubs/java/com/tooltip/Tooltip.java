// Stand-in for the Tooltip library (com.tooltip), which no registry here serves: the builder calls
// the app makes, showing the text in a popup beside the anchor view.
package com.tooltip;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class Tooltip {
    private final PopupWindow popup;

    private Tooltip(Builder builder) {
        TextView text = new TextView(builder.anchor.getContext());
        text.setText(builder.text);
        text.setTextColor(builder.textColor);
        text.setPadding(20, 12, 20, 12);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.backgroundColor);
        background.setCornerRadius(builder.cornerRadius);
        text.setBackground(background);
        popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setOutsideTouchable(builder.cancelable);
        if (builder.dismissOnClick) {
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

    public void dismiss() {
        popup.dismiss();
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public static class Builder {
        private final View anchor;
        private CharSequence text = "";
        private int backgroundColor, textColor;
        private float cornerRadius;
        private boolean dismissOnClick, cancelable;
        private int gravity = Gravity.BOTTOM;

        public Builder(View anchor) {
            this.anchor = anchor;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setTextColor(int color) {
            textColor = color;
            return this;
        }

        public Builder setCornerRadius(float radius) {
            cornerRadius = radius;
            return this;
        }

        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Tooltip show() {
            Tooltip tooltip = new Tooltip(this);
            // Only TOP is placed differently, shifted up by twice the anchor's height. Every other
            // gravity, START and END included, shows the popup below the anchor, whereas the
            // library places the tooltip on the side asked.
            if (gravity == Gravity.TOP) {
                tooltip.popup.showAsDropDown(anchor, 0, -2 * anchor.getHeight());
            } else {
                tooltip.popup.showAsDropDown(anchor);
            }
            return tooltip;
        }
    }
}
