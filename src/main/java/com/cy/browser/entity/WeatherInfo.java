/*
 * Public-field weather reading: area and city, an integer pm, the temp and temperature strings, a
 * weather text, and day and night picture strings. toString joins them into one line.
 */
package com.cy.browser.entity;

public class WeatherInfo {
    public String area;
    public String city;
    public int pm;
    public String temp;
    public String weather;
    public String picDay;
    public String picNight;
    public String temperature;

    @Override
    public String toString() {
        // temp is printed under the label wendu, not under its own name. A null field prints as
        // the text null, so an empty object shows pm=0 and null for each string.
        return "Weather{" +
                "area='" + area +
                "'city='" + city + '\'' +
                ", pm=" + pm +
                ", wendu='" + temp + '\'' +
                ", weather='" + weather + '\'' +
                ", picDay='" + picDay + '\'' +
                ", picNight='" + picNight + '\'' +
                ", temperature='" + temperature + '\'' +
                '}';
    }
}
