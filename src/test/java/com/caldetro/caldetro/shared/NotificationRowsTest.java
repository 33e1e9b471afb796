package com.caldetro.caldetro.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.student.StudentTestBase;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.activity.NotificationsActivity;

import org.junit.Test;

/**
 * The notifications screen draws its rows through the Epoxy data-binding model and its processed
 * layout (data binding at run time: DataBinderMapperImpl -> CaldetroDataBinderMapper -> the
 * binding class): title, message and the action buttons chosen by each notification's code.
 */
public class NotificationRowsTest extends StudentTestBase {

    @Test
    public void notificationsShowTheirTextsAndTheActionOfTheirCode() {
        signIn("student@caldetro.test", "student123");
        MainActivity main = openMain();
        selectTab(main, R.id.tab_profile);
        tapRow(main.findViewById(R.id.studentProfileRv), main.getString(R.string.notifications));
        NotificationsActivity screen = opened(main);
        RecyclerView list = screen.findViewById(R.id.notificationsRv);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, 5000);
        idle();

        String text = screenText(screen);
        assertTrue(text, text.contains("Welcome to Caldetro"));
        assertTrue(text, text.contains("Find a tutor for any of your courses."));
        assertTrue(text, text.contains("Meet Karim"));
        // code 219 -> "Search Courses", code 220 -> "Check Tutor Profile" (its button is shown too)
        assertTrue(text, text.contains("Search Courses"));
        assertTrue(text, text.contains("Check Tutor Profile"));
        // neither code has a second ("Update Calendar") action
        assertEquals(-1, text.indexOf("Update Calendar"));
    }
}
