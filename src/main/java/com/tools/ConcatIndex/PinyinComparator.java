/*
 * Orders items by the index letter from Util.getSortLetters. Equal letters tie, "#" goes after
 * everything else, and any other pair falls back to plain string order.
 */
package com.tools.ConcatIndex;

import java.util.Comparator;

public class PinyinComparator implements Comparator<Object> {


    @Override
    public int compare(Object o1, Object o2) {
        if (Util.getSortLetters(o1).equals(Util.getSortLetters(o2))) {
            return 0;
        } else if (Util.getSortLetters(o1).equals("@")
                || Util.getSortLetters(o2).equals("#")) {
            return -1;
        } else if (Util.getSortLetters(o1).equals("#")
                || Util.getSortLetters(o2).equals("@")) {
            return 1;
        } else {
            // Pinned items get "*", which sorts before any capital letter. For example, "*"
            // against "B" gives a negative result, so pinned items come first.
            return Util.getSortLetters(o1).compareTo(Util.getSortLetters(o2));
        }
    }

}
