/*
 * Stand-in for the pickerview date picker (ando.widget.pickerview), which no registry serves:
 * only what this app calls. Android's date picker; on confirm the listener gets the picked day
 * (at 00:00, as only year, month and day are picked here).
 */
package ando.widget.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

import ando.widget.pickerview.listener.OnTimeSelectListener;

public class TimePickerView {
    private final DatePickerDialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        Calendar now = Calendar.getInstance();
        dialog = new DatePickerDialog(context, (picker, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, day);
            if (listener != null) listener.onTimeSelect(picked.getTime(), picker);
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        dialog.show();
    }
}
