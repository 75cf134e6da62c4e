/*
 * Shows pull-to-refresh feedback through the header's top padding and load-more feedback through
 * the footer's text and spinner. Four flags gate both actions: canRefresh, canLoadMore, refreshing
 * and loadingMore. Touches are watched in dispatchTouchEvent before the list handles them, and
 * every event is still passed on to the list. A refresh starts on release and lasts until
 * onRefreshComplete. A load starts on a footer tap and lasts until onLoadMoreComplete or
 * setCanLoadMore.
 */
package app.cft.com.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.cft.com.cft.R;

/**
 * A ListView with one header row (R.layout.head, hidden until pulled; callers read position - 1)
 * and one footer row (R.layout.listfooter_more).
 * Refresh: drag down from the top of the list by at least twice the header height (at least
 * 50dp) and release; the header shows "refreshing" until onRefreshComplete.
 * Load more: a tap on the footer ("click to load more") calls onLoadMore while loading more is
 * allowed and not already running; a test clicks the footer row, e.g.
 * getAdapter().getView(getCount() - 1, null, list).performClick().
 */
public class CustomListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;
	private boolean canRefresh = true;
	private boolean canLoadMore = true;
	/**
	 * True from a release past the threshold until onRefreshComplete; while true, touches are not
	 * tracked.
	 */
	private boolean refreshing;
	/**
	 * True from a footer tap until the load ends; it blocks a second tap from starting another
	 * load.
	 */
	private boolean loadingMore;

	private View header;
	private TextView headerTips;
	private ProgressBar headerProgress;
	private int headerHeight;
	/**
	 * The half-drag, in pixels, that a release must reach to refresh.
	 */
	private int pullDistance;
	/**
	 * Set only when a touch starts while the first row is visible, so a drag in the middle of the
	 * list never pulls the header.
	 */
	private boolean pulling;
	private float startY;

	private TextView footerText;
	private ProgressBar footerProgress;

	public CustomListView(Context context) {
		super(context);
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.head, this, false);
		headerTips = (TextView) header.findViewById(R.id.head_tipsTextView);
		headerProgress = (ProgressBar) header.findViewById(R.id.head_progressBar);
		// The header has not been laid out yet, so it is measured unconstrained to learn its
		// height for the hiding padding.
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = header.getMeasuredHeight();
		// For example, a header 60 px high at density 2 gives max(60, 100) = 100. The finger must
		// then move 200 px, because the offset is half the drag.
		pullDistance = Math.max(headerHeight, (int) (50 * getResources().getDisplayMetrics().density));
		// Must run after headerHeight is known, since it pads the header up by exactly that
		// height.
		hideHeader();
		// With isSelectable false the header is not a selectable row, but it still takes list
		// position 0.
		addHeaderView(header, null, false);

		View footer = inflater.inflate(R.layout.listfooter_more, this, false);
		footerText = (TextView) footer.findViewById(R.id.load_more);
		footerProgress = (ProgressBar) footer.findViewById(R.id.pull_to_refresh_progress);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The loadingMore guard means repeated taps start only one load.
				if (canLoadMore && !loadingMore && loadMoreListener != null) {
					loadingMore = true;
					updateFooter();
					loadMoreListener.onLoadMore();
				}
			}
		});
		addFooterView(footer, null, false);
		updateFooter();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (canRefresh && !refreshing && refreshListener != null) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					pulling = getFirstVisiblePosition() == 0;
					startY = ev.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					if (pulling) {
						// Half the finger's travel, so the header moves at half the finger's
						// speed.
						int offset = (int) (ev.getY() - startY) / 2;
						// Padding goes from -headerHeight (hidden) to 0 (fully shown) and grows
						// past 0 as the drag goes on; an upward drag is clamped to hidden.
						header.setPadding(0, Math.max(offset, 0) - headerHeight, 0, 0);
						headerTips.setText(offset >= pullDistance ? R.string.p2refresh_release_refresh : R.string.p2refresh_pull_to_refresh);
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if (pulling) {
						pulling = false;
						// A cancel, or a release short of the threshold, just hides the header
						// again.
						if (ev.getAction() == MotionEvent.ACTION_UP && (ev.getY() - startY) / 2 >= pullDistance) {
							refreshing = true;
							header.setPadding(0, 0, 0, 0);
							headerTips.setText(R.string.p2refresh_doing_head_refresh);
							headerProgress.setVisibility(View.VISIBLE);
							refreshListener.onRefresh();
						} else {
							hideHeader();
						}
					}
					break;
			}
		}
		// Always reached, so scrolling and row clicks work as in a plain ListView.
		return super.dispatchTouchEvent(ev);
	}

	private void hideHeader() {
		header.setPadding(0, -headerHeight, 0, 0);
		headerTips.setText(R.string.p2refresh_pull_to_refresh);
		headerProgress.setVisibility(View.GONE);
	}

	private void updateFooter() {
		footerProgress.setVisibility(loadingMore ? View.VISIBLE : View.GONE);
		// Shows one of three states: loading, "click to load more" while allowed, or the end of
		// the data.
		footerText.setText(loadingMore ? R.string.p2refresh_doing_end_refresh
				: canLoadMore ? R.string.p2refresh_end_click_load_more : R.string.load_more_end);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}

	/** Also ends a running load more: callers set it before a new first page or at the end. */
	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		loadingMore = false;
		updateFooter();
	}

	public boolean isCanLoadMore() {
		return canLoadMore;
	}

	public void onRefreshComplete() {
		refreshing = false;
		hideHeader();
	}

	public void onLoadMoreComplete() {
		loadingMore = false;
		updateFooter();
	}
}
