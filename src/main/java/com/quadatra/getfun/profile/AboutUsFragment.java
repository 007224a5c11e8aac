/*
 * Builds the about screen in code as one centered TextView showing the app name and the version
 * from DeviceInfo.
 */
package com.quadatra.getfun.profile;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.util.DeviceInfo;

/**
 * About screen: the app's name and installed version.
 */
public class AboutUsFragment extends BaseFragment {

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle("关于Getfun");
        TextView about = new TextView(getActivity());
        about.setGravity(Gravity.CENTER);
        // Two lines: the name, then the version label followed by the version name.
        about.setText("Getfun\n版本 " + DeviceInfo.getVersionName());
        return about;
    }
}
