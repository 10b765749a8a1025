/*
 * Stand-in for the pickerview date picker (ando.widget.pickerview), which no registry serves:
 * only what this app calls. Builds a TimePickerView.
 */
package ando.widget.pickerview.builder;

import android.content.Context;

import ando.widget.pickerview.listener.OnTimeSelectListener;
import ando.widget.pickerview.view.TimePickerView;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Which of year, month, day, hour, minute and second are picked: the app picks only days, as this does. */
    public TimePickerBuilder setType(boolean[] type) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener);
    }
}
