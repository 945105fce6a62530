/*
 * A ListView with a fixed footer row that shows the load state. It registers itself as its own
 * scroll listener, records whether the list bottom is reached, and calls OnLoadMoreListener once
 * when scrolling flings or stops there. isLoadingMore blocks repeat calls until
 * setLoadMoreComplete or setLoadMoreNetError clears it, while waitFresh and setLoadMoreNoMoreData
 * keep it set. A scroll listener set from outside is stored and sent each event instead of
 * replacing the internal one.
 */
package com.meldano.framwork.android.lt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldano.framwork.android.lt.R;

public class LoadMoreListView extends ListView implements
		AbsListView.OnScrollListener {
	private RelativeLayout vFooterView;
	private ProgressBar vProgressBar;
	private TextView vTextView;
	/** 是否已滚动到底部 */
	private Boolean isScrollToBottom;
	/** 加载更多的回调 */
	private OnLoadMoreListener onLoadMoreListener;
	/** 滚动监听-接口回调 */
	private AbsListView.OnScrollListener onScrollListener;
	/**
	 * Boxed Booleans; isScrollToBottom is null until the first onScroll, which Boolean.TRUE.equals
	 * treats as false.
	 */
	private Boolean isLoadingMore = false;

	public LoadMoreListView(Context context) {
		super(context);
		init();
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		vFooterView = (RelativeLayout) LayoutInflater.from(getContext())
				.inflate(R.layout.view_load_more, null, false);
		vProgressBar = (ProgressBar) vFooterView
				.findViewById(R.id.progress_bar);
		vTextView = (TextView) vFooterView.findViewById(R.id.text);

		removeFooterView(vFooterView);
		setFooterDividersEnabled(false);
		addFooterView(vFooterView);
		// Calls super because setOnScrollListener is overridden here to only store an outside
		// listener; calling the override would not register this view.
		super.setOnScrollListener(this);
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		// 过滤加载更多布局item的点击事件
		if (getCount() - 1 == position) {
			return true;
		} else {
			return super.performItemClick(view, position, id);
		}
	}

	/**
	 * When scrolling stops or flings and the list is at the bottom, try to
	 * load more
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING || scrollState == SCROLL_STATE_IDLE)
				&& Boolean.TRUE.equals(this.isScrollToBottom) && !isLoadingMore) {
			// Set before the callback so that scroll events during loading cannot trigger a second
			// load.
			isLoadingMore = true;
			if (onLoadMoreListener != null) {
				onLoadMoreListener.onLoadMore();
			}
		}
		if (onScrollListener != null) {
			onScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: 20 rows plus the footer make a totalItemCount of 21; firstVisibleItem 12 plus 8
		// visible gives 20 >= 20, so the bottom counts as reached one row before the footer.
		this.isScrollToBottom = totalItemCount > 0
				&& (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
		if (onScrollListener != null) {
			onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	/**
	 * 等待刷新
	 */
	public void waitFresh() {
		vTextView.setText("加载中...");
		this.isLoadingMore = true;
	}

	/**
	 * 加载完成设置footView提示
	 */
	public void setLoadMoreComplete() {
		vTextView.setText("加载完成");
		isLoadingMore = false;
	}

	/**
	 * 加载网络错误
	 */
	public void setLoadMoreNetError() {
		vTextView.setText("网络异常，加载重试");
		isLoadingMore = false;
	}

	/**
	 * 加载没有更多数据
	 */
	public void setLoadMoreNoMoreData() {
        // The adapter count includes the footer, so a count minus one of zero means there are no
        // data rows.
        if ((getAdapter().getCount() - 1) == 0){
            vTextView.setText("暂无数据");
        } else {
            vTextView.setText("已加载全部");
        }
		// Stays set so that no further load fires until a complete or error call resets it.
		isLoadingMore = true;
	}

	/**
	 * 保存外部滚动监听，滚动事件由本类转发给它
	 */
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		this.onLoadMoreListener = onLoadMoreListener;
	}

	/** 加载更多的回调接口 */
	public interface OnLoadMoreListener {
		public void onLoadMore();
	}
}
