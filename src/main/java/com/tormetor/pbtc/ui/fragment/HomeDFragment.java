/*
 * Drives the driver's home tab: doWork loads the open orders into a ReceiptAdapter through
 * ListCallback, tapping a row opens OrderDetailsActivity with that row's id, and the row's img_btn
 * calls driverTakeOrders and then reloads the list. The same screen holds an empty-truck form
 * whose start and end come back from SelectAddressActivity under request codes 1 and 2, with
 * longitude and latitude kept in four string fields. publishEmptyBord sends the form and, on
 * success, clears every input and coordinate. A successful take and a successful publish both post
 * MyEvent type 7 for subscribers.
 */
package com.tormetor.pbtc.ui.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.adapter.ReceiptAdapter;
import com.tormetor.pbtc.app.Config;
import com.tormetor.pbtc.base.BaseFragment;
import com.tormetor.pbtc.bean.ReceiptOrder;
import com.tormetor.pbtc.entity.MyEvent;
import com.tormetor.pbtc.ui.activity.home.SelectAddressActivity;
import com.tormetor.pbtc.ui.activity.order.OrderDetailsActivity;
import com.tormetor.pbtc.utils.CommonTools;
import com.tormetor.pbtc.utils.ErrorBean;
import com.tormetor.pbtc.utils.JumperUtils;
import com.tormetor.pbtc.utils.ListCallback;
import com.tormetor.pbtc.utils.MyPreferenceManager;
import com.tormetor.pbtc.utils.MyStringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Driver's home page: the open orders to take, and the form that publishes an empty truck.
 */
public class HomeDFragment extends BaseFragment implements View.OnClickListener {

    /**
     * View references are looked up once in initView, and the listeners and callbacks below assume
     * they are set.
     */
    RecyclerView recyview;
    TextView txtStart;
    TextView txtEnd;
    TextView txtDate;
    EditText edCar;
    EditText edRemarks;
    private ReceiptAdapter adapter;
    /**
     * The coordinates stay empty until an address result arrives; the publish check tests only the
     * two longitudes, and the latitudes travel with them.
     */
    private String startLon = "", startLat = "", endLon = "", endLat = "";

    public static HomeDFragment newInstance() {
        return new HomeDFragment();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_home_d;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyview = (RecyclerView) getView(R.id.recyview);
        txtStart = (TextView) getView(R.id.txt_start_add);
        txtEnd = (TextView) getView(R.id.txt_end_add);
        txtDate = (TextView) getView(R.id.txt_load_date);
        edCar = (EditText) getView(R.id.ed_car_type);
        edRemarks = (EditText) getView(R.id.ed_remarks);
        txtStart.setOnClickListener(this);
        txtEnd.setOnClickListener(this);
        txtDate.setOnClickListener(this);
        getView(R.id.btn_publish).setOnClickListener(this);
        recyview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts on an empty list, and getCanOrders later passes this same adapter to
        // ListCallback.
        adapter = new ReceiptAdapter(new ArrayList<>(), getActivity());
        recyview.setAdapter(adapter);
        // The id is read from adapter.getData() at click time, so it always matches the list
        // currently shown.
        adapter.setOnItemClickListener((a, view, position) -> openDetails(adapter.getData().get(position).getId()));
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // Only a click on the img_btn child takes the order; clicks on other child views do
            // nothing.
            if (view.getId() == R.id.img_btn) {
                driverTakeOrders(adapter.getData().get(position).getId());
            }
        });
    }

    @Override
    public void doWork() {
        getCanOrders();
    }

    @Override
    public void doOnResume() {
    }

    private void openDetails(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        JumperUtils.JumpTo(getActivity(), OrderDetailsActivity.class, bundle);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_start_add:
                // Request code 1 means the start address and 2 the end address; onActivityResult
                // branches on these codes.
                startActivityForResult(new Intent(getActivity(), SelectAddressActivity.class), 1);
                break;
            case R.id.txt_end_add:
                // type 1 searches without the saved city.
                startActivityForResult(new Intent(getActivity(), SelectAddressActivity.class).putExtra("type", 1), 2);
                break;
            case R.id.txt_load_date:
                Calendar c = Calendar.getInstance();
                // DatePicker months are zero-based, hence m + 1; for year y, month index 0 and day
                // 5, the text becomes y-01-05.
                new DatePickerDialog(getActivity(), (picker, y, m, d) ->
                        txtDate.setText(String.format("%d-%02d-%02d", y, m + 1, d)),
                        c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.btn_publish:
                // Start and end count as chosen only by their longitude strings, not by the
                // visible text; the date must be non-empty and the car type non-blank after trim,
                // while remarks are optional.
                if (startLon.equals("") || endLon.equals("") || txtDate.getText().toString().equals("")
                        || edCar.getText().toString().trim().equals("")) {
                    CommonTools.showTips(getActivity(), "请将信息补充完整");
                } else {
                    publishEmptyBord();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing Intent leaves the earlier address and coordinates
        // untouched.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 1) {
            txtStart.setText(data.getStringExtra("address"));
            startLon = data.getStringExtra("lon");
            startLat = data.getStringExtra("lat");
        } else if (requestCode == 2) {
            txtEnd.setText(data.getStringExtra("address"));
            endLon = data.getStringExtra("lon");
            endLat = data.getStringExtra("lat");
        }
    }

    /**
     * 可接订单
     */
    public void getCanOrders() {
        // Called from doWork and again after a successful take, so a taken order drops out of the
        // open list.
        OkGo.<String>post(Config.getCanOrders)
                .tag("getCanOrders")
                .params("token", MyPreferenceManager.getString("token", ""))
                .execute(new ListCallback<>(adapter, new TypeToken<List<ReceiptOrder>>() {
                }));
    }

    /**
     * 司机接单
     */
    public void driverTakeOrders(String id) {
        OkGo.<String>post(Config.driverTakeOrders)
                .tag("driverTakeOrders")
                .params("token", MyPreferenceManager.getString("token", ""))
                .params("id", id)
                .execute(new MyStringCallback() {
                    @Override
                    public void onTransformSuccess(String response) {
                        CommonTools.showTips(getActivity(), msgOf(response));
                        getCanOrders();
                        // Nothing is posted when the request fails, since onTransformError is
                        // empty.
                        EventBus.getDefault().post(new MyEvent(7, ""));
                    }

                    @Override
                    public void onTransformError(ErrorBean errorBean) {
                    }
                });
    }

    /**
     * 配空车
     */
    public void publishEmptyBord() {
        // Sends the form as shown: the address texts, the picked coordinates, the date text, and
        // the car type and remarks trimmed.
        OkGo.<String>post(Config.publishEmptyBord)
                .tag("publishEmptyBord")
                .params("token", MyPreferenceManager.getString("token", ""))
                .params("startLocal", txtStart.getText().toString())
                .params("startLon", startLon)
                .params("startLat", startLat)
                .params("endLocal", txtEnd.getText().toString())
                .params("endLon", endLon)
                .params("endLat", endLat)
                .params("loadDate", txtDate.getText().toString())
                .params("carType", edCar.getText().toString().trim())
                .params("remarks", edRemarks.getText().toString().trim())
                .execute(new MyStringCallback() {
                    @Override
                    public void onTransformSuccess(String response) {
                        CommonTools.showTips(getActivity(), msgOf(response));
                        // Clearing the texts together with the coordinate strings makes the
                        // publish check fail again until fresh addresses are picked.
                        txtStart.setText("");
                        txtEnd.setText("");
                        txtDate.setText("");
                        edCar.setText("");
                        edRemarks.setText("");
                        // A chained assignment sets all four coordinate fields to the same empty
                        // string.
                        startLon = startLat = endLon = endLat = "";
                        // The driver's own empty trucks are listed in OrderDFragment.
                        EventBus.getDefault().post(new MyEvent(7, ""));
                    }

                    @Override
                    public void onTransformError(ErrorBean errorBean) {
                    }
                });
    }
}
