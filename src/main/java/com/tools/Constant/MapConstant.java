/*
 * Key names for passing a map location (longitude, latitude, address, POI item) and a flag, plus
 * four distinct flag values, 0 to 3, marking which source opened the map screen.
 */
package com.tools.Constant;

/**
 * 关于地图的常量
 */

public class MapConstant {

    //省会省会经纬度定位的显示
    public static final String PROVINCIAL_URBAN_AREA = "PROVINCIAL_URBAN_AREA";

    //从底下添加盒子跳转到地图界面的标识
    public static final String KEY_FLAG = "FLAG";

    //从底下添加相机跳转到地图界面的标识
    public static final String KEY_LONGITUDE = "Longitude";
    public static final String KEY_LATITUDE = "Latitude";
    public static final String KEY_ADDRESS = "Address";
    public static final String KEY_MAP_POI_ITEM = "MAP_POI_ITEM";

    public static final int VALUE_FLAG_BOX = 0;
    public static final int VALUE_FLAG_CAMERA = 1;
    public static final int VALUE_FLAG_H5 = 2;
    public static final int VALUE_FLAG_U147 = 3;


}
