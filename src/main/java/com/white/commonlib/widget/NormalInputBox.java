package com.white.commonlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.white.commonlib.R;
import com.white.commonlib.engine.CutDownner;

/**
 * <dl>
 * <dd>描述：普通的输入框，支持
 *          1.密码输入、数字输入、正常文字输入
 *          2.提示文字、最大长度
 *          3.输入框左侧文字
 *          4.限制字数
 * </dd>
 * </dl>
 */
public class NormalInputBox extends RelativeLayout {

    /**
     * Input mode read from the inputType attribute; 0, 1 and 2 match TEXT, PASSWORD and NUMBER
     * below.
     */
    private int inputType;
    /**
     * 0 puts a delete icon on the right; any other value puts a verification-code button there.
     */
    private int type;
    /**
     * -1 means no length limit, and no LengthFilter is installed.
     */
    private int maxLength = -1;
    private String hintText = "";
    private TextView leftTextView;
    private TextView varicodeTextView;
    private int width;
    private int height;
    private Paint mHightlightStrokePaint;
    private Paint underLineStrokePaint;
    private EditText etContent;
    private String leftText;
    private int contentLeftMargin;
    /**
     * Alpha 0xDD, so the default colour is slightly translucent.
     */
    private int defaultColor = Color.parseColor("#DD4D4D4D");
    private RectF mRectF;

    private int leftDrawable;
    private int leftTextViewWidth;
    private int varicodeTextColor;

    private int leftTextColor;

    private int hintTextColor;
    private int textColor;
    private boolean hasFocus;
    private CutDownner cut;
    private RelativeLayout rt;
    OnVaricodeClickListener varicodeClickListener;
    private int textSize = 15;
    private int rightTextSize = 12;

    public NormalInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 设置边框处理，否则onDraw()不会被执行
        this.setWillNotDraw(false);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NormalInputBox);
        inputType = a.getInteger(R.styleable.NormalInputBox_inputType, inputType);
        type = a.getInteger(R.styleable.NormalInputBox_type, type);

        // getString returns null when the attribute is absent, so hintText can end up null rather
        // than "".
        hintText = a.getString(R.styleable.NormalInputBox_hintText);
        maxLength = a.getInteger(R.styleable.NormalInputBox_maxLength, maxLength);
        leftText = a.getString(R.styleable.NormalInputBox_leftText);
        contentLeftMargin = (int) a.getDimension(R.styleable.NormalInputBox_contentLeftMargin
                , getResources().getDimension(R.dimen.dimen_17_dip));
        leftTextColor = a.getColor(R.styleable.NormalInputBox_leftTextColor, defaultColor);
        // -1 marks "no left drawable" and is checked in createLeftText.
        leftDrawable = a.getResourceId(R.styleable.NormalInputBox_leftDrawable, -1);
        leftTextViewWidth = (int) a.getDimension(R.styleable.NormalInputBox_leftTextViewWidth
                , getResources().getDimension(R.dimen.dimen_60_dip));

        varicodeTextColor = a.getColor(R.styleable.NormalInputBox_variCodeColor, defaultColor);
        // 提示文字的颜色基于左侧文字的颜色
        hintTextColor = leftTextColor & 0x33ffffff;
        textColor = a.getColor(R.styleable.NormalInputBox_textColor, defaultColor);
        textSize = (int) a.getDimension(R.styleable.NormalInputBox_textSize, getResources().getDimension(R.dimen.common_text_size15));
        rightTextSize = (int) a.getDimension(R.styleable.NormalInputBox_rightTextSize, getResources().getDimension(R.dimen.common_text_size12));

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // getDimension already returned pixels, and COMPLEX_UNIT_PX keeps them as pixels. The
        // child views later set their sizes with COMPLEX_UNIT_PX to match.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, dm);
        rightTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, rightTextSize, dm);
        contentLeftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, contentLeftMargin, dm);
        leftTextViewWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, leftTextViewWidth, dm);
        a.recycle();
        // All attributes are read before the children are built, because every create method
        // depends on these fields.
        init();
    }

    private void init() {
        Context cx = getContext();
        createLeftText(cx);
        createContentTextView(cx);
        // The delete icon and the verification-code button both align to the parent's right, so
        // only one of them is created.
        if (type == 0) {
            createDeleteIcon(cx);
        } else {
            createVaricodeText(cx);
        }
        initPaint();
    }

    /**
     * 当输入框的另外一种type改成正常文字输入的样式时调用该方法
     */
    public void changeTypeToNormal() {
        // Each call adds a new delete icon and another text watcher. Clearing the text also wipes
        // any code already typed.
        removeView(varicodeTextView);
        createDeleteIcon(getContext());
        bindChangeContentEvent();
        etContent.setText("");
    }

    /**
     * 创建验证码按钮，只有当type不为0时，才会调用该方法
     */
    private void createVaricodeText(Context cx) {
        varicodeTextView = new TextView(cx);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        params.addRule(ALIGN_PARENT_RIGHT);

        varicodeTextView.setText("获取验证码");
        varicodeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        varicodeTextView.setTextColor(varicodeTextColor);
        varicodeTextView.setBackgroundResource(R.drawable.varicode_shape);
        varicodeTextView.setLayoutParams(params);
        addView(varicodeTextView);

        // The countdown only exists when type is not 0. startCutdown and stopCutdown need it, and
        // onDetachedFromWindow checks it for null.
        cut = new CutDownner(60);
        varicodeTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (varicodeClickListener != null) {
                    varicodeClickListener.onClick();
                }
            }
        });
    }

    public void setOnVaricodeClickListener(OnVaricodeClickListener varicodeClickListener) {
        this.varicodeClickListener = varicodeClickListener;
    }

    public void startCutdown() {
        cut.start(new CutDownner.Callback() {
            @Override
            public void onStart(int second) {
                // The button stays unclickable until onComplete, so a new code cannot be requested
                // during the countdown.
                varicodeTextView.setClickable(false);
                varicodeTextView.setText("重新获取" + second + "s");
            }

            @Override
            public void onCutdowing(int second) {
                varicodeTextView.setText("重新获取" + second + "s");
            }

            @Override
            public void onComplete() {
                varicodeTextView.setText("获取验证码");
                varicodeTextView.setClickable(true);
            }
        });
    }

    public void stopCutdown() {
        cut.recycle();
    }

    private void createLeftText(Context cx) {
        leftTextView = new TextView(cx);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(leftTextViewWidth, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        leftTextView.setId(R.id.NormalLeftTextId);

        // 设置左边的图标
        Drawable dw;
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to the
        // intrinsic size first.
        if (leftDrawable != -1) {
            dw = getResources().getDrawable(leftDrawable);
            dw.setBounds(0, 0, dw.getIntrinsicWidth(), dw.getIntrinsicHeight());
            leftTextView.setCompoundDrawables(dw, null, null, null);
        }

        leftTextView.setText(leftText);
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        leftTextView.setTextColor(leftTextColor);
        leftTextView.setLayoutParams(params);
        addView(leftTextView);
    }

    @Override
    protected void onDetachedFromWindow() {
        // cut is null for type 0.
        if (cut != null) {
            cut.recycle();
        }
        super.onDetachedFromWindow();
    }

    private void createContentTextView(Context cx) {
        etContent = new EditText(cx);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.NormalLeftTextId);
        params.leftMargin = contentLeftMargin;
        // Removing the EditText's own background drops its default underline, because this view
        // draws its own.
        etContent.setBackgroundDrawable(null);
        etContent.setLayoutParams(params);
        // setFilters replaces any earlier filters.
        if (maxLength != -1) {
            etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        // This clears the text before the watcher is bound and before the delete icon exists. If
        // the watcher were bound first, onTextChanged would reach a null deleteIcon.
        changeInputType(inputType);
        etContent.setTextColor(textColor);
        etContent.setHintTextColor(hintTextColor);
        etContent.setHint(hintText);
        etContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (type == 0) {
            bindChangeContentEvent();
        }
        etContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean focused) {
                hasFocus = focused;
                invalidate();
            }
        });
        addView(etContent);
    }

    /**
     * Values other than 0, 1 and 2 leave the input type unchanged, but the text is still cleared.
     */
    public void changeInputType(int inputType) {
        if (inputType == 1) {
            etContent.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else if (inputType == 2) {
            etContent.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (inputType == 0) {
            etContent.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        etContent.setText("");
    }

    /**
     * 改变leftText
     */
    public void changeLeftText(CharSequence leftText) {
        // Null or empty input is ignored, so the left text cannot be cleared through this method.
        if (!TextUtils.isEmpty(leftText)) {
            leftTextView.setText(leftText);
        }
    }

    /**
     * 改变输入最大长度
     */
    public void changeMaxLength(int maxLength) {
        // Passing -1 is ignored, so an existing limit cannot be removed here.
        if (maxLength != -1) {
            this.maxLength = maxLength;
            etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
        }
    }

    /**
     * 改变提示文字
     */
    public void changeHintText(CharSequence hintText) {
        // Null or empty input is ignored, so the hint cannot be cleared through this method.
        if (!TextUtils.isEmpty(hintText)) {
            etContent.setHint(hintText);
        }
    }

    /**
     * 绑定试图内容改变事件，主要的目的是切换删除图标的隐藏与显示
     */
    private void bindChangeContentEvent() {
        // deleteIcon must exist before the first text change after binding. Each call adds a
        // further watcher.
        etContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // 显示删除图标
                    deleteIcon.setVisibility(VISIBLE);
                } else {
                    // 隐藏删除图标
                    deleteIcon.setVisibility(GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private ImageView deleteIcon;

    /**
     * 创建删除图标，只有type=0或切换为正常样式时，才会创建该图标
     */
    private void createDeleteIcon(Context cx) {
        deleteIcon = new ImageView(cx);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        deleteIcon.setLayoutParams(params);

        deleteIcon.setImageResource(R.drawable.delete_grey);
        deleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etContent.setText("");
            }
        });
        deleteIcon.setVisibility(View.GONE);
        addView(deleteIcon);
    }


    /**
     * 初始化画笔，设置样式，颜色，描边宽度等
     */
    private void initPaint() {
        // 边框高亮
        mHightlightStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHightlightStrokePaint.setColor(textColor);
        mHightlightStrokePaint.setStyle(Paint.Style.STROKE);
        mHightlightStrokePaint.setStrokeWidth(2);

        // 底部的线
        underLineStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        underLineStrokePaint.setColor(defaultColor);
        underLineStrokePaint.setStyle(Paint.Style.STROKE);
        underLineStrokePaint.setStrokeWidth(1);
    }

    /**
     * Passing false blocks focus and taps, but the current text is kept.
     */
    public void setContentDisEditable(boolean isEditable) {
        etContent.setFocusable(isEditable);
        etContent.setFocusableInTouchMode(isEditable);
        etContent.setClickable(isEditable);
    }

    public void setText(CharSequence content) {
        etContent.setText(content);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the frame and underline sit on top of them.
        super.dispatchDraw(canvas);
        //判断是否有焦点，画边框
        if (hasFocus) {
            // Integer division sets the corner radius. A height of 95 gives radius 9.
            canvas.drawRoundRect(mRectF, height / 10, height / 10, mHightlightStrokePaint);
        }
        // 画底部的线
        canvas.drawLine(0, height, width, height, underLineStrokePaint);
    }

    /**
     * 返回输入框的内容
     */
    public String getContent() {
        // Never returns null; empty content yields "".
        return TextUtils.isEmpty(etContent.getText()) ? "" : etContent.getText().toString();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The rectangle and underline cover the full measured size and are rebuilt on every size
        // change.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        mRectF = new RectF(0, 0, width, height);
    }

    public static final int TEXT = 0;
    public static final int PASSWORD = 1;
    public static final int NUMBER = 2;

    public interface OnVaricodeClickListener {
        void onClick();
    }
}
