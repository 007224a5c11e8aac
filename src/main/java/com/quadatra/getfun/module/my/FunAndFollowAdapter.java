/*
 * Shows a list of users as rows of three cells, and the signed-in user can follow or unfollow each
 * one from their cell. Each cell has an avatar, a name, an optional title badge and a follow
 * button. getCount and getView map row n to list indices 3n, 3n+1 and 3n+2. bindFollowIcon styles
 * each button from the entry's followed flag, sends follow or unfollow requests, and on each
 * answer updates the entry and calls notifyDataSetChanged to redraw. The adapter keeps the
 * caller's list itself, and mode chooses the analytics events and, with removeOnUnfollow, whether
 * unfollowed users leave that list.
 */
package com.quadatra.getfun.module.my;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.jsonbean.JSONFunAndFollow;
import com.quadatra.getfun.module.login.LoginActivity;
import com.quadatra.getfun.profile.ProfileApi;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.CustomDialog;

import java.util.ArrayList;

public class FunAndFollowAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is the list the caller passed in, not a copy, so removals after an unfollow also change
     * the caller's list. Every index in getView is derived from its size.
     */
    private ArrayList<JSONFunAndFollow.FunAndFollowData> items;
    /**
     * Values 0 and 1 pick which analytics events fire. Any other value fires none of the
     * mode-specific events. Mode 0 together with removeOnUnfollow removes unfollowed entries
     * instead of clearing their flag.
     */
    private int mode;
    private boolean removeOnUnfollow;
    /**
     * Told when an unfollow leaves the list empty. A null listener is skipped.
     */
    private OnEmptyListener emptyListener;

    public FunAndFollowAdapter(Context context, ArrayList<JSONFunAndFollow.FunAndFollowData> items, int mode, boolean removeOnUnfollow) {
        this.items = items;
        this.context = context;
        this.mode = mode;
        this.removeOnUnfollow = removeOnUnfollow;

    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. getView reads three items per row, so the row count is
        // the item count divided by three, rounded up.
        return items != null ? (items.size() + 2) / 3 : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder as its tag, so the view lookups run only once,
        // when a row is first inflated.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_fun_and_follow, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Cell 1 shows index 3n, and position*3+1 > size means that index is past the end.
        // Example: 7 items give 3 rows. In row 2, index 6 is shown because 7 > 7 is false, while
        // cells 2 and 3 hide because 8 and 9 both exceed 7. A null entry also hides its cell.
        if (position * 3 + 1 > items.size() || items.get(position * 3) == null) {
            viewHolder.item1.setVisibility(View.GONE);
        } else {
            final JSONFunAndFollow.FunAndFollowData data = items.get(position * 3);
            viewHolder.item1.setVisibility(View.VISIBLE);

            ImageLoader.display(viewHolder.avatar1, data.getAvatar(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES);
            // Only the first title's icon is used for the badge. The badge hides when titles are
            // null or empty or that icon is empty. Visibility is set in both branches because a
            // recycled cell may still show a badge from an earlier entry.
            if (data.getTitles() != null && data.getTitles().size() != 0 && !TextUtils.isEmpty(((JSONContentList.TitleEntity) data.getTitles().get(0)).getIcon())) {
                viewHolder.darenTag1.setVisibility(View.VISIBLE);
                ImageLoader.display(viewHolder.darenTag1, ((JSONContentList.TitleEntity) data.getTitles().get(0)).getIcon(), ImageUrls.IMAGE_STYLE.IMAGE_MINI_PNG);
            } else {
                viewHolder.darenTag1.setVisibility(View.GONE);
            }
            viewHolder.name1.setText(data.getNickName());
            // The signed-in user's own cell hides the follow button. isLoggedIn is tested first,
            // so the session's user id is read only while someone is signed in.
            if (AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(data.getId())) {
                viewHolder.followIcon1.setVisibility(View.GONE);
            } else {
                viewHolder.followIcon1.setVisibility(View.VISIBLE);
                bindFollowIcon(data, viewHolder.followIcon1);
            }
            // A new listener is set on every bind, so a recycled cell opens the profile of the
            // entry it now shows. The own entry opens MyProfileFragment, and any other entry opens
            // OthersProfileFragment with that user's id.
            viewHolder.item1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "gfn_zy_02_01_01_1");
                    if (AppHelper.isLoggedIn() && TextUtils.equals(UserSession.getInstance().getUserId(), data.getId())) {
                        FragmentCacheActivity.startFragment(context, MyProfileFragment.class.getName(), null);
                    } else {
                        OthersProfileFragment.start(context, data.getId());
                    }
                }
            });
        }

        // Same steps as cell 1 for index 3n+1, hidden when 3n+2 exceeds the size.
        if (position * 3 + 2 > items.size() || items.get(position * 3 + 1) == null) {
            viewHolder.item2.setVisibility(View.GONE);
        } else {
            final JSONFunAndFollow.FunAndFollowData data = items.get(position * 3 + 1);
            viewHolder.item2.setVisibility(View.VISIBLE);
            ImageLoader.display(viewHolder.avatar2, data.getAvatar(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES);
            if (data.getTitles() != null && data.getTitles().size() != 0 && !TextUtils.isEmpty(((JSONContentList.TitleEntity) data.getTitles().get(0)).getIcon())) {
                viewHolder.darenTag2.setVisibility(View.VISIBLE);
                ImageLoader.display(viewHolder.darenTag2, ((JSONContentList.TitleEntity) data.getTitles().get(0)).getIcon(), ImageUrls.IMAGE_STYLE.IMAGE_MINI_PNG);
            } else {
                viewHolder.darenTag2.setVisibility(View.GONE);
            }
            viewHolder.name2.setText(data.getNickName());
            if (AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(data.getId())) {
                viewHolder.followIcon2.setVisibility(View.GONE);
            } else {
                viewHolder.followIcon2.setVisibility(View.VISIBLE);
                bindFollowIcon(data, viewHolder.followIcon2);
            }
            viewHolder.item2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "gfn_zy_02_01_01_1");
                    if (AppHelper.isLoggedIn() && TextUtils.equals(UserSession.getInstance().getUserId(), data.getId())) {
                        FragmentCacheActivity.startFragment(context, MyProfileFragment.class.getName(), null);
                    } else {
                        OthersProfileFragment.start(context, data.getId());
                    }
                }
            });
        }

        // Same steps for index 3n+2, hidden when 3n+3 exceeds the size.
        if (position * 3 + 3 > items.size() || items.get(position * 3 + 2) == null) {
            viewHolder.item3.setVisibility(View.GONE);
        } else {
            final JSONFunAndFollow.FunAndFollowData data = items.get(position * 3 + 2);
            viewHolder.item3.setVisibility(View.VISIBLE);
            ImageLoader.display(viewHolder.avatar3, data.getAvatar(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES);
            if (data.getTitles() != null && data.getTitles().size() != 0 && !TextUtils.isEmpty(((JSONContentList.TitleEntity) data.getTitles().get(0)).getIcon())) {
                viewHolder.darenTag3.setVisibility(View.VISIBLE);
                ImageLoader.display(viewHolder.darenTag3, ((JSONContentList.TitleEntity) data.getTitles().get(0)).getIcon(), ImageUrls.IMAGE_STYLE.IMAGE_MINI_PNG);
            } else {
                viewHolder.darenTag3.setVisibility(View.GONE);
            }
            viewHolder.name3.setText(data.getNickName());
            if (AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(data.getId())) {
                viewHolder.followIcon3.setVisibility(View.GONE);
            } else {
                viewHolder.followIcon3.setVisibility(View.VISIBLE);
                bindFollowIcon(data, viewHolder.followIcon3);
            }
            viewHolder.item3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "gfn_zy_02_01_01_1");
                    if (AppHelper.isLoggedIn() && TextUtils.equals(UserSession.getInstance().getUserId(), data.getId())) {
                        FragmentCacheActivity.startFragment(context, MyProfileFragment.class.getName(), null);
                    } else {
                        OthersProfileFragment.start(context, data.getId());
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse. Both callers
     * pass fixed hex colours.
     */
    private void applyButtonStyle(TextView followIcon, String text, String textColor, int bg) {
        followIcon.setText(text);
        followIcon.setTextColor(Color.parseColor(textColor));
        followIcon.setBackgroundResource(bg);
    }

    private void bindFollowIcon(final JSONFunAndFollow.FunAndFollowData data, final TextView v) {
        // Repeats getView's own-entry rule, so the button is hidden for the signed-in user's entry
        // whatever the caller did before.
        if (AppHelper.isLoggedIn() && TextUtils.equals(UserSession.getInstance().getUserId(), data.getId())) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
        // The followed style needs both sign-in and the flag. A signed-out user therefore sees
        // every button in the follow style, even for entries flagged as followed.
        if (AppHelper.isLoggedIn() && data.isFollowed()) {
            applyButtonStyle(v, context.getResources().getString(R.string.has_collected), "#aaaaaa", R.drawable.shape_my_funed);
        } else {
            applyButtonStyle(v, context.getResources().getString(R.string.collect), "#07aa81", R.drawable.shape_my_fun_bg);
        }
        // Enabled again on each bind because a recycled button may still be disabled by a request
        // that was pending for the entry it showed before.
        v.setEnabled(true);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A signed-out tap sends no request. It shows a toast and opens LoginActivity, and
                // the row stays unchanged.
                if (!AppHelper.isLoggedIn()) {
                    MobclickAgent.onEvent(context, "gfn_sy_03_01_01_1");
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                } else if (data.isFollowed()) {
                    if (mode == 0) {
                        MobclickAgent.onEvent(context, "gf_gr_01_15_01_1");
                    } else if (mode == 1) {
                        MobclickAgent.onEvent(context, "gf_gr_01_16_02_1");
                    }
                    CustomDialog dialog = new CustomDialog(context);
                    dialog.setTitleText(context.getString(R.string.cancel_collect));
                    dialog.setMessageText(context.getString(R.string.is_cancel_follow, data.getNickName()));
                    dialog.setRightButton(R.string.positive_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mode == 0) {
                                MobclickAgent.onEvent(context, "gf_gr_01_15_02_1");
                            } else if (mode == 1) {
                                MobclickAgent.onEvent(context, "gf_gr_01_16_03_1");
                            }
                            // The button stays disabled until the request answers, so repeated
                            // taps cannot send a second unfollow. Both callbacks enable it again.
                            v.setEnabled(false);
                            ApiClient.create(ProfileApi.class).cancelFollow(data.getId())
                                    .enqueue(new ApiCallback<JSONBase>(false) {
                                        @Override
                                        protected void onSuccess(JSONBase jsonBase) {
                                            v.setEnabled(true);
                                            // items.remove(Object) takes out the first entry equal
                                            // to data, and later entries move up one place.
                                            // notifyDataSetChanged then regroups every following
                                            // row into new sets of three.
                                            if (mode == 0 && removeOnUnfollow) {
                                                items.remove(data);
                                            } else {
                                                data.setFollowed(false);
                                            }
                                            notifyDataSetChanged();
                                            // The size is checked after removal, so the listener
                                            // fires when the last entry is removed. In the
                                            // flag-only branch the size does not change.
                                            if (items.size() == 0 && emptyListener != null) {
                                                emptyListener.onEmpty();
                                            }
                                        }

                                        @Override
                                        protected void onFail(JSONBase jsonBase) {
                                            super.onFail(jsonBase);
                                            // Return code 9001 on unfollow is handled like a
                                            // finished change. The entry is removed when removal
                                            // is on; otherwise the flag is set to not followed.
                                            // Any other failure leaves the state as it was.
                                            if (jsonBase != null && jsonBase.getRetCode() == 9001) {
                                                if (mode == 0 && removeOnUnfollow) {
                                                    items.remove(data);
                                                } else {
                                                    data.setFollowed(false);
                                                }
                                                notifyDataSetChanged();
                                                if (items.size() == 0 && emptyListener != null) {
                                                    emptyListener.onEmpty();
                                                }
                                            }
                                            // Runs after every failure, whether or not the return
                                            // code was 9001, so the user can try again.
                                            v.setEnabled(true);
                                        }
                                    });
                        }
                    });
                    dialog.setLeftButton(R.string.negative_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mode == 0) {
                                MobclickAgent.onEvent(context, "gf_gr_01_15_03_1");
                            } else if (mode == 1) {
                                MobclickAgent.onEvent(context, "gf_gr_01_16_04_1");
                            }
                        }
                    });
                    dialog.show();
                } else {
                    // Following needs no confirmation. The request is sent at once, and the button
                    // is disabled until it answers.
                    if (mode == 0) {
                        MobclickAgent.onEvent(context, "gf_gr_01_15_03_1");
                    } else if (mode == 1) {
                        MobclickAgent.onEvent(context, "gf_gr_01_16_01_1");
                    }
                    v.setEnabled(false);
                    ApiClient.create(ProfileApi.class).followUser(data.getId())
                            .enqueue(new ApiCallback<JSONBase>(false) {
                                @Override
                                protected void onSuccess(JSONBase jsonBase) {
                                    // Sets the flag and redraws, so the rebind shows the followed
                                    // style and a later tap opens the unfollow dialog.
                                    v.setEnabled(true);
                                    data.setFollowed(true);
                                    notifyDataSetChanged();
                                }

                                @Override
                                protected void onFail(JSONBase jsonBase) {
                                    super.onFail(jsonBase);
                                    // Return code 9000 on follow is handled like success, so the
                                    // flag is set as in onSuccess. Any other failure leaves the
                                    // flag and style as they were.
                                    if (jsonBase != null && jsonBase.getRetCode() == 9000) {
                                        data.setFollowed(true);
                                        notifyDataSetChanged();
                                    }
                                    v.setEnabled(true);
                                }
                            });
                }
            }
        });
    }

    /**
     * Tells the owner when unfollow removals have emptied the list.
     */
    public interface OnEmptyListener {
        void onEmpty();
    }

    /**
     * Holds the three cells of one row. ButterKnife.bind fills the fields in the constructor, and
     * it can assign them only while they are not private.
     */
    static class ViewHolder {
        @BindView(R.id.ll_item1)
        LinearLayout item1;
        @BindView(R.id.avatar1)
        SimpleDraweeView avatar1;
        @BindView(R.id.name1)
        TextView name1;
        @BindView(R.id.followIcon1)
        TextView followIcon1;
        @BindView(R.id.ll_item2)
        LinearLayout item2;
        @BindView(R.id.avatar2)
        SimpleDraweeView avatar2;
        @BindView(R.id.name2)
        TextView name2;
        @BindView(R.id.followIcon2)
        TextView followIcon2;
        @BindView(R.id.ll_item3)
        LinearLayout item3;
        @BindView(R.id.avatar3)
        SimpleDraweeView avatar3;
        @BindView(R.id.name3)
        TextView name3;
        @BindView(R.id.followIcon3)
        TextView followIcon3;
        @BindView(R.id.sdv_daren_tag1)
        SimpleDraweeView darenTag1;
        @BindView(R.id.sdv_daren_tag2)
        SimpleDraweeView darenTag2;
        @BindView(R.id.sdv_daren_tag3)
        SimpleDraweeView darenTag3;
        ViewHolder(View item) {
            ButterKnife.bind(this, item);
        }
    }


}
