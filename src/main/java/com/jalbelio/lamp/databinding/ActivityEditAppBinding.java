/*
 * Holds the title bar, back button, search field and list of the app-editing screen, found by id
 * on an inflated root. Nothing is bound from data.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbelio.lamp.R;

/**
 * Binding for R.layout.activity_edit_app.
 */
public class ActivityEditAppBinding extends ViewDataBinding {

    public final RelativeLayout titleBar;
    public final ImageView backButton;
    public final EditText searchEditText;
    public final RecyclerView recyclerView;

    /**
     * The ids mix camelCase and snake_case. Each lookup must match the layout's id exactly, or the
     * field is null.
     */
    public ActivityEditAppBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        titleBar = root.findViewById(R.id.title_bar);
        backButton = root.findViewById(R.id.backButton);
        searchEditText = root.findViewById(R.id.searchEditText);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    @Override
    protected void executeBindings() {
    }
}
