/*
 * Builder and result carrier for the cropping screen. activity() or activity(uri) gives a builder
 * whose setters store options; start() packs them into an Intent for CropImageActivity and
 * launches it for a result with CROP_IMAGE_ACTIVITY_REQUEST_CODE. The activity returns an
 * ActivityResult parcelled under CROP_IMAGE_EXTRA_RESULT, and getActivityResult unpacks it. The
 * extra keys are package-private and shared with CropImageActivity, so both sides must use the
 * same names and value types.
 */
package com.gardetec.tc.widget.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

/**
 * 裁剪入口：用 activity() 或 activity(uri) 配好参数后打开 CropImageActivity，
 * 裁剪结果以 getActivityResult 从返回的 Intent 中取出。
 */
public final class CropImage {

    /**
     * Callers compare requestCode with this in onActivityResult to recognise the crop result.
     */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    /**
     * Read by CropImageActivity: SOURCE and OUTPUT as Uri, GUIDELINES as a Serializable enum,
     * THICKNESS as float, RESULT as an ActivityResult.
     */
    static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String CROP_IMAGE_EXTRA_OUTPUT = "CROP_IMAGE_EXTRA_OUTPUT";
    static final String CROP_IMAGE_EXTRA_GUIDELINES = "CROP_IMAGE_EXTRA_GUIDELINES";
    static final String CROP_IMAGE_EXTRA_THICKNESS = "CROP_IMAGE_EXTRA_THICKNESS";
    static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    private CropImage() {
    }

    /**
     * 不带图片：先让用户选一张图片再裁剪
     */
    public static ActivityBuilder activity() {
        return new ActivityBuilder(null);
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * @return 裁剪结果，data 中没有时为 null
     */
    public static ActivityResult getActivityResult(Intent data) {
        // The cast relies on CropImageActivity having written an ActivityResult under this key; a
        // cancelled result carries no extra and yields null.
        return data != null ? (ActivityResult) data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT) : null;
    }

    public static final class ActivityBuilder {

        private final Uri source;
        private Uri output;
        /**
         * Defaults used when the setters are not called: guidelines shown only while touching,
         * thickness 1 dp.
         */
        private CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
        private float thickness = 1;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public ActivityBuilder setOutputUri(Uri output) {
            this.output = output;
            return this;
        }

        public ActivityBuilder setGuidelinesThickness(float thickness) {
            this.thickness = thickness;
            return this;
        }

        Intent getIntent(Context context) {
            Intent intent = new Intent(context, CropImageActivity.class);
            intent.putExtra(CROP_IMAGE_EXTRA_SOURCE, source);
            // output may stay null; the activity then writes to cropped.png in its cache directory
            // and returns that Uri.
            intent.putExtra(CROP_IMAGE_EXTRA_OUTPUT, output);
            // The enum is stored as Serializable and read back with getSerializableExtra.
            intent.putExtra(CROP_IMAGE_EXTRA_GUIDELINES, guidelines);
            intent.putExtra(CROP_IMAGE_EXTRA_THICKNESS, thickness);
            return intent;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(getIntent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }

        /**
         * The result goes to the fragment's onActivityResult; the context is used only to build
         * the Intent.
         */
        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(getIntent(context), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult implements Parcelable {

        private final Uri uri;

        /**
         * Package-private: only CropImageActivity creates results.
         */
        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parcel holds just the Uri, so createFromParcel must read exactly that one value
            // back.
            dest.writeParcelable(uri, flags);
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in.readParcelable(Uri.class.getClassLoader()));
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
