/*
 * Stand-in for ViewfinderView of the card-recognition (OCR) SDK whose other parts are in src/main/java/dalravex:
 * the overlay of the driving-licence capture screen (the card frame in the scan-frame colour, the tip text, the
 * logo), as DRManager sets them up. It also wires the screen's "photo" button (view id "DRphoto_btn") to
 * CaptureActivity.onPhotoBtnClickDR() and shows it only when DRManager allows photos.
 * Written for this project from the callers only.
 */
package dalravex.drcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public final class ViewfinderView extends View {
	private static final int MASK_COLOR = 0x60000000;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect frame = new Rect();
	private Bitmap logo;

	public ViewfinderView(Context context) {
		this(context, null);
	}

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setActivity(final CaptureActivity activity) {
		int id = ViewUtil.getResourseIdByName(DRManager.getPackageName(), "id", "DRphoto_btn");
		View photo = id == 0 ? null : activity.findViewById(id);
		if (photo != null) {
			photo.setVisibility(DRManager.getInstance().ismShowPhoto() ? View.VISIBLE : View.GONE);
			photo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.onPhotoBtnClickDR();
				}
			});
		}
	}

	public void setLogo(Bitmap logo) {
		this.logo = logo;
		invalidate();
	}

	public void drawViewfinder() {
		invalidate();
	}

	/** 驾驶证的取景框：居中，宽高比约 1.45 */
	private void computeFrame() {
		int w = getWidth();
		int h = getHeight();
		int fw = w * 8 / 10;
		int fh = (int) (fw / 1.45f);
		if (fh > h * 8 / 10) {
			fh = h * 8 / 10;
			fw = (int) (fh * 1.45f);
		}
		int left = (w - fw) / 2;
		int top = (h - fh) / 2;
		frame.set(left, top, left + fw, top + fh);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getWidth() == 0 || getHeight() == 0) {
			return;
		}
		computeFrame();
		DRManager manager = DRManager.getInstance();
		// 框外变暗
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(MASK_COLOR);
		canvas.drawRect(0, 0, getWidth(), frame.top, paint);
		canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
		// 框
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
		paint.setColor(manager.getScanFrameColor());
		canvas.drawRect(new RectF(frame), paint);
		// 提示文字
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(manager.getTipColor());
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, manager.getTipTextSize(), getResources().getDisplayMetrics())
				* Math.max(1f, getResources().getDisplayMetrics().density / 2f));
		String tip = manager.getTipText();
		if (tip != null) {
			canvas.drawText(tip, frame.centerX(), frame.centerY(), paint);
		}
		// logo
		if (manager.ismShowLogo() && logo != null && !logo.isRecycled()) {
			canvas.drawBitmap(logo, frame.right - logo.getWidth(), frame.bottom + 4, null);
		}
	}
}
