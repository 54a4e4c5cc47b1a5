/*
 * Fills two stacked lists from two POST requests that carry the saved token, and a ListCallback
 * decodes each answer straight into its adapter. Both adapters are created in initView and must
 * exist before doWork runs, because the requests hand them to their callbacks. The fragment stays
 * registered on the default EventBus while its view exists and reruns both requests on a MyEvent
 * of type 7. Only the first list reacts to taps, opening OrderDetailsActivity with the tapped
 * row's id.
 */
package com.tormetor.pbtc.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.adapter.OrderCarAdapter;
import com.tormetor.pbtc.adapter.OrderItemAdapter;
import com.tormetor.pbtc.app.Config;
import com.tormetor.pbtc.base.BaseFragment;
import com.tormetor.pbtc.bean.Order;
import com.tormetor.pbtc.bean.ReceiptOrder;
import com.tormetor.pbtc.entity.MyEvent;
import com.tormetor.pbtc.ui.activity.order.OrderDetailsActivity;
import com.tormetor.pbtc.utils.JumperUtils;
import com.tormetor.pbtc.utils.MyPreferenceManager;
import com.tormetor.pbtc.utils.ListCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Driver's orders page: the orders he took and his own empty trucks.
 */
public class OrderDFragment extends BaseFragment {

    /**
     * Holds the ReceiptOrder rows from getSeflOrders; each successful answer replaces its whole
     * data.
     */
    private OrderItemAdapter adapter;
    /**
     * Holds the Order rows from getEmptyBord, shown in recyview2 without any click handlers.
     */
    private OrderCarAdapter carAdapter;

    public static OrderDFragment newInstance() {
        return new OrderDFragment();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_order_d;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The check keeps a recreated view from registering the same subscriber twice, which
        // EventBus refuses with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, events no longer trigger reloads until the next onCreateView registers
        // again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        RecyclerView recyview = (RecyclerView) getView(R.id.recyview);
        recyview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrderItemAdapter(new ArrayList<>(), getActivity());
        recyview.setAdapter(adapter);
        // The id is looked up at tap time in the adapter's current data, that is, the list the
        // last answer set.
        adapter.setOnItemClickListener((a, view, position) -> openDetails(adapter.getData().get(position).getId()));
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.img_btn) {
                openDetails(adapter.getData().get(position).getId());
            }
        });
        RecyclerView recyview2 = (RecyclerView) getView(R.id.recyview2);
        recyview2.setLayoutManager(new LinearLayoutManager(getActivity()));
        carAdapter = new OrderCarAdapter(new ArrayList<>(), getActivity());
        recyview2.setAdapter(carAdapter);
    }

    @Override
    public void doWork() {
        // The two requests are independent: a failed or malformed answer leaves only its own list
        // unchanged.
        getSeflOrders();
        getEmptyBord();
    }

    @Override
    public void doOnResume() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyEvent myEvent) {
        if (myEvent.getType() == 7) {
            doWork();
        }
    }

    private void openDetails(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        JumperUtils.JumpTo(getActivity(), OrderDetailsActivity.class, bundle);
    }

    /**
     * 我接的订单
     */
    public void getSeflOrders() {
        // The token falls back to "" when none is saved; the answer's data array is read as
        // ReceiptOrder objects.
        OkGo.<String>post(Config.getSeflOrders)
                .tag("getSeflOrders")
                .params("token", MyPreferenceManager.getString("token", ""))
                .execute(new ListCallback<>(adapter, new TypeToken<List<ReceiptOrder>>() {
                }));
    }

    /**
     * 我的空车
     */
    public void getEmptyBord() {
        OkGo.<String>post(Config.getEmptyBord)
                .tag("getEmptyBord")
                .params("token", MyPreferenceManager.getString("token", ""))
                .execute(new ListCallback<>(carAdapter, new TypeToken<List<Order>>() {
                }));
    }
}
