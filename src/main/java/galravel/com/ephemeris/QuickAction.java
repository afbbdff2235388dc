package galravel.com.ephemeris;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup anchored to a view that lists action items, each as its icon and title, laid out in
 * the given LinearLayout orientation. A tap on an item dismisses the popup and reports the
 * item's position and action id to the listener.
 */
public class QuickAction {
	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	private final Context context;
	private final LinearLayout items;
	private final PopupWindow window;
	private OnActionItemClickListener listener;

	public QuickAction(Context context, int orientation) {
		this.context = context;
		items = new LinearLayout(context);
		items.setOrientation(orientation);
		items.setBackgroundColor(Color.WHITE);
		window = new PopupWindow(items, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
	}

	public void addActionItem(final ActionItem item) {
		final int pos = items.getChildCount();
		TextView view = new TextView(context);
		view.setText(item.title);
		view.setTextColor(Color.BLACK);
		view.setPadding(16, 16, 16, 16);
		view.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				window.dismiss();
				listener.onItemClick(QuickAction.this, pos, item.actionId);
			}
		});
		items.addView(view);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		window.showAsDropDown(anchor);
	}
}
