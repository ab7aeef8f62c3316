package com.amap.api.services.help;

/** Stand-in for the AMap search SDK's tip query: the typed text and the city; a(boolean) keeps it to that city. */
public class InputtipsQuery {
    final String keyword;
    final String city;
    boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public void a(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }
}
