/*
 * Checks two small building blocks. The first is a checkbox preference whose title stops being
 * single-line once it is bound. The second is IndexedElementPool, tested through a subclass that
 * makes plain Objects and records each one it is asked to release. The pool tests compare
 * identities with assertSame and assertNotSame to tell whether a position kept, lost or replaced
 * its element.
 */
package com.ixlerel.dev18147.app174436;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.preference.PreferenceViewHolder;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PiecesTest {

    static final class Pool extends IndexedElementPool<Object> {
        /**
         * Every element passed to releaseElement, in order, so tests can assert exactly which ones
         * were displaced.
         */
        final List<Object> released = new ArrayList<>();

        Pool(int chunkSize, int minSize) {
            super(chunkSize, minSize);
        }

        @Override
        protected Object createElement() {
            return new Object();
        }

        @Override
        protected void releaseElement(Object element) {
            released.add(element);
        }

        @Override
        protected Object[] newArray(int capacity) {
            return new Object[capacity];
        }
    }

    @Test
    public void checkboxPreferenceTitleWrapsWhenBound() {
        // The preference theme overlay sits over the app theme so the preference layout can be
        // inflated outside a preference screen.
        ContextThemeWrapper context = new ContextThemeWrapper(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), R.style.PreferenceThemeOverlay);
        CustomCheckboxPreference preference = new CustomCheckboxPreference(context);
        preference.setTitle("A title long enough to need a second line on a narrow screen");
        // The parent supplies layout params, but the view is not attached to it.
        View view = LayoutInflater.from(context).inflate(preference.getLayoutResource(), new FrameLayout(context), false);
        // The inflated title starts single-line; binding is what turns that off.
        assertTrue(((TextView) view.findViewById(android.R.id.title)).isSingleLine());
        preference.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(view));
        assertFalse(((TextView) view.findViewById(android.R.id.title)).isSingleLine());
    }

    @Test
    public void linearPoolKeepsOneElementPerPositionAndGrowsInPlace() {
        // The test calls a pool with a minimum size of 100 linear; each position is expected to
        // keep its own element.
        Pool pool = new Pool(4, 100);
        Object first = pool.getElement(0);
        assertSame(first, pool.getElement(0));
        assertNotSame(first, pool.getElement(3));
        // Growing to 10 is expected to keep existing elements in place and release none.
        pool.ensureCapacity(10, 10);
        assertSame(first, pool.getElement(0));
        Object ninth = pool.getElement(9);
        assertSame(ninth, pool.getElement(9));
        assertTrue(pool.released.isEmpty());
    }

    @Test
    public void cyclicPoolReleasesASlotTakenByAnotherPositionAndGrowsByPosition() {
        // With a minimum size of 0 and capacity 4, the test expects positions to share slots:
        // asking for position 5 replaces and releases the element position 1 held.
        Pool pool = new Pool(4, 0);
        pool.ensureCapacity(4, 10);
        Object slot = pool.getElement(1);
        assertSame(slot, pool.getElement(1));
        Object fifth = pool.getElement(5);
        assertNotSame(slot, fifth);
        assertEquals(List.of(slot), pool.released);
        // After growing to 8, position 5 is expected to keep its element and position 1 to get a
        // new one, with no further release.
        pool.ensureCapacity(8, 10);
        assertSame(fifth, pool.getElement(5));
        assertNotSame(fifth, pool.getElement(1));
        assertEquals(1, pool.released.size());
    }

    @Test
    public void cyclicPoolGrowingToAnUnevenSizeReleasesTheElementItDisplaces() {
        Pool pool = new Pool(4, 0);
        pool.ensureCapacity(8, 20);
        Object zero = pool.getElement(0);
        Object twelve = pool.getElement(12);
        // Going from 8 to 9 slots, the test expects the element at position 0 to be released while
        // position 12 keeps its own.
        pool.ensureCapacity(9, 20);
        assertEquals(List.of(zero), pool.released);
        assertSame(twelve, pool.getElement(12));
    }
}
