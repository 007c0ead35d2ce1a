/*
 * Turns a string into pinyin through one shared converter that has a fixed output format:
 * lowercase, no tone marks, and ü written as v. Each char is converted separately, only the first
 * reading of a char is kept, and chars without a reading are copied through unchanged.
 */
package com.tools.ConcatIndex;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 */
public class CharacterParser {
    /**
     * Created eagerly when the class loads, so every caller shares this one format object.
     */
    private static final CharacterParser instance = new CharacterParser();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    /**
     * Private, so getInstance is the only way to obtain the parser.
     */
    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // Asks for ü to be written as the letter v, so the output stays within plain ASCII letters
        // for Han characters.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static CharacterParser getInstance() {
        return instance;
    }

    /**
     * 汉字换成小写拼音（多音字取第一个读音），其他字符不变，中间不加分隔
     */
    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        // Works per char, so a null argument throws here, and an empty string returns an empty
        // string.
        for (char c : chs.toCharArray()) {
            String[] pinyins = null;
            try {
                // pinyin4j returns null for a char that has no Han reading, which sends it to the
                // else branch.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format above is a valid combination
            }
            // Both null and empty results keep the char as is, so for example "ab1" comes back as
            // "ab1".
            if (pinyins != null && pinyins.length > 0) {
                buffer.append(pinyins[0]);
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }
}
