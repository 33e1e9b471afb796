package com.caldetro.caldetro.booking;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.booking.activity.StudentSearchingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class TmpGuestTest extends BookingTestBase {
    @Test
    public void guest() {
        ShadowLog.stream = System.out;
        MainActivity.guestMode = true;
        StudentSearchingActivity search = launch(StudentSearchingActivity.class, new Intent());
        typeAndSearch(search.findViewById(R.id.searchEt), "calculus");
        RecyclerView results = search.findViewById(R.id.searchRv);
        try { waitUntil(() -> row(results, "Calculus III") != null); } finally { System.out.println("SCREEN\n" + screenText(search)); }
        tapRow(results, "Calculus III");
        android.app.Activity st = opened(search);
        System.out.println("SCREEN2 " + st.getClass() + "\n" + screenText(st));
    }
}
