/*
 * Drives the home screen's two ways into question search: photo text recognition and hold-to-talk
 * voice input. Both end in SearchActivity with the recognized text and a type of 1 for images or 2
 * for voice. The image path runs from a click through storage and then camera permission, a quota
 * check by OCRLimiter, an access-token init and a chooser dialog. It then goes to camera capture
 * or gallery pick, cropping, and finally OCR in recGeneral, which records the use and opens
 * search. When the quota is used up, dialogs lead to the VIP screen or to a cached price list
 * whose payments go through a lazily built PurchesEngine fed by wx_pay events, while voice
 * callbacks from the parent recognizer drive the title, waveform and RecordButton.
 */
package com.gardetec.tc.features.main;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;
import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseActivity;
import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.EvenBusBean;
import com.gardetec.tc.bean.ImgRenewBean;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.resp.ImgRenewBeanWrapper;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.OCRLimiter;
import com.gardetec.tc.engine.PurchesEngine;
import com.gardetec.tc.features.personal.PersonalInfoActivity;
import com.gardetec.tc.features.question.SearchActivity;
import com.gardetec.tc.features.recharge.VipChargeActivity;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.gardetec.tc.speek.FragmentRecog;
import com.gardetec.tc.utils.JumpUtils;
import com.gardetec.tc.utils.KeFuUntils;
import com.gardetec.tc.widget.BaseDialog;
import com.gardetec.tc.widget.ImageChooseDialog;
import com.gardetec.tc.widget.ImgRenewDialog;
import com.gardetec.tc.widget.RecordButton;
import com.gardetec.tc.widget.VoiceLineView;
import com.gardetec.tc.widget.cropper.CropImage;
import com.gardetec.tc.widget.cropper.CropImageView;
import com.white.commonlib.manager.LogManager;
import com.white.commonlib.utils.FileUtils;
import com.white.commonlib.utils.PhoneUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class HomeFragment extends FragmentRecog implements RecordButton.OnStatuesChangleListener {


    @BindView(R.id.search) RelativeLayout search;
    @BindView(R.id.img_search) ImageButton imgSearch;
    /**
     * Hold-to-talk button; onViewCreated registers this fragment as its status listener, so
     * pressing and releasing it arrive as onRecordStart and onRecordStop.
     */
    @BindView(R.id.search_voice) RecordButton searchVoice;
    @BindView(R.id.wave_form) VoiceLineView waveForm;
    @BindView(R.id.record_title) TextView record_title;
    @BindView(R.id.keyword) TextView keyword;

    protected int status;


    @Override
    public int getContentView() {
        return R.layout.frag_home;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener and the recognizer must both be set up here, before the user can first
        // press the voice button; okManager must be set before requestPriceList can run.
        searchVoice.setOnStatuesChangleListener(this);
        okManager = OkHttpManager.getInstance();
        initRecog();
    }


    /**
     * EventBus delivers this on the main thread because it touches a view; events with any other
     * tag are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxStopRipple(EvenBusBean bean) {
        if (bean.isTag("home_frag_rippleStop")) {
            searchVoice.reset();
        }
    }

    /**
     * Guards the one-time creation of limitor and pm in onStart; onDestroy clears it so the next
     * onStart builds them again.
     */
    boolean isStarted;

    @Override
    public void onStart() {
        super.onStart();
        if (!isStarted) {
            isStarted = true;
            limitor = new OCRLimiter(mContext);
            pm = mContext.getPackageManager();
        }
    }

    /**
     * Anonymous users send an empty name, id "0" and a sign computed from those plus the device
     * token; logged-in users send their stored token instead. A device without a camera feature
     * never reaches the quota check and only gets the no-camera dialog.
     */
    private void startOcr() {
        final String userName = user != null ? user.getUsername() : "";
        final String userId = user != null ? String.valueOf(user.getUserid()) : "0";
        final String iden = getDeviceToken();
        final String sign = user != null ? user.getToken() : getParamSign(userName, userId, iden);
        if (pm != null && pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // onStartCheck shows the progress indicator, and both outcomes hide it before doing
            // anything else, so it cannot stay on screen after the check.
            limitor.check(userName, userId, iden, sign, new OCRLimiter.OnCheckListner() {
                @Override
                public void onStartCheck() {
                    showProgress();
                }

                @Override
                public void avilable() {
                    hideProgress();
                    LogManager.d("隐藏进度条");

                    // The token init completes through a callback, so the fragment may already be
                    // detached by then; isAdded keeps the dialog from opening without a host.
                    BaseApplication.getAppContext().initAccessToken(() -> {
                        if (isAdded()) {
                            popImgChooseDialog();
                        }
                    });
                }

                @Override
                public void unavilable(String message, String status) {
                    hideProgress();
                    LogManager.d("隐藏进度条");
                    // The status arrives as a string, so the codes are compared as text. "206"
                    // offers the VIP purchase screen and "205" offers the paid-renewal flow; any
                    // other status just hides the progress indicator with no message.
                    if (String.valueOf(206).equals(status)) {
                        //没有照片识别次数了
                        new BaseDialog.Builder(mContext)
                                .setTitle("充值提示")
                                .setTitleColor(mContext.getResources().getColor(R.color.main))
                                .setMessage("哎呀！您的图片识别免费使用次数用完啦！买个会员体验下？")
                                .setPositiveButton("立即购买", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(mContext, VipChargeActivity.class);
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton("不了", (dialog, which) -> dialog.dismiss())
                                .show();
                    } else if (String.valueOf(205).equals(status)) {
                        new BaseDialog.Builder(mContext)
                                .setTitle("友情提示")
                                .setTitleColor(mContext.getResources().getColor(R.color.main))
                                .setMessage("很抱歉，图片识别功能目前设定了使用次数限制，您的额度已经使用完毕, 是否续费使用？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The price list is fetched on the first confirm and then
                                        // kept in renewPrices, so later confirms open the renewal
                                        // dialog without a network call.
                                        if (renewPrices == null) {
                                            requestPriceList();
                                        } else {
                                            popRenewDialog();
                                        }
                                    }
                                }).setNegativeButton("取消", null)
                                .show();
                    }
                }
            });
        } else {
            if (isAdded()) {
                popNocameraDialog();
            }
        }
    }


    /**
     * Posts the prepareParam values to the renewal price endpoint; the progress indicator is
     * hidden on both error and success paths.
     */
    final void requestPriceList() {
        showProgress();
        okManager.doPost("https://api.quizapp.example/" + "ask/BuyPhotoNumber.ashx", prepareParam(), new OkHttpManager.ResultCallback<BaseResp<ImgRenewBeanWrapper>>() {


            @Override
            public void onError(String errorMsg, int errorCode, Exception e) {
                hideProgress();
                LogManager.d("隐藏进度条");
                toast(errorMsg);
            }

            @Override
            public void onSuccess(BaseResp<ImgRenewBeanWrapper> response) {
                hideProgress();
                LogManager.d("隐藏进度条");
                // A null or empty list leaves renewPrices unset and shows no dialog, so the next
                // confirm fetches again; a non-empty list is copied before it is cached.
                List<ImgRenewBean> myRenewPrices = response.data.PhotoNumber;
                if (myRenewPrices != null && myRenewPrices.size() > 0) {
                    renewPrices = new ArrayList<>(myRenewPrices);
                    popRenewDialog();
                }
            }

            @Override
            public boolean needVarifyResult() {
                return true;
            }

        });
    }

    /**
     * Builds the four fields the price endpoint takes. Unlike startOcr, the anonymous sign here is
     * computed from the device token alone.
     */
    private Map<String, String> prepareParam() {
        Map<String, String> param = new HashMap<>();
        final String uid = user != null ? String.valueOf(user.getUserid()) : "0";
        final String device_iden = getDeviceToken();
        final String sign = user != null ? user.getToken() : getParamSign(device_iden);
        final String device_type = getDeviceModel();
        param.put("userid", uid);
        param.put("iden", device_iden);
        param.put("type", device_type);
        param.put("token", sign);
        return param;
    }

    private OCRLimiter limitor;
    private OkHttpManager okManager;
    private ImgRenewDialog renewDialog;
    private PurchesEngine purchesEngine;
    List<ImgRenewBean> renewPrices;

    /**
     * Builds a fresh dialog on each call from the cached renewPrices, so that list must already be
     * filled.
     */
    final void popRenewDialog() {
        renewDialog = new ImgRenewDialog(mContext, renewPrices);
        renewDialog.setOnClickiListener(new ImgRenewDialog.OnClickiListener() {
            @Override
            public void onImgRenewClick(String vip_name, int price, int vip_day, int payType) {
                // A purchase needs a logged-in user; anonymous users are sent to the login screen
                // instead.
                if (user == null) {
                    JumpUtils.jumpToLogin(mContext);
                } else {
                    // The engine is created on first purchase and reused, so wxReceive can forward
                    // payment results to the same instance; its success listener re-invokes
                    // onResume and shows a toast.
                    if (purchesEngine == null) {
                        purchesEngine = new PurchesEngine((BaseActivity) mContext, 0);
                        purchesEngine.setSuccessListener(new PurchesEngine.SuccessListener() {
                            @Override
                            public void onSuccess(StorageUser user) {
                                HomeFragment.this.onResume();
                                toast("购买成功");
                            }
                        });
                    }
                    // Price and days are stored on the engine before the prepay order request, so
                    // the engine has them when it handles the order.
                    purchesEngine.setImgRenewExtra(price, vip_day);
                    purchesEngine.doGetPrepayOrderId(payType, vip_name, false, user, price, vip_day);
                }
            }

            @Override
            public void onCustomerClick() {
                KeFuUntils.doGet(mContext);
            }

            @Override
            public void onLogin(boolean isLogin) {
                if (isLogin) {
                    startActivity(new Intent(mContext, PersonalInfoActivity.class));
                } else {
                    JumpUtils.jumpToLogin(mContext);
                }
            }
        });
        renewDialog.show();
    }

    /**
     * Maps the payment result string to the engine: "success" reports success, while "error" and
     * "cancel" both report failure. Other strings, or results that arrive before any engine
     * exists, are dropped. The event data must be a String, or the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxReceive(EvenBusBean be) {
        if (be.isTag("wx_pay")) {
            String errCode = (String) be.getData();
            if (purchesEngine != null) {
                if ("success".equals(errCode)) {
                    purchesEngine.setWxPaySuccess(errCode);
                } else if ("error".equals(errCode)) {
                    purchesEngine.setWxPayFailed(errCode);
                } else if ("cancel".equals(errCode)) {
                    purchesEngine.setWxPayFailed(errCode);
                }
            }
        }
    }

    ImageChooseDialog imgChooseDialog;
    private static final int REQUEST_CODE_PICK_IMAGE = 101;
    private static final int REQUEST_CODE_CAMERA = 102;
    PackageManager pm;

    /**
     * pm is normally set in onStart; this fallback fetches it again, and returns without showing
     * anything if it is still null.
     */
    final void popImgChooseDialog() {
        if (pm == null) {
            pm = mContext.getPackageManager();
            if (pm == null) {
                return;
            }
        }
        imgChooseDialog = new ImageChooseDialog(mContext, R.style.ShareDialogStyle);
        imgChooseDialog.setOnClickiListener(new ImageChooseDialog.OnClickiListener() {
            @Override
            public void onCameraClick() {

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // If no activity can handle image capture, only a toast is shown and nothing is
                // launched.
                if (pm != null && pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                    toast("拍照识别暂时不可用！", R.drawable.toast_error);
                } else {
                    // The camera writes to a fixed coco.png in the app's ocrimg folder, and
                    // onActivityResult rebuilds the same path to read it back, so the two paths
                    // must stay in step.
                    String cameraFilePath = FileUtils.createPathBasedOnApp(mContext, "/ocrimg");
                    File vFile = new File(cameraFilePath + "/coco.png");
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(mContext.getApplicationContext(), BaseApplication.getFileProviderName(), vFile);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(vFile);
                    }
                    intent.putExtra("orientation", 0);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);

                }
            }


            @Override
            public void onGallaryClick() {
                // The gallery path opens the cropper with no source image, so the cropper picks
                // one itself. It writes to coco_xx.png, the same output file the camera path crops
                // into.
                String filePath = FileUtils.createPathBasedOnApp(mContext, "/ocrimg") + "/coco_xx.png";
                Uri my_dest = Uri.fromFile(new File(filePath));
                CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setOutputUri(my_dest)
                        .setGuidelinesThickness(1)
                        .start(getContext(), HomeFragment.this);

            }
        });
        if (imgChooseDialog != null) {
            imgChooseDialog.show();
        }
    }


    private void popNocameraDialog() {
        new BaseDialog.Builder(mContext)
                .setTitle("设备提示")
                .setMessage("很道歉！没有检测到相机的存在，您无法使用图片识别功能")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }


    /**
     * Image search starts the permission chain; tapping the keyword field opens SearchActivity
     * with no extras.
     */
    @OnClick({R.id.img_search, R.id.keyword})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_search:
                // Storage is requested first, and its granted method then asks for the camera, so
                // startOcr runs only when both are granted.
                HomeFragmentPermissionsDispatcher.requestStoragePermissionWithPermissionCheck(this);
                break;


            case R.id.keyword:

                if (isAdded()) {
                    startActivity(new Intent(mContext, SearchActivity.class));
                }
                break;
        }
    }


    @NeedsPermission(Manifest.permission.CAMERA)
    public void requestCameraPermission() {
        startOcr();
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void requestStoragePermission() {
        // Runs only after storage is granted, and chains to the camera check.
        HomeFragmentPermissionsDispatcher.requestCameraPermissionWithPermissionCheck(this);
    }

    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void requestMicrophone() {
        startASR();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void requestCameraPermissionFail() {
        Toast.makeText(mActivity, getResources().getString(R.string.permission), Toast.LENGTH_SHORT).show();
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void requestStoragePermissionFail() {
        Toast.makeText(mActivity, getResources().getString(R.string.permission), Toast.LENGTH_SHORT).show();
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    public void requestMicrophoneFail() {
        Toast.makeText(mActivity, getResources().getString(R.string.permission), Toast.LENGTH_SHORT).show();
    }

    /**
     * Forwarding the result to the generated dispatcher is what runs the pending granted or denied
     * method after the system dialog closes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HomeFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Trims the text before sending it; the type extra tells SearchActivity the source, 1 for
     * image OCR and 2 for voice. ocrString must not be null.
     */
    private void jump2Search(String ocrString, int type) {
        final String keyword = ocrString.trim();
        Intent intent = new Intent(mContext, SearchActivity.class);
        intent.putExtra("str", keyword);
        intent.putExtra("type", type);
        startActivity(intent);

    }


    @Override
    public void onPause() {
        super.onPause();
        // Open dialogs are dismissed when the fragment pauses; onStop then drops both references,
        // so the next use builds new ones.
        if (imgChooseDialog != null && imgChooseDialog.isShowing()) {
            imgChooseDialog.dismiss();
        }
        if (renewDialog != null && renewDialog.isShowing()) {
            renewDialog.dismiss();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any running recognition when the fragment is no longer visible.
        recogStop();
        imgChooseDialog = null;
        renewDialog = null;
    }

    @Override
    public void onDestroy() {
        isStarted = false;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1) {
            return;
        }

        // A camera result leads to cropping only if it is RESULT_OK and coco.png exists, and the
        // crop goes from coco.png into coco_xx.png. The method always returns here, so a camera
        // result is never parsed as a crop result.
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                String cameraFilePath = FileUtils.createPathBasedOnApp(mContext, "/ocrimg") + "/coco.png";
                File file = new File(cameraFilePath);
                if (file.exists()) {
                    String outPutPath = FileUtils.createPathBasedOnApp(mContext, "/ocrimg") + "/coco_xx.png";
                    File file1 = new File(outPutPath);
                    Uri my_source = Uri.fromFile(file);
                    Uri my_dest = Uri.fromFile(file1);
                    CropImage.activity(my_source)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setOutputUri(my_dest)
                            .setGuidelinesThickness(1)
                            .start(getContext(), this);
                }
            }
            return;
        }

        // Any other request code is treated as a cropper result; a null result or URI ends
        // silently.
        if (resultCode == Activity.RESULT_OK) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (result != null) {
                Uri resultUri = result.getUri();
                if (resultUri != null) {
                    // The cropper output URI is a file URI, so its path points at coco_xx.png; an
                    // empty path only shows a retry toast.
                    String filePath = resultUri.getPath();
                    if (!TextUtils.isEmpty(filePath)) {
                        LogManager.d("显示进度条");
                        showProgress("识别中...");
                        recGeneral(filePath);
                    } else {
                        PhoneUtils.toast(mContext, "抱歉，没有获取到图片，再来一次试试");
                    }
                }
            }
        }

    }

    /**
     * Asks for direction detection so rotated photos can still be read. It initializes the OCR
     * client on every call, then joins the recognized lines with a newline after each. For
     * example, lines "x+1" and "=2" give "x+1\n=2\n".
     */
    private void recGeneral(String filePath) {
        // 通用文字识别参数设置
        GeneralParams param = new GeneralParams();
        param.setDetectDirection(true);
        param.setImageFile(new File(filePath));
        // 调用通用文字识别服务
        OCR.getInstance(mContext).init(BaseApplication.getAppContext());
        OCR.getInstance(mContext).recognizeGeneral(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                // 调用成功，返回GeneralResult对象
                StringBuilder text = new StringBuilder();
                for (WordSimple wordSimple : result.getWordList()) {
                    text.append(wordSimple.getWords());
                    text.append("\n");
                }
                hideProgress();
                LogManager.d("隐藏进度条");
                String result_text = text.toString();
                // Only a non-empty result counts against the quota. The user is re-read from the
                // application before signing, since a purchase or login may have changed it since
                // the check.
                if (!TextUtils.isEmpty(result_text)) {
                    if (limitor != null)
                    {
                        user = application.getUser_2();
                        final String username = user != null ? user.getUsername() : "";
                        final String userId = user != null ? String.valueOf(user.getUserid()) : "0";
                        final String iden = getDeviceToken();
                        final String sign = user != null ? user.getToken() : getParamSign(username, userId, iden);
                        limitor.updateRecord(username, userId, iden, sign);
                    }
                    // The OCR callback is asynchronous, so search opens only if the fragment is
                    // still attached.
                    if (isAdded()) {
                        jump2Search(result_text, 1);
                    }
                } else {
                    PhoneUtils.toast(mContext, "木有识别出来");
                }
            }

            @Override
            public void onError(OCRError error) {
                hideProgress();
                LogManager.d("隐藏进度条");
                PhoneUtils.toast(mContext, "识别有误,请再试一次");
            }
        });
    }


    @Override
    public void onRecordStart() {
        // Pressing the button only asks for the microphone; startASR runs from requestMicrophone
        // once it is granted.
        HomeFragmentPermissionsDispatcher.requestMicrophoneWithPermissionCheck(this);
    }


    @Override
    public void onRecogStop() {

    }

    @Override
    public void onRecogStopSpeaking() {

    }

    @Override
    public void onRecogAsrVolume(int maxVolume, int volume) {
        // Integer division scales the raw volume for the waveform: 2600 becomes 5, and anything
        // under 500 becomes 0.
        int new_vol = volume / 500;
        waveForm.setVolume(new_vol);
    }

    @Override
    public void onRecogFinished(String filnal) {
        // A final result is used only once the button is released; a result that arrives while it
        // is still held is dropped. Afterwards the title, waveform and button go back to their
        // idle state.
        if (!searchVoice.isRecordingGoing()) {
            searchVoice.reset();
            //start search.
            jump2Search(filnal, 2);
            record_title.setText("按住按钮说话，松开搜题");
            waveForm.move(false);
            searchVoice.reset();
        }
    }


    @Override
    public void onRecogReady() {
        record_title.setText("松开搜索");
    }

    @Override
    public void onRecogSpeaking() {
        record_title.setText("聆听中...");
    }

    /**
     * Shows the error and restores the same idle state as a finished search, so the user can press
     * again.
     */
    @Override
    public void onRecogError(String errorMsg) {
        toast(errorMsg);
        record_title.setText("按住按钮说话，松开搜题");
        waveForm.move(false);
        searchVoice.reset();
    }

    @Override
    public void onRecordStop() {
        // Releasing the button stops recognition and puts the button into its loading state, which
        // stays until onRecogFinished or onRecogError resets it.
        recogStop();
        record_title.setText("按住按钮说话，松开搜题");
        searchVoice.setOnLoading();
    }

    @Override
    public void onDestroyView() {
        // The recognizer is released before the views go away, since its callbacks update
        // waveForm, record_title and searchVoice.
        recogRelease();
        super.onDestroyView();
    }
}
