/*
 * Shows a wheel with two entries (男, 女) in a CustomDialog. On the positive button it logs a
 * MobclickAgent analytics event and reports MALE or FEMALE to a SexListener.
 */
package com.quadatra.getfun.view.picker;

import android.content.Context;
import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;
import com.quadatra.getfun.R;
import com.quadatra.getfun.view.CustomDialog;
import com.quadatra.getfun.view.wheel.ArrayWheelAdapter;
import com.quadatra.getfun.view.wheel.WheelView;

public class SexDialog {

    private Context context;
    private CustomDialog dialog;
    private WheelView sexWheel;
    private SexListener listener;

    public SexDialog(Context context, String title) {
        this.context = context;
        dialog = new CustomDialog(context);
        dialog.setTitleText(title);
        dialog.setCustomLayout(R.layout.sex_layout);
        sexWheel = (WheelView) dialog.findViewById(R.id.sex);
        String[] sex = new String[]{"男","女"};
        sexWheel.setViewAdapter(new ArrayWheelAdapter<String>(this.context, sex));
        dialog.setRightButton(R.string.positive_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectSex(sexWheel.getCurrentItem());
            }
        });
        dialog.setLeftButton(R.string.negative_button, null);
    }

    public void selectSex(int item){
        String sex ;
        // Item 0, the first entry 男, maps to MALE; any other position maps to FEMALE. Each choice
        // logs its own event id.
        if(item==0){
            sex="MALE";
            MobclickAgent.onEvent(context, "gf_gr_02_03_02_1");
        }else{
            sex="FEMALE";
            MobclickAgent.onEvent(context, "gf_gr_02_03_01_1");
        }
        // There is no null check, so setSexListener must be called before the dialog is confirmed.
        listener.onSexSelected(sex);
    }

    public void show() {
        dialog.show();
    }

    public void setSexListener(SexListener listener) {
        this.listener = listener;
    }

    public interface SexListener {
        void onSexSelected(String sex);
    }
}
