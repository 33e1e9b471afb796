/*
 * Shows one image file from local storage in a zoomable view. newInstance keeps only the file's
 * absolute path in the arguments bundle, which Android restores when it recreates the fragment.
 * onCreateView rebuilds the File from that path and has Glide load it into the view bound by
 * ButterKnife. onDestroyView releases those bindings.
 */
package com.caldetro.caldetro.ui.chat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.caldetro.caldetro.R;
import com.caldetro.caldetro.ui.view.ZoomableImageView;

import java.io.File;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * One page of the image pager: a chat image file, full size and zoomable.
 */
public class ImageFragment extends Fragment {
    private static final String IMAGE_PATH = "IMAGE_PATH";

    @BindView(R.id.image)
    ZoomableImageView image;

    private Unbinder unbinder;

    public static ImageFragment newInstance(File file) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString(IMAGE_PATH, file.getAbsolutePath());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        unbinder = ButterKnife.bind(this, view);
        File file = new File(getArguments().getString(IMAGE_PATH));
        // If the file at the path no longer exists, the view stays empty and Glide is not given
        // the file.
        if (file.exists()) {
            Glide.with(this).load(file).into(image);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the bindings set up in onCreateView are released
        // here.
        unbinder.unbind();
    }
}
