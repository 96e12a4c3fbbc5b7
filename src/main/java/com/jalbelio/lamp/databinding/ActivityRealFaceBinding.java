/*
 * Holds the real-face screen's title area, back image, name and ID-card fields and check button,
 * found by id on an inflated root. No data is bound.
 */
package com.jalbelio.lamp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbelio.lamp.R;

/**
 * Binding for R.layout.activity_real_face.
 */
public class ActivityRealFaceBinding extends ViewDataBinding {

    public final RelativeLayout titleLayout;
    public final ImageView backImg;
    public final EditText nameEdit;
    public final EditText idCardEdit;
    /**
     * This is typed as Button, while the other screens use TextView for actions. The layout view
     * with this id must be a Button or a subclass.
     */
    public final Button checkBtn;

    public ActivityRealFaceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        titleLayout = root.findViewById(R.id.title_layout);
        backImg = root.findViewById(R.id.back_img);
        nameEdit = root.findViewById(R.id.name_edit);
        idCardEdit = root.findViewById(R.id.id_card_edit);
        checkBtn = root.findViewById(R.id.check_btn);
    }

    @Override
    protected void executeBindings() {
    }
}
