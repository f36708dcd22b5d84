/*
 * Base class for fragments. It keeps the attached Activity in hostActivity, inflates the layout
 * from getLayoutId with that activity's inflater and passes the view to initView, then calls
 * initData once the activity is created. The call order is onAttach, then initView during
 * onCreateView, then initData.
 */
package com.calvaria.new_stepn.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 功能描述： BaseFragment基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * OnAttach的Activity
     */
    public Activity hostActivity;

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 返回对应的layout布局文件
     * @return 布局资源ID
     */
    public abstract @LayoutRes
    int getLayoutId();

    /**
     * 创建Fragment视图并初始化
     * @param contentView 视图
     * @param savedInstanceState 数据恢复的Bundle
     * @param parentView 父容器
     */
    public abstract void initView(View contentView, @Nullable Bundle savedInstanceState, ViewGroup parentView);


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onAttach(@NonNull Context activity) {
        super.onAttach(activity);
        // The cast requires the host context to be an Activity; any other context type throws
        // ClassCastException here.
        hostActivity = (Activity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View contentView = LayoutInflater.from(hostActivity).inflate(getLayoutId(), container, false);
        initView(contentView, savedInstanceState, container);
        return contentView;
    }
}
