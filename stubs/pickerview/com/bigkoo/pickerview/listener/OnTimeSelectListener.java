/*
 * Stand-in for the time picker library com.bigkoo.pickerview, which no registry here serves:
 * only what AddNoticeActivity calls.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
