// Stand-in for the Baidu OCR Android SDK's GeneralParams (com.baidu.ocr.sdk.model): the image file and the direction-detection switch.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class GeneralParams {

    private boolean detectDirection;
    private File imageFile;

    public void setDetectDirection(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }

    public boolean isDetectDirection() {
        return detectDirection;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }
}
