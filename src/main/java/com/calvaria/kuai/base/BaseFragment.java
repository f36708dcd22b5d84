/*
 * Base fragment that inflates the layout named by getLayoutId, passes it to initView, and later
 * calls initData. The fragment lifecycle fixes the order: onAttach stores the host activity,
 * onCreateView inflates and calls initView, and onActivityCreated calls initData, so data loading
 * can rely on views already set up.
 */
package com.calvaria.kuai.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public Activity activity;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initData();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        this.activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the stored activity rather than the supplied inflater, relying on
        // onAttach having run first.
        View view = LayoutInflater.from(activity).inflate(getLayoutId(), container, false);
        initView(view, savedInstanceState, container);
        return view;
    }

    public abstract void initView(View view, Bundle savedInstanceState, ViewGroup container);

    public abstract int getLayoutId();

    public abstract void initData();
}
