// Stand-in for TinyPinyin's Pinyin (com.github.promeg:tinypinyin), handing on to pinyin4j for each character's reading.
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class Pinyin {

    /**
     * Readings come from pinyin4j's table rather than TinyPinyin's built-in one, so for a
     * character with several readings the chosen one can differ.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private Pinyin() {
    }

    /** 汉字返回大写、不带声调的拼音（多音字取第一个读音），其他字符原样返回 */
    public static String toPinyin(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (readings != null && readings.length > 0) return readings[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // 上面的格式组合是合法的，不会走到这里
        }
        return String.valueOf(c);
    }
}
