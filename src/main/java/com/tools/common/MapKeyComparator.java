package com.tools.common;

import java.util.Comparator;

/**
 * Orders map keys alphabetically, for the signature of StringUtil.getSign.
 */
public class MapKeyComparator implements Comparator<String> {

    @Override
    public int compare(String key1, String key2) {
        return key1.compareTo(key2);
    }
}
