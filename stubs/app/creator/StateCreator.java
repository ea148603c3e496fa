// Stand-in for a renamed merged Parcelable creator; kind 1 reads the empty saved state.
package app.creator;

import android.os.Parcel;
import android.os.Parcelable;

import ui.state.AbsSavedState;

public final class StateCreator implements Parcelable.ClassLoaderCreator<AbsSavedState> {
    public final int kind;

    public StateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public AbsSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
        // Only the empty state is written without a parent state, so a parent here is an error.
        if (parcel.readParcelable(classLoader) != null) {
            throw new IllegalStateException("superState must be null");
        }
        return AbsSavedState.EMPTY_STATE;
    }

    @Override
    public AbsSavedState createFromParcel(Parcel parcel) {
        return createFromParcel(parcel, null);
    }

    @Override
    public AbsSavedState[] newArray(int size) {
        return new AbsSavedState[size];
    }
}
