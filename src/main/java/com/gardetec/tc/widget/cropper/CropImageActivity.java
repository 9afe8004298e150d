/*
 * Crop screen. onCreate reads output, guidelines and thickness from the Intent; if there is no
 * source image it restores the picked Uri from saved state, otherwise on first creation it opens a
 * gallery picker. A successful pick or an existing source goes through load(), which decodes the
 * image into the view and records it in picked so it survives recreation. "Done" runs crop(),
 * which writes the framed region as PNG and returns its Uri; cancel, a failed pick or an
 * unreadable image end with RESULT_CANCELED.
 */
package com.gardetec.tc.widget.cropper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.gardetec.tc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪页：没有传入图片时先打开图库选图；“确定”把裁剪框内的图片以 PNG 写到输出 Uri 并返回结果。
 */
public class CropImageActivity extends Activity {

    /**
     * Request code for the gallery pick started from onCreate.
     */
    private static final int REQUEST_PICK = 200;
    /**
     * Saved-state key for the Uri last loaded, so a recreated activity reloads it.
     */
    private static final String STATE_PICKED = "picked_source";

    private CropImageView cropImageView;
    private Uri output;
    private Uri picked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        cropImageView = findViewById(R.id.crop_image_view);
        Intent intent = getIntent();
        // May be null; crop() then falls back to a cache file.
        output = intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_OUTPUT);
        CropImageView.Guidelines guidelines = (CropImageView.Guidelines) intent.getSerializableExtra(CropImage.CROP_IMAGE_EXTRA_GUIDELINES);
        if (guidelines != null) {
            cropImageView.setGuidelines(guidelines);
        }
        // Falls back to 1 dp when the extra is missing.
        cropImageView.setGuidelinesThickness(intent.getFloatExtra(CropImage.CROP_IMAGE_EXTRA_THICKNESS, 1));
        findViewById(R.id.crop_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        findViewById(R.id.crop_done).setOnClickListener(v -> crop());

        Uri source = intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        // Only consulted when the Intent carried no source, that is, when the image came from the
        // picker.
        if (source == null && savedInstanceState != null) {
            source = savedInstanceState.getParcelable(STATE_PICKED);
        }
        if (source != null) {
            load(source);
        } else if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stays null until load() succeeds, so nothing is restored if the activity is recreated
        // before an image is loaded.
        outState.putParcelable(STATE_PICKED, picked);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK) {
            // A cancelled pick, or one that returns no Uri, ends the screen with RESULT_CANCELED.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                load(data.getData());
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    /**
     * An I/O error, a permission refusal and an undecodable stream all leave bitmap null and take
     * the same toast-and-cancel path.
     */
    private void load(Uri source) {
        Bitmap bitmap = null;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Recorded only after a successful decode, so saved state never points at an image that
        // failed to load.
        picked = source;
        cropImageView.setImageBitmap(bitmap);
    }

    private void crop() {
        // Null when no image has been loaded yet, in which case "Done" does nothing.
        Bitmap cropped = cropImageView.getCroppedImage();
        if (cropped == null) {
            return;
        }
        // Without a caller-supplied output, every crop overwrites the same cache file.
        Uri out = output != null ? output : Uri.fromFile(new File(getCacheDir(), "cropped.png"));
        // file: Uris are opened directly as a path; any other scheme goes through the
        // ContentResolver.
        try (OutputStream os = ContentResolver.SCHEME_FILE.equals(out.getScheme())
                ? new FileOutputStream(out.getPath()) : getContentResolver().openOutputStream(out)) {
            // PNG is lossless, so the quality value has no effect.
            cropped.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (IOException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The Uri returned is the one actually written, including the cache-file fallback.
        setResult(RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(out)));
        finish();
    }
}
