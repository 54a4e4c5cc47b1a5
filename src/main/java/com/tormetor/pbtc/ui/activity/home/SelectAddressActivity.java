/*
 * Lets the user pick an address from an AMap map with POI search and returns it to the calling
 * screen. initViews sets up the map, the location layer and one marker, and doWork wires up the
 * keyword box, the search button and the result list. Typing asks Inputtips for suggestions within
 * the stored city, and the search button runs a POI search that fills the list. Tapping a result
 * stores its address and coordinates in fields and moves the map and marker there. The confirm
 * text returns "address", "lon" and "lat" only once all three are set.
 */
package com.tormetor.pbtc.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tormetor.pbtc.R;
import com.tormetor.pbtc.adapter.PoiListAdapter;
import com.tormetor.pbtc.base.BaseActivity;
import com.tormetor.pbtc.utils.AMapUtil;
import com.tormetor.pbtc.utils.CommonTools;
import com.tormetor.pbtc.utils.MyPreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for clicks, keyword changes, POI search replies and input tips,
 * so every callback works on the fields below.
 */
public class SelectAddressActivity extends BaseActivity implements View.OnClickListener, TextWatcher, PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener {
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.poititle)
    TextView poititle;
    @BindView(R.id.poiaddress)
    TextView poiaddress;
    @BindView(R.id.keyword)
    AutoCompleteTextView mKeywordText;
    @BindView(R.id.search_btn)
    ImageView mSearchbtn;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.listView)
    ListView mPoiSearchList;
    /**
     * Used as the Context for the search objects, the tips and the toast messages.
     */
    Context mContext;
    /**
     * Refers to the same layout view as the bound field map, because it is looked up again with
     * findViewById in initViews.
     */
    MapView mMapView = null;//地图view
    AMap aMap = null;//地图对象
    GeocodeSearch geocoderSearch;
    MyLocationStyle myLocationStyle;
    private PoiListAdapter mpoiadapter;
    private List<PoiItem> poiItems;
    /**
     * Created once in initViews with default options; resultAdd moves it to each chosen POI.
     */
    private Marker regeoMarker;// 搜索结果标记
    private Double lat, lon;
    /**
     * Empty strings mean nothing has been chosen yet, and confirm refuses to return until all
     * three are non-empty.
     */
    private String address = "";
    private String longitude = "";
    private String latitude = "";
    /**
     * Read from the "type" extra, with 0 as the default. With 0 the POI search is limited to the
     * stored city; with any other value it is passed an empty city.
     */
    private int type = 0;

    @Override
    public void initViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        init("选择地址", true);
        type = getIntent().getIntExtra("type", 0);

        mContext = this;
        // Before any pick, the title shows the stored province and city joined with no separator.
        poititle.setText(MyPreferenceManager.getString("province", "") + MyPreferenceManager.getString("city", ""));
        //获取地图控件引用
        mMapView = findViewById(R.id.map);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(1);//设置定位模式
        // An alpha of 0 on both stroke and fill makes the accuracy circle around the location dot
        // invisible.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        //设置地图放大级别
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(16);
        // Zoom 16 is also used when jumping to a chosen POI, so both views show the same scale.
        aMap.animateCamera(zoom);

        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Only the latest fix is kept; each callback overwrites both values.
                lat = location.getLatitude();
                lon = location.getLongitude();
            }
        });

        //  地址搜索的Marker
        MarkerOptions markerOption = new MarkerOptions();
        // The marker starts with default options; resultAdd gives it a position once a POI is
        // tapped.
        regeoMarker = aMap.addMarker(markerOption);
    }

    @Override
    public void doOnResume() {
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void doWork() {
        // Listeners are attached here, after initViews has bound the views they use.
        mKeywordText.addTextChangedListener(this);
        mSearchbtn.setOnClickListener(this);
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setText("确定");
        txtRight.setOnClickListener(this);
        mPoiSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The parts are joined with no separators in this order: province, city, AdName,
                // snippet, title. The result is the "address" extra.
                address = poiItems.get(position).getProvinceName() + poiItems.get(position).getCityName() +
                        poiItems.get(position).getAdName() + poiItems.get(position).getSnippet() +
                        poiItems.get(position).getTitle();
                // Coordinates are stored as decimal strings, so a longitude of 120.15 becomes
                // "120.15" in the "lon" extra.
                longitude = String.valueOf(poiItems.get(position).getLatLonPoint().getLongitude());
                latitude = String.valueOf(poiItems.get(position).getLatLonPoint().getLatitude());
                resultAdd(poiItems.get(position));
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_select_address;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_btn:
                // The raw text is used without trimming, unlike the text passed to input tips.
                String editable = mKeywordText.getText().toString();
                if (type == 0) {
                    poi_Search(editable, MyPreferenceManager.getString("city", ""));
                } else {
                    poi_Search(editable, "");
                }
                hideKeyboard();
                break;
            case R.id.txt_right:
                // All three values come from the same list tap, so they are either all set or all
                // still empty.
                if (!address.equals("") && !longitude.equals("") && !latitude.equals("")) {
                    Intent intent = new Intent();
                    intent.putExtra("address", address);
                    intent.putExtra("lon", longitude);
                    intent.putExtra("lat", latitude);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    CommonTools.showTips(mContext, "请选择地址");
                }
                break;
        }
    }

    /**
     * 将地图移到所选POI并显示其名称和地址
     */
    public void resultAdd(PoiItem mPoi) {
        // Search results use LatLonPoint while the map uses LatLng, so the point is converted
        // before the camera and marker are moved.
        LatLng latlng = convertToLatLng(mPoi.getLatLonPoint());
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16));

        regeoMarker.setPosition(latlng);
        poititle.setText(mPoi.getTitle());
        poiaddress.setText(mPoi.getSnippet());
    }

    /**
     * LatLng takes latitude first, so swapping these arguments would put the point at the wrong
     * place.
     */
    public LatLng convertToLatLng(LatLonPoint loadingPoint) {
        return new LatLng(loadingPoint.getLatitude(), loadingPoint.getLongitude());
    }

    /**
     * 查询
     */
    private void poi_Search(String keyword, String city) {
        // The second argument is an empty category string, so the search is filtered by keyword
        // and city only.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
        query.requireSubPois(true);
        // Only page 0 with at most 10 items is requested, and there is no paging, so later matches
        // are never listed.
        query.setPageSize(10);
        //设置查询页码
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(mContext, query);
        poiSearch.setOnPoiSearchListener(this);
        //设置异步查询
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // 1000 is the success code in all three search callbacks. Any other code is shown as a
        // bare number in a tip.
        if (rcode == 1000) {
            if (result != null) {
                // The list and its adapter are replaced, so positions in the item click handler
                // always refer to the latest results.
                poiItems = result.getPois();
                mpoiadapter = new PoiListAdapter(this, poiItems);
                mPoiSearchList.setAdapter(mpoiadapter);
            }
        } else {
            CommonTools.showTips(mContext, rcode + "");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        if (i == 1000) {
            // A single-item result replaces the list in the same way, so a tap at position 0 picks
            // that item.
            poiItems = new ArrayList<>();
            poiItems.add(poiItem);
            mpoiadapter = new PoiListAdapter(this, poiItems);
            mPoiSearchList.setAdapter(mpoiadapter);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimmed text that is empty, or only spaces, sends no tips request.
        String newText = s.toString().trim();
        if (!AMapUtil.IsEmptyOrNullString(newText)) {
            InputtipsQuery inputquery = new InputtipsQuery(newText, MyPreferenceManager.getString("city", ""));
            // The city limit keeps suggestions inside the stored city, even when type lets the POI
            // search run without a city.
            inputquery.setCityLimit(true);
            Inputtips inputTips = new Inputtips(mContext, inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rcode) {
        if (rcode == 1000) {// 正确返回
            List<String> listString = new ArrayList<String>();
            for (int i = 0; i < tipList.size(); i++) {
                // Only the tip names are kept. Picking a suggestion just fills the keyword box,
                // and the search button is still needed to get a location.
                listString.add(tipList.get(i).getName());
            }
            ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.route_inputs, listString);
            mKeywordText.setAdapter(aAdapter);
            aAdapter.notifyDataSetChanged();
        } else {
            CommonTools.showTips(mContext, rcode + "");
        }

    }
}
