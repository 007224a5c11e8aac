/*
 * Pages a list of emotions eight at a time for a ViewPager, each page being a grid whose cells
 * show an image and a name. instantiateItem takes a page view from a per-position cache or
 * inflates one, slices out that page's entries, and hands them to a fresh EmotionAdapter whose
 * cell clicks go to the OnEmotionClickListener. Cells load image files from the local emotion
 * directory at a size derived from the saved soft input height and the screen width.
 */
package com.quadatra.getfun.view.commentinput;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.jsonbean.EmotionEntity;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.PrefUtil;

import java.util.ArrayList;

public class EmotionPagerAdapter extends PagerAdapter
{
	/** 表情文件目录 */
	private String emotionBaseUrl;
	private Context context;
	private ArrayList<EmotionEntity> emotions;
	private OnEmotionClickListener listener;
	/**
	 * Page views are keyed by page index, and entries are never removed, so each page view is
	 * inflated once and reused after destroyItem.
	 */
	private SparseArray<View> viewCache;

	public interface OnEmotionClickListener
	{
		void onEmotionClick(EmotionEntity expression);
	}

	public EmotionPagerAdapter(Context context, ArrayList<EmotionEntity> emotions, String emotionBaseUrl,
			OnEmotionClickListener listener)
	{
		this.context = context;
		this.emotions = emotions;
		this.emotionBaseUrl = emotionBaseUrl;
		this.listener = listener;
		this.viewCache = new SparseArray<View>();
	}


	/**
	 * Takes the ceiling of size over 8, so 16 emotions give 2 pages and 17 give 3, while a null
	 * list gives none.
	 */
	@Override
	public int getCount()
	{
		if (emotions == null)
		{
			return 0;
		}

		/** 一页 8 个表情 */
		if ((emotions.size() % 8) == 0)
		{
			return emotions.size() / 8;
		}
		else
		{
			return emotions.size() / 8 + 1;
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View view = viewCache.get(position);
		if (view == null)
		{
			view = LayoutInflater.from(context).inflate(R.layout.emotion_pager_layout, container, false);
			viewCache.put(position, view);
		}
		else
		{
			// A cached view may still be attached to a parent, and detaching it first keeps
			// addView below from failing on a view that already has one.
			ViewGroup vg = (ViewGroup) view.getParent();
			if (vg != null)
			{
				vg.removeView(view);
			}
		}

		GridView gridView = (GridView) view.findViewById(R.id.expression_grid);
		final ArrayList<EmotionEntity> subEmotions = new ArrayList<EmotionEntity>();

		/** 一页 8 个表情 */
		int start;
		int end;
		// Uses a full page when eight entries fit below the size, otherwise the tail: with 20
		// emotions, page 1 takes indexes 8 to 16 and page 2 takes 16 to 20.
		if ((position * 8 + 8) < emotions.size())
		{
			start = position * 8;
			end = position * 8 + 8;
			subEmotions.addAll(emotions.subList(start, end));
		}
		else
		{
			start = position * 8;
			end = emotions.size();
			subEmotions.addAll(emotions.subList(start, end));
		}

		EmotionAdapter adapter = new EmotionAdapter(subEmotions);

		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// This position is relative to the page's own slice, so it indexes subEmotions
				// rather than the full list.
				EmotionEntity expression = subEmotions.get(position);
				if (listener != null)
				{
					listener.onEmotionClick(expression);
				}
			}
		});
		adapter.notifyDataSetChanged();
		container.addView(view);
		return view;
	}

	public class EmotionAdapter extends BaseAdapter
	{
		private int itemWidth;
		private int itemHeight;
		private ArrayList<EmotionEntity> emotions;

		/**
		 * Sizes cells for a grid of four columns and two rows: height is half of the saved soft
		 * input height (240dp if none is saved) minus 85dp, and width is a quarter of the screen
		 * width minus 25dp.
		 */
		public EmotionAdapter(ArrayList<EmotionEntity> emotions)
		{
			this.emotions = emotions;
			/** 两行：（软键盘高度 - 85dp）/ 2 */
			itemHeight = (PrefUtil.getInt("soft_input_height",
					DeviceInfo.dpToPx(240.0F)) - DeviceInfo.dpToPx(85.0F)) / 2;
			/** 一行四个item：（屏幕宽 - 25dp）/ 4 */
			itemWidth = (DeviceInfo.getScreenWidth() - DeviceInfo.dpToPx(25.0F)) / 4;
		}

		@Override
		public int getCount()
		{
			return emotions == null ? 0 : emotions.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder viewHolder;
			if (convertView == null)
			{
				convertView = View.inflate(context, R.layout.emotion_pager_grid_item_layout, null);
				// Only freshly inflated cells get the fixed cell size, and recycled cells keep the
				// one they already have.
				convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			EmotionEntity expression = emotions.get(position);
			viewHolder.expressionName.setText(expression.getName());
			// Builds a file URI from the emotion directory and the entry's file name, and the
			// image is then loaded resized to the cell dimensions.
			String imgUri = "file://" + emotionBaseUrl + "/" + expression.getFileName();
			ImageLoader.displayResized(viewHolder.expressionImage, imgUri, itemWidth,
					itemHeight);

			return convertView;
		}

		class ViewHolder
		{
			@BindView(R.id.expression_image)
			SimpleDraweeView expressionImage;
			@BindView(R.id.expression_name)
			TextView expressionName;

			ViewHolder(View view)
			{
				ButterKnife.bind(this, view);
			}
		}
	}
}
