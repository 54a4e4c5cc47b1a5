// Stand-in for AMap search's com.amap.api.services.help.InputtipsQuery: the typed text and the city.
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword, city;
    boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    /** true keeps the suggestions inside the city. */
    public void setCityLimit(boolean limit) {
        cityLimit = limit;
    }
}
