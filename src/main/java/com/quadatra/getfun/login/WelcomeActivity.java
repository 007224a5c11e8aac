/*
 * Hosts the login and registration screens as two tabs that swap a LoginFragment or a
 * RegisterFragment into one container. The tab buttons call switchTab, which restyles both
 * buttons, creates the chosen fragment once and caches it, then replaces the container's content.
 * onStart reapplies the current tab through the loginSelected flag, and onActivityResult can flip
 * that flag to the register tab. A static uiHandler, built in initViews, lets other code swap the
 * images of two button halves by posting message 1 or 2, and every activity result is also passed
 * on to the shared ShareHandler.
 */
package com.quadatra.getfun.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.quadatra.getfun.R;
import com.quadatra.getfun.app.APP;
import com.quadatra.getfun.sns.ShareHandler;

public class WelcomeActivity extends FragmentActivity {
	

	
    private LoginFragment loginFragment;
    private RegisterFragment registerFragment;
    /**
     * Remembered tab choice that onStart restores on each start; true shows the login tab.
     */
    private boolean loginSelected = true;
    /**
     * Request code that matches case 1 in onActivityResult.
     */
    public static int requestCodeLogin = 0x01;
    /**
     * As an int, 0xFFFFFFFF is -1, the same value as Activity.RESULT_OK.
     */
    public static int resultOk = 0xFFFFFFFF;
    private Button loginTab;
    private Button registerTab;
    
    public void switchTab(boolean loginTabSelect) {
        loginSelected = loginTabSelect;
        // Launch extras, such as those MainActivity adds when it opens this screen, are handed to
        // the login fragment; a new empty Bundle is used when none were passed.
        Bundle args = getIntent().getExtras();
        if (args == null) {
            args = new Bundle();
        }
        
        if (loginTabSelect) {
        	loginTab.setBackgroundResource(R.drawable.shape_rad_stroke_white);
        	// 0x00FFFFFF has zero alpha, so the unselected tab background becomes fully
        	// transparent.
        	registerTab.setBackgroundColor(0x00FFFFFF);
            // Each fragment is created at most once per activity instance and reused on later
            // switches; only the login fragment receives the launch arguments.
            if (loginFragment == null) {
                loginFragment = (LoginFragment) Fragment.instantiate(
                		this, LoginFragment.class.getName());
                loginFragment.setArguments(args);
            }
            
            // replace removes whatever fragment currently fills the container before adding the
            // chosen one.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, loginFragment)
                    .commit();
        } else {
        	registerTab.setBackgroundResource(R.drawable.shape_rad_stroke_white);
        	loginTab.setBackgroundColor(0x00FFFFFF);
            if (registerFragment == null) {
                registerFragment = (RegisterFragment) Fragment.instantiate(this,
                        RegisterFragment.class.getName());
            }
            
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, registerFragment)
                    .commit();
        }
    }
    
    ImageView leftImage; //代表leftBack按钮的左半边
    ImageView rightImage; //代表leftBack按钮的右半边
    private ImageView closeButton;//关闭按钮
    
    public void initViews() {
        loginTab = (Button)findViewById(R.id.welcome_login);        
        loginTab.setOnClickListener(new OnClickListener() {

        	@Override
        	public void onClick(View view) {
        		switchTab(true);
        	}
        });

        registerTab = (Button)findViewById(R.id.welcome_register);
        registerTab.setOnClickListener(new OnClickListener() {

        	@Override
        	public void onClick(View view) {
        		switchTab(false);
        	}
        });
        
        closeButton = (ImageView)findViewById(R.id.title_bar_back_icon);
        closeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
        leftImage = (ImageView)findViewById(R.id.welcome_register_button_left_image);
        rightImage = (ImageView)findViewById(R.id.welcome_login_button_right_image);
        // Created in initViews, so it binds to the looper of the thread running onCreate and
        // handles its messages there. what == 1 shows the register-style images, what == 2 shows
        // the login-style images, and any other value is ignored.
        uiHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 1){
            		leftImage.setImageResource(R.drawable.register_button_left_shape);
            		rightImage.setImageResource(R.drawable.register_with_mobile_radius_stroke_shape);
            		leftImage.setVisibility(View.VISIBLE);
            		rightImage.setVisibility(View.VISIBLE);
				}else if(msg.what == 2){
            		leftImage.setImageResource(R.drawable.login_button_left_shape);
            		rightImage.setImageResource(R.drawable.login_button_right_shape);
            		leftImage.setVisibility(View.VISIBLE);
            		rightImage.setVisibility(View.VISIBLE);
				}
			}
        };
    }

    /**
     * Static, so any class can post to it; it is null until an instance has run initViews, and it
     * is replaced each time a new instance does.
     */
    public static Handler uiHandler;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with RESULT_OK makes the register tab the one onStart shows next; the
        // case then falls through to default, which only breaks.
        switch (requestCode) {
            case 1:
            	if (resultCode == RESULT_OK)
            	{
            		loginSelected = false;
            	}
            default:
                break;
        }

        // Runs for every request code and result, after the switch.
        ShareHandler.getShareHandler().onActivityResult(APP.getInstance(), requestCode,
                resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.welcome);
        initViews();

    }
    
    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }



    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including the first, so the container is filled before the screen
        // becomes visible.
        switchTab(loginSelected);//默认显示登录页面
    }	
}
