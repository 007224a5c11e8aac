/*
 * Shows a list of follower activity entries. Each row holds the actor's avatar, an optional title
 * badge, the nickname, a description chosen by action kind, a time, and a grid beneath. setActions
 * or clear replace the backing list and refresh it, and getView fills a new or recycled row from
 * the entry at that position. Follow entries fill the grid with up to eight related users through
 * GridViewUserAdapter; other entries fill it with related contents through GridViewContentAdapter.
 * Tapping the row or a user cell opens a profile, while tapping a content cell goes to the
 * ContentClickListener along with the cell and row indices.
 */
package com.quadatra.getfun.module.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.jsonbean.JSONUserIdolAction;
import com.quadatra.getfun.module.my.MyProfileFragment;
import com.quadatra.getfun.module.my.OthersProfileFragment;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.TimeUtils;
import com.quadatra.getfun.view.GridViewInListView;
import com.quadatra.getfun.view.SquareSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝动态adapter
 */
public class MessageActionAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and resolve strings, and passed to profile navigation when a row is
     * clicked.
     */
    private Context context;

    /**
     * The adapter owns this list. setActions copies the entries into it instead of keeping the
     * caller's list, so later changes to that list only show after setActions is called again.
     */
    ArrayList<JSONUserIdolAction.JSONUserIdolActionData> actions = new ArrayList<>();

    /**
     * This is null until setClickListener is called; content cell taps are ignored while it is
     * null.
     */
    private ContentClickListener clickListener;

    public MessageActionAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is cleared before adding, so new entries replace the old ones instead of being
     * appended. The argument must not be null, because addAll would throw.
     */
    public void setActions(ArrayList<JSONUserIdolAction.JSONUserIdolActionData> actions) {
        this.actions.clear();
        this.actions.addAll(actions);
        notifyDataSetChanged();
    }

    public void clear(){
        this.actions.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return actions == null ? 0 : actions.size();
    }

    @Override
    public Object getItem(int position) {
        return actions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids do not stay tied to an entry across setActions.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder stored as the view's tag; a recycled row instead
        // reads its earlier holder back from the tag.
        if (convertView == null) {
            convertView = LinearLayout.inflate(context, R.layout.adapter_message_follow, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final JSONUserIdolAction.JSONUserIdolActionData action = actions.get(position);

        ImageLoader.display(holder.avatar, action.getUser().getAvatar(), ImageUrls.IMAGE_STYLE.IMAGE_SMALL);

        // The badge shows only when the user has at least one title and the first title has a
        // non-empty icon. Otherwise it is hidden, so a reused row does not keep another user's
        // badge.
        if (action.getUser().getTitles() != null && action.getUser().getTitles().size() != 0 && !TextUtils.isEmpty(action.getUser().getTitles().get(0).getIcon())) {
            holder.darenTag.setVisibility(View.VISIBLE);
            ImageLoader.display(holder.darenTag, action.getUser().getTitles().get(0).getIcon(), ImageUrls.IMAGE_STYLE.IMAGE_MINI_PNG);
        } else {
            holder.darenTag.setVisibility(View.GONE);
        }

        holder.nickName.setText(action.getUser().getNickName());

        // Each known action kind picks its own string resource, formatted with the action count.
        // Any other value sets no text here.
        if (action.getAction().equals("FORWARD")) {
            holder.description.setText(context.getString(R.string.message_idol_forward, action.getActionCount()));
        } else if (action.getAction().equals("PUBLISH")) {
            holder.description.setText(context.getString(R.string.message_idol_publish, action.getActionCount()));
        } else if (action.getAction().equals("FUN")) {
            holder.description.setText(context.getString(R.string.message_idol_fun, action.getActionCount()));
        } else if (action.getAction().equals("FOLLOW")) {
            holder.description.setText(context.getString(R.string.message_idol_follow, action.getActionCount()));
        }
        holder.time.setText(TimeUtils.formatTime(action.getActionTime()));

        // A new listener is set on every bind and replaces the one from the row's earlier
        // position, so the captured action always matches what is shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = String.valueOf(action.getUser().getId());
                // Ids are compared as strings: the action user's id is converted and matched
                // against the session's id. A match opens the user's own profile screen; anything
                // else opens that user's public profile.
                if (UserSession.getInstance().getUserId().equals(userId)) {
                    FragmentCacheActivity.start(context, MyProfileFragment.class.getName(), null);
                } else {
                    OthersProfileFragment.start(context, userId);
                }
            }
        });

        if (action.getAction().equals("FOLLOW")) {
            List<JSONContentList.AuthorEntity> content;
            List<JSONContentList.AuthorEntity> user = actions.get(position).getRelatedUsers();
            // At most eight related users are shown. With 12 users, subList(0, 8) gives a view of
            // the first eight; with 5 users, the whole list is used.
            if (user.size() > 8) {
                content = user.subList(0, 8);
            } else {

                content = user;
            }
            // A new grid adapter is built on every bind, so the grid reflects this row's entry and
            // not the one the recycled row showed before.
            final GridViewUserAdapter adapter = new GridViewUserAdapter();
            holder.mGridView.setAdapter(adapter);
            adapter.setUsers(content);
            adapter.notifyDataSetChanged();
        } else {
            ArrayList<JSONContentList.ContentEntity> content = actions.get(position).getRelatedContents();
            // The row position is stored in the content adapter so that a cell click can report
            // which row it came from.
            final GridViewContentAdapter adapter = new GridViewContentAdapter(position);
            holder.mGridView.setAdapter(adapter);
            adapter.setContents(content);
            adapter.notifyDataSetChanged();
        }
        return convertView;
    }

    /**
     * ButterKnife.bind fills these fields once per inflated row, and the holder is then reused
     * through the row's tag.
     */
    class ViewHolder {
        @BindView(R.id.sdv_avatar) SimpleDraweeView avatar;
        @BindView(R.id.tv_nickname) TextView nickName;
        @BindView(R.id.tv_description) TextView description;
        @BindView(R.id.tv_time) TextView time;

        @BindView(R.id.gridView) GridViewInListView mGridView;

        @BindView(R.id.sdv_daren_tag) SimpleDraweeView darenTag;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Fills a follow row's grid with user avatars. It keeps the list it is given instead of
     * copying it.
     */
    class GridViewUserAdapter extends BaseAdapter {
        List<JSONContentList.AuthorEntity> users = new ArrayList<>();

        public void setUsers(List<JSONContentList.AuthorEntity> users) {
            this.users = users;
        }

        @Override
        public int getCount() {
            return users == null ? 0 : users.size();
        }

        @Override
        public Object getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int itemPosition, View convertView, ViewGroup parent) {
            final Context context = parent.getContext();
            GridViewUserHolder holder;
            if (convertView == null) {
                convertView = LinearLayout.inflate(context, R.layout.adapter_message_action_grid_view_item, null);
                holder = new GridViewUserHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GridViewUserHolder) convertView.getTag();
            }

            // Each cell is a quarter of the screen width after subtracting dpToPx(80.0F). For
            // example, a screen width of 1080 and 240 from dpToPx give (1080 - 240) / 4 = 210. The
            // cell's layout params must be RelativeLayout params, or the cast fails.
            int itemWidth = (DeviceInfo.getScreenWidth() - DeviceInfo.dpToPx(80.0F)) / 4;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.simpleDraweeView.getLayoutParams();
            params.width = itemWidth;
            holder.simpleDraweeView.setLayoutParams(params);


            // If the user entry is null or its avatar is empty, the image is left as it was.
            if (users.get(itemPosition) != null) {
                if (!TextUtils.isEmpty(users.get(itemPosition).getAvatar())) {
                    ImageLoader.display(holder.simpleDraweeView, users.get(itemPosition).getAvatar(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES);
                }
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read from users at click time, so it reflects whatever list the
                    // adapter holds at that moment.
                    String userId = String.valueOf(users.get(itemPosition).getId());
                    if (UserSession.getInstance().getUserId().equals(userId)) {
                        FragmentCacheActivity.start(context, MyProfileFragment.class.getName(), null);
                    } else {
                        OthersProfileFragment.start(context, userId);
                    }
                }
            });

            return convertView;
        }

        class GridViewUserHolder {
            @BindView(R.id.simpleDraweeView)
            SquareSimpleDraweeView simpleDraweeView;

            public GridViewUserHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }


    /**
     * Fills a non-follow row's grid with content pictures. position is the outer row index, which
     * is passed back in click callbacks.
     */
    class GridViewContentAdapter extends BaseAdapter {
        ArrayList<JSONContentList.ContentEntity> contents = new ArrayList<>();
        private int position;

        public GridViewContentAdapter(int position) {
            this.position = position;
        }

        public void setContents(ArrayList<JSONContentList.ContentEntity> contents) {
            this.contents = contents;
        }

        @Override
        public int getCount() {
            return contents == null ? 0 : contents.size();
        }

        @Override
        public Object getItem(int position) {
            return contents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int itemPosition, View convertView, ViewGroup parent) {
            final Context context = parent.getContext();
            GridViewContentHolder holder;
            if (convertView == null) {
                convertView = LinearLayout.inflate(context, R.layout.adapter_discover_gridview_picture, null);
                holder = new GridViewContentHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GridViewContentHolder) convertView.getTag();
            }

            // Same quarter-width rule as the user grid, but subtracting dpToPx(72.0F). With a
            // width of 1080 and 216 from dpToPx, this gives (1080 - 216) / 4 = 216.
            int itemWidth = (DeviceInfo.getScreenWidth() - DeviceInfo.dpToPx(72.0F)) / 4;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.simpleDraweeView.getLayoutParams();
            params.width = itemWidth;
            holder.simpleDraweeView.setLayoutParams(params);


            // Both tags are updated only when the content has an image. The GIF tag follows isGif,
            // and the video tag shows only when the type is exactly "VIDEO".
            if (contents.get(itemPosition) != null) {
                if (!TextUtils.isEmpty(contents.get(itemPosition).getContent().getImage())) {
                    ImageLoader.display(holder.simpleDraweeView, contents.get(itemPosition).getContent().getImage(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES);
                    if (contents.get(itemPosition).getContent().isGif()) {
                        holder.gifTag.setVisibility(View.VISIBLE);
                    } else {
                        holder.gifTag.setVisibility(View.GONE);
                    }

                    if (TextUtils.equals(contents.get(itemPosition).getContent().getType(), "VIDEO")) {
                        holder.videoTag.setVisibility(View.VISIBLE);
                    } else {
                        holder.videoTag.setVisibility(View.GONE);
                    }
                }
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the cell index, the outer row index and the whole contents list, so
                    // the receiver can find the tapped item among its neighbours.
                    if (clickListener != null) {
                        clickListener.onContentClick(itemPosition, position,  contents);
                    }
                }
            });

            return convertView;
        }

        class GridViewContentHolder {
            @BindView(R.id.simpleDraweeView)
            SquareSimpleDraweeView simpleDraweeView;
            @BindView(R.id.iv_gif)
            ImageView gifTag;
            @BindView(R.id.iv_video_tag)
            ImageView videoTag;

            public GridViewContentHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    public void setClickListener(ContentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives content cell taps. itemPosition is the cell's index in the grid, and position is
     * the row's index in the outer list.
     */
    public interface ContentClickListener {
        void onContentClick(int itemPosition, int position, ArrayList<JSONContentList.ContentEntity> list);

    }
}
