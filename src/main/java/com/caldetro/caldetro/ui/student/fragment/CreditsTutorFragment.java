/*
 * Shows one purchased package and its tutor as a list inside the credits screen. The
 * PackageHistory arrives in the fragment arguments under "PACKAGE_HISTORY". onCreateView binds the
 * views and builds the RecyclerView from it, and tapping a tutor row asks the hosting
 * NewCreditsActivity to show that package's sessions.
 */
package com.caldetro.caldetro.ui.student.fragment;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;
import androidx.core.view.ViewCompat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.PackageHistory;
import com.caldetro.caldetro.api.model.PackageWithTutor;
import com.caldetro.caldetro.ui.adapter.PackageTutorAdapter;
import com.caldetro.caldetro.ui.student.activity.NewCreditsActivity;
import com.caldetro.caldetro.ui.util.StableLinearLayoutManager;
import com.caldetro.caldetro.util.DividerDecoration;

import java.util.Arrays;


public class CreditsTutorFragment extends Fragment implements PackageTutorAdapter.OnTutorClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    PackageTutorAdapter adapter;

    private void setUpRecycler(PackageHistory packageHistory) {
        // The single PackageHistory is wrapped in a one-element list, so the adapter always
        // receives exactly one entry.
        adapter = new PackageTutorAdapter(Arrays.asList(packageHistory), this);
        LinearLayoutManager layoutManager = new StableLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        Drawable drawable = getResources().getDrawable(R.drawable.item_decoration);
        DividerDecoration dividerDecoration = new DividerDecoration(drawable);
        recyclerView.addItemDecoration(dividerDecoration);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setItemAnimator(new FadeInAnimator());
        // Stable ids must be set before setAdapter, because a RecyclerView adapter throws if this
        // is changed once it has observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void onTutorClick(PackageWithTutor packageWithTutor) {
        NewCreditsActivity creditsActivity = (NewCreditsActivity) getActivity();
        // getActivity returns null once the fragment is detached, so a late tap does nothing; the
        // cast expects NewCreditsActivity as the host.
        if (creditsActivity == null)
            return;
        creditsActivity.showFragment(StudentSessionsFragment.newInstanceForPackage(packageWithTutor.getStudentPackage().getId(), false), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_credits_tutor, null);
        ButterKnife.bind(this, inflate);
        Bundle arguments = getArguments();
        // Without arguments, no adapter or layout manager is set and the list stays empty.
        if (arguments != null) {
            PackageHistory packageHistory = arguments.getParcelable("PACKAGE_HISTORY");
            setUpRecycler(packageHistory);
        }
        return inflate;
    }
}
