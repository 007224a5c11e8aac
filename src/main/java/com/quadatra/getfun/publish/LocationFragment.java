/*
 * Lets the user pick a place on a map and hands it back to the hosting activity as its result.
 * initData sets the list mode from the create_type argument and sets up the map with this fragment
 * as its location source, so the map calls activate to start location updates. Each good fix pins
 * the marker at the map view's centre, and when the camera stops, the marker's point is
 * reverse-geocoded so the nearby POIs and city fill the list. A tap builds the result with the
 * same row indexing the adapter uses and finishes the activity.
 */
package com.quadatra.getfun.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.umeng.analytics.MobclickAgent;
import com.quadatra.getfun.R;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.util.PrefUtil;

import java.util.List;

public class LocationFragment extends BaseFragment implements AdapterView.OnItemClickListener, AMapLocationListener, AMap.OnCameraChangeListener,
        LocationSource, GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.addrList)
    ListView mListView;

    private Unbinder unbinder;
    private AMap aMap;

    private AMapLocationClient locationClient;
    private GeocodeSearch geocodeSearch;
    /**
     * Set by each successful reverse geocode and reused as the address prefix when a row is
     * tapped.
     */
    private String city;

    //定位回调监听器
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private MarkerOptions markerOptions;
    /**
     * Its geographic position is the point sent to reverse geocoding after each camera stop.
     */
    private Marker marker;

    private LocationAdapter addressAdapter;

    /**
     * 1 puts an opt-out row first whose tap returns show_location false; 2 lists only POIs.
     * initData overwrites it from the arguments.
     */
    public int createType = 1;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.location_fragment_layout, null);
        unbinder = ButterKnife.bind(this, view);

        setTitle(getString(R.string.location));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The MapView needs onCreate before getMap is called in initData.
        mapView.onCreate(savedInstanceState);

        addressAdapter = new LocationAdapter();
        mListView.setAdapter(addressAdapter);

        mListView.setOnItemClickListener(this);
        initData();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes arriving after deactivate cleared the listener, and fixes with a non-zero error
        // code, are dropped.
        if (locationChangedListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                locationChangedListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                // Pins the marker at the map view's centre, offset by the view's left and top.
                marker.setPositionByPixels(mapView.getLeft() + mapView.getWidth() / 2, mapView.getHeight() / 2 + mapView.getTop());
            }
        }
    }

    @Override
    public void onPageLeave() {
        MobclickAgent.onEvent(getActivity(), "gf_fb_05_01_03_1");
        super.onPageLeave();
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Called by the map once the location layer is enabled. A client is built only if none
        // exists, so a repeat call just swaps the listener; its listener and high-accuracy option
        // are set before startLocation.
        locationChangedListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getActivity());
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener first makes late fixes fail the check in onLocationChanged;
        // nulling the client lets the next activate build a new one.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must come before unbind, which sets mapView to null.
        mapView.onDestroy();
        unbinder.unbind();
    }

    private void initData() {
        // The publishers open this page without arguments: that is mode 1.
        createType = getArguments() == null ? 1 : getArguments().getInt("create_type", 1);
        addressAdapter.setMode(createType);
        // setMode does not refresh by itself, so the row count is updated here for the new mode.
        addressAdapter.notifyDataSetChanged();
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
        }
    }

    private void setupMap() {
        markerOptions = new MarkerOptions().draggable(false).icon(BitmapDescriptorFactory.defaultMarker(210.0F));
        marker = aMap.addMarker(markerOptions);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
        aMap.setOnCameraChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LocationFragment");
        // The MapView works only when the fragment forwards its resume, pause, save and destroy
        // calls to it.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LocationFragment");
        mapView.onPause();
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // A new search object per camera stop; its answer arrives in onRegeocodeSearched on this
        // fragment.
        geocodeSearch = new GeocodeSearch(getActivity());
        geocodeSearch.setOnGeocodeSearchListener(this);
        LatLonPoint point = new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude);
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(point, 300, "autonavi");
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // On a non-zero code or any missing part, the previous list and city stay as they were.
        if (i != 0 || regeocodeResult == null
                || regeocodeResult.getRegeocodeAddress() == null
                || regeocodeResult.getRegeocodeAddress().getFormatAddress() == null) {
            return;
        }

        city = regeocodeResult.getRegeocodeAddress().getCity();
        if (TextUtils.isEmpty(city)) {
            // Falls back to the province when the city name is empty.
            city = regeocodeResult.getRegeocodeAddress().getProvince();
        }

        List<PoiItem> poiItems = regeocodeResult.getRegeocodeAddress().getPois();
        addressAdapter.setPois(poiItems, city);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Until a search has filled the list every tap is ignored, the opt-out row of mode 1
        // included.
        if (addressAdapter == null || addressAdapter.getPois() == null) {
            return;
        }

        Intent data = new Intent();
        Bundle bundle = new Bundle();
        PoiItem item;
        LatLonPoint point;


        // Rows map as in the adapter: in mode 1 row 0 is the opt-out and row i is POI i-1, and in
        // mode 2 row i is POI i.
        if (createType == 1) {
            if (i == 0) {
                MobclickAgent.onEvent(getActivity(), "gf_fb_05_01_01_1");
                // The opt-out also stores false under show_location in preferences and adds no
                // coordinates.
                data.putExtra("show_location", false);
                PrefUtil.putBoolean("show_location", false);
            } else {
                MobclickAgent.onEvent(getActivity(), "gf_fb_05_01_02_1");
                data.putExtra("show_location", true);
                item = addressAdapter.getPois().get(i - 1);
                point = item.getLatLonPoint();
                bundle.putDouble("latitude", point.getLatitude());
                bundle.putDouble("longitude", point.getLongitude());
                // Same text the row shows: the city is stripped from the title and prefixed once.
                bundle.putString("address", city + item.getTitle().replaceAll(city, ""));
            }
        } else if (createType == 2) {
            data.putExtra("show_location", true);
            item = addressAdapter.getPois().get(i);
            point = item.getLatLonPoint();
            bundle.putDouble("latitude", point.getLatitude());
            bundle.putDouble("longitude", point.getLongitude());
            bundle.putString("address", city + item.getTitle());
        }
        // Any other createType still returns RESULT_OK, with an empty bundle and no show_location
        // extra.
        data.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }
}
