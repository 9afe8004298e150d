// Stand-in for the Baidu OCR Android SDK's OCRError (com.baidu.ocr.sdk.exception).
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    public OCRError(String message, Throwable cause) {
        super(message, cause);
    }
}
