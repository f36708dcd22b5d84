package com.calvaria.dati.adapter;

import android.content.Context;

import com.calvaria.dati.bean.TuiJianBean;

import java.util.ArrayList;
import java.util.List;

/** The quiz's recommendation grid: walk's rows (open the link on tap) over the quiz's list. */
public class TuiAdapter extends com.calvaria.new_stepn.adapter.TuiAdapter {
    /**
     * Copies the list, so later changes to the caller's list are not shown.
     */
    public TuiAdapter(Context context, List<TuiJianBean.DataBean.ListBean> list) {
        this.context = context;
        this.items = new ArrayList<>(list);
    }
}
