// Stand-in for the Baidu OCR Android SDK's GeneralResult (com.baidu.ocr.sdk.model): the recognised lines, top to bottom.
package com.baidu.ocr.sdk.model;

import java.util.List;

public class GeneralResult {

    private final List<WordSimple> wordList;

    public GeneralResult(List<WordSimple> wordList) {
        this.wordList = wordList;
    }

    public List<WordSimple> getWordList() {
        return wordList;
    }
}
