/*
 * Fetches the shipper's orders with one POST carrying the saved token and lets ListCallback
 * replace the adapter's data with the answer's data array. The adapter is built in initView and
 * must exist before doWork or an event starts a fetch. The click handlers read rows from
 * adapter.getData() by position, so they act on whatever list the last answer set. Calling the
 * driver first asks for CALL_PHONE at runtime, then hands the number to CommonTools.callPhone.
 */
package com.tormetor.pbtc.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.adapter.OrderItemAdapter;
import com.tormetor.pbtc.app.Config;
import com.tormetor.pbtc.base.BaseFragment;
import com.tormetor.pbtc.bean.ReceiptOrder;
import com.tormetor.pbtc.entity.MyEvent;
import com.tormetor.pbtc.ui.activity.order.OrderDetailsActivity;
import com.tormetor.pbtc.utils.CommonTools;
import com.tormetor.pbtc.utils.JumperUtils;
import com.tormetor.pbtc.utils.MyPreferenceManager;
import com.tormetor.pbtc.utils.ListCallback;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订单 (type "U"): the orders this shipper published. A row or its button opens the details,
 * its phone icon calls the driver. Reloads on MyEvent type 7.
 */
public class OrderFragment extends BaseFragment {

    /**
     * Package-private, and set only in initView, which is also the only place the fragment uses
     * it.
     */
    RecyclerView recyview;
    private OrderItemAdapter adapter;

    public static OrderFragment newInstance() {
        return new OrderFragment();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_order;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Guards against registering twice when the view is recreated; EventBus throws on a
        // duplicate registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyview = (RecyclerView) getView(R.id.recyview);
        recyview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrderItemAdapter(new ArrayList<ReceiptOrder>(), getActivity());
        recyview.setAdapter(adapter);
        // Passes the position, and openDetails resolves the id when the tap happens.
        adapter.setOnItemClickListener((a, view, position) -> openDetails(position));
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // Child views other than img_btn and img_phone fall through and are ignored.
            switch (view.getId()) {
                case R.id.img_btn:
                    openDetails(position);
                    break;
                case R.id.img_phone:
                    // The mobile is read before the permission prompt, so the number dialled
                    // belongs to the row tapped even if a reload replaces the data meanwhile.
                    callDriver(adapter.getData().get(position).getDriverMobile());
                    break;
            }
        });
    }

    @Override
    public void doWork() {
        getSeflOrders();
    }

    @Override
    public void doOnResume() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyEvent myEvent) {
        if (myEvent.getType() == 7) {
            getSeflOrders();
        }
    }

    private void openDetails(int position) {
        Bundle bundle = new Bundle();
        // The position must index the adapter's current data.
        bundle.putString("id", adapter.getData().get(position).getId());
        JumperUtils.JumpTo(getActivity(), OrderDetailsActivity.class, bundle);
    }

    private void callDriver(final String phone) {
        // When granted, the dialer opens with the activity as context, so callPhone adds no
        // NEW_TASK flag. When denied, only a log line is written and the user sees no message.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CALL_PHONE)
                .onGranted(data -> CommonTools.callPhone(phone, getActivity()))
                .onDenied(data -> Log.i("NW", "获取权限失败"))
                .start();
    }

    /**
     * 我发布的订单
     */
    public void getSeflOrders() {
        OkGo.<String>post(Config.getSeflOrders)
                .tag("getSeflOrders")
                .params("token", MyPreferenceManager.getString("token", ""))
                .execute(new ListCallback<>(adapter, new TypeToken<List<ReceiptOrder>>() {
                }));
    }
}
