/*
 * Second publishing step: shows the chosen photos in a four-column grid under a text header, where
 * the user can add mentions and remove or add photos before queuing the post. The photo list
 * arrives in the arguments and is replaced when the photo picker returns. PictureGridAdapter reads
 * selectedPictures directly, so each change is followed by notifyDataSetChanged. Publishing builds
 * a PublishData, hands it to PublishService, adds it to FeedManager's publishing entries and
 * returns to MainActivity. onAction with 1 handles the publish button placed as navigation item 1.
 */
package com.quadatra.getfun.module.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.quadatra.getfun.R;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.module.detail.AtUserListFragment;
import com.quadatra.getfun.module.main.FeedManager;
import com.quadatra.getfun.module.main.MainActivity;
import com.quadatra.getfun.module.pickphotos.PhotoItem;
import com.quadatra.getfun.module.pickphotos.PickPhotosFragment;
import com.quadatra.getfun.module.pickphotos.TakeGifFragment;
import com.quadatra.getfun.publish.PublishService;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishPictureDetailFragment extends BaseFragment implements FragmentCacheActivity.ActionListener {
  private ListView listView;
  private TextView publishButton;
  private EditText editText;
  private ImageView atButton;
  private PictureGridAdapter gridAdapter;
  /**
   * Shared with the adapter; the picker result replaces it wholesale, and delete clicks edit it in
   * place.
   */
  private ArrayList<PhotoItem> selectedPictures = new ArrayList<>();
  private String topic;
  /**
   * Only read when publishing; a null value leaves that coordinate null in the post.
   */
  private Double longitude, latitude;
  /**
   * When true the grid shows no delete buttons and no add cell.
   */
  private boolean onlyOnePicture = false;

  /**
   * Opens the fragment inside FragmentCacheActivity; the images list travels as a Serializable and
   * is read back in setupViews.
   */
  public static void start(Context context, ArrayList<PhotoItem> images, String tagName, boolean onlyOnePicture) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("images", images);
    bundle.putString("tagName", tagName);
    bundle.putBoolean("onlyOnePicture", onlyOnePicture);
    FragmentCacheActivity.start(context, PublishPictureDetailFragment.class.getName(), bundle);
  }

  @Override
  protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View fragmentView = inflater.inflate(R.layout.fragment_publish_picture_detail, null);
    listView = (ListView) fragmentView.findViewById(R.id.lv_list);
    setupViews();
    return fragmentView;
  }

  private void setupViews() {
    setNavTitle("新帖");
    publishButton = new TextView(getActivity());
    publishButton.setText("发布");
    publishButton.setBackgroundResource(R.drawable.shape_green_button);
    // The button is 52 by 30 dp and vertically centred, with a 25 px right margin, since
    // setMargins takes pixels.
    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(DeviceInfo.dpToPx(52.0F), DeviceInfo.dpToPx(30.0F));
    llp.setMargins(0, 0, 25, 0);
    llp.gravity = Gravity.CENTER_VERTICAL;
    publishButton.setTextColor(Color.WHITE);
    publishButton.setTextSize(15);
    publishButton.setLayoutParams(llp);
    publishButton.setGravity(Gravity.CENTER);
    navibar.setItemView(1, publishButton);

    View headerView = View.inflate(getActivity(), R.layout.publish_picture_detail_header, null);
    editText = (EditText) headerView.findViewById(R.id.editText);
    atButton = (ImageView) headerView.findViewById(R.id.iv_at);
    atButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        MobclickAgent.onEvent(getActivity(), "gfn_fb_01_03_01_1");
        FragmentCacheActivity.startForResult(PublishPictureDetailFragment.this, AtUserListFragment.class.getName(), null, 1002);
      }
    });
    // The header is added before setAdapter, because older ListView versions refuse headers once
    // an adapter is set.
    listView.addHeaderView(headerView);

    onlyOnePicture = getArguments().getBoolean("onlyOnePicture");

    // Replaces the empty initial list with the one passed to start.
    selectedPictures = (ArrayList<PhotoItem>) getArguments().getSerializable("images");
    gridAdapter = new PictureGridAdapter();
    listView.setAdapter(gridAdapter);
  }

  @Override
  public void onAction(int i) {
    switch (i) {
      case 1:
        MobclickAgent.onEvent(getActivity(), "gfn_fb_01_02_01_1");
        String content = editText.getText().toString().trim();
        // The text may be empty, but at least one picture is required.
        if (selectedPictures.isEmpty()) {
          ToastUtil.showShort("请上传至少一张图片");
          return;
        }
        PublishData publishData = new PublishData();
        publishData.content = content;
        publishData.imagePaths = new ArrayList<>();
        publishData.type ="ALBUM";
        // The current time in milliseconds serves as a local id for the pending post.
        publishData.id = String.valueOf(System.currentTimeMillis());
        publishData.status = 1;
        publishData.topic = topic;
        publishData.latitude = latitude != null ? String.valueOf(latitude) : null;
        publishData.longitude = longitude != null ? String.valueOf(longitude) : null;
        publishData.tagName = BundleUtil.getStringOrDefault(getArguments(), "tagName", null);

        // Only file paths go with the post, in the same order as the grid.
        for (PhotoItem photoItem : selectedPictures) {
          publishData.imagePaths.add(photoItem.getPath());
        }
        PublishService.start(getActivity(), publishData);

        TakeGifFragment.deleteTempFiles();

        Intent intent = new Intent(getActivity(), MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromPublish", true);
        intent.putExtras(bundle);
        startActivity(intent);
        // Added to FeedManager's publishing entries after MainActivity has been started with
        // fromPublish set.
        FeedManager.getInstance().addPublishing(publishData);
        getActivity().finish();
        break;
    }
  }

  @Override
  public void onCancel() {
    MobclickAgent.onEvent(getActivity(), "gfn_fb_01_01_01_1");
    getActivity().finish();
  }

  /**
   * Back behaves like the cancel item: it logs, finishes and consumes the event.
   */
  @Override
  public boolean handleBackPressed() {
    onCancel();
    return true;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        // Result of the photo picker opened from the add cell; the returned list replaces the
        // current selection outright.
        case 1001:
          Bundle extras = data.getExtras();
          Serializable chosenList = extras.getSerializable("choose_data_list");
          if (chosenList != null) {
            ArrayList<PhotoItem> pickDataList = (ArrayList<PhotoItem>) chosenList;
            selectedPictures = pickDataList;

            // Creates and sets an adapter if none exists yet; otherwise the existing one redraws
            // from the new list.
            if (gridAdapter == null) {
              gridAdapter = new PictureGridAdapter();
              listView.setAdapter(gridAdapter);
            } else {
              gridAdapter.notifyDataSetChanged();
            }
          }
          break;
        case 1002:
          String uid = data.getStringExtra("uid");
          String nickName = data.getStringExtra("nickName");
          Editable text = editText.getText();
          text.append("@" + nickName + " ");
          // Setting the same Editable back and moving the selection to its length puts the cursor
          // after the inserted mention.
          editText.setText(text);
          editText.setSelection(text.length());
          break;
      }
    }
  }

  /**
   * Each list row holds up to four cells, and the adapter maps a row position to a slice of
   * selectedPictures.
   */
  public class PictureGridAdapter extends BaseAdapter {
    private int itemSize;

    {
      // The screen width minus 47 dp of spacing is split into four; for example, 1080 px wide at
      // 3x density gives (1080 - 141) / 4 = 234 px with integer division.
      itemSize = (DeviceInfo.getScreenWidth() - DeviceInfo.dpToPx(47.0F)) / 4;
    }

    @Override
    public int getCount() {
      // 每行四张；未达上限时多出一格放添加按钮
      int numTotal;
      if (selectedPictures.size() >= 50) {
         numTotal = selectedPictures.size();
      } else {
         numTotal = selectedPictures.size() + 1;
      }
      // Rounds up to whole rows: 5 pictures give 6 cells and so 2 rows, while 50 pictures give
      // exactly 50 cells and 13 rows.
      return numTotal % 4 == 0 ? numTotal / 4 : numTotal / 4 + 1;
    }

    @Override
    public Object getItem(int position) {
      // A row does not match a single item, so getItem and getItemId return fixed values.
      return null;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      if (convertView == null) {
        convertView = View.inflate(getActivity(), R.layout.publish_picture_item_layout, null);
        // Row height is fixed to itemSize, the same size the images are resized to.
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemSize));
        holder = new ViewHolder(convertView);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      ArrayList<PhotoItem> tempList = new ArrayList<>();
      // Takes up to four pictures for this row; for example, with 6 pictures row 1 takes indices 4
      // and 5. A row that holds only the add cell, such as row 1 with 4 pictures, gets an empty
      // slice.
      if ((position * 4 + 4) < selectedPictures.size()) {
        tempList.addAll(selectedPictures.subList(position * 4, position * 4 + 4));
      }else {
        tempList.addAll(selectedPictures.subList(position * 4, selectedPictures.size()));
      }
      int i;
      for (i = 0 ; i < tempList.size(); i++) {
        View view = holder.images.get(i);
        final PhotoItem photo = tempList.get(i);
        String path;
        // Paths are local files, so the file scheme is prefixed for the image loader.
        path = "file://" + photo.getPath();

        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.image);
        imageView.setVisibility(View.VISIBLE);

        ImageView ivDelete = (ImageView) view.findViewById(R.id.delete);

        // GIF-tagged photos use the overload with two extra false flags; other photos use the
        // default call.
        if (TextUtils.equals(photo.getTag(), "GIF")) {
          ImageLoader.displayResized(imageView, path, itemSize, itemSize, false, false);
        } else {
          ImageLoader.displayResized(imageView, path, itemSize, itemSize);
        }

        if (onlyOnePicture) {
          ivDelete.setVisibility(View.GONE);
        } else {
          ivDelete.setVisibility(View.VISIBLE);
          ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Removes by equality from the shared list and redraws, so the row count and add
              // cell are worked out again from the new size.
              selectedPictures.remove(photo);
              notifyDataSetChanged();
            }
          });
        }

        // Clears any add-cell click listener left on a recycled view.
        imageView.setOnClickListener(null);
      }

      // The add cell goes in slot i, right after this row's pictures, only on the last row and
      // only below 50 pictures; for example, with 6 pictures row 1 shows two pictures and then the
      // add cell in slot 2.
      if (!onlyOnePicture && position == getCount() - 1 && selectedPictures.size() < 50) {
        View view = holder.images.get(i);
        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.image);
        imageView.setImageResource(R.mipmap.comment_add_picture);
        imageView.setVisibility(View.VISIBLE);
        View ivDelete = view.findViewById(R.id.delete);
        ivDelete.setVisibility(View.GONE);
        imageView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Bundle bd = new Bundle();
            // The picker receives the current selection so its result, under request code 1001,
            // can replace it.
            bd.putInt("max_image_num", 10);
            bd.putSerializable("choose_data_list", selectedPictures);
            FragmentCacheActivity.startForResult(PublishPictureDetailFragment.this, PickPhotosFragment.class.getName(), bd, 1001);
          }
        });
        i++;
      }

      // Hides every remaining slot, which matters for recycled rows that showed more cells before.
      for (; i < holder.images.size(); i++) {
        View view = holder.images.get(i);
        view.findViewById(R.id.image).setVisibility(View.GONE);
        view.findViewById(R.id.delete).setVisibility(View.GONE);
      }
      return convertView;
    }

    class ViewHolder {

      /**
       * The order of the ids fixes slot indices 0 to 3 as used by getView.
       */
      @BindViews({R.id.image0, R.id.image1, R.id.image2, R.id.image3}) List<View> images;

      ViewHolder(View itemView) {
        ButterKnife.bind(this, itemView);
      }
    }
  }
}
