/*
 * Lists revision group sessions: onCreate sets up the toolbar, search box, pull-to-refresh and a
 * collapsed app bar, then calls loadGroupSessions. Each load shows the stub-based progress bar and
 * the refresh spinner, fetches the sessions from the API and replaces the adapter with a new one.
 * A failed response offers a Retry snackbar that runs the same load again. Pull-to-refresh is
 * enabled only while the app bar is fully expanded, and the static openGroupSessionDetails opens
 * the details screen for a session id.
 */
package com.caldetro.caldetro.ui.student.activity;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.api.model.GroupSession;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.adapter.GroupSessionAdapter;
import com.caldetro.caldetro.ui.util.KeyboardUtil;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;
import com.caldetro.caldetro.ui.util.StableLinearLayoutManager;
import com.caldetro.caldetro.ui.util.ToolbarUtil;
import com.caldetro.caldetro.util.DividerDecoration;

import java.util.ArrayList;
import java.util.List;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupSessionActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, AppBarLayout.OnOffsetChangedListener {

    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.searchEt)
    EditText searchEt;
    @BindView(R.id.groupSessionRV)
    RecyclerView groupSessionRV;
    @BindView(R.id.stub)
    ViewStub stub;
    @BindView(R.id.filterIv)
    ImageView filterIv;
    @BindView(R.id.emptyTv)
    View empty;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created lazily from the ViewStub by whichever of showLoading and hideLoading runs first, so
     * the stub is wrapped only once.
     */
    private ProgressBarHelper progressBarHelper;
    private ArrayList<GroupSession> sessions = new ArrayList<>();
    private GroupSessionAdapter adapter = null;
    /**
     * Added to the list only once; later loads reuse it so dividers do not stack on each refresh.
     */
    private DividerDecoration dividerDecoration = null;
    private Context context;

    /**
     * Both the keyboard's search action and every text change call filterSessions. The search
     * action also hides the keyboard.
     */
    private void setupSearch() {
        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                filterSessions();
                KeyboardUtil.hideKeyboard(this);
            }
            // Returning false lets the system go on with its default handling of the editor
            // action.
            return false;
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                filterSessions();
            }
        });
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.revision_sessions));
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        // The back arrow is tinted black to match the black title on the white status bar.
        ToolbarUtil.tintToolbarBack(this, getSupportActionBar(), R.color.black);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    // MARK: - Override methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_session);
        ButterKnife.bind(this);

        getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.white));
        // to make status bar icons dark instead of default white
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        context = this;
        KeyboardUtil.hideKeyboard(this);
        setupToolbar();
        setupSearch();

        // Giving focus to the app bar and clearing it from the search field keeps the search box
        // from opening the keyboard on entry. The app bar starts collapsed with no animation.
        appBarLayout.requestFocus();
        appBarLayout.setExpanded(false, false);
        searchEt.clearFocus();
        swipeRefreshLayout.setOnRefreshListener(this);
        appBarLayout.addOnOffsetChangedListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.primaryDark);
        swipeRefreshLayout.setSize(1);

        loadGroupSessions();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Offset 0 means the app bar is fully expanded. Because the bar starts collapsed, the user
        // must expand it before a pull can start a refresh.
        if (i == 0)
            swipeRefreshLayout.setEnabled(true);
        else swipeRefreshLayout.setEnabled(false);
    }

    private void loadGroupSessions() {
        showLoading();

        new ApiService(this).groupSessionsApi().getGroupSessions().enqueue(new Callback<List<GroupSession>>() {
            @Override
            public void onResponse(Call<List<GroupSession>> call, Response<List<GroupSession>> response) {
                // Loading is hidden before the response is examined, so the spinner stops on both
                // success and error.
                hideLoading();
                if (response.isSuccessful()) {
                    // The list from the response is cast to ArrayList before being stored in the
                    // sessions field.
                    sessions = (ArrayList<GroupSession>) response.body();

                    if (sessions != null) {
                        // A new layout manager and adapter are set on every successful load, which
                        // replaces whatever the previous load showed.
                        groupSessionRV.setLayoutManager(new StableLinearLayoutManager(GroupSessionActivity.this));
                        if (dividerDecoration == null) {
                            dividerDecoration = new DividerDecoration(getResources().getDrawable(R.drawable.item_decoration));
                            groupSessionRV.addItemDecoration(dividerDecoration);
                        }
                        OverScrollDecoratorHelper.setUpOverScroll(groupSessionRV, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
                        // Change animations are turned off, so updating an item redraws it in
                        // place instead of cross-fading.
                        groupSessionRV.setHasFixedSize(true);
                        ((SimpleItemAnimator) groupSessionRV.getItemAnimator()).setSupportsChangeAnimations(false);

                        adapter = new GroupSessionAdapter(context, sessions);
                        groupSessionRV.setAdapter(adapter);
                    } else empty.setVisibility(View.VISIBLE);
                } else showLoadError();

                // Posted so the scroll runs after the RecyclerView has laid out its new content.
                // It also runs after an error response.
                groupSessionRV.post(() -> groupSessionRV.scrollToPosition(0));
            }

            @Override
            public void onFailure(Call<List<GroupSession>> call, Throwable t) {
                hideLoading();
                Toast.makeText(GroupSessionActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Currently disabled: only reads the search text.
     */
    private void filterSessions() {
        searchEt.getText().toString();
    }

    private void showLoadError() {
        // The snackbar stays visible until it is dismissed or its Retry action runs
        // loadGroupSessions again.
        Snackbar snackbar = Snackbar.make(groupSessionRV, R.string.failed_load_revision_sessions, Snackbar.LENGTH_INDEFINITE);

        snackbar.setAction(getString(R.string.retry).toUpperCase(), view -> loadGroupSessions());
        snackbar.show();
    }

    private void showLoading() {
        if (progressBarHelper == null) {
            progressBarHelper = new ProgressBarHelper(stub);
        }
        progressBarHelper.show();
        swipeRefreshLayout.setRefreshing(true);
    }

    private void hideLoading() {
        if (progressBarHelper == null) {
            progressBarHelper = new ProgressBarHelper(stub);
        }
        progressBarHelper.hide();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // The reload starts one second after the pull gesture, and loadGroupSessions then sets the
        // spinner again through showLoading.
        new Handler().postDelayed(() -> {
            swipeRefreshLayout.setRefreshing(true);
            loadGroupSessions();
        }, 1000);
    }

    // MARK: - Static method

    public static void openGroupSessionDetails(Context context, Long sessionId) {
        // The session id travels under the extra key "Group Session".
        Intent intent = new Intent(context, GroupSessionDetailsActivity.class);
        intent.putExtra("Group Session", sessionId);
        context.startActivity(intent);
    }
}
