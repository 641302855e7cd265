/*
 * Holds one city as a numeric row id, a string city id and a name. CityBeanDao maps these three
 * fields, in that order, to the columns _id, CITY_ID and CITY_NAME.
 */
package com.calrofen.groupon.db.bean;

/**
 * 城市（表 CITY_BEAN）
 */
public class CityBean {

    /**
     * CityBeanDao writes the generated row id back here after an insert.
     */
    private Long id;
    private String cityId;
    private String cityName;

    public CityBean() {
    }

    public CityBean(Long id) {
        this.id = id;
    }

    public CityBean(Long id, String cityId, String cityName) {
        this.id = id;
        this.cityId = cityId;
        this.cityName = cityName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
