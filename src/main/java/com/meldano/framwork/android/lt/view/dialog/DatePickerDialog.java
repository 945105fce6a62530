/*
 * Wraps a DatePicker inflated from dialog_date_picker in an AlertDialog. One Calendar is loaded
 * from currentMs in the constructor, seeds the picker, and is reused in onClick, where only its
 * date fields change before it is handed on. The positive button runs onClick, the negative just
 * closes, and setMaxDate may be chained before show.
 */
package com.meldano.framwork.android.lt.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.meldano.framwork.android.lt.R;

import java.util.Calendar;

/**
 * Picks a day, or only a month when showDay is false (the day field is hidden). The listener gets
 * the picked date as a millisecond timestamp at the time of day of currentMs.
 */
public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    /**
     * The layout's root must be a DatePicker, or the cast in the constructor throws.
     */
    private final DatePicker picker;
    /**
     * Holds currentMs throughout, so its hour, minute, second and millisecond survive into the
     * result.
     */
    private final Calendar calendar = Calendar.getInstance();
    private final OnDateSetListener listener;

    public DatePickerDialog(Context context, long currentMs, boolean showDay, OnDateSetListener listener) {
        super(context);
        this.listener = listener;
        calendar.setTimeInMillis(currentMs);
        // Inflated without a parent because setView attaches it to the dialog.
        picker = (DatePicker) LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null);
        // No change listener: the values are only read when the positive button is pressed.
        picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        if (!showDay) {
            // Finds the platform's own day column by its "android" id name; with showDay false the
            // picked day stays whatever the picker holds.
            View day = picker.findViewById(context.getResources().getIdentifier("day", "id", "android"));
            // If that id is missing on a device, the day column simply stays visible.
            if (day != null) {
                day.setVisibility(View.GONE);
            }
        }
        setView(picker);
        setButton(BUTTON_POSITIVE, "确定", this);
        // A null listener means the negative button only dismisses the dialog.
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public DatePickerDialog setMaxDate(long maxDate) {
        picker.setMaxDate(maxDate);
        return this;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only year, month and day are replaced; for currentMs at 14:30 on 5 May and a pick of 9
        // June, the listener gets 9 June 14:30.
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        // The listener must be non-null, since it is called without a check.
        listener.onDateSet(picker, calendar.getTimeInMillis());
    }

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, long timestampMs);
    }
}
