/*
 * Shows a content list as rows of three square image cells in a list that supports sticky headers.
 * Subclasses supply the entries through getContentList, which getCount and getView read on each
 * call; row p shows entries 3p, 3p+1 and 3p+2. Each filled cell loads its image, shows a gif or
 * video badge from its entry and, when tapped, logs an analytics event and passes the entry's
 * index and the whole list to the listener given to setListener. Each row is its own header
 * section with an empty header view.
 */
package com.quadatra.getfun.module.my;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.util.DeviceInfo;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public abstract class AbstractFunAdapter extends BaseAdapter implements
		StickyListHeadersAdapter {
	/**
	 * getCount calls size() on the result directly, so a null list fails there.
	 */
	public abstract List<JSONContentList.ContentEntity> getContentList();

	// Three square cells per row, separated by a 2dp gap
	private int itemSize = (DeviceInfo.getScreenWidth() - DeviceInfo
			.dpToPx(2.0F)) / 3;
	/**
	 * Set through setListener and may stay null, in which case a tap only logs the event.
	 */
	private OnItemClickListener listener;

	/**
	 * The position passed is an index into the full content list, not the row number.
	 */
	public interface OnItemClickListener {
		void onItemClick(int position, List<JSONContentList.ContentEntity> list);
	}

	/**
	 * Rounds the row count up: 7 entries give 7 / 3 = 2 with remainder 1, so 3 rows; 6 entries
	 * give exactly 2; an empty list gives 0.
	 */
	@Override
	public int getCount() {
		return getContentList().size() % 3 == 0 ? getContentList().size() / 3
				: getContentList().size() / 3 + 1;
	}

	@Override
	public Object getItem(int position) {
		return getContentList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Sets size, visibility, badges and click handler for all three cells on each call, because a
	 * recycled convertView may still show the state of another row.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Context context = parent.getContext();
		ViewHolder holder;

		// Inflates and binds only when no view is recycled; the holder is stored as the tag so
		// later reuse skips the view lookups.
		if (null == convertView) {
			convertView = LinearLayout.inflate(context,
					R.layout.adapter_my_fun_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Gives each cell a width and height of itemSize so the three cells form squares; the cast
		// requires these views to sit in a RelativeLayout.
		android.widget.RelativeLayout.LayoutParams params1 = (android.widget.RelativeLayout.LayoutParams) holder.simpleDraweeView1
				.getLayoutParams();
		params1.height = itemSize;
		params1.width = itemSize;
		holder.simpleDraweeView1.setLayoutParams(params1);

		android.widget.RelativeLayout.LayoutParams params2 = (android.widget.RelativeLayout.LayoutParams) holder.simpleDraweeView2
				.getLayoutParams();
		params2.height = itemSize;
		params2.width = itemSize;
		holder.simpleDraweeView2.setLayoutParams(params2);

		android.widget.RelativeLayout.LayoutParams params3 = (android.widget.RelativeLayout.LayoutParams) holder.simpleDraweeView3
				.getLayoutParams();
		params3.height = itemSize;
		params3.width = itemSize;
		holder.simpleDraweeView3.setLayoutParams(params3);

		// Cell 1 is shown only when entry 3p exists (3p + 1 <= size), is non-null and has content.
		// With 7 entries, row 2 passes because 7 <= 7 and shows entry 6.
		if (position * 3 + 1 <= getContentList().size()
				&& null != getContentList().get(position * 3)
				&& null != getContentList().get(position * 3).getContent()) {
			String imgUrl = getContentList().get(position * 3).getContent()
					.getImage();
			// A null or empty image URL hides the cell just as a missing entry does.
			if (!TextUtils.isEmpty(imgUrl)) {
				holder.simpleDraweeView1.setVisibility(View.VISIBLE);
				ImageLoader.display(holder.simpleDraweeView1, imgUrl,
						ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES);
				// The gif and video badges are set here while the cell is visible. When the
				// cell is hidden they are hidden with it.
				if (getContentList().get(position * 3).getContent().isGif()) {
					holder.gifTag1.setVisibility(View.VISIBLE);
				} else {
					holder.gifTag1.setVisibility(View.GONE);
				}
				if (TextUtils.equals(getContentList().get(position * 3)
						.getContent().getType(), "VIDEO")) {
					holder.videoTag1.setVisibility(View.VISIBLE);
				} else {
					holder.videoTag1.setVisibility(View.GONE);
				}

				// Attaching a new listener replaces the one left from the recycled row's earlier
				// position; the final position makes the click report this row's entry.
				holder.simpleDraweeView1
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The event is logged before the listener check, so it is recorded
								// even when no listener is set.
								MobclickAgent.onEvent(context,
										"gfn_fx_01_05_01_1");
								if (null != listener) {
									listener.onItemClick(position * 3,
											getContentList());
								}
							}
						});
			} else {
				holder.simpleDraweeView1.setVisibility(View.GONE);
				holder.gifTag1.setVisibility(View.GONE);
				holder.videoTag1.setVisibility(View.GONE);
			}
		} else {
			holder.simpleDraweeView1.setVisibility(View.GONE);
			holder.gifTag1.setVisibility(View.GONE);
			holder.videoTag1.setVisibility(View.GONE);
		}

		// Cell 2 needs entry 3p + 1; with 7 entries, row 2 needs 8 <= 7, which fails, so the cell
		// is hidden.
		if (position * 3 + 2 <= getContentList().size()
				&& null != getContentList().get(position * 3 + 1)
				&& null != getContentList().get(position * 3 + 1).getContent()) {
			String imgUrl = getContentList().get(position * 3 + 1).getContent()
					.getImage();
			if (!TextUtils.isEmpty(imgUrl)) {
				holder.simpleDraweeView2.setVisibility(View.VISIBLE);
				ImageLoader.display(holder.simpleDraweeView2, imgUrl,
						ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES);
				if (getContentList().get(position * 3 + 1).getContent()
						.isGif()) {
					holder.gifTag2.setVisibility(View.VISIBLE);
				} else {
					holder.gifTag2.setVisibility(View.GONE);
				}
				if (TextUtils.equals(getContentList().get(position * 3 + 1)
						.getContent().getType(), "VIDEO")) {
					holder.videoTag2.setVisibility(View.VISIBLE);
				} else {
					holder.videoTag2.setVisibility(View.GONE);
				}

				holder.simpleDraweeView2
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								MobclickAgent.onEvent(context,
										"gfn_fx_01_05_01_1");
								if (null != listener) {
									listener.onItemClick(position * 3 + 1,
											getContentList());
								}
							}
						});
			} else {
				holder.simpleDraweeView2.setVisibility(View.GONE);
				holder.gifTag2.setVisibility(View.GONE);
				holder.videoTag2.setVisibility(View.GONE);
			}
		} else {
			holder.simpleDraweeView2.setVisibility(View.GONE);
			holder.gifTag2.setVisibility(View.GONE);
			holder.videoTag2.setVisibility(View.GONE);
		}

		// Cell 3 needs entry 3p + 2, so it is hidden only on a last row whose list size is not a
		// multiple of 3.
		if (position * 3 + 3 <= getContentList().size()
				&& null != getContentList().get(position * 3 + 2)
				&& null != getContentList().get(position * 3 + 2).getContent()) {
			String imgUrl = getContentList().get(position * 3 + 2).getContent()
					.getImage();
			if (!TextUtils.isEmpty(imgUrl)) {
				holder.simpleDraweeView3.setVisibility(View.VISIBLE);
				ImageLoader.display(holder.simpleDraweeView3, imgUrl,
						ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES);
				if (getContentList().get(position * 3 + 2).getContent()
						.isGif()) {
					holder.gifTag3.setVisibility(View.VISIBLE);
				} else {
					holder.gifTag3.setVisibility(View.GONE);
				}
				if (TextUtils.equals(getContentList().get(position * 3 + 2)
						.getContent().getType(), "VIDEO")) {
					holder.videoTag3.setVisibility(View.VISIBLE);
				} else {
					holder.videoTag3.setVisibility(View.GONE);
				}

				holder.simpleDraweeView3
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								MobclickAgent.onEvent(context,
										"gfn_fx_01_05_01_1");
								if (null != listener) {
									listener.onItemClick(position * 3 + 2,
											getContentList());
								}
							}
						});
			} else {
				holder.simpleDraweeView3.setVisibility(View.GONE);
				holder.gifTag3.setVisibility(View.GONE);
				holder.videoTag3.setVisibility(View.GONE);
			}
		} else {
			holder.simpleDraweeView3.setVisibility(View.GONE);
			holder.gifTag3.setVisibility(View.GONE);
			holder.videoTag3.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Using the row number as the header id makes every row a separate header section.
	 */
	@Override
	public long getHeaderId(int i) {
		return i;
	}

	/**
	 * Returns an empty LinearLayout and reuses the recycled view when one is passed, so the
	 * headers show no content.
	 */
	@Override
	public View getHeaderView(int i, View view, ViewGroup viewGroup) {
		View convertView = view;
		if (null == convertView) {
			convertView = new LinearLayout(viewGroup.getContext());
		}
		return convertView;
	}

	/**
	 * ButterKnife.bind fills these fields through the binder, which needs every id below to exist
	 * in adapter_my_fun_list.
	 */
	class ViewHolder {
		@BindView(R.id.simpleDraweeView1)
		SimpleDraweeView simpleDraweeView1;
		@BindView(R.id.simpleDraweeView2)
		SimpleDraweeView simpleDraweeView2;
		@BindView(R.id.simpleDraweeView3)
		SimpleDraweeView simpleDraweeView3;
		@BindView(R.id.iv_gif1)
		ImageView gifTag1;
		@BindView(R.id.iv_gif2)
		ImageView gifTag2;
		@BindView(R.id.iv_gif3)
		ImageView gifTag3;
		@BindView(R.id.iv_video_tag1)
		ImageView videoTag1;
		@BindView(R.id.iv_video_tag2)
		ImageView videoTag2;
		@BindView(R.id.iv_video_tag3)
		ImageView videoTag3;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Click handlers read the field only when tapped, so a listener set later also applies to rows
	 * already on screen.
	 */
	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

}
