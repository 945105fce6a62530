/*
 * Base list adapter that keeps a list of items and fills one row layout per item through the
 * subclass's convert method. getView asks ViewHolder.get for a holder wrapping either the recycled
 * row or a newly inflated one, passes it with the item at that position to convert, and returns
 * the holder's row view. The constructor and bindDatas keep the list field non-null, so getCount
 * and getItem read it directly.
 */
package com.meldano.framwork.android.lt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

	private static final String TAG = "CommonAdapter";

	protected Context mContext;
	protected List<T> mDatas;
	protected LayoutInflater mInflater;
	protected final int mItemLayoutId;

	public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
        this.mDatas = datas;
		if(this.mDatas==null)
			this.mDatas = new ArrayList<>();
		this.mItemLayoutId = itemLayoutId;
	}
	
	/**
	 * Replaces the list reference itself rather than copying items; a null argument gives an empty
	 * list, so getCount then returns 0.
	 */
	public void bindDatas(List<T> datas){
		this.mDatas = datas;
		if(this.mDatas==null)
			this.mDatas = new ArrayList<>();
	}
	
	public void appendDatas(List<T> datas){
		this.mDatas.addAll(datas);
		if(this.mDatas==null)
			this.mDatas = new ArrayList<>();
	}
	
	public void removeData(T data){
		mDatas.remove(data);
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids of later items shift when one is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder = getViewHolder(position, convertView,
				parent);
		convert(viewHolder, getItem(position));
		return viewHolder.getConvertView();

	}

	public abstract void convert(ViewHolder helper, T item);

	private ViewHolder getViewHolder(int position, View convertView,
			ViewGroup parent) {
		return ViewHolder.get(mContext, convertView, parent, mItemLayoutId,
				position);
	}

}
