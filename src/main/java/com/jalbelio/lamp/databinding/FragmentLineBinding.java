/*
 * Holds the line fragment's list, found by id on its inflated root. With no bound data,
 * executeBindings is empty, and the list gets no adapter here.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbelio.lamp.R;

/**
 * Binding for fragment_line.
 */
public class FragmentLineBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public FragmentLineBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    @Override
    protected void executeBindings() {
    }
}
