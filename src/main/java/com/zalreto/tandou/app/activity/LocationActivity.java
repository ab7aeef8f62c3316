/*
 * Lets the user pick a place to attach. It lists points of interest around a fresh location fix
 * and offers keyword suggestions limited to cityName, then hands the choice back to the calling
 * screen. onCreate measures the panel heights and schedules a delayed permission check; that
 * check, or the permission result callback, creates the location client, starts locating and wires
 * the search box. Each fix reports the position through LocationUpdater, resets poiItems to a
 * placeholder row and starts a nearby search. That search's callback appends rows and sets
 * cityName, which the suggestion search needs. The finish button and a suggestion tap both return
 * result code 1 with the location text and current coordinates.
 */
package com.zalreto.tandou.app.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter.PoiItemAdapter;
import com.zalreto.tandou.app.adapter.RouteInputAdapter;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityLocationBinding;
import com.zalreto.tandou.app.presenter.user.LocationUpdater;
import com.zalreto.tandou.app.view.social.BaseListener;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.KeyboardUtil;
import com.zalreto.tandou.app.util.device.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends BaseActivity<ActivityLocationBinding> implements View.OnClickListener, AMapLocationListener, PoiSearch.OnPoiSearchListener, BaseListener{
    private AMapLocationClient locationClient;
    private PoiSearch poiSearch;
    /**
     * Backing list shared with poiAdapter. It is changed in place and then notifyDataSetChanged is
     * called, so the adapter keeps seeing the same list object.
     */
    private List<PoiItem> poiItems=new ArrayList<>();
    /**
     * Set by each successful fix and null until the first one. While it is null, results carry no
     * longitude or latitude extras.
     */
    private LatLonPoint currentPoint;
    private PoiItemAdapter poiAdapter;
    private WifiManager wifiManager;


    private LocationUpdater locationPresenter;

    /**
     * Taken from the latest fix. It is added as its own "POI" row when the nearby search succeeds
     * and it is not empty.
     */
    private String poiName;
    /**
     * Sent back as the "location" extra. It is set by tapping a nearby row or a suggestion, and
     * stays null if neither happened.
     */
    private String selectedLocation;
    /**
     * Header height from its layout params. It is also how far the header and content slide up
     * when search opens.
     */
    private int panelHeight ;
    private int collapsedHeight;
    private int expandedHeight;
    /**
     * Animate translationY to -panelHeight or back to 0. They are built once in onInitData, after
     * measureLayout has set panelHeight.
     */
    private PropertyValuesHolder slideUpValues;
    private PropertyValuesHolder slideDownValues;
    /**
     * Name from the first nearby result. While it is empty, typing in the search box only shows a
     * toast and sends no query.
     */
    private String cityName = "";
    private List<Tip> tips;
    private RouteInputAdapter tipAdapter;
    /**
     * Comma-separated permission names to request. It grows by one entry each time the delayed
     * check finds location denied.
     */
    private String pendingPermissions="";
    private int locationPermission;
    /**
     * Kept so onDestroy can drop the delayed check if the screen closes within the delay.
     */
    private Handler permissionHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        showContent();
        // Must run before onInitData, which uses collapsedHeight and panelHeight to size the
        // container and build the slide animations.
        measureLayout();
        locationPresenter=new LocationUpdater(this,this);
        stopLocating();
        // Locating is not started here; the delayed check decides whether to start it or to ask
        // for permission first.
        checkPermission();
        onInitData();
        onInitView();
        setTitle("所在位置");
        binding.ivLeft.setImageResource(R.mipmap.position_icon_close);
        binding.tvRight.setText("完成");
        binding.tvRight.setVisibility(View.VISIBLE);
        binding.tvRight.setTextColor(Color.parseColor("#ffc71e"));
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        setPanelHeight(collapsedHeight);
        // Example: a header of 144 px gives a slide-up target of translationY -144, which moves
        // both views up by exactly the header's height.
        slideUpValues = PropertyValuesHolder.ofFloat("translationY", -panelHeight);
        slideDownValues = PropertyValuesHolder.ofFloat("translationY", 0);
        // Read by showWifiDialog when locating starts. It is set in time because the permission
        // check only runs its work one second after onCreate returns.
        wifiManager = (WifiManager) getApplicationContext()
                .getSystemService(WIFI_SERVICE);
        poiAdapter = new PoiItemAdapter(this);
        poiAdapter.setItems(poiItems);
        contentBinding.listView.setAdapter(poiAdapter);
        contentBinding.listView.setOnItemClickListener(itemClickListener);
        contentBinding.listView.setVisibility(View.VISIBLE);
        //设置监听事件
        binding.ivLeft.setOnClickListener(this);
        contentBinding.tvCancel.setOnClickListener(this);
        binding.tvRight.setOnClickListener(this);
        contentBinding.rlOutSearch.setOnClickListener(this);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }

    /**
     * Runs the check on the main thread one second later. If location is granted, it starts
     * locating and wires search at once. Otherwise, on API 23 and above, it requests the pending
     * permissions with request code 100, and the work continues in onRequestPermissionsResult.
     */
    private void checkPermission(){
        Handler handler=new Handler();
        permissionHandler=handler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                locationPermission = checkPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                if (locationPermission==0) {
                    // 有足够的权限允许一些操作
                    initLocation();
                    startLocating();
                    setupSearch();
                }else {
                    //申请权限
                    if(locationPermission!=0){
                        pendingPermissions =pendingPermissions + Manifest.permission.ACCESS_FINE_LOCATION+ ",";
                    }
                    // String.split drops trailing empty strings, so "perm," yields a one-element
                    // array.
                    String[] permissions =pendingPermissions.split(",");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(permissions, 100);
                    }
                }
            }
        },1000);

    }

    @Override
    protected int checkPermission(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return PermissionChecker.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(this, permission);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The locationClient null check stops a repeated result from creating a second client. The
        // permission is checked again here rather than reading grantResults.
        if (requestCode == 100 && locationClient == null
                && checkPermission(Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
            initLocation();
            startLocating();
            setupSearch();
        }
    }
    /**
     * Wires the keyword box to suggestion queries. Each non-blank text change builds a new query
     * scoped to cityName, and each successful response replaces the suggestion list's adapter.
     */
    private void setupSearch(){
        final Inputtips.InputtipsListener tipSearchListener=new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> list, int i) {
                // Code 1000 is handled as success; any other code is shown raw in a toast.
                if(i==1000){
                    tips=list;
                    List<String>listString=new ArrayList<>();
                    // The adapter gets only display strings; tips keeps the Tip objects in the
                    // same order.
                    for (int j=0;j<list.size();j++){
                        listString.add(list.get(j).a());
                    }
                    // A fresh adapter is made for each response, so the previously selected
                    // suggestion is forgotten.
                    tipAdapter=new RouteInputAdapter(LocationActivity.this,listString);
                    contentBinding.lvInSearch.setAdapter(tipAdapter);
                    contentBinding.lvInSearch.setVisibility(View.VISIBLE);
                    tipAdapter.notifyDataSetChanged();
                }else {
                    Toast.makeText(LocationActivity.this, "erroCode " + i, Toast.LENGTH_SHORT).show();
                }
            }
        };
        contentBinding.lvInSearch.setOnItemClickListener(tipItemClickListener);
        contentBinding.keyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Until a nearby search has succeeded, every keystroke shows this toast instead of
                // querying.
                if (TextUtils.isEmpty(cityName)) {
                    Toast.makeText(LocationActivity.this, "无法根据当前所在城市定位，请稍后再试", Toast.LENGTH_LONG).show();
                } else {
                    String newText = charSequence.toString().trim();
                    // Whitespace-only input trims to empty and sends nothing, leaving the previous
                    // suggestions on screen.
                    if (newText.length() > 0) {
                        InputtipsQuery inputquery = new InputtipsQuery(newText, cityName);
                        Inputtips inputTips = new Inputtips(LocationActivity.this, inputquery);
                        inputquery.a(true);
                        inputTips.setInputtipsListener(tipSearchListener);
                        inputTips.a();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
    /**
     * Tapping a new suggestion finishes at once with result code 1. It carries the suggestion text
     * but the device's current coordinates, not any position of the suggestion itself. Re-tapping
     * the already selected row does nothing.
     */
    AdapterView.OnItemClickListener tipItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (i != tipAdapter.getSelectedPosition()) {
                String locationStr = (String) tipAdapter.getItem(i);
                tipAdapter.setSelectedPosition(i);
                tipAdapter.notifyDataSetChanged();
                LocationActivity.this.selectedLocation=locationStr;
                Intent intent=new Intent();
                intent.putExtra("location",selectedLocation);
                if (currentPoint!=null){
                    intent.putExtra("longitude",currentPoint.a());
                    intent.putExtra("latitude",currentPoint.b());
                }
                setResult(1,intent);
                // Hidden before finish so the keyboard does not stay open over the calling screen.
                KeyboardUtil.hideKeyboard(contentBinding.keyWord,LocationActivity.this);
                finish();

            }
        }
    };
    /**
     * Only records the chosen name; the result is sent later by the finish button. Each fix marks
     * row 0 as selected, so tapping the first row right after a fix changes nothing.
     */
    AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (i != poiAdapter.getSelectedPosition()) {
                PoiItem poiItem = (PoiItem) poiAdapter.getItem(i);
                poiAdapter.setSelectedPosition(i);
                poiAdapter.notifyDataSetChanged();
                LocationActivity.this.selectedLocation=poiItem.c();
            }
        }
    };
    /**
     * The listener is this activity, so fixes arrive in onLocationChanged.
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(this);
    }
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.a(30000L);
        locationOption.b(true);
        locationOption.c(false);
        locationOption.a(true);
        return locationOption;
    }
    /**
     * Needs initLocation to have run first. The Wi-Fi dialog does not block, so the client starts
     * whatever the user answers.
     */
    private void startLocating() {
        showWifiDialog();
        locationClient.setLocationOption(createLocationOption());
        locationClient.a();
    }

    /**
     * Does nothing when no client exists. Clearing the field lets the null check in
     * onRequestPermissionsResult pass again.
     */
    private void stopLocating() {
        if (null != locationClient) {
            locationClient.b();
            locationClient = null;
        }
    }
    /**
     * Shown only when Wi-Fi is off. Both buttons dismiss it, and the positive one also opens the
     * system Wi-Fi settings.
     */
    private void showWifiDialog() {
        if (!wifiManager.isWifiEnabled()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("提示");
            dialog.setMessage("开启WIFI模块会提升定位准确性");
            dialog.setIcon(R.mipmap.lib_update_app_close);
            dialog.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }
            });
            dialog.setNegativeButton("不了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDlg = dialog.create();
            alertDlg.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed check so it cannot start locating after the activity is
        // destroyed.
        if (permissionHandler != null) {
            permissionHandler.removeCallbacksAndMessages(null);
        }
        stopLocating();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.c() == 0) {
                String city = amapLocation.i();
                if (!TextUtils.isEmpty(city)) {
                      // The city is saved only when present, so an empty value never overwrites a
                      // stored one.
                      PrefsUtil.putString(this, "city", city);
                }
                locationPresenter.updateLocation(PrefsUtil.getString(this, "userId", ""),
                        amapLocation.getLongitude(),amapLocation.getLatitude(),amapLocation.e(),amapLocation.h(),
                        amapLocation.i(), amapLocation.g());
                // LatLonPoint takes latitude first, whereas the presenter call above receives
                // longitude first.
                currentPoint=new LatLonPoint(amapLocation.getLatitude(),amapLocation.getLongitude());
                poiAdapter.setSelectedPosition(0);
                if (currentPoint!=null){
                    // Every fix restarts the list from the placeholder row, and the nearby rows
                    // are appended later by onPoiSearched. As a result, the list is rebuilt after
                    // each fix.
                    poiItems.clear();
                    poiItems.add(new PoiItem("ID", currentPoint, "不显示位置", currentPoint.toString()));
                    poiName =amapLocation.m();
                    searchNearbyPoi(currentPoint);
                    poiAdapter.notifyDataSetChanged();
                }



            } else {
                //定位失败
                String errText = "定位失败," + amapLocation.c() + ": "
                        + amapLocation.d();
            }
        }
    }


    /**
     * A new PoiSearch is created for each fix and replaces the field. The search is bounded around
     * the given point, and its result arrives in onPoiSearched.
     */
    private void searchNearbyPoi(LatLonPoint latLonPoint){
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.b(20);
        query.a(0);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 500, true));
        poiSearch.a();

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // On success, the list becomes: the placeholder, a "CITY" row, an optional "POI" row, then
        // all results. Example: 5 results with a non-empty poiName give 1 + 1 + 1 + 5 = 8 rows.
        if (i == 1000) {
            if (poiResult != null && poiResult.a().size() > 0) {
                List<PoiItem> searchPoiItems = poiResult.a();
                PoiItem poi1=new PoiItem("CITY", currentPoint, searchPoiItems.get(0).b(), currentPoint.toString());
                // The first result's b() names the "CITY" row and also becomes cityName, which
                // unblocks the suggestion search.
                cityName=searchPoiItems.get(0).b();
                poiItems.add(poi1);
                if (!TextUtils.isEmpty(poiName)){
                    poiItems.add(new PoiItem("POI", currentPoint, poiName, currentPoint.toString()));
                }
                poiItems.addAll(searchPoiItems);
                poiAdapter.notifyDataSetChanged();
            } else {
                // An empty or failed search leaves only the placeholder row, and cityName keeps
                // its previous value.
                Toast.makeText(this, "无搜索结果", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "搜索失败，错误 " + i, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_left:
                finish();
                break;

            // Returns result code 1 with selectedLocation, which may be null, and adds coordinates
            // only if a fix has arrived.
            case R.id.tv_right:
                Intent intent=new Intent();
                intent.putExtra("location",selectedLocation);
                if (currentPoint!=null){
                    intent.putExtra("longitude",currentPoint.a());
                    intent.putExtra("latitude",currentPoint.b());
                }
                setResult(1,intent);
                finish();
                break;
            // Collapses search: restores the content height and slides both views back to 0 over
            // 500 ms. It then swaps the suggestion list for the nearby list and hides the
            // keyboard.
            case R.id.tv_cancel:
                setPanelHeight(collapsedHeight);
                ObjectAnimator.ofPropertyValuesHolder(binding.rlHead,slideDownValues).setDuration(500).start();
                ObjectAnimator.ofPropertyValuesHolder(binding.containerLayout,slideDownValues).setDuration(500).start();
                contentBinding.rlOutSearch.setVisibility(View.VISIBLE);
                contentBinding.llInSearch.setVisibility(View.GONE);
                contentBinding.lvInSearch.setVisibility(View.GONE);
                contentBinding.listView.setVisibility(View.VISIBLE);
                KeyboardUtil.hideKeyboard(contentBinding.keyWord,LocationActivity.this);
                break;
            // Expands search: the content takes the full height below the status bar while both
            // views slide up by the header height, so the search panel fills the space the header
            // left.
            case R.id.rl_out_search:
                setPanelHeight(expandedHeight);
                ObjectAnimator.ofPropertyValuesHolder(binding.rlHead,slideUpValues).setDuration(500).start();
                ObjectAnimator.ofPropertyValuesHolder(binding.containerLayout, slideUpValues).setDuration(500).start();
                contentBinding.rlOutSearch.setVisibility(View.GONE);
                contentBinding.llInSearch.setVisibility(View.VISIBLE);
                contentBinding.listView.setVisibility(View.GONE);
                contentBinding.lvInSearch.setVisibility(View.VISIBLE);
                KeyboardUtil.showKeyboard(contentBinding.keyWord,LocationActivity.this);
                break;
            default:
                break;
        }
    }

    // 根据屏幕、状态栏和标题栏高度计算内容区域收起/展开时的高度
    private void measureLayout() {
        // Example: a 1920 px screen, a 72 px status bar and a 144 px header give collapsedHeight
        // 1704 and expandedHeight 1848. The status bar height falls back to 0 when the system
        // dimension is not found.
        panelHeight = binding.rlHead.getLayoutParams().height;
        int statusBarHeight = 0;
        int screenHeight = ScreenUtil.getScreenHeight(this);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        collapsedHeight = screenHeight - statusBarHeight - panelHeight;
        expandedHeight = screenHeight - statusBarHeight;
    }

    /**
     * Assigning the params back makes the container lay out again with the new height.
     */
    private void setPanelHeight(int height) {
        ViewGroup.LayoutParams layoutParams = binding.containerLayout.getLayoutParams();
        layoutParams.height = height;
        binding.containerLayout.setLayoutParams(layoutParams);
    }
}
