/*
 * Replacement for android-spinnerwheel (not served by any registry): a vertical wheel that shows
 * the current item of its adapter between its neighbours; dragging up moves to the next item,
 * dragging down to the previous one, wrapping around when the wheel is cyclic.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

/**
 * A drag steps the current item by one for each item height moved, with no fling or scroll
 * animation as in the library's wheel.
 */
public class AbstractWheel extends View {

	private ArrayWheelAdapter<?> adapter;
	private boolean cyclic;
	private int currentItem;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float dragY;

	public AbstractWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** An index outside the items wraps around on a cyclic wheel and is ignored otherwise. */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			while (index < 0) {
				index += count;
			}
			index %= count;
		}
		if (index != currentItem) {
			currentItem = index;
			invalidate();
		}
	}

	private float itemHeight() {
		return paint.getTextSize() * 1.6f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int h = (int) (itemHeight() * 3);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		float ih = itemHeight();
		float center = getHeight() / 2f;
		paint.setColor(Color.rgb(0xdd, 0xee, 0xff));
		canvas.drawRect(0, center - ih / 2, getWidth(), center + ih / 2, paint);
		int count = adapter.getItemsCount();
		for (int d = -1; d <= 1; d++) {
			int index = currentItem + d;
			if (cyclic && count > 0) {
				index = (index + count) % count;
			}
			CharSequence text = adapter.getItemText(index);
			if (text == null) {
				continue;
			}
			paint.setColor(d == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(text.toString(), getWidth() / 2f, center + d * ih + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			float ih = itemHeight();
			while (dragY - event.getY() >= ih) {
				setCurrentItem(currentItem + 1);
				dragY -= ih;
			}
			while (event.getY() - dragY >= ih) {
				setCurrentItem(currentItem - 1);
				dragY += ih;
			}
			return true;
		default:
			return true;
		}
	}
}
