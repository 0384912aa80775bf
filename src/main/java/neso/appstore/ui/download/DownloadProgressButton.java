/*
 * Draws a rounded button whose fill shows download progress, with centered text on top. Colors,
 * border and text come from XML attributes read once at construction, and the setters request a
 * redraw only when a value actually changes. Each draw paints the optional border, then the inner
 * background, then the progress bar clipped to that background, and finally the text. Only the
 * progress percent and the text survive a save and restore through SavedState; everything else is
 * rebuilt from the layout attributes.
 */
package neso.appstore.ui.download;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zsmc.answergold.R;

public class DownloadProgressButton extends View {

    /**
     * Read as a percentage: 0 draws no bar and 100 fills the inner area. The value is used as
     * given, with no clamping.
     */
    private int mProgressPercent;

    private int mProgressBarColor;
    private int mBackgroundColor;

    private int mTextColor;
    private float mTextSize;

    private float mBorderWidth;
    private float mBorderRadius;
    private int mBorderColor;
    private boolean mShowBorder;

    private RectF mBackground;
    private CharSequence mProgressText;

    private Paint mBackgroundPaint;
    private Paint mTextPaint;

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor no attributes are read and no paints are created. onDraw skips
        // drawing in the same case, so the null paints are never used.
        if (!isInEditMode()) {
            initAttrs(context, attrs);
            init();
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // attribute indices within R.styleable.DownloadProgressButton
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DownloadProgressButton);
        mBorderColor = array.getColor(R.styleable.DownloadProgressButton_dpb_borderColor, Color.parseColor("#20A0FF"));
        mBorderRadius = array.getDimension(R.styleable.DownloadProgressButton_dpb_borderRadius, 0);
        mBorderWidth = array.getDimension(R.styleable.DownloadProgressButton_dpb_borderWidth, 0);
        // The bar color comes from dpb_backgroundSecondColor. Both it and the text color fall back
        // to the border color, so setting only dpb_borderColor gives a one-color button.
        mProgressBarColor = array.getColor(R.styleable.DownloadProgressButton_dpb_backgroundSecondColor, mBorderColor);
        mBackgroundColor = array.getColor(R.styleable.DownloadProgressButton_dpb_backgroundColor, Color.WHITE);
        mTextColor = array.getColor(R.styleable.DownloadProgressButton_dpb_textColor, mBorderColor);
        // Without dpb_textSize the text paint gets size 0.
        mTextSize = array.getDimension(R.styleable.DownloadProgressButton_dpb_textSize, 0);
        mProgressText = array.getString(R.styleable.DownloadProgressButton_dpb_text);
        array.recycle();
    }

    private void init() {
        mShowBorder = true;

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(mTextSize);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(LAYER_TYPE_SOFTWARE, mTextPaint);
        }

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isInEditMode()) {
            drawing(canvas);
        }
    }

    private void drawing(Canvas canvas) {
        drawBackground(canvas);
        drawText(canvas);
    }

    /**
     * With width 200, a border width of 2 and the border shown, the stroke rectangle runs from 2
     * to 198 and the fill from 4 to 196. At 50 percent the bar ends at 4 + 192 × 0.5 = 100.
     */
    private void drawBackground(Canvas canvas) {
        mBackground = new RectF();
        mBackground.left = mShowBorder ? mBorderWidth : 0;
        mBackground.top = mShowBorder ? mBorderWidth : 0;
        mBackground.right = getMeasuredWidth() - (mShowBorder ? mBorderWidth : 0);
        mBackground.bottom = getMeasuredHeight() - (mShowBorder ? mBorderWidth : 0);

        if (mShowBorder) {
            mBackgroundPaint.setStyle(Paint.Style.STROKE);
            mBackgroundPaint.setColor(mBorderColor);
            mBackgroundPaint.setStrokeWidth(mBorderWidth);
            canvas.drawRoundRect(mBackground, mBorderRadius, mBorderRadius, mBackgroundPaint);
        }

        canvas.save();

        // The inner rectangle is always inset by one more border width, whether or not the border
        // is shown. With the border on, this keeps the fill inside the stroke.
        mBackground.left = mBackground.left + mBorderWidth;
        mBackground.top = mBackground.top + mBorderWidth;
        mBackground.right = mBackground.right - mBorderWidth;
        mBackground.bottom = mBackground.bottom - mBorderWidth;
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setColor(mBackgroundColor);
        canvas.drawRoundRect(mBackground, mBorderRadius, mBorderRadius, mBackgroundPaint);

        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // SRC_ATOP paints the bar only where the rounded fill already has pixels, so the bar's
        // square corners are trimmed to the rounded shape. The mode is reset to null afterwards so
        // the next border and fill paint normally.
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        mBackgroundPaint.setXfermode(porterDuffXfermode);

        mBackgroundPaint.setColor(mProgressBarColor);

        float right = mBackground.left
                + (mBackground.right - mBackground.left) * (mProgressPercent / (float) 100);
        canvas.drawRect(mBackground.left, mBackground.top, right, mBackground.bottom, mBackgroundPaint);
        canvas.restore();
        mBackgroundPaint.setXfermode(null);
    }

    private void drawText(Canvas canvas) {
        // Null or empty text becomes an empty string, so measureText and drawText always get a
        // value.
        if (TextUtils.isEmpty(mProgressText)) {
            mProgressText = "";
        }
        // Centers the text vertically. Ascent is negative, so with height 100, ascent -30 and
        // descent 8 the baseline is 50 - (4 - 15) = 61.
        float baseLine = canvas.getHeight() / 2 - (mTextPaint.descent() / 2 + mTextPaint.ascent() / 2);
        float textWidth = mTextPaint.measureText(mProgressText.toString());
        mTextPaint.setShader(null);
        mTextPaint.setColor(mTextColor);
        canvas.drawText(mProgressText.toString(), (getMeasuredWidth() - textWidth) / 2, baseLine, mTextPaint);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        final SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        this.mProgressPercent = ss.progressPercent;
        this.mProgressText = ss.progressText;
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // Null text is saved as an empty string, which drawText treats the same as null.
        String text = mProgressText != null ? mProgressText.toString() : "";
        return new SavedState(superState, mProgressPercent, text);
    }

    @Override
    public void setBackgroundColor(int colorId) {
        if (mBackgroundColor != colorId) {
            mBackgroundColor = colorId;
            invalidate();
        }
    }

    public void setProgressPercent(int percent) {
        if (mProgressPercent != percent) {
            mProgressPercent = percent;
            invalidate();
        }
    }

    public void setShowBorder(boolean show) {
        if (mShowBorder != show) {
            mShowBorder = show;
            invalidate();
        }
    }

    public void setText(CharSequence text) {
        // Compared by reference, so a different CharSequence with the same content still triggers
        // a redraw.
        if (mProgressText != text) {
            mProgressText = text;
            invalidate();
        }
    }

    public void setTextColor(int color) {
        if (mTextColor != color) {
            mTextColor = color;
            invalidate();
        }
    }

    /**
     * Parcelable wrapper that adds the progress percent and the text to the View superclass state.
     */
    public static class SavedState extends BaseSavedState {

        private int progressPercent;
        private String progressText;

        public SavedState(Parcelable superState, int progressPercent, String progressText) {
            super(superState);
            this.progressPercent = progressPercent;
            this.progressText = progressText;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Write order, int then string, must match the reads in SavedState(Parcel).
            out.writeInt(this.progressPercent);
            out.writeString(this.progressText);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public SavedState(Parcel in) {
            super(in);
            this.progressPercent = in.readInt();
            this.progressText = in.readString();
        }
    }
}
