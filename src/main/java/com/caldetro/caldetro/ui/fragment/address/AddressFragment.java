package com.caldetro.caldetro.ui.fragment.address;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.analytics.AnalyticsTracker;
import com.caldetro.caldetro.api.endpoint.AddressApi;
import com.caldetro.caldetro.api.model.Address;
import com.caldetro.caldetro.api.service.ApiService;
import com.caldetro.caldetro.ui.activity.address.AddressActivity;
import com.caldetro.caldetro.ui.adapter.AddressAdapter;
import com.caldetro.caldetro.ui.util.StableLinearLayoutManager;
import com.caldetro.caldetro.util.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

/**
 * This is the main fragment that shows the addresses list in a {@link RecyclerView}
 * it allows multiple operations over addresses and is shown in {@link AddressActivity}.
 * <p>
 * it ask the user for {@link android.Manifest.permission#ACCESS_FINE_LOCATION} permission
 * before adding an address via {@link AddAddressFragment}
 * <p>
 * it allows the following operations:
 * <p>
 * 1-Set as a default address via {@link AddressApi#updateAddress(Address)} method
 * 2-edit an existing address via {@link AddAddressFragment#newInstance(Address)}
 * 3-Delete an existing address via {@link AddressApi#deleteAddress(Address)}
 * <p>
 */
public class AddressFragment extends Fragment implements AddressAdapter.AddressActionListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.add_address)
    MaterialButton addAddressBtn;

    private AddressAdapter adapter;

    public AddressFragment() {
    }

    /**
     * The position is fixed when the dialog is confirmed; on success the row at that index is
     * removed, so the list must not shift meanwhile.
     */
    private void deleteAddress(Address address, final int position){

        setLoading(true);

        ApiService.getInstance(getContext())
                .createApi(AddressApi.class)
                .deleteAddress(address)
                .enqueue((ApiService.ApiResultListener<Address>) result -> handleDeleteResult(result, position));
    }

    private void setAsDefault(Address address, final int position) {

        setLoading(true);
        // The flag is set on this object before sending it and cleared again if the update
        // fails; the list row changes only after the server accepts.
        address.setDefaultAddress(true);
        ApiService.getInstance(getContext())
                .createApi(AddressApi.class)
                .updateAddress(address)
                .enqueue((ApiService.ApiResultListener<Address>) result -> handleDefaultResult(result, address, position));
    }

    /**
     * shows a progressbar via {@link AddressActivity} if the given {@param loading} is true
     * respectively.
     *
     * @param loading if true, the progress bar will be shown, if false it will be removed.
     */
    private void setLoading(boolean loading) {
        AddressActivity activity = (AddressActivity) getActivity();
        if (activity == null)
            return;
        activity.showProgress(loading);

    }

    /**
     * sets up recyclerview appearance and parameters
     */
    private void setUpRecyclerView() {
        // The adapter starts empty and is filled by loadAddresses.
        adapter = new AddressAdapter(new ArrayList<>(), this);
        recyclerView.setLayoutManager(new StableLinearLayoutManager(getContext()));
        DividerDecoration mDivider = new DividerDecoration(getResources().getDrawable(R.drawable.item_decoration));
        recyclerView.addItemDecoration(mDivider);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setItemAnimator(new FadeInAnimator());
        // Stable ids must be set before setAdapter; RecyclerView rejects the change once an
        // adapter has observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * set the title of the caller activity to be {@link R.string#address}
     */
    private void updateTitle() {
        AddressActivity activity = (AddressActivity) getActivity();
        if (activity == null)
            return;
        activity.setTitle(getString(R.string.address));
    }

    @Override
    public void onItemClick(Address address, int position) {
        // Tapping the current default sends no request.
        if (address.isDefaultAddress())
            return;
        setAsDefault(address, position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_address, container, false);
        ButterKnife.bind(this, root);
        setUpRecyclerView();
        // This instance carries the tutor marker that AddAddressFragment checks before tracking a
        // tutor add; startAddAddress passes the same marker on.
        AddAddressFragment addAddressFragment = new AddAddressFragment();
        // The marker must equal "TUTOR_ADD_ADDRESS" exactly; any other value leaves the fragment
        // without arguments.
        if(getArguments()!=null && getArguments().getString("TUTOR_ADD_ADDRESS")!=null &&
                getArguments().getString("TUTOR_ADD_ADDRESS").equals("TUTOR_ADD_ADDRESS")){

            Bundle pBundle= new Bundle();
            pBundle.putString("TUTOR_ADD_ADDRESS","TUTOR_ADD_ADDRESS");
            addAddressFragment.setArguments(pBundle);
        }
        addAddressBtn.setOnClickListener(v -> {

            AnalyticsTracker.getInstance(getActivity()).trackAddAddressClicked();

            if(getActivity()!=null)
                startAddAddress(getActivity());
            else
                showFragment(addAddressFragment);
        });
        updateTitle();
        // Runs each time the view is created, so the list is fetched again whenever this view is
        // rebuilt.
        loadAddresses();
        return root;
    }

    /**
     * loads addresses into {@link #recyclerView}
     */
    public void loadAddresses() {

        setLoading(true);
        ApiService.getInstance(getContext())
                .createApi(AddressApi.class)
                .getAddresses()
                .enqueue((ApiService.ApiResultListener<List<Address>>) result -> handleLoadResult(result));
    }

    public void showAddresses(List<Address> addresses) {
        adapter.setAddresses(addresses);
    }

    /**
     * A null or empty body leaves the adapter as it was. Loading is cleared after either outcome.
     */
    private void handleLoadResult(ApiService.ApiResult<List<Address>> result) {
        // No-op once detached: the screen was left before the answer came.
        if (getActivity() == null)
            return;
        if(result.isSuccessful()) {
            List<Address> addresses = result.getBody();
            if (addresses != null && !addresses.isEmpty()) {
                adapter.setAddresses(addresses);
            }
        } else
            Toast.makeText(getContext(), getString(R.string.errors_occurred), Toast.LENGTH_SHORT).show();
        setLoading(false);
    }
    /**
     * The adapter moves the default mark to this position only after the server accepts.
     */
    private void handleDefaultResult(ApiService.ApiResult<Address> result, Address address, int position) {
        // No-op once detached: the screen was left before the answer came.
        if (getActivity() == null)
            return;
        if(result.isSuccessful()) {
            adapter.markDefault(position);
            Toast.makeText(getContext(), R.string.address_updated_successfully, Toast.LENGTH_SHORT).show();
        } else {
            address.setDefaultAddress(false);
            Toast.makeText(getContext(), getString(R.string.errors_occurred), Toast.LENGTH_SHORT).show();
        }
        setLoading(false);
    }


    /**
     * When no rationale is due, only the permission request is made and nothing is opened here;
     * the result reaches the activity under code 950.
     */
    private void startAddAddress(Activity activity) {
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(activity, permissions, 950);
        } else {
            AddAddressFragment addAddressFragment = new AddAddressFragment();
            if (getArguments() != null) {
                addAddressFragment.setArguments(new Bundle(getArguments()));
            }
            showFragment(addAddressFragment);
        }
    }

    @Override
    public void onEditClick(Address address) {

        AnalyticsTracker.getInstance(getActivity()).trackEditAddressClicked();
        showFragment(AddAddressFragment.newInstance(address));
    }

    @Override
    public void onItemLongClick(Address address, int position) {
        //if the address is default, then we can't delete it, so must be changed before deletion.
        if (address.isDefaultAddress()) {
            // The server is never called for the default address; the user must pick another
            // default first.
            showDefaultWarning(getContext());
            return;
        }
        showDeleteConfirm(address, position, getContext());
    }

    /**
     * Shows the given {@param fragment} via fragment manager.
     *
     * @param fragment The fragment to be shown
     */
    private void showFragment(Fragment fragment) {

        // No-op once detached, so a click during teardown opens nothing.
        AddressActivity activity = (AddressActivity) getActivity();
        if (activity == null)
            return;

        activity.showFragment(fragment, true);
    }

    /**
     * creates a delete confirmation dialog that asks the user whether he is really willing to delete
     * this address or not, it takes the action and adapter position as parameters for further
     * data manipulation if required.
     *
     * @param address  The address object that the user is attempting to delete
     * @param context  The context this will be shown on.
     * @param position The adapter position of the address
     */
    private void showDeleteConfirm(final Address address, final int position, Context context) {
        // Nothing is sent until Yes is pressed; the address and position passed here are used
        // unchanged at that moment.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.delete_address)
                .setMessage(R.string.are_you_sure_you_want_to_delete_this_address)
                .setPositiveButton(R.string.yes, (dialog, which) -> deleteAddress(address, position))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * creates a warning message saying that the default address may not be deleted unless
     * changed to another address first.
     *
     * @param context The context to show the dialog on.
     */
    private void showDefaultWarning(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.delete_address)
                .setMessage(R.string.cannot_delete_default_address)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    private void handleDeleteResult(ApiService.ApiResult<Address> result, int position) {
        // No-op once detached: the screen was left before the answer came.
        if (getActivity() == null)
            return;
        if(result.isSuccessful()){
            // The row is removed only after the server confirms; on failure it stays and an error
            // toast shows.
            adapter.removeAt(position);
        } else
            Toast.makeText(getContext(), getString(R.string.errors_occurred), Toast.LENGTH_SHORT).show();
        setLoading(false);
    }

}
