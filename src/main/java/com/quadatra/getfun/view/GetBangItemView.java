/*
 * A list-row view that inflates its own layout, binds the child views to fields with ButterKnife,
 * and shows one GetBangEntity. bindEntity loads the avatar at a fixed 64dp square and fills the
 * name, address, member count and description. The distance comes separately from a string through
 * setDistance, which hides the label when the value is missing or negative, and otherwise shows it
 * in kilometres.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.jsonbean.GetBangEntity;
import com.quadatra.getfun.util.DisplayUtils;

public class GetBangItemView extends RelativeLayout{

    @BindView(R.id.get_bang_avatar)
    SimpleDraweeView bangAvatar;

    @BindView(R.id.bang_name)
    TextView bangName;

    @BindView(R.id.location)
    TextView location;

    @BindView(R.id.members)
    TextView members;

    @BindView(R.id.distance)
    TextView distance;

    @BindView(R.id.square_description)
    TextView description;


    /**
     * Edge length of the avatar in pixels. It is computed once from 64dp in initView and used as
     * both the width and the height of the resized image.
     */
    private int avatarSize;

    public GetBangItemView(Context context) {
        super(context);

        initView();
    }

    public GetBangItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public GetBangItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    /**
     * Every constructor calls this, so the layout is inflated into this view and the fields are
     * bound before bindEntity or setDistance can touch them.
     */
    private void initView() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.get_bang_item_view, this);

        ButterKnife.bind(this);

        avatarSize = DisplayUtils.dpToPx(getContext(), 64.0F);
    }

    /**
     * Sets every label except distance, so callers must also call setDistance.
     */
    public void bindEntity(GetBangEntity getBangEntity){
        ImageLoader.displayResized(bangAvatar, getBangEntity.getCompleteImgUrl(), avatarSize, avatarSize);

        bangName.setText(getBangEntity.getName());
        location.setText(getBangEntity.getAddress());
        members.setText(getBangEntity.getMemberCount());
        description.setText(getBangEntity.getDescription());
    }

    public void setDistance(String distanceStr) {
        Float distanceFloat = null;
        try {
            distanceFloat = Float.parseFloat(distanceStr);
        }
        catch (NumberFormatException | NullPointerException e) {
            // not a number, or none: the distance stays hidden
        }

        // INVISIBLE, unlike GONE, keeps the label's space in the layout, so the row keeps its
        // shape whether or not a distance is shown.
        if (distanceFloat == null || distanceFloat < 0) {
            distance.setVisibility(INVISIBLE);
            return;
        }

        // Without this floor, an input of 4 would give 0.4 and round to 0, showing "0.0km". With
        // it, any value from 0 to 10 becomes 11 and shows as "0.01km".
        if (distanceFloat <= 10) {
            distanceFloat = 11f;
        }

        distance.setVisibility(VISIBLE);

        // meters to kilometers, rounded to two decimals
        distanceFloat = Math.round(distanceFloat / 1000 * 100) / 100f;

        // Float concatenation gives "2.35km", and a whole value such as 3000 prints as "3.0km".
        distance.setText(distanceFloat + "km");
    }

}
