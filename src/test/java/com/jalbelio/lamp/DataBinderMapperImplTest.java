/*
 * The tests check the generated data-binding mapper directly. A layout it knows yields its binding
 * class, and tags map back to layout ids, with 0 for an unknown tag. A root tag that does not
 * match the layout is rejected with IllegalArgumentException. A layout without a binding yields
 * null.
 */
package com.jalbelio.lamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import com.jalbelio.lamp.databinding.ItemMessageBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    /**
     * The view is inflated plainly, without DataBindingUtil, so its root tag is whatever the
     * layout file gives it.
     */
    private View inflate(int layoutId) {
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layoutId, null);
    }

    @Test
    public void knownLayoutBindsToItsClassAndTagsMapBack() {
        View view = inflate(R.layout.item_message);
        assertTrue(mapper.getDataBinder(null, view, R.layout.item_message) instanceof ItemMessageBinding);
        assertEquals(R.layout.item_line, mapper.getLayoutId("layout/item_line_0"));
        // An unknown tag gives 0 and does not throw.
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void wrongTagThrows() {
        View view = inflate(R.layout.item_message);
        // Overwriting the root tag with another layout's tag makes it disagree with item_message,
        // which makes getDataBinder throw.
        view.setTag("layout/item_line_0");
        mapper.getDataBinder(null, view, R.layout.item_message);
    }

    @Test
    public void unknownLayoutGivesNull() {
        // item_app is a layout the mapper has no binding for, so it answers null instead of
        // throwing.
        assertNull(mapper.getDataBinder(null, inflate(R.layout.item_app), R.layout.item_app));
    }
}
