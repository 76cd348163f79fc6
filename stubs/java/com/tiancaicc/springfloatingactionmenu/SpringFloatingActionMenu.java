/*
 * Stand-in for the SpringFloatingActionMenu library, which no registry here serves: the given
 * button opens and closes a list of labelled items over the activity's content; choosing an item
 * closes the list and runs the item's listener.
 */
package com.tiancaicc.springfloatingactionmenu;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SpringFloatingActionMenu {

    private final LinearLayout items;

    public SpringFloatingActionMenu(Activity activity, View button) {
        items = new LinearLayout(activity);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setBackgroundColor(0xFF424242);
        items.setVisibility(View.GONE);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(items,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        button.setOnClickListener(v -> {
            if (isMenuOpen()) hideMenu();
            else showMenu();
        });
    }

    public SpringFloatingActionMenu addMenuItem(String label, View.OnClickListener listener) {
        Button item = new Button(items.getContext());
        item.setText(label);
        item.setOnClickListener(v -> {
            hideMenu();
            listener.onClick(v);
        });
        items.addView(item);
        return this;
    }

    public boolean isMenuOpen() {
        return items.getVisibility() == View.VISIBLE;
    }

    public void showMenu() {
        // Shows at once, without the spring animation the real library plays.
        items.setVisibility(View.VISIBLE);
    }

    public void hideMenu() {
        items.setVisibility(View.GONE);
    }
}
