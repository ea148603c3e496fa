/*
 * Base Parcelable for saved view state that holds the parent's state. The EMPTY_STATE sentinel
 * stands for no parent state: the Parcelable constructor maps the sentinel to null, and reading
 * from a parcel maps a null back to the sentinel.
 */
package ui.state;

import android.os.Parcel;
import android.os.Parcelable;

import app.creator.StateCreator;

public abstract class AbsSavedState implements Parcelable {
    public final Parcelable superState;
    public static final EmptySavedState EMPTY_STATE = new EmptySavedState();
    public static final Creator<AbsSavedState> CREATOR = new StateCreator(1);

    public AbsSavedState(Parcelable parcelable) {
        if (parcelable == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        this.superState = parcelable == EMPTY_STATE ? null : parcelable;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.superState, i);
    }

    public AbsSavedState() {
        this.superState = null;
    }

    public AbsSavedState(Parcel parcel, ClassLoader classLoader) {
        Parcelable readParcelable = parcel.readParcelable(classLoader);
        // So a parcel written with no parent state reads back as EMPTY_STATE, not null.
        this.superState = readParcelable == null ? EMPTY_STATE : readParcelable;
    }
}
