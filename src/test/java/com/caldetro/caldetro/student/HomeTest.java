package com.caldetro.caldetro.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.Category;
import com.caldetro.caldetro.ui.MainActivity;
import com.caldetro.caldetro.ui.student.activity.CategoryActivity;

import org.junit.Test;

/** The student's home dashboard, reached from the launcher once signed in. */
public class HomeTest extends StudentTestBase {

    @Test
    public void homeShowsGreetingCategoriesTutorsAndTheCampaign() {
        signIn(STUDENT, PASSWORD);
        MainActivity main = openMain();
        waitUntil(() -> main.findViewById(R.id.categoriesRV) != null);
        waitForText(main, "Karim Nassar");
        String text = screenText(main);
        assertTrue(text, text.contains("Hello Sara Haddad"));

        RecyclerView categories = main.findViewById(R.id.categoriesRV);
        // the three fixed entries first, then the server's categories, once each
        assertEquals(3 + 3, categories.getAdapter().getItemCount());

        // the home announcement campaign pops up once its picture is in
        View popup = main.findViewById(R.id.inappRL);
        waitUntil(popup::isShown);
        tap(main.findViewById(R.id.closePopupIV));
        assertEquals(View.GONE, popup.getVisibility());
        waitUntil(() -> backend.store().all("userCampaigns").get(0).getAsJsonObject().get("seen").getAsBoolean());

        // a server category opens its course list
        tapRow(categories, "Test preparation");
        CategoryActivity category = opened(main);
        assertEquals("Test preparation", ((Category) category.getIntent().getParcelableExtra("CATEGORY")).getName());
        waitForText(category, "SAT Math");
    }

    @Test
    public void homeOpensWhenTheCampaignsCannotBeLoaded() {
        signIn(STUDENT, PASSWORD);
        // the server cannot be reached once signed in, so the campaigns' request fails
        System.setProperty("caldetro.api.url", "http://127.0.0.1:1/");
        MainActivity main = openMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottomBar).getVisibility());
    }
}
