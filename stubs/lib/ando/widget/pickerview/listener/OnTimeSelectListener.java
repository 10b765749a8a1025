/*
 * Stand-in for the pickerview date picker (ando.widget.pickerview), which no registry serves:
 * only what this app calls. Hears the picked time.
 */
package ando.widget.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
