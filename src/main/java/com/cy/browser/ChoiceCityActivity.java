/*
 * City picker: lists the names from a string-array resource, saves the tapped one as the current
 * city, and returns it to the caller as a RESULT_OK intent before closing.
 */
package com.cy.browser;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.browser.utils.ConfigPrefs;

/**
 * 城市选择：点选城市后记为当前城市，结果 extra "city"、"district" 交给 Controller（请求码 108）取天气
 */
public class ChoiceCityActivity extends RootActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_city;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title_title_tv)).setText("选择城市");
        // Leaving this way sets no result, so the caller gets RESULT_CANCELED and no extras.
        findViewById(R.id.backLay).setOnClickListener(v -> finish());
        final String[] cities = getResources().getStringArray(R.array.feedcity_cities);
        ListView list = findViewById(R.id.choice_city_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities));
        // The list offers no district, so an empty string is passed and the saved value is just
        // the city name.
        list.setOnItemClickListener((parent, view, position, id) -> choose(cities[position], ""));
    }

    private void choose(String city, String district) {
        // 记下所选城市（有区县时为 "区县,城市"），天气缓存过期后按它重新请求
        ConfigPrefs.setCurrentCity(this, district.isEmpty() ? city : district + "," + city);
        Intent data = new Intent();
        data.putExtra("city", city);
        data.putExtra("district", district);
        setResult(RESULT_OK, data);
        finish();
    }
}
