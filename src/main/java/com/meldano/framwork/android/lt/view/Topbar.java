/*
 * A title bar view with a title plus left and right text buttons that can carry icons. The
 * constructor sets defaults, inflates the layout, lets any XML attributes override those defaults,
 * and then pushes all state into the child views through refresh. Each public setter changes one
 * field, calls refresh again and returns this view so calls can be chained. Clicks on the left and
 * right children are routed by view id to an optional listener.
 */
package com.meldano.framwork.android.lt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldano.framwork.android.lt.R;

/**
 * 用于自定义标题栏
 */
public class Topbar extends RelativeLayout implements View.OnClickListener {
    /**
     * Child views taken from the inflated layout; they are null until inflation, so refresh must
     * not run before then.
     */
    private TextView vTitle;
    private TextView vLeft;
    private TextView vRight;

    /**
     * State is kept apart from the views so refresh can reapply all of it at once.
     */
    private String title;
    private String leftText;
    private String rightText;
    private Drawable leftDrawable;
    private Drawable rightDrawable;

    private boolean leftHidden;
    private boolean rightHidden;

    private OnTopBarClickListener listener;

    public Topbar(Context context) {
        this(context, null);
    }

    public Topbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Topbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before the attributes are read, because each attribute falls back to the
        // current field value: with no rightHidden attribute, rightHidden stays true and the right
        // button is hidden.
        initParams();
        LayoutInflater.from(context).inflate(R.layout.view_topbar, this);

        vTitle = (TextView) findViewById(R.id.topbar_title);
        vLeft = (TextView) findViewById(R.id.topbar_left);
        vRight = (TextView) findViewById(R.id.topbar_right);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Topbar, defStyleAttr, 0);

        if (typedArray != null) {
            String title = typedArray.getString(R.styleable.Topbar_title);
            // A null string means the attribute is absent, so the default from initParams is kept.
            this.title = title == null ? this.title : title;

            String leftText = typedArray.getString(R.styleable.Topbar_leftText);
            this.leftText = leftText == null ? this.leftText : leftText;

            String rightText = typedArray.getString(R.styleable.Topbar_rightText);
            this.rightText = rightText == null ? this.rightText : rightText;

            Drawable leftDrawable = typedArray.getDrawable(R.styleable.Topbar_leftIcon);
            this.leftDrawable = leftDrawable == null ? this.leftDrawable : leftDrawable;

            Drawable rightDrawable = typedArray.getDrawable(R.styleable.Topbar_rightIcon);
            this.rightDrawable = rightDrawable == null ? this.rightDrawable : rightDrawable;

            // The second argument is the fallback, so a missing attribute leaves the initParams
            // value unchanged.
            leftHidden = typedArray.getBoolean(R.styleable.Topbar_leftHidden, leftHidden);
            rightHidden = typedArray.getBoolean(R.styleable.Topbar_rightHidden, rightHidden);
        }
        typedArray.recycle();

        // Runs only after every field is final, so the views show defaults merged with attributes.
        refresh();
        vLeft.setOnClickListener(this);
        vRight.setOnClickListener(this);
    }

    private void initParams() {
        rightText = "";
        leftText = "";
        title = "";
        // The left button shows the back icon unless an attribute replaces it.
        leftDrawable = getResources().getDrawable(R.drawable.topbar_back);
        rightDrawable = null;

        leftHidden = false;
        rightHidden = true;
    }

    private void refresh() {
        vTitle.setText(title);

        vLeft.setText(leftText);
        if (leftDrawable != null) {
            // setCompoundDrawables does not size drawables itself, so bounds are set to the
            // intrinsic size first.
            leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
        }
        vLeft.setCompoundDrawables(leftDrawable, null, null, null);
        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
        vLeft.setVisibility(leftHidden ? GONE : VISIBLE);

        vRight.setText(rightText);
        if (rightDrawable != null) {
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
        }
        // The right icon sits in the right slot, after the text.
        vRight.setCompoundDrawables(null, null, rightDrawable, null);
        vRight.setVisibility(rightHidden ? GONE : VISIBLE);
    }

    /**
     * 设置标题栏标题内容(程序方式)
     */
    public Topbar setTitle(String title) {
        this.title = title;
        // Every setter rebuilds the whole bar through refresh.
        refresh();
        return this;
    }

    /**
     * 设置标题栏左边按钮是否隐藏 (程序方式)
     */
    public Topbar setLeftHidden(boolean leftHidden) {
        this.leftHidden = leftHidden;
        refresh();
        return this;
    }

    /**
     * 设置标题栏右边按钮是否隐藏 (程序方式)
     */
    public Topbar setRightHidden(boolean rightHidden) {
        this.rightHidden = rightHidden;
        refresh();
        return this;
    }

    /**
     * 设置标题栏右边按钮内容 (程序方式)
     */
    public Topbar setRightText(String text) {
        this.rightText = text;
        refresh();
        return this;
    }

    @Override
    public void onClick(View v) {
        // This view listens to both children, so the id picks the callback; clicks with no
        // listener set are ignored.
        int id = v.getId();
        if (id == R.id.topbar_left) {
            if (listener != null) {
                listener.onLeftClick(v);
            }
        } else if (id == R.id.topbar_right) {
            if (listener != null) {
                listener.onRightClick(v);
            }
        }
    }

    // For the callback

    public Topbar setOnTopBarClickListener(OnTopBarClickListener listener) {
        // Passing null removes the callback, because onClick checks for null.
        this.listener = listener;
        return this;
    }

    public interface OnTopBarClickListener {
        void onLeftClick(View v);

        void onRightClick(View v);
    }
}
