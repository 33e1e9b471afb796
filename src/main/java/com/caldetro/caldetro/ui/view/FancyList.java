package com.caldetro.caldetro.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.caldetro.caldetro.AppStyleables;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.util.ProgressBarHelper;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * RecyclerView with a progress bar, a centred empty-text view and an error snackbar with a retry
 * action. Items load through retrofit calls and can be filtered before they are shown.
 */
@SuppressLint("InflateParams")
public class FancyList<T> extends RelativeLayout {
    private final static String TAG = FancyList.class.getSimpleName();

    public FancyList(Context context) {
        super(context);
        setup(null);
    }

    private RecyclerView recyclerView;

    private TextView emptyView;

    private BaseListAdapter<T> adapter;
    private ProgressBarHelper progressBarHelper;

    private ItemFilter<T> filter;

    private Snackbar snackbar;
    private String errorMessage;
    private String errorAction;

    /**
     * The last calls and data key are kept so the snackbar retry can run them again. Each load
     * enqueues a clone because a retrofit Call can only be executed once.
     */
    private Call<List<T>> call;
    private Call pagedCall;
    private String dataKey;

    private boolean animate;
    private boolean paged;

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Init the root view group
     *
     * @param attrs attribute set if any from xml
     */
    private void setup(AttributeSet attrs) {
        // Children are added as list, then progress bar, then empty view. In a RelativeLayout
        // later children draw on top, so the empty text overlays the list.
        recyclerView = new RecyclerView(getContext());
        addView(recyclerView);

        RelativeLayout.LayoutParams recyclerViewParams =
            (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();

        recyclerViewParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        recyclerViewParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;


        if (attrs != null) {
            // Init typed array from theme to obtain the FancyList attributes
            TypedArray typedArray =
                getContext().getTheme().obtainStyledAttributes(attrs, AppStyleables.FancyList, 0, 0);

            try {

                // Indices follow AppStyleables.FancyList: 0 left, 1 top, 2 right, 3 bottom, 4 clip
                // to padding. Missing attributes give zero padding and no clipping.
                boolean clipToPadding = typedArray.getBoolean(4, false);

                // Set the padding values
                int paddingTop = (int) typedArray.getDimension(1, 0);
                int paddingBottom = (int) typedArray.getDimension(3, 0);
                int paddingLeft = (int) typedArray.getDimension(0, 0);
                int paddingRight = (int) typedArray.getDimension(2, 0);

                // Apply the values
                recyclerView.setClipToPadding(clipToPadding);
                // setPadding takes left, top, right, bottom, hence the reordering of the values
                // read above.
                recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

                recyclerView.requestLayout();
            } finally {
                // make sure recycle is always called.
                typedArray.recycle();
            }
        }

        // Init progress bar
        // Set up progress bar stub from resources
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // If there is no inflater, progressBarHelper stays null. showLoading and hideLoading check
        // for that.
        if (inflater != null) {
            // Inflate with null parent
            ViewStub progressBarStub = (ViewStub) inflater.inflate(R.layout.progress_bar, null);

            // Add the progress bar stub as a child of this view
            addView(progressBarStub);

            // Init the progress bar helper
            progressBarHelper = new ProgressBarHelper(progressBarStub);
            progressBarHelper.hide();
        }

        emptyView = new TextView(getContext());
        addView(emptyView);

        RelativeLayout.LayoutParams emptyViewParams =
            (RelativeLayout.LayoutParams) emptyView.getLayoutParams();

        // The empty text is centred over the list area.
        emptyViewParams.addRule(CENTER_IN_PARENT);
        emptyView.requestLayout();
    }

    public RecyclerView.ItemAnimator getItemAnimator() {
        return recyclerView.getItemAnimator();
    }

    public void setAdapter(BaseListAdapter<T> adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(this.adapter);
    }

    /**
     * Set the empty list text view text
     *
     * @param text the text to show when there are no elements in the list
     */
    public void setEmptyText(String text) {
        emptyView.setText(text);
    }

    /**
     * Set a custom error action text
     *
     * @param action the action to display on the snackbar
     */
    public void setErrorActionText(String action) {
        errorAction = action;
    }

    /**
     * set custom error message
     *
     * @param message to show when loading the items of the list failed
     */
    public void setErrorMessageText(String message) {
        errorMessage = message;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        recyclerView.setHasFixedSize(hasFixedSize);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator itemAnimator) {
        recyclerView.setItemAnimator(itemAnimator);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        recyclerView.setLayoutManager(layout);
    }

    /**
     * Set animated item updates
     *
     * @param animate true if the list should animate changes when loading the data
     */
    public void setWithAnimation(boolean animate) {
        this.animate = animate;
    }

    /**
     * First retrieve the list, then filter it
     *
     * @param filter attaches a filter to each list item
     * @param source the paged list filtered
     * @param key key that contains the list (ex.: for links, we have {"links": [...]}, "links" is the key > ListSource::getList(key: String))
     * @return a new list filtered
     */
    private static <T, E extends ListSource<T>>
    List<T> filterPagedList(ItemFilter<T> filter, E source, String key) {
        // A null page gives an empty list, never null, so callers can call isEmpty directly.
        List<T> list = source != null ? filterList(filter, source.getList(key)) : null;
        return list != null ? list : new ArrayList<>();
    }

    public void showErrorSnackbar() {

        // A custom message or action that was never set falls back to the default string
        // resources.
        String error = (errorMessage == null) ?
            getContext().getString(R.string.failed_load_list) : errorMessage;

        String action = (errorAction == null) ?
            getContext().getString(R.string.retry) : errorAction;

        // Indefinite, so the snackbar stays until setItems or dismissSnackbar removes it. The
        // retry reads the stored call fields when clicked, not when shown.
        snackbar = Snackbar.make(
            this, error, Snackbar.LENGTH_INDEFINITE)
            .setAction(action.toUpperCase(), v -> {
                if (paged) {
                    loadPagedList(pagedCall, dataKey);
                } else {
                    loadList(call);
                }
            });

        snackbar.show();
    }

    public void showLoading() {
        // Loading also hides the empty text so the two never show together.
        emptyView.setVisibility(View.GONE);

        if (progressBarHelper != null) progressBarHelper.show();
    }

    /**
     * The empty view is hidden here too. Each response path decides afterwards whether to show it
     * again.
     */
    public void hideLoading() {
        emptyView.setVisibility(View.GONE);

        if (progressBarHelper != null) progressBarHelper.hide();
    }

    public FancyList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(attrs);
    }

    /**
     * Interface class to filter the list items
     *
     * @param <T> object class for items
     */
    public interface ItemFilter<T> {

        /**
         * Check if this item should be added to the list based on the logic here
         *
         * @param item to check if it should be added based on the logic here. Return true if it
         *             should be added.
         * @return true if this item should be added. false otherwise.
         */
        boolean accept(T item);
    }

    /**
     * Filters a list based on the interface from parameter filter
     *
     * @param filter  attaches a filter to each list item
     * @param rawList the original list
     * @return a new list filtered
     */
    public static <T> List<T> filterList(ItemFilter<T> filter, List<T> rawList) {
        // With no filter the same list instance is returned, not a copy, and it may be null. Only
        // a filtered result is a new list.
        List<T> newList = new ArrayList<>();

        // This check runs before the null check, so a null list with no filter returns null rather
        // than an empty list.
        if (filter == null) {
            // No filter given, return the default list.
            return rawList;
        }

        if (rawList == null) {
            // If the list is null, always return empty list
            return new ArrayList<>();
        }

        // Iterate the list
        for (T item : rawList) {
            if (filter.accept(item)) {
                newList.add(item);
            }
        }

        return newList;
    }

    /**
     * Set the default list animator for the recycler view
     */
    public void setDefaultAnimator() {
        // New items animate in over 300 ms.
        this.setItemAnimator(new FadeInAnimator(new DecelerateInterpolator()));
        this.getItemAnimator().setAddDuration(300);
    }

    public FancyList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(attrs);
    }

    /**
     * Load the entire list at once. A clone of the call is enqueued by this method.
     *
     * @param call the retrofit call for the list
     */
    public void loadList(Call<List<T>> call) {
        // Stored before the request so the retry can reuse it even if this load fails.
        this.call = call;
        this.paged = false;

        showLoading();

        call.clone().enqueue(new Callback<List<T>>() {
            @Override
            public void onResponse(Call<List<T>> call,Response<List<T>> response) {
                hideLoading();

                // A successful response with a null body shows the error snackbar here, while
                // loadListWithListener shows the empty view instead.
                if (response.isSuccessful()) {
                    List<T> list = response.body();

                    if (list != null) {
                        list = filterList(filter, list);

                        // If the filtered list is empty, show the empty list view
                        if (!list.isEmpty()) {
                            if (list.isEmpty()) {
                                showEmptyView();
                            } else {
                                hideEmptyView();
                            }

                            if (animate) {
                                adapter.updateItems(list);
                            } else {
                                adapter.setItems(list);
                            }
                        } else {
                            showEmptyView();
                            adapter.setItems(list);
                        }
                    } else {
                        // A null body is treated like a failed request and offers a retry.
                        showErrorSnackbar();
                    }
                } else {
                    showErrorSnackbar();
                }
            }

            @Override
            public void onFailure(Call<List<T>> call,Throwable t) {
                hideLoading();
                showErrorSnackbar();
            }
        });
    }

    public interface ResultListener<T> {
        void onResult(List<T> rawList);

        void onFiltered(List<T> filteredList);
    }

    /**
     * Load the entire list at once and report the raw and the filtered list to a listener
     *
     * @param call     the retrofit call for the list. A clone of it is enqueued.
     * @param listener receives the raw list and the non empty filtered list
     */
    public void loadListWithListener(final Call<List<T>> call, final ResultListener<T> listener) {
        this.call = call;
        this.paged = false;

        showLoading();

        call.clone().enqueue(new Callback<List<T>>() {
            @Override
            public void onResponse(Call<List<T>> call,Response<List<T>> response) {
                hideLoading();

                if (response.isSuccessful()) {
                    List<T> list = response.body();

                    // The listener receives the raw body before filtering, and it may be null.
                    listener.onResult(response.body());

                    if (list != null) {
                        list = filterList(filter, list);

                        // If the filtered list is empty, show the empty list view
                        if (list.isEmpty()) {
                            showEmptyView();

                        } else {
                            // onFiltered is only called when the filtered list has items. An empty
                            // result only shows the empty view.
                            listener.onFiltered(list);
                            hideEmptyView();
                        }

                        if (animate) {
                            adapter.updateItems(list);
                        } else {
                            adapter.setItems(list);
                        }
                    } else {
                        showEmptyView();
                    }
                } else {
                    showErrorSnackbar();
                }
            }

            @Override
            public void onFailure(Call<List<T>> call,Throwable t) {
                hideLoading();
                showErrorSnackbar();
            }
        });
    }

    public abstract static class ListSource<E> {
        // pass the key to follow
        abstract public List<E> getList(String key);
    }

    /**
     * Load a paged list. The message body type must implements ListSource and the ListSource::getList() must be implemented.<br/>
     * ListSource::getList() returns a list of objects using a key <b>from</b> the given server response.<br/>
     *
     * @param call the paged call. A clone of it is enqueued by this method.
     * @param dataKey the key that indicates the list of object (e.g.: {"lists": [...]}, "lists" is the data key)
     * @param <E> the page type containing the list of <b>T</b> objects
     */
    public <E extends ListSource<T>> void loadPagedList(Call<E> call, final String dataKey) {
        // The paged call and its key are stored for the snackbar retry.
        this.pagedCall = call;
        this.dataKey = dataKey;
        this.paged = true;

        showLoading();

        call.clone().enqueue(new Callback<E>() {
            @Override
            public void onResponse(Call<E> call,Response<E> response) {
                hideLoading();

                if (response.isSuccessful()) {

                    E page = response.body();
                    // Filtering runs before the null check. filterPagedList returns an empty list
                    // for a null page.
                    List<T> list = filterPagedList(filter, page, dataKey);

                    if (page != null) {

                        if (list.isEmpty()) {
                            showEmptyView();
                        } else {
                            hideEmptyView();
                        }

                        if (animate) {
                            adapter.updateItems(list);
                        } else {
                            adapter.setItems(list);
                        }

                    } else {
                        showEmptyView();
                    }
                } else {
                    showErrorSnackbar();
                }
            }

            @Override
            public void onFailure(Call<E> call,Throwable t) {
                hideLoading();
                showErrorSnackbar();
            }
        });
    }

    /**
     * Set the list items. PARAMETER list CANNOT BE NULL or do not pass null as parameter.
     *
     * @param items the list of T items
     */
    public void setItems(List<T> items) {
        if (items != null && items.size() > 0) {
            hideEmptyView();
        } else {
            showEmptyView();
        }

        // New items replace whatever load failed, so any retry snackbar is removed.
        dismissSnackbar();

        adapter.setItems(items);
    }

    public void dismissSnackbar() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    /**
     * A Builder class that builds the FancyList
     *
     * @param <T> the list item type
     */
    public static class FancyBuilder<T> {
        /**
         * Builders are only created through with().
         */
        private FancyBuilder() {
            Log.e(TAG, "FancyList.FancyBuilder was used with private constructor");
        }

        private FancyList<T> fancyList;
        private BaseListAdapter<T> adapter;
        private String emptyText;
        private ResultListener<T> listener;

        /**
         * Creates a builder for a specific fancy list
         *
         * @param fancyList the list that will be setup by this builder
         * @param <T>       the list item type
         * @return a builder object
         */
        public static <T> FancyBuilder<T> with(FancyList<T> fancyList) {
            FancyBuilder<T> editor = new FancyBuilder<>();
            editor.fancyList = fancyList;

            return editor;
        }

        /**
         * Sets the layout manger
         *
         * @param layoutManager the layout manager
         * @return the builder object
         */
        public FancyBuilder<T> layoutManager(RecyclerView.LayoutManager layoutManager) {
            if (fancyList != null) {
                fancyList.setLayoutManager(layoutManager);
                return this;
            } else {
                throw new RuntimeException("FancyList cannot be null. Use with(FancyList) first");
            }
        }

        /**
         * Sets the adapter
         *
         * @param adapter a BaseListAdapter
         * @return this builder
         */
        public FancyBuilder<T> adapter(BaseListAdapter<T> adapter) {
            if (fancyList != null) {
                this.adapter = adapter;
                fancyList.setAdapter(this.adapter);
                return this;
            } else {
                throw new RuntimeException("FancyList cannot be null. Use with(FancyList) first");
            }
        }

        /**
         * Set text of the list empty view
         *
         * @param text the text to set
         * @return the builder object
         */
        public FancyBuilder<T> emptyText(String text) {
            if (fancyList != null) {
                this.emptyText = text;
                fancyList.emptyView.setText(emptyText);
                return this;
            } else {
                throw new RuntimeException("FancyList cannot be null. Use with(FancyList) first");
            }
        }

        /**
         * Enable/disable animations for the list. This does NOT add the list animator. Use defaultAnimator() instead.
         *
         * @param enabled true if animations should be enabled
         * @return the builder object
         */
        public FancyBuilder<T> animated(boolean enabled) {
            if (fancyList != null) {
                fancyList.setWithAnimation(enabled);
                return this;
            } else {
                throw new RuntimeException("FancyList cannot be null. Use with(FancyList) first");
            }
        }

        /**
         * Enables the default animator. Sets animations for the list.
         *
         * @return the builder object
         */
        public FancyBuilder<T> defaultAnimator() {
            if (fancyList != null) {
                fancyList.setDefaultAnimator();
                return this;
            } else {
                throw new RuntimeException("FancyList cannot be null. Use with(FancyList) first");
            }
        }

        public FancyBuilder<T> filter(ItemFilter<T> filter) {
            if (fancyList != null) {
                // The filter is read when a response arrives. Setting it after load but before the
                // response still affects that result.
                fancyList.filter = filter;
                return this;
            } else {
                throw new RuntimeException("FancyList cannot be null. Use with(FancyList) first");
            }
        }

        /**
         * Optional listener. Must be called BEFORE load()
         *
         * @param listener receives the raw and the filtered list
         * @return the builder object
         */
        public FancyBuilder<T> listener(ResultListener<T> listener) {
            if (fancyList == null) {
                throw new RuntimeException("FancyList cannot be null. Use with(FancyList) first");

            } else {
                // The listener is only stored here. It takes effect only if set before load().
                this.listener = listener;
                return this;
            }
        }

        /**
         * Loads the data, filters the data (if filter is added previously) and adds animations and updates the fancy list
         *
         * @param call the retrofit call for the list
         */
        public void load(Call<List<T>> call) {
            if (fancyList == null) {
                throw new RuntimeException("FancyList cannot be null. Use with(FancyList) first");
            }

            // The adapter must be set through this builder. An adapter set directly on the list
            // does not satisfy this check.
            if (adapter == null) {
                throw new RuntimeException("BaseAdapter cannot be null. Use setAdapter(BaseAdapter) first.");

            } else {
                if (listener != null) {
                    fancyList.loadListWithListener(call, listener);

                } else {
                    fancyList.loadList(call);
                }
            }
        }
    }
}
