/*
 * Recolors the direct children of a layout by widget type, taking every color from static fields
 * on MainActivity, so those fields must hold the wanted colors before setColor is called. Only one
 * level is visited: a nested layout gets a background color, but its own children are not walked.
 */
package com.milalor.util;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pellaro.digitalcatalogue.MainActivity;
import com.readystatesoftware.viewbadger.BadgeView;

public class ChangeColor {

    /**
     * Applies colors in one pass over the child list; calling it again after the MainActivity
     * colors change repaints the same children.
     */
    public static void setColor(ViewGroup container) {

        try {
            int childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View v = container.getChildAt(i);
                // Branch order matters because one view can match several instanceof tests, and
                // the exact-class checks keep subclasses out. For example, a CheckBox is a Button
                // subclass, so it fails getClass() == Button.class and the exact TextView test,
                // then falls through to the CheckBox branch. A view that matches no branch is left
                // unchanged.
                if (v instanceof Button && v.getClass() == Button.class) {
                    (v).setBackgroundColor(MainActivity.btnColor);
                    ((Button) v).setTextColor(MainActivity.btnTextColor);
                } else if (v instanceof EditText) {
                    (v).setBackgroundColor(MainActivity.edtBgColor);
                    ((EditText) v).setTextColor(MainActivity.edtTextColor);
                    ((EditText) v).setHintTextColor(MainActivity.edtHintColor);
                } else if (v instanceof TextView && v.getClass() == TextView.class) {
                    (v).setBackgroundColor(MainActivity.tvBgColor);
                    ((TextView) v).setTextColor(MainActivity.tvColor);
                } else if (v instanceof Spinner) {
                    (v).setBackgroundColor(MainActivity.layoutBgColor);
                } else if (v instanceof LinearLayout) {
                    (v).setBackgroundColor(MainActivity.layoutBgColor);
                } else if (v instanceof FrameLayout) {
                    (v).setBackgroundColor(MainActivity.layoutBgColor);
                } else if (v instanceof RelativeLayout) {
                    (v).setBackgroundColor(MainActivity.layoutBgColor);
                } else if (v instanceof BadgeView && v.getClass() == BadgeView.class) {
                    (v).setBackgroundColor(MainActivity.badgeBgColor);
                    ((BadgeView) v).setTextColor(MainActivity.badgeTextColor);
                } else if (v instanceof GridView) {
                    (v).setBackgroundColor(MainActivity.layoutBgColor);
                } else if (v instanceof ListView) {
                    (v).setBackgroundColor(MainActivity.layoutBgColor);
                } else if (v instanceof ImageView && v.getClass() == ImageView.class) {
                    (v).setBackgroundColor(MainActivity.layoutBgColor);
                } else if (v instanceof CheckBox && v.getClass() == CheckBox.class) {
                    (v).setBackgroundColor(MainActivity.cbBgColor);
                    ((CheckBox) v).setTextColor(MainActivity.cbTextColor);
                } else if (v instanceof FloatingActionButton && v.getClass() == FloatingActionButton.class) {
                    (v).setBackgroundColor(MainActivity.fabColor);
                }
            }
        } catch (Exception e) {
            // Any exception, such as one from a null container, is printed and ends the loop;
            // children colored before it keep their new colors.
            e.printStackTrace();
        }

    }

}
