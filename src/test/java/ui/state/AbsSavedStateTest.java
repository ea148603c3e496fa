/*
 * Checks that AbsSavedState carries its parent state through a Parcel, that a parent of
 * EMPTY_STATE comes back as that same instance, and that a null parent is refused. State is the
 * smallest subclass that exposes both constructors.
 */
package ui.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbsSavedStateTest {
    static final class State extends AbsSavedState {
        State(Parcelable parent) {
            super(parent);
        }

        State(Parcel parcel) {
            // The test's class loader lets the parcelled Bundle parent be read back.
            super(parcel, State.class.getClassLoader());
        }
    }

    @Test
    public void parentStateSurvivesAParcel() {
        Bundle parent = new Bundle();
        parent.putString("k", "v");
        Parcel parcel = Parcel.obtain();
        new State(parent).writeToParcel(parcel, 0);
        // Rewinds to the start so the new State reads back what was just written.
        parcel.setDataPosition(0);
        assertEquals("v", ((Bundle) new State(parcel).superState).getString("k"));

        parcel = Parcel.obtain();
        new State(AbsSavedState.EMPTY_STATE).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // An empty parent must decode to the shared EMPTY_STATE instance, not to a copy of it.
        assertSame(AbsSavedState.EMPTY_STATE, new State(parcel).superState);
        parcel.setDataPosition(0);
        // Reading the same bytes through CREATOR must also give EMPTY_STATE itself.
        assertSame(AbsSavedState.EMPTY_STATE, AbsSavedState.CREATOR.createFromParcel(parcel));
    }

    @Test
    public void refusesANullParent() {
        assertThrows(IllegalArgumentException.class, () -> new State((Parcelable) null));
    }
}
