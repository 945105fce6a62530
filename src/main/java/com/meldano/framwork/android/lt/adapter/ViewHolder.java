package com.meldano.framwork.android.lt.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holds one inflated row and caches its child views by id. It is stored as the row's tag, so a
 * recycled row gives back its holder.
 */
public class ViewHolder
{

	private View mConvertView;

	private final SparseArray<View> mViews;

	private int mPosition;

	private Context mContext;

	private ViewHolder(Context context, ViewGroup parent, int layoutId,
			int position)
	{
		this.mContext = context;
		this.mPosition = position;
		this.mViews = new SparseArray<View>();
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);
		// setTag
		mConvertView.setTag(this);
	}

	/**
	 * 获取ViewHolder对象
	 * 
	 * @param context
	 * @param convertView
	 * @param parent
	 * @param layoutId
	 * @param position
	 * @return
	 */
	public static ViewHolder get(Context context, View convertView,
			ViewGroup parent, int layoutId, int position)
	{
		if (convertView == null)
		{
			return new ViewHolder(context, parent, layoutId, position);
		} else
		{
			// A recycled view must come from this class, or the tag is not a ViewHolder. mPosition
			// takes the position the row is now shown at.
			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.mPosition = position;
			return holder;
		}

	}

	public View getConvertView()
	{
		return mConvertView;
	}

	public int getPosition()
	{
		return mPosition;
	}

	/**
	 * 通过viewId获取控件
	 * 
	 * @param viewId
	 * @return
	 */
	public <T extends View> T getView(int viewId)
	{
		// The first lookup walks the tree with findViewById and later ones hit the SparseArray. An
		// id that is not found caches null and is searched again.
		View view = mViews.get(viewId);
		if (view == null)
		{
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	/**
	 * 设置TextView 的文本
	 * 
	 * @param viewId
	 * @param text
	 * @return
	 */
	public ViewHolder setText(int viewId, String text)
	{
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}
}
