/*
 * Shows a province/city picker with two wheels in a CustomDialog and reports the chosen names and
 * numeric ids to a CityListener. The constructor reads provincesAndCities.json through the class
 * loader. It flattens the JSON citylist into parallel province name and id arrays, plus city name
 * and id arrays stored per province name, and then fills the wheels. Wheel changes come back
 * through onChanged: a province change rebuilds the city wheel and resets it to its first entry,
 * while a city change only refreshes the current city. The positive button passes the current
 * selection to the listener.
 */
package com.quadatra.getfun.view.picker;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.CustomDialog;
import com.quadatra.getfun.view.wheel.ArrayWheelAdapter;
import com.quadatra.getfun.view.wheel.OnWheelChangedListener;
import com.quadatra.getfun.view.wheel.WheelView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityDialog implements OnWheelChangedListener {

    public interface CityListener {
        void onCitySelected(String province, String city, int provinceCode, int cityCode);
    }

    protected Context context;
    protected CustomDialog dialog;

    // 省Wheel
    private WheelView provinceWheel;
    // 城市Wheel
    private WheelView cityWheel;

    /**
     * City names and ids for each province, stored under the same province-name key at matching
     * positions.
     */
    private Map<String, String[]> cityNames = new HashMap<String, String[]>();
    private Map<String, int[]> cityCodes = new HashMap<String, int[]>();
    private String[] provinceNames;
    private int[] provinceCodes;
    private String currentProvince;
    private int currentProvinceCode;
    private String currentCity;
    private int currentCityCode;

    private CityListener listener;

    private JSONObject cityJson;

    public CityDialog(Context context, String title) {
        this.context = context;
        dialog = new CustomDialog(context);
        dialog.setTitleText(title);
        dialog.setCustomLayout(R.layout.two_string_item_layout);

        // Must run before parseProvinces, which reads cityJson.
        loadJson();

        provinceWheel = (WheelView) dialog.findViewById(R.id.id_province);
        cityWheel = (WheelView) dialog.findViewById(R.id.id_city);

        // Provinces must be parsed before their names feed the province adapter and before
        // updateProvince indexes the arrays.
        parseProvinces();

        provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(this.context, provinceNames));
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);

        provinceWheel.setVisibleItems(3);
        cityWheel.setVisibleItems(3);

        // updateProvince already ends by calling updateCity, so this call recomputes the same
        // values.
        updateProvince();
        updateCity();

        dialog.setRightButton(R.string.positive_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirm();
            }
        });
        dialog.setLeftButton(R.string.negative_button, null);
    }

    private void updateCity() {
        // Position on the city wheel, used as the index into both the name array and the id array
        // of the current province.
        int pCurrent = cityWheel.getCurrentItem();
        // A province without a cities array has no map entry, so it gets the empty placeholder city.
        if (cityNames.get(currentProvince) == null) {
            currentCity = "";
            currentCityCode = 0;
            return;
        }
        currentCity = cityNames.get(currentProvince)[pCurrent];
        currentCityCode = cityCodes.get(currentProvince)[pCurrent];
    }

    private void updateProvince() {
        int pCurrent = provinceWheel.getCurrentItem();
        // The province wheel position indexes the parallel name and id arrays built by
        // parseProvinces.
        currentProvince = provinceNames[pCurrent];
        currentProvinceCode = provinceCodes[pCurrent];
        String[] cities = cityNames.get(currentProvince);
        if (cities == null) {
            // A single empty entry keeps the city wheel non-empty for provinces that have no
            // cities.
            cities = new String[]{""};
        }
        cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, cities));
        // Resetting to the first city stops an index from the previous province running past a
        // shorter array.
        cityWheel.setCurrentItem(0);
        //重新设置当前选择城市及编码值
        updateCity();
    }

    private void parseProvinces() {
        try {
            JSONArray citylist = cityJson.getJSONArray("citylist");
            provinceNames = new String[citylist.length()];
            provinceCodes = new int[citylist.length()];

            for (int i = 0; i < citylist.length(); i++) {
                JSONObject province = citylist.getJSONObject(i);
                String name = province.getString("name");
                provinceNames[i] = name;
                provinceCodes[i] = province.getInt("id");
                JSONArray array = null;
                try {
                    // A province without a cities array makes getJSONArray throw. Such a province
                    // keeps its name and id but gets no map entry.
                    array = province.getJSONArray("cities");
                } catch (Exception e) {
                    continue;
                }
                String[] cities = new String[array.length()];
                int[] cityCode = new int[array.length()];
                for (int j = 0; j < array.length(); j++) {
                    JSONObject city = array.getJSONObject(j);
                    String cityName = city.getString("name");
                    cities[j] = cityName;
                    cityCode[j] = city.getInt("id");
                }
                // Keyed by name, so a later province with the same name replaces the earlier
                // province's cities.
                cityCodes.put(name, cityCode);
                cityNames.put(name, cities);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The parsed data now lives in the arrays and maps, so the JSON tree is released.
        cityJson = null;

    }

    private void loadJson() {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // Read as a class-loader resource and copied in 10240-byte chunks into a buffer, which
            // is then decoded as UTF-8.
            InputStream inStream = context.getClass().getClassLoader().getResourceAsStream("assets/provincesAndCities.json");
            byte[] b = new byte[10240];
            int count;
            while ((count = inStream.read(b)) != -1) {
                buffer.write(b, 0, count);
            }
            inStream.close();
            cityJson = new JSONObject(buffer.toString("utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel != null && provinceWheel != null && cityWheel != null) {
            // Identity comparison decides which wheel moved; changes from any other wheel are
            // ignored.
            if (wheel == provinceWheel) {
                updateProvince();
            } else if (wheel == cityWheel) {
                updateCity();
            }
        }
    }

    public void show() {
        dialog.show();
    }

    public void confirm() {
        if (listener != null)
            listener.onCitySelected(currentProvince, currentCity, currentProvinceCode, currentCityCode);
    }

    public void setCityListener(CityListener listener) {
        this.listener = listener;
    }

    public void setSelected(String provinceCode, String cityCode, String province) {
        if(TextUtils.isEmpty(provinceCode) || TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(province))
            return;

        // provinceCode is treated as a 1-based position, so id 1 selects the first wheel entry.
        // This only works if province ids follow the list order.
        provinceWheel.setCurrentItem(Integer.valueOf(provinceCode) - 1);
        int[] tempCityCodes = cityCodes.get(province);
        if (tempCityCodes == null)
            return;
        // The city is found by comparing its id with each of that province's city ids. If nothing
        // matches, the city wheel is not moved here.
        int tempCityCode = Integer.valueOf(cityCode);
        for (int i = 0; i < tempCityCodes.length; i++) {
            if (tempCityCodes[i] == tempCityCode) {
                cityWheel.setCurrentItem(i);
                return;
            }
        }
    }
}
