/*
 * Shipper's publish screen: the start and end addresses with coordinates come from
 * SelectAddressActivity, the two contact pairs from ReleasePhoneActivity, and the date from a
 * picker, while the car type, value and remarks are typed in. publishOrders checks the form is
 * complete, posts it, and on success shows the reply, clears both the stored values and the views,
 * and posts MyEvent type 7. Below the form, doWork loads the drivers' empty trucks into a
 * HireAdapter through ListCallback, and a row's img_btn calls checkEmptyBord with that row's id
 * and shows the answer as a tip.
 */
package com.tormetor.pbtc.ui.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.adapter.HireAdapter;
import com.tormetor.pbtc.app.Config;
import com.tormetor.pbtc.base.BaseFragment;
import com.tormetor.pbtc.bean.Order;
import com.tormetor.pbtc.entity.MyEvent;
import com.tormetor.pbtc.ui.activity.home.ReleasePhoneActivity;
import com.tormetor.pbtc.ui.activity.home.SelectAddressActivity;
import com.tormetor.pbtc.utils.CommonTools;
import com.tormetor.pbtc.utils.ErrorBean;
import com.tormetor.pbtc.utils.ListCallback;
import com.tormetor.pbtc.utils.MyPreferenceManager;
import com.tormetor.pbtc.utils.MyStringCallback;
import com.tormetor.pbtc.utils.Validation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布中心 (type "U"): the order form, sent to publishOrders, and below it the drivers' empty
 * trucks from getEmptyBord. Request codes: 1 start address, 2 end address, 3 contact pairs.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    TextView txtStart, txtEnd, txtContacts, txtDate;
    EditText edCarType, edCarValue, edRemarks;
    Button btnPublish;
    RecyclerView recyview;
    private HireAdapter adapter;
    /**
     * Addresses are kept in fields apart from the TextViews, so validation and the request use the
     * picked values rather than whatever the views show.
     */
    private String startLocal = "", startLon = "", startLat = "", endLocal = "", endLon = "", endLat = "";
    /**
     * The contact strings start empty and change only when ReleasePhoneActivity returns RESULT_OK
     * with data.
     */
    private String name1 = "", phone1 = "", name2 = "", phone2 = "";

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        txtStart = (TextView) getView(R.id.txt_start_add);
        txtEnd = (TextView) getView(R.id.txt_end_add);
        txtContacts = (TextView) getView(R.id.txt_contacts);
        txtDate = (TextView) getView(R.id.txt_load_date);
        edCarType = (EditText) getView(R.id.ed_car_type);
        edCarValue = (EditText) getView(R.id.ed_car_value);
        edRemarks = (EditText) getView(R.id.ed_remarks);
        btnPublish = (Button) getView(R.id.btn_publish);
        recyview = (RecyclerView) getView(R.id.recyview);
        txtStart.setOnClickListener(this);
        txtEnd.setOnClickListener(this);
        txtContacts.setOnClickListener(this);
        txtDate.setOnClickListener(this);
        btnPublish.setOnClickListener(this);
        recyview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts empty and getEmptyBord later passes this same adapter to
        // ListCallback, which receives the server's list.
        adapter = new HireAdapter(new ArrayList<Order>(), getActivity());
        recyview.setAdapter(adapter);
        // Only img_btn clicks act here, and the row id is read from the adapter's current data at
        // click time.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.img_btn) {
                checkEmptyBord(adapter.getData().get(position).getId());
            }
        });
    }

    @Override
    public void doWork() {
        getEmptyBord();
    }

    @Override
    public void doOnResume() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_start_add:
                startActivityForResult(new Intent(getActivity(), SelectAddressActivity.class), 1);
                break;
            case R.id.txt_end_add:
                // type 1 makes SelectAddressActivity search without the saved city.
                startActivityForResult(new Intent(getActivity(), SelectAddressActivity.class).putExtra("type", 1), 2);
                break;
            case R.id.txt_contacts:
                startActivityForResult(new Intent(getActivity(), ReleasePhoneActivity.class), 3);
                break;
            case R.id.txt_load_date:
                Calendar c = Calendar.getInstance();
                // Locale.CHINA fixes the formatting locale so the date text does not change with
                // device settings; the month index is zero-based, so index 11 and day 31 give
                // y-12-31.
                new DatePickerDialog(getActivity(), (picker, y, m, d) ->
                        txtDate.setText(String.format(Locale.CHINA, "%d-%02d-%02d", y, m + 1, d)),
                        c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.btn_publish:
                // The button goes straight to publishOrders, which does its own completeness
                // check.
                publishOrders();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing Intent keeps whatever was chosen before.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // SelectAddressActivity returns "address", "lon" and "lat" as strings.
        if (requestCode == 1) {
            startLocal = data.getStringExtra("address");
            startLon = data.getStringExtra("lon");
            startLat = data.getStringExtra("lat");
            // The view only displays startLocal; the request sends the field itself.
            txtStart.setText(startLocal);
        } else if (requestCode == 2) {
            endLocal = data.getStringExtra("address");
            endLon = data.getStringExtra("lon");
            endLat = data.getStringExtra("lat");
            txtEnd.setText(endLocal);
        } else if (requestCode == 3) {
            name1 = data.getStringExtra("name1");
            phone1 = data.getStringExtra("phone1");
            name2 = data.getStringExtra("name2");
            phone2 = data.getStringExtra("phone2");
            // The two pairs appear on two lines, the first labelled 发车 and the second 接车, each as
            // name then phone.
            txtContacts.setText("发车：" + name1 + " " + phone1 + "\n接车：" + name2 + " " + phone2);
        }
    }

    /**
     * 发布订单. Pair 1 goes as fCarname/fCarphone, pair 2 as jCarname/jCarphone. An incomplete form
     * shows a tip and sends nothing.
     */
    public void publishOrders() {
        String date = txtDate.getText().toString();
        String carType = edCarType.getText().toString().trim();
        String carValue = edCarValue.getText().toString().trim();
        // Nine values must pass Validation.StrisNull: both addresses, all four contact strings,
        // the date, the car type and the car value; remarks and coordinates are not checked.
        if (Validation.StrisNull(startLocal) || Validation.StrisNull(endLocal) || Validation.StrisNull(name1)
                || Validation.StrisNull(phone1) || Validation.StrisNull(name2) || Validation.StrisNull(phone2)
                || Validation.StrisNull(date) || Validation.StrisNull(carType) || Validation.StrisNull(carValue)) {
            CommonTools.showTips(getActivity(), "请将信息补充完整");
            return;
        }
        OkGo.<String>post(Config.publishOrders)
                .tag("publishOrders")
                .params("token", MyPreferenceManager.getString("token", ""))
                .params("startLocal", startLocal)
                .params("startLon", startLon)
                .params("startLat", startLat)
                .params("endLocal", endLocal)
                .params("endLon", endLon)
                .params("endLat", endLat)
                .params("loadDate", date)
                .params("carType", carType)
                .params("carValue", carValue)
                .params("remarks", edRemarks.getText().toString().trim())
                .params("fCarname", name1)
                .params("fCarphone", phone1)
                .params("jCarname", name2)
                .params("jCarphone", phone2)
                .execute(new MyStringCallback() {
                    @Override
                    public void onTransformSuccess(String response) {
                        CommonTools.showTips(getActivity(), msgOf(response));
                        // The form is cleared only on success, so a failed request keeps every
                        // entry for a retry.
                        clearForm();
                        // Posting type 7 after success lets screens that subscribe refresh their
                        // order lists; no event is sent on error.
                        EventBus.getDefault().post(new MyEvent(7, ""));
                    }

                    @Override
                    public void onTransformError(ErrorBean errorBean) {
                    }
                });
    }

    /**
     * Resets the stored fields as well as the views; clearing only the views would let
     * publishOrders pass validation with old addresses and contacts.
     */
    private void clearForm() {
        // A chained assignment sets all six address and coordinate fields to one empty string, and
        // the next line does the same for the contacts.
        startLocal = startLon = startLat = endLocal = endLon = endLat = "";
        name1 = phone1 = name2 = phone2 = "";
        txtStart.setText("");
        txtEnd.setText("");
        txtContacts.setText("");
        txtDate.setText("");
        edCarType.setText("");
        edCarValue.setText("");
        edRemarks.setText("");
    }

    /**
     * 司机的空车
     */
    public void getEmptyBord() {
        // Runs from doWork; publishing an order does not reload this list.
        OkGo.<String>post(Config.getEmptyBord)
                .tag("getEmptyBord")
                .params("token", MyPreferenceManager.getString("token", ""))
                .execute(new ListCallback<>(adapter, new TypeToken<List<Order>>() {
                }));
    }

    /**
     * 满足空车: asks for the driver's empty truck of this row and shows the answer.
     */
    public void checkEmptyBord(String id) {
        // Only shows the reply as a tip; the empty-truck list is not reloaded afterwards.
        OkGo.<String>post(Config.checkEmptyBord)
                .tag("checkEmptyBord")
                .params("token", MyPreferenceManager.getString("token", ""))
                .params("id", id)
                .execute(new MyStringCallback() {
                    @Override
                    public void onTransformSuccess(String response) {
                        CommonTools.showTips(getActivity(), msgOf(response));
                    }

                    @Override
                    public void onTransformError(ErrorBean errorBean) {
                    }
                });
    }
}
