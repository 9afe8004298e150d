// Stand-in for the Baidu OCR Android SDK's OCR (com.baidu.ocr.sdk): general text recognition done on this machine by Tesseract (tess4j, eng+chi_sim).
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;

import net.sourceforge.tess4j.OSDResult;
import net.sourceforge.tess4j.Tesseract;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * 识别在后台线程里做，结果和错误都回到主线程的监听器。
 * 没有云服务，initAccessToken 立即（在调用线程上）回调成功。
 */
public class OCR {

    private static final String TESSDATA = "/usr/share/tesseract-ocr/5/tessdata";
    private static final String LANGUAGE = "eng+chi_sim";
    private static final String CJK = "[\\p{IsHan}\\p{InCJKSymbolsAndPunctuation}\\p{InHalfwidthAndFullwidthForms}]";

    private static OCR instance;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) instance = new OCR();
        return instance;
    }

    /** 本地识别不需要上下文 */
    public void init(Context context) {
    }

    /**
     * Ignores the context and calls back at once on the caller's thread with a fixed token, where
     * the real SDK first requests a token from its cloud service.
     */
    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        listener.onResult(new AccessToken("local-tesseract"));
    }

    /**
     * Each call starts its own thread and recognises with local Tesseract data at a fixed path,
     * not through the cloud service the real SDK sends the image to.
     */
    public void recognizeGeneral(GeneralParams params, OnResultListener<GeneralResult> listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                GeneralResult result = new GeneralResult(recognize(params));
                mainHandler.post(() -> listener.onResult(result));
            } catch (Throwable e) {
                OCRError error = e instanceof OCRError ? (OCRError) e : new OCRError("识别失败: " + e.getMessage(), e);
                mainHandler.post(() -> listener.onError(error));
            }
        }, "ocr-recognize").start();
    }

    private List<WordSimple> recognize(GeneralParams params) throws Exception {
        File file = params.getImageFile();
        BufferedImage image = null;
        try {
            if (file != null) image = ImageIO.read(file);
        } catch (Exception e) {
            throw new OCRError("图片读取失败: " + file, e);
        }
        if (image == null) throw new OCRError("图片读取失败: " + file, null);

        Tesseract tesseract = new Tesseract();
        tesseract.setDatapath(TESSDATA);
        tesseract.setLanguage(LANGUAGE);
        // 检测方向：Tesseract 的 OSD 给出图片被顺时针转过的角度，转回来再识别
        if (params.isDetectDirection()) {
            OSDResult osd = tesseract.getOSD(image);
            if (osd != null && osd.getOrientDeg() % 360 != 0) image = rotate(image, 360 - osd.getOrientDeg());
        }
        String text = tesseract.doOCR(image);

        // 一行一项；去掉 Tesseract 在相邻汉字（含全角标点）之间留下的空格
        List<WordSimple> words = new ArrayList<>();
        for (String line : text.split("\n")) {
            line = line.replaceAll("(?<=" + CJK + ")\\s+(?=" + CJK + ")", "").trim();
            if (!line.isEmpty()) words.add(new WordSimple(line));
        }
        return words;
    }

    /** 顺时针旋转 degrees 度（90 的倍数），透明处填白 */
    private static BufferedImage rotate(BufferedImage src, int degrees) {
        boolean swap = degrees % 180 != 0;
        int w = swap ? src.getHeight() : src.getWidth();
        int h = swap ? src.getWidth() : src.getHeight();
        BufferedImage dst = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = dst.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.translate(w / 2.0, h / 2.0);
        g.rotate(Math.toRadians(degrees));
        g.translate(-src.getWidth() / 2.0, -src.getHeight() / 2.0);
        g.drawImage(src, 0, 0, null);
        g.dispose();
        return dst;
    }
}
