/*
 * Wraps a layout whose only view is a RecyclerView root, exposed both as the root and as
 * deviceList. No child is looked up by ID: bind checks for null, casts the root, and stores it
 * twice.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.beltarix.sikomliving.R;

public final class DeviceListBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView deviceList;

    private DeviceListBinding(@NonNull RecyclerView rootView,
            @NonNull RecyclerView deviceList) {
        this.rootView = rootView;
        this.deviceList = deviceList;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceListBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns the list detached, with no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.device_list, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceListBinding bind(@NonNull View rootView) {
        // With no child lookups, a null root is the only case that raises the
        // NullPointerException, and its message is just "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a RecyclerView throws ClassCastException here.
        RecyclerView deviceList = (RecyclerView) rootView;

        return new DeviceListBinding((RecyclerView) rootView, deviceList);
    }
}
