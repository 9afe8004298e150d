/*
 * Runs a question search screen whose query comes from typed text, speech recognition, or text
 * read by OCR from a camera photo or a cropped image, and loads results page by page into a list.
 * Every source ends in prepareSearchData, which builds the request map with prepareParam and posts
 * it through doRequest; loadMore reuses the same keyword and source with the next page. The fields
 * keyword, page and searchSrcType are shared state that each new search resets and that paging and
 * the no-data message read. Image search first passes a storage permission, a camera permission, a
 * camera feature check and a usage limit check. Only then does the picker dialog open. A limit
 * rejection can lead to a price list and a purchase whose payment result arrives as an EventBus
 * event.
 */
package com.gardetec.tc.features.question;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;
import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.BaseListResp;
import com.gardetec.tc.bean.EvenBusBean;
import com.gardetec.tc.bean.ImgRenewBean;
import com.gardetec.tc.bean.question.QuestionSubject;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.resp.ImgRenewBeanWrapper;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.OCRLimiter;
import com.gardetec.tc.engine.PurchesEngine;
import com.gardetec.tc.features.personal.LoginRegistActivity;
import com.gardetec.tc.features.personal.PersonalInfoActivity;
import com.gardetec.tc.features.recharge.VipChargeActivity;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.gardetec.tc.speek.ActivityRecog;
import com.gardetec.tc.utils.JumpUtils;
import com.gardetec.tc.utils.KeFuUntils;
import com.gardetec.tc.widget.BaseDialog;
import com.gardetec.tc.widget.ImageChooseDialog;
import com.gardetec.tc.widget.ImgRenewDialog;
import com.gardetec.tc.widget.VoiceLineView;
import com.gardetec.tc.widget.cropper.CropImage;
import com.gardetec.tc.widget.cropper.CropImageView;
import com.white.commonlib.adapter.recycle.LinearLayoutDivider;
import com.white.commonlib.adapter.recycle.OnLoadMoreListener;
import com.white.commonlib.manager.LogManager;
import com.white.commonlib.utils.FileUtils;

import io.reactivex.disposables.Disposable;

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

/**
 * The PermissionsDispatcher annotation generates SearchActivityPermissionsDispatcher, through
 * which the NeedsPermission and OnPermissionDenied methods below are reached.
 */
@RuntimePermissions
public class SearchActivity extends ActivityRecog implements OnLoadMoreListener {

	private static final int REQUEST_CODE_PICK_IMAGE = 101;
	/**
	 * Request code for the camera capture; onActivityResult sends that photo on to the cropper
	 * instead of straight to OCR.
	 */
	private static final int REQUEST_CODE_CAMERA = 102;
	private OkHttpManager manager;
	private InputMethodManager imm;
	@BindView(R.id.et_search_keyword)
	EditText etSearchKeyword;
	@BindView(R.id.btn_search_key)
	Button btnSearchKey;
	@BindView(R.id.rl_nodata)
	RelativeLayout rlNodata;
	@BindView(R.id.line_recycler)
	RecyclerView lineRecycler;
	@BindView(R.id.ib_search_img)
	ImageButton ibSearchImg;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.tv_nodata)
	TextView tvNodata;
	@BindView(R.id.clear_all)
	ImageView clear;
	@BindView(R.id.search)
	RelativeLayout search;
	@BindView(R.id.ll_voice_record)
	LinearLayout llVoiceRecord;
	@BindView(R.id.sdk_anim)
	VoiceLineView waveForm;
	@BindView(R.id.ll_bottom_opreat)
	LinearLayout llBottomOpreat;

	/**
	 * Backing list handed by reference to the adapter: searches clear or append to it in place and
	 * then notify, so it must stay the same list object.
	 */
	private List<QuestionSubject> listResult = new ArrayList<>();
	final String searchUrl = "ask/search.ashx";
	/**
	 * 1-based page number. A fresh search sets it to 1 and loadMore increments it before
	 * requesting. A failed request steps it back, e.g. a failed load of page 3 returns it to 2, so
	 * the next loadMore asks for page 3 again.
	 */
	private int page = 1;
	private String keyword;
	private SearchQuestionAdapter adapter;
	/**
	 * Set when the launch intent carries a keyword, so onResume runs that search exactly once.
	 */
	private boolean isFromHomeFirstTime;
	/**
	 * Lets the first onNewIntent after creation keep the edit text; later ones clear it.
	 */
	private boolean isFromHomeFirstTime2;
	private Disposable dispose;
	ImageChooseDialog imgChooseDialog;

	private ImgRenewDialog renewDialog;
	private List<ImgRenewBean> renewPrices;
	private PurchesEngine purchesEngine;

	private PackageManager pm;
	private OCRLimiter limitor;
	/**
	 * Sent as the "source" parameter: 1 after OCR, 2 after speech, 3 for typed input, with 3 also
	 * the default when the launch intent has no "type" extra.
	 */
	private int searchSrcType;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		isFromHomeFirstTime2 = true;
		// getSearchStr must run before init, because init copies keyword into the edit text.
		getSearchStr();
		init();
		initRecog();
        pm = getPackageManager();
	}

	/**
	 * 截取需要查询的问题
	 */
	private void getSearchStr() {
		Intent intent = getIntent();
		keyword = intent.getStringExtra("str");
		searchSrcType = intent.getIntExtra("type", 3);
		// A keyword longer than 30 characters is cut to its first 30, so a 45-character extra
		// keeps characters 0 to 29; an empty or missing extra leaves the auto-search flag off.
		if (!TextUtils.isEmpty(keyword)) {
			if (keyword.length() > 30) {
				keyword = keyword.substring(0, 30);
			}
			LogManager.e("关键字：" + keyword);
			page = 1;
			isFromHomeFirstTime = true;
		}
	}

	private void init() {
		manager = OkHttpManager.getInstance();
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		limitor = new OCRLimiter(this);
		// 监听按钮状态
		etSearchKeyword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Typing swaps the image search button for the search and clear buttons, and
				// emptying the box swaps them back.
				if (!TextUtils.isEmpty(etSearchKeyword.getText())) {//输入文字显示提交按钮 隐藏图片按钮
					ibSearchImg.setVisibility(View.GONE);
					btnSearchKey.setVisibility(View.VISIBLE);
					clear.setVisibility(View.VISIBLE);
				} else {
					ibSearchImg.setVisibility(View.VISIBLE);
					btnSearchKey.setVisibility(View.GONE);
					clear.setVisibility(View.GONE);
				}
			}
		});

		// 设置键盘搜索按钮功能
		etSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepting IME_ACTION_UNSPECIFIED as well catches Enter from keyboards that
				// report no specific action; the event is consumed even when the box is empty, and
				// then nothing is searched.
				if (actionId == EditorInfo.IME_ACTION_SEARCH||actionId== EditorInfo.IME_ACTION_UNSPECIFIED) {
					CharSequence charSequence = etSearchKeyword.getText();
					if (!TextUtils.isEmpty(charSequence)) {
						keyword = charSequence.toString();
						page = 1;
						searchSrcType = 3;
						prepareSearchData(keyword, page,searchSrcType);
					}
					return true;
				}
				return false;
			}
		});
		llVoiceRecord.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Pressing the voice area starts recognition through the microphone permission
				// check, and releasing or cancelling the touch stops it.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						SearchActivityPermissionsDispatcher.requestMicrophoneWithPermissionCheck(SearchActivity.this);
						return false;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						recogStop();
						return false;
				}
				return false;
			}
		});
		// Shows the launch keyword with the cursor at its end; the search itself waits for
		// onResume.
		if (!TextUtils.isEmpty(keyword)) {
			etSearchKeyword.setText(keyword);
			etSearchKeyword.setSelection(keyword.length());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 启动默认检索
		if (isFromHomeFirstTime) {
			// The flag is cleared before searching so that later resumes, e.g. returning from a
			// detail screen, do not repeat the launch search.
			isFromHomeFirstTime = false;
			prepareSearchData(keyword, page, searchSrcType);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The first new intent after creation keeps the text, and every later one clears the box;
		// the soft keyboard is then toggled.
		if (!isFromHomeFirstTime2) {
			etSearchKeyword.setText("");
		}else {
			isFromHomeFirstTime2 = false;
		}
		if (imm.isActive()) {
			imm.toggleSoftInput(1, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void configAdapter(String keyword) {
		//布局管理器
		LinearLayoutManager manager = new LinearLayoutManager(this);
		//设置水平或者垂直显示,默认垂直显示
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		lineRecycler.setLayoutManager(manager);
		//设置增加或删除条目的动画
		lineRecycler.setItemAnimator(new DefaultItemAnimator());
		// configAdapter runs only while adapter is null, so the divider and both listeners are
		// attached once per activity.
		adapter = new SearchQuestionAdapter(this, listResult);
		adapter.setKeyword(keyword);
		adapter.setStateDefault();
		lineRecycler.setAdapter(adapter);
		LinearLayoutDivider const_value = new LinearLayoutDivider(this, RecyclerView.VERTICAL);
		lineRecycler.addItemDecoration(const_value);
		adapter.setOnLoadMoreListener(this);
		adapter.setOnItemClickListener((view, position, id) -> {
			// Position -1 is ignored; otherwise the detail screen gets the question id, the
			// current keyword and, when logged in, the user.
			if (position!=-1) {
				String qid = listResult.get(position).id;
				Intent intent = new Intent(this, QuestionDetailActivity.class);
				intent.putExtra("qid", qid);
				intent.putExtra("keyword", SearchActivity.this.keyword);
				if (user != null) {
					intent.putExtra("user", user);
				}
				startActivity(intent);
			}
		});
	}

	private void prepareSearchData(String keyword, int page, int type) {
		LogManager.e(keyword);
		Map<String, String> param = prepareParam(keyword, page, type);
		doRequest(param, false);
	}

	private void doRequest(Map<String, String> param, boolean loadmore) {
		showProgress();
		manager.doPost("https://api.questionbank.example/" + searchUrl, param, new OkHttpManager.ResultCallback<BaseListResp<QuestionSubject>>() {
			@Override
			public void onError(String msg, int code, Exception e) {
				hideProgress();
				// Only pages above 1 are rolled back, so a failed fresh search keeps page at 1.
				if (page > 1) {
					--page;
				}
				// With no adapter yet, nothing has been shown, so the no-data message appears.
				// With an adapter, only a failed load-more marks the footer as failed, and a
				// failed fresh search leaves the previous rows in place.
				if (adapter == null) {
					showNodataState(keyword);
				} else {
					if (loadmore) {
						adapter.setLoadFailed();
					}
				}
			}

			@Override
			public void onSuccess(BaseListResp<QuestionSubject> response) {
				hideProgress();
				List<QuestionSubject> list = response.list;
				if (list!=null&&list.size()>0) {
					restoreState();
					// Load-more appends to the rows and a fresh search replaces them. In both
					// cases the first successful response creates the adapter, and later ones
					// reset its footer, update the highlighted keyword and notify.
					if (loadmore) {
						listResult.addAll(list);
						if (adapter==null) {
							configAdapter(keyword);
						}else {
							adapter.setStateDefault();
							adapter.setKeyword(keyword);
							adapter.notifyDataSetChanged();
						}
					} else {
						listResult.clear();
						listResult.addAll(list);
						if (adapter==null) {
							configAdapter(keyword);
						}else {
							adapter.setStateDefault();
							adapter.setKeyword(keyword);
							adapter.notifyDataSetChanged();
						}
					}

				} else {//没有数据/没有更多
					// An empty load-more marks the list as drained and keeps the existing rows. An
					// empty fresh search clears the rows and shows the no-data message.
					if (loadmore) {
						if (adapter==null) {
							showNodataState(keyword);
						}else {
							adapter.setStateDefault();
							adapter.setDataDrain();
						}
					} else {
						listResult.clear();
						if (adapter==null) {
							showNodataState(keyword);
						}else{
							adapter.setStateDefault();
							adapter.notifyDataSetChanged();
							showNodataState(keyword);
						}
					}
				}
			}

			@Override
			public boolean needVarifyResult() {
				return true;
			}
		});
	}

	@NonNull
	private Map<String, String> prepareParam(String keyword, int page, int type) {
		String source = String.valueOf(type);
		String pageStr = String.valueOf(page);
		// Guests send an empty username and user id "0".
		String username = user == null ? "" : user.getUsername();
        String userid = user == null ? "0" : String.valueOf(user.getUserid());
        String deviceToken = getDeviceToken();
		Map<String, String> param = new HashMap<>();
		param.put("keyword", keyword);
		param.put("source", source);
		param.put("page", pageStr);
		param.put("username", username);
		param.put("userid", userid);
		param.put("iden", deviceToken);
		param.put("type", getDeviceModel());

		// Logged-in users send their stored token. Guests send getParamSign over keyword, source,
		// page, username, user id and device token, in that order.
		param.put("token",user!=null ? user.token : getParamSign(keyword,source,pageStr,username,userid,deviceToken));

		return param;
	}

	private void showNodataState(String key) {
		rlNodata.setVisibility(View.VISIBLE);
		SpannableString msp = new SpannableString("很抱歉！没有找到与\"" + key + "\"相关的题目");
		// The fixed prefix is 10 characters and the suffix 6, so the span colours only the key;
		// for key "abc" the text is 19 long and red covers 10 to 13, and an empty key gives an
		// empty span.
		msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 10, msp.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvNodata.setText(msp);
	}

	private void restoreState() {
		rlNodata.setVisibility(View.GONE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dialogs are dismissed on pause so none stays attached while the activity is hidden.
		if (imgChooseDialog != null && imgChooseDialog.isShowing()) {
			imgChooseDialog.dismiss();
		}
		if (renewDialog != null && renewDialog.isShowing()) {
			renewDialog.dismiss();
		}
	}

	@Override
    protected void onStop() {
        super.onStop();
		// Recognition stops when the screen leaves view. Nulling the dialog references makes the
		// next popup build a fresh dialog.
		recogStop();
		imgChooseDialog = null;
		renewDialog = null;
	}

	@Override
	protected void onDestroy() {
		// The subscription is disposed and the recognizer released before super.onDestroy.
		if (dispose!=null)
			dispose.dispose();
		recogRelease();
		super.onDestroy();
	}
	@Override
	public void onRecogReady() {
		Log.e("onBeginningOfSpeech", "onReadyForSpeech:  ");
		toast("请开始说话");
		waveForm.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRecogAsrVolume(int volumePercent, int volume) {
		// The waveform is shown from onRecogReady and driven by the reported volume until
		// recognition stops or fails.
		waveForm.setVolume(volume / 500);
		Log.e("onBeginningOfSpeech", "onRmsChanged:  ");
	}

	@Override
	public void onRecogSpeaking() {
		//处于录音状态（正在录音）
	}

	@Override
	public void onRecogStopSpeaking() {
		//结束了录音
		showProgress("正在识别...");
		waveForm.setVolume(2.0F);
		waveForm.setVisibility(View.GONE);
	}

	@Override
	public void onRecogStop() {
	}

	@Override
	public void onRecogError(String errorMsg) {
		waveForm.setVolume(2.0F);
		waveForm.setVisibility(View.GONE);
		hideProgress();
	}

	@Override
	public void onRecogFinished(String result) {
        hideProgress();
		waveForm.setVolume(2.0F);
		waveForm.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(result)) {
			String keyword = result.toString();
			// Full-width commas in the recognized text are removed before it becomes the keyword.
			if (keyword.contains("，")) {
				keyword = keyword.replace("，", "");
			}
			etSearchKeyword.setText(keyword);
			// The cursor is capped at index 30, so a 40-character result leaves it after the 30th
			// character.
			if (keyword.length()>30) {
				etSearchKeyword.setSelection(30);
			}else {
				etSearchKeyword.setSelection(keyword.length());
			}
			this.keyword = keyword;
			page = 1;
			// Speech searches are sent with source 2 and start again from page 1.
			searchSrcType = 2;
			prepareSearchData(keyword, page, searchSrcType);
			if (imm.isActive()) {
				imm.toggleSoftInput(1, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

    @OnClick({R.id.clear_all, R.id.iv_home_back,R.id.iv_personal, R.id.iv_prictice, R.id.ib_search_img, R.id.btn_search_key, R.id.iv_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
			case R.id.clear_all:
				// Clearing empties the stored keyword too, and the text watcher then restores the
				// image button.
				keyword = "";
				etSearchKeyword.setText(keyword);
				break;
            case R.id.ib_search_img:
            case R.id.iv_refresh:
				// The image button and the refresh icon both start the image search chain.
				clickCamera();
                break;
            case R.id.btn_search_key:
				CharSequence charSequence = etSearchKeyword.getText();
				// Source 3 is set even when the box is empty, in which case only a prompt is
				// shown.
				searchSrcType = 3;
				if (!TextUtils.isEmpty(charSequence)) {
					keyword = charSequence.toString();
					page = 1;
					prepareSearchData(keyword, page, searchSrcType);
				}else {
					toast("请输入关键字！");
				}
				break;
            case R.id.iv_home_back:
                finish();
                break;
            case R.id.iv_personal:
                if (user == null) {
                    Intent intent = new Intent(SearchActivity.this, LoginRegistActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SearchActivity.this, PersonalInfoActivity.class);
					intent.putExtra("user",user);
					startActivity(intent);
                }
                break;
            case R.id.iv_prictice:
                // 开始搜索，并弹出键盘给外部输入 清空现有的输入键盘
				etSearchKeyword.setText("");
				etSearchKeyword.setFocusable(true);
				etSearchKeyword.setFocusableInTouchMode(true);
				etSearchKeyword.requestFocus();
				etSearchKeyword.requestFocusFromTouch();
				if (imm.isActive()) {
					imm.toggleSoftInput(1, InputMethodManager.HIDE_NOT_ALWAYS);
				}
                break;
        }
    }

	private void clickCamera() {
		// Storage permission is requested first; once granted, requestStoragePermission requests
		// the camera permission, which then leads to startOcrWithCheck.
		SearchActivityPermissionsDispatcher.requestStoragePermissionWithPermissionCheck(this);
	}
	private void startOcrWithCheck() {
		// Identity here comes from application.getUser_2 and the application's user helper, not
		// from the user field used by the search request; the guest token signs username, user id
		// and device token.
		StorageUser user = application.getUser_2();
		String username = user == null ? "" : user.getUsername();
		String userid = user == null ? "0" : String.valueOf(application.getUserHelper().getUserId());
		String deviceToken = getDeviceToken();
		String token = user == null ? getParamSign(username,userid,deviceToken) : user.getToken();
		// Devices without a camera get an explanatory dialog and never reach the limit check.
		if (pm == null || !pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			popNocameraDialog();
		} else {
			limitor.check(username, userid, deviceToken, token,new OCRLimiter.OnCheckListner() {
				@Override
				public void onStartCheck() {
					showProgress();
				}

				@Override
				public void avilable() {
					hideProgress();
					startOcr();
				}

				@Override
				public void unavilable(String msg,String code) {
					hideProgress();
					// The limit check's code picks the reaction: "206" offers the VIP charge
					// screen, "205" offers a renewal, and any other code only hides the progress.
					if (String.valueOf(206).equals(code)) {
						new BaseDialog.Builder(SearchActivity.this, R.style.ShareDialogStyle)
								.setTitle("充值提示")
								.setMessage("哎呀！您的图片识别使用次数用完啦！来个会员体验下？")
								.setPositiveButton("立即购买", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent(SearchActivity.this, VipChargeActivity.class);
										startActivity(intent);
									}
								})
								.setNegativeButton("不了", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								}).show();
					} else if (String.valueOf(205).equals(code)){
						new BaseDialog.Builder(SearchActivity.this)
								.setTitle("友情提示")
								.setTitleColor(getResources().getColor(R.color.main))
								.setMessage("很抱歉！图片识别功能目前设定了使用次数限制，您的额度已经使用完毕, 是否续费使用？")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// The price list is fetched once; later confirmations
										// reuse the cached renewPrices.
										if (renewPrices == null) {
											requestPriceList();
										}else {
											popRenewDialog();
										}
									}
								}).setNegativeButton("取消", null).show();
					}
				}
			});

		}
	}

	private void requestPriceList() {
		showProgress();
		manager.doPost("https://api.questionbank.example/"+"ask/BuyPhotoNumber.ashx", prepareParam(), new OkHttpManager.ResultCallback<BaseResp<ImgRenewBeanWrapper>>() {
			@Override
			public void onError(String msg, int code, Exception e) {
				hideProgress();
				toast(msg);
			}

			@Override
			public void onSuccess(BaseResp<ImgRenewBeanWrapper> response) {
				hideProgress();
				ImgRenewBeanWrapper imgRenewBeanWrapper = response.data;
				List<ImgRenewBean> tempList = imgRenewBeanWrapper.PhotoNumber;
				// Only a non-empty list is cached and shown; an empty one ends silently, so the
				// next confirm asks again.
				if (tempList!=null&&tempList.size()>0) {
					renewPrices = new ArrayList<>(tempList);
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
	 * Smaller parameter set for the price list, with no keyword or page; a guest token signs only
	 * the device token.
	 */
	private Map<String, String> prepareParam() {
		Map<String, String> param = new HashMap<>();
		String userid = user == null ? "0" : String.valueOf(user.getUserid());
		String deviceToken = getDeviceToken();
		String token = user != null ? user.getToken() : getParamSign(deviceToken);
		param.put("userid", userid);
		param.put("iden", deviceToken);
		param.put("type", getDeviceModel());
		param.put("token", token);
		return param;
	}

	private void popRenewDialog() {
		renewDialog = new ImgRenewDialog(this,renewPrices);
		renewDialog.setOnClickiListener(new ImgRenewDialog.OnClickiListener() {
			@Override
			public void onImgRenewClick(String title,int realPrice, int num, int id) {
				// Buying needs a logged-in user, so guests are sent to login instead.
				if (user == null) {
					JumpUtils.jumpToLogin(SearchActivity.this);
				}else {

					// The purchase engine and its success listener are created once and reused;
					// each click only updates the price, count and order request.
					if (purchesEngine == null) {
						purchesEngine = new PurchesEngine(SearchActivity.this, 0);
						purchesEngine.setSuccessListener(new PurchesEngine.SuccessListener() {
							@Override
							public void onSuccess(StorageUser user) {
								onResume();
								toast("购买成功");
							}
						});
					}
					purchesEngine.setImgRenewExtra(realPrice,num);
					purchesEngine.doGetPrepayOrderId(id, title, false, user,realPrice,num);
				}
			}

			@Override
			public void onCustomerClick() {
				KeFuUntils.doGet(mContext);
			}

			@Override
			public void onLogin(boolean isVip) {
				if (isVip) {
					Intent intent = new Intent(SearchActivity.this, PersonalInfoActivity.class);
					startActivity(intent);
				}else {
					JumpUtils.jumpToLogin(SearchActivity.this);
				}
			}
		});
		renewDialog.show();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void wxReceive(EvenBusBean busBean) {
		// Only events tagged "wx_pay" are handled, and they are delivered on the main thread.
		if (!busBean.isTag("wx_pay")) {
			return;
		}
		String str = (String) busBean.getData();
		// Results arriving before any purchase engine exists are dropped. "error" and "cancel"
		// both count as failure, and any other string is ignored.
		if (purchesEngine != null) {
			if ("success".equals(str)) {
				purchesEngine.setWxPaySuccess(str);
			}else if ("error".equals(str)) {
				purchesEngine.setWxPayFailed(str);
			}else if ("cancel".equals(str)) {
				purchesEngine.setWxPayFailed(str);
			}
		}
	}

	private void popNocameraDialog() {
		new BaseDialog.Builder(this)
				.setTitle("设备提示")
				.setMessage("很道歉！没有检测到相机的存在，您无法使用图片识别功能")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();
	}

	private void startOcr() {
		BaseApplication.getAppContext().initAccessToken(new BaseApplication.AccessTokenCallback() {
			@Override
			public void onSuccess() {
				popImgChooseDialog();
			}
		});
	}

	private void popImgChooseDialog() {
		// Falls back to the context's package manager, since the camera branch needs it to resolve
		// the capture intent.
		if (pm == null) {
			pm = mContext.getPackageManager();
			if (pm == null) {
				return;
			}
		}
		imgChooseDialog = new ImageChooseDialog(this, R.style.ShareDialogStyle);
		imgChooseDialog.setOnClickiListener(new ImageChooseDialog.OnClickiListener() {
			@Override
			public void onCameraClick() {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				//没有可处理拍照的程序时不跳转，防止崩溃
				if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
					toast("拍照识别暂时不可用！", R.drawable.toast_error);
				} else {
					// The capture always writes to the same coco.png path, and onActivityResult
					// reads that same path back.
					String pathForBos = FileUtils.createPathBasedOnApp(SearchActivity.this, "/ocrimg") + "/coco.png";
					File file = new File(pathForBos);
					Uri uri;
					// 适配Android 7.0文件权限，通过FileProvider创建一个content类型的Uri
					if (Build.VERSION.SDK_INT >= 24) {
						uri = FileProvider.getUriForFile(getApplicationContext(),
								BaseApplication.getFileProviderName(), file);
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					} else {
						uri = Uri.fromFile(file);
					}
					intent.putExtra(MediaStore.Images.Media.ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					// 下面这句指定调用相机拍照后的照片存储的路径
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(intent, REQUEST_CODE_CAMERA);
				}
			}

			@Override
			public void onGallaryClick() {
				// The cropper writes to coco_xx.png, the same file the camera branch crops into,
				// so both paths finish as a crop result.
				String pathForBos = FileUtils.createPathBasedOnApp(SearchActivity.this, "/ocrimg") + "/coco_xx.png";
				File file = new File(pathForBos);
				final Uri uri = Uri.fromFile(file);
				CropImage.activity().
						setGuidelines(CropImageView.Guidelines.ON)
						.setOutputUri(uri)
						.setGuidelinesThickness(1)
						.start(SearchActivity.this);
			}
		});
		// The dialog is not shown if the activity is finishing, since the token callback can
		// arrive late.
		if (imgChooseDialog != null && !isFinishing()) {
			imgChooseDialog.show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
			Uri uri = data.getData();
			String filePath = getRealPathFromURI(uri);
			recGeneral(filePath);
		}
		if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
			String pathForBos = FileUtils.createPathBasedOnApp(SearchActivity.this, "/ocrimg") + "/coco.png";
			File file = new File(pathForBos);

			// A returned camera photo is passed through the cropper into coco_xx.png; if the file
			// is missing, nothing happens.
			if (file.exists()) {
				String pathForBos2 = FileUtils.createPathBasedOnApp(SearchActivity.this, "/ocrimg") + "/coco_xx.png";
				File file2 = new File(pathForBos2);
				final Uri sourceUri = Uri.fromFile(file);
				final Uri outputUri = Uri.fromFile(file2);
				CropImage.activity(sourceUri).
						setGuidelines(CropImageView.Guidelines.ON)
						.setOutputUri(outputUri)
						.setGuidelinesThickness(1)
						.start(this);
			}
        } else if (resultCode == RESULT_OK) {
			CropImage.ActivityResult result = CropImage.getActivityResult(data);
			if (result==null) return;
			Uri uri = result.getUri();
			if (uri==null) return;
			String filePath = uri.getPath();
			if (!TextUtils.isEmpty(filePath)) {
				// This progress is hidden by the OCR callback in recGeneral.
				showProgress("识别中...");
				recGeneral(filePath);
			} else {
				toast("抱歉！没有获取到图片，再来一次试试");
			}
		}
	}

	private void recGeneral(String filePath) {
		GeneralParams param = new GeneralParams();
		param.setDetectDirection(true);
		param.setImageFile(new File(filePath));
		// The OCR engine is initialised on every call before recognition is requested.
		OCR.getInstance(mContext).init(this);

		// 调用通用文字识别服务
		OCR.getInstance(mContext).recognizeGeneral(param, new OnResultListener<GeneralResult>() {
			@Override
			public void onResult(GeneralResult result) {
				hideProgress();
				StringBuilder sb = new StringBuilder();
				// Recognized word lines are joined with newlines and trimmed later, so a result of
				// only blank words counts as nothing recognized.
				for (WordSimple wordSimple : result.getWordList()) {
					WordSimple word = wordSimple;
					sb.append(word.getWords()).append("\n");
				}
				String resultStr = sb.toString();
				if (!TextUtils.isEmpty(resultStr)) {
					// A use is recorded with the limiter only when text was recognized, so failed
					// or empty reads do not count.
					if (limitor!=null) {
						String username = user != null ? user.getUsername() : "";
						String userid = user != null ? String.valueOf(user.getUserid()) : "0";
						String deviceToken = getDeviceToken();
						String token = user != null ? user.getToken() : getParamSign(username,userid,deviceToken);
						limitor.updateRecord(username,userid,deviceToken,token);
					}
					final String str = resultStr.trim();
					keyword = str;
					page = 1;
					etSearchKeyword.setText(str);
					if (str.length()>30) {
						etSearchKeyword.setSelection(30);
					}else {
						etSearchKeyword.setSelection(str.length());
					}
					// OCR searches are sent with source 1 from page 1, using the same cursor cap
					// of 30 as speech.
					searchSrcType = 1;
					prepareSearchData(str, page, searchSrcType);
					if (imm.isActive()) {
						imm.toggleSoftInput(1, InputMethodManager.HIDE_NOT_ALWAYS);
					}
				} else {
					hideProgress();
					toast("木有识别出来~");
				}
			}

			@Override
			public void onError(OCRError error) {
				hideProgress();
				toast("识别有误：" + error.getMessage());
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The box is cleared and the list hidden before the activity finishes with its transition.
		etSearchKeyword.setText("");
		lineRecycler.setVisibility(View.INVISIBLE);
		super.onBackPressed();
		ActivityCompat.finishAfterTransition(this);
	}

	private String getRealPathFromURI(Uri contentUri) {
		Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
		String filepath ;
		// When the resolver returns no cursor, the URI's own path is used.
		if (cursor == null) {  // Source is Dropbox or other similar local file path
			filepath = contentUri.getPath();
		} else {
			// Otherwise the path is the DATA column of the first row, and the cursor is closed
			// after reading.
			cursor.moveToFirst();
			int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			filepath = cursor.getString(idx);
			cursor.close();
		}
		return filepath;
	}

	@Override
	public void loadMore() {
		// Page moves up before the request, so doRequest's error handler can step it back.
		++page;
		Map<String, String> param = prepareParam(keyword, page, searchSrcType);
		doRequest(param, true);
	}

	@NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void requestMicrophone() {
        startASR();
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void requestStoragePermission() {
        SearchActivityPermissionsDispatcher.requestCameraPermissionWithPermissionCheck(this);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void requestCameraPermission() {
        startOcrWithCheck();
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    public void requestMicrophoneFail() {
        Toast.makeText(this, getResources().getString(R.string.permission), Toast.LENGTH_SHORT).show();
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void requestStoragePermissionFail() {
        Toast.makeText(this, getResources().getString(R.string.permission), Toast.LENGTH_SHORT).show();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void requestCameraPermissionFail() {
        Toast.makeText(this, getResources().getString(R.string.permission), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to the dispatcher is what triggers the granted or denied methods above.
        SearchActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

	@Override
	public int getContentView() {
		return R.layout.activity_search;
	}

}
