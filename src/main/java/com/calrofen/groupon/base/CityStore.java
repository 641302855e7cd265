/*
 * Lazily created singleton holding the chosen province, city and district ids. Only the city id
 * can be read back, and each default stays until its setter replaces it.
 */
package com.calrofen.groupon.base;

/**
 * 当前选中的省、市、区的id
 */
public class CityStore {

    private static CityStore instance;

    private String provinceId = "0";
    private String cityId = "0";
    private String districtId = "1";

    public static synchronized CityStore getInstance() {
        if (instance == null) {
            instance = new CityStore();
        }
        return instance;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    /**
     * Returns the default "0" until setCityId is called.
     */
    public String getCurrentCityId() {
        return cityId;
    }
}
