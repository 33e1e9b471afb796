package com.caldetro.caldetro.booking;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.booking.activity.StudentSearchingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class TmpFlowTest extends BookingTestBase {
    void show(Activity a) { System.out.println("=== SCREEN " + a.getClass().getSimpleName() + "\n" + screenText(a)); }

    @Test
    public void flow() {
        signInStudent();
        StudentSearchingActivity search = launch(StudentSearchingActivity.class, new Intent());
        typeAndSearch(search.findViewById(R.id.searchEt), "calculus");
        RecyclerView results = search.findViewById(R.id.searchRv);
        tapRow(results, "Calculus III");
        Activity type = opened(search);
        show(type);
        ListView list = type.findViewById(R.id.typeListView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 2000);
        System.out.println("rows " + list.getChildCount());
        View row = list.getChildAt(1);
        View c = row; 
        if (!row.hasOnClickListeners() && row instanceof android.view.ViewGroup) { for (int i=0;i<((android.view.ViewGroup)row).getChildCount();i++) if (((android.view.ViewGroup)row).getChildAt(i).hasOnClickListeners()) c=((android.view.ViewGroup)row).getChildAt(i); }
        c.performClick(); idle();
        Activity listing = opened(type);
        RecyclerView tutors = listing.findViewById(R.id.tutorsRv);
        waitUntil(() -> row(tutors, "Karim") != null);
        show(listing);
        tapRow(tutors, "Karim");
        Activity profile = opened(listing);
        waitForText(profile, "Calculus III");
        show(profile);
        tap(profile.findViewById(R.id.bookButton));
        Activity hourOrPackage = opened(profile);
        show(hourOrPackage);
        tap(hourOrPackage.findViewById(R.id.perHourLayout));
        Activity calendar = opened(hourOrPackage);
        waitUntil(() -> ((RecyclerView) calendar.findViewById(R.id.weekRv)).getAdapter() != null);
        idle();
        show(calendar);
        String slot = tapFirstFreeHour(calendar, 1);
        System.out.println("SLOT " + slot);
        for (androidx.fragment.app.Fragment f : fragments(calendar)) System.out.println("FRAG " + f);
        androidx.fragment.app.Fragment sheet = fragments(calendar).get(fragments(calendar).size()-1);
        System.out.println("SHEET\n" + texts(sheet.getView()));
        tap(sheet.getView().findViewById(R.id.continueTv));
        Activity steps = opened(calendar);
        idle();
        show(steps);
        for (androidx.fragment.app.Fragment f : fragments(steps)) System.out.println("FRAG " + f);
        tap(steps.findViewById(R.id.nextTv));
        androidx.fragment.app.DialogFragment sheet2 = null;
        for (androidx.fragment.app.Fragment f : fragments(steps)) if (f instanceof com.caldetro.caldetro.ui.booking.fragment.PaymentBottomSheetFragment) sheet2 = (androidx.fragment.app.DialogFragment) f;
        android.view.View book = sheet2.getDialog().findViewById(R.id.bookTv);
        System.out.println("SHEET2\n" + texts(sheet2.getDialog().getWindow().getDecorView()));
        book.performClick(); idle();
        waitUntil(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        com.caldetro.stub.server.BackendStub.paymentsAccepted = true;
        book.performClick(); idle();
        Activity bought = opened(steps);
        show(bought);
        System.out.println("APPTS " + records("appointments", "studentId", 1).size());
    }
}
