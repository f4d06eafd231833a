/*
 * Wraps one city, a name and an id, as an IndexableEntity so that the indexed list can sort and
 * group it by the city name.
 */
package com.qualetix.zxsj.model.bean;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * A city of the indexed city list, indexed by its name.
 */
public class CustomCityListBean implements IndexableEntity {

    private String cityname;
    private String cityid;
    private String pinyin;

    public CustomCityListBean(String cityname, String cityid) {
        this.cityname = cityname;
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    @Override
    public String getFieldIndexBy() {
        return cityname;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // setFieldIndexBy writes into cityname itself, so a value handed in here replaces the name
        // that getCityname returns.
        this.cityname = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
