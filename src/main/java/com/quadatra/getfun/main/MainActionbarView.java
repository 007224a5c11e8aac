/*
 * Custom action bar for the main screen that inflates its own layout, wires five child views to
 * one click listener and forwards the tapped view's id to a MainActionCallback. updateAvatar
 * chooses between the loaded avatar and the plain profile icon, depending on whether
 * AccountManager holds an avatar URL. The owner must call setActionCallback; until then, clicks
 * are dropped.
 */
package com.quadatra.getfun.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quadatra.getfun.R;
import com.quadatra.getfun.account.AccountManager;
import com.quadatra.getfun.util.DisplayUtils;
import com.quadatra.getfun.view.AvatarView;

public class MainActionbarView extends RelativeLayout implements View.OnClickListener {

    private ImageView menuButton; // Menu button
    private ImageView profileView; // Profile, to show the user profile
    private ImageView hotTagsButton; // Top Tags
    private AvatarView avatarView;
    private RelativeLayout profileLayout; // avatar and profile layout
    /**
     * Receiver of every forwarded click id; while it is null, onClick does nothing.
     */
    private MainActionCallback actionCallback;
    
    public MainActionbarView(Context context) {
        super(context);
        initViews();
    }

    public MainActionbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MainActionbarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }


	private void initViews() {
        // Inflating with this view as the root attaches the layout's children directly, so the
        // findViewById calls below search within this bar.
        LayoutInflater.from(getContext()).inflate(R.layout.actionbar_main, this);
        
        menuButton = (ImageView) findViewById(R.id.actionbar_main_menu);
        menuButton.setOnClickListener(this);
        
        profileView = (ImageView) findViewById(R.id.actionbar_main_profile_imageview);
        profileView.setOnClickListener(this);
        
        hotTagsButton = (ImageView) findViewById(R.id.actionbar_main_top_tag);
        hotTagsButton.setOnClickListener(this);
        
        avatarView = (AvatarView) findViewById(R.id.actionbar_main_avatar_imageview);
        avatarView.setOnClickListener(this);
        
        profileLayout = (RelativeLayout)findViewById(R.id.actionbar_profile_layout);
        profileLayout.setOnClickListener(this);
    }
    
    public void updateAvatar() {
    	AccountManager mgr = AccountManager.getInstance();
    	// A null or empty URL counts as no avatar, so a user without one gets the profile icon.
    	// INVISIBLE keeps the icon's space in the layout while the avatar shows, whereas GONE
    	// removes the avatar entirely.
    	if (!TextUtils.isEmpty(mgr.getAvatarUrl())) {
    		avatarView.setVisibility(View.VISIBLE);
    		profileView.setVisibility(View.INVISIBLE);
    		DisplayUtils.dpToPx(this.getContext(), 24.0f);
    		// The nickname is passed along with the URL for AvatarView to use.
    		avatarView.loadAvatar(mgr.getAvatarUrl(), mgr.getNickName());
    	}
    	else {
    		avatarView.setVisibility(View.GONE);
    		profileView.setVisibility(View.VISIBLE);
    	}
    }

	public ImageView getmProfile() {
		return profileView;
	}

	@Override
	public void onClick(View v) {
	    // The three profile ids share one branch, so the callback still learns which of them was
	    // tapped; ids not listed are ignored.
	    switch(v.getId()) {
	    case R.id.actionbar_main_menu:
	    	
	    	if (null != actionCallback)
	    		actionCallback.onActionClicked(v.getId());
	        break;
	    case R.id.actionbar_main_profile_imageview:
	    case R.id.actionbar_profile_layout:
	    case R.id.actionbar_main_avatar_imageview:
	    	if (null != actionCallback)
	    		actionCallback.onActionClicked(v.getId());
	    	break;
	    case R.id.actionbar_main_top_tag:
	    	if(null != actionCallback){
	    		actionCallback.onActionClicked(v.getId());
	    	}
	    	break;
	    }
	    
	}

	public void setActionCallback(MainActionCallback actionCallback) {
		this.actionCallback = actionCallback;
	}

	public void setmProfile(ImageView mProfile) {
		this.profileView = mProfile;
	}

}
