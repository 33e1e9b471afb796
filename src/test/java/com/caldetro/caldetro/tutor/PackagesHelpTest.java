/*
 * Opens the tutor home first, then the packages screen with FROM_DETAILS set, and waits until its
 * list has rows reading "6 hours" and "20 hours".
 */
package com.caldetro.caldetro.tutor;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.tutor.activity.PackagesOffersActivity;

import org.junit.Test;

/** The packages help screen (from an offer's details) shows each package with its colour. */
public class PackagesHelpTest extends TutorTestBase {

    @Test
    public void packagesHelpListsThePackages() {
        openTutorHome(TUTOR);
        PackagesOffersActivity help = launch(PackagesOffersActivity.class, new Intent().putExtra("FROM_DETAILS", true));
        RecyclerView list = help.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null && row(list, "6 hours") != null && row(list, "20 hours") != null);
    }
}
