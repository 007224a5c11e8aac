package com.quadatra.getfun.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.f.a.b_2;
import com.quadatra.getfun.BackPressHandler;
import com.quadatra.getfun.R;
import com.quadatra.getfun.api.ApiClient;
import com.quadatra.getfun.fragment.BaseFragment;
import com.quadatra.getfun.util.ToastUtils;

/**
 * Screen for changing the account password: reads old, new and confirmation fields, checks them
 * locally, then sends the old and new passwords to the server.
 */
public class ModifyPsdFragment extends BaseFragment implements BackPressHandler{

  @Bind(R.id.old_psd)                                  EditText oldPsd;
  @Bind(R.id.delete_old) ImageView deleteOld;
  @Bind(R.id.new_psd)                                  EditText newPsd;
  @Bind(R.id.delete_new) ImageView deleteNew;
  @Bind(R.id.new_psd_confirm)                          EditText newPsdConfirm;
  @Bind(R.id.delete_new_confirm) ImageView deleteNewConfirm;
  @Bind(R.id.modify_psd)                               TextView modifyPsd;

  @Override
  protected View onCreateContentView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_modify_psd, null);
    ButterKnife.bind(this, view);

    setTitle(R.string.title_modify_psd);
    oldPsd.addTextChangedListener(new OldPsdTextWatcher(this));
    newPsd.addTextChangedListener(new NewPsdTextWatcher(this));
    newPsdConfirm.addTextChangedListener(new NewPsdConfirmTextWatcher(this));

    return view;
  }

  @OnClick({R.id.delete_new,R.id.delete_old,R.id.delete_new_confirm,R.id.modify_psd})
  public void OnClcik(View view){
    switch (view.getId()){
      case R.id.modify_psd:
        b_2.a(getActivity(),"gf_sz_02_01_01_1");
        String oldPwd = oldPsd.getText().toString();
        String newPwd = newPsd.getText().toString();
        String cfpPwd = newPsdConfirm.getText().toString();
        // Checks run in field order and stop at the first failure, so only one toast shows per
        // tap.
        if(TextUtils.isEmpty(oldPwd)){
          ToastUtils.showToast(R.string.api_login_password_empty);
          return;
        }
        if(TextUtils.isEmpty(newPwd)){
          ToastUtils.showToast(R.string.modify_password_empty);
          return;
        }
        if(TextUtils.isEmpty(cfpPwd)){
          ToastUtils.showToast(R.string.modify_cofirm_empty);
          return;
        }
        // Only the new password and its confirmation are compared; the old password is sent as
        // typed.
        if(!TextUtils.equals(newPwd,cfpPwd)){
          ToastUtils.showToast(R.string.modify_password_inconsistency);
          return;
        }

        // disabled until the request finishes
        modifyPsd.setEnabled(false);
        // The false flag is passed on to VoteListener; the button stays disabled until that
        // listener enables it again.
        ApiClient.create(ModifyPsdService.class).modifyPassword(oldPwd, newPwd).enqueue(new VoteListener(this, false));
        break;
      case R.id.delete_new:
        // Clearing the text also fires the field's text watcher, so anything the watcher updates
        // follows the empty field.
        newPsd.setText("");
        break;
      case R.id.delete_new_confirm:
        newPsdConfirm.setText("");
        break;
      case R.id.delete_old:
        oldPsd.setText("");
        break;
      default:break;
    }
  }

  /**
   * Returning false leaves the back press to the default handling; only the event is logged here.
   */
  @Override public boolean onBackPressed() {
    b_2.a(getActivity(),"gf_sz_02_01_02_1");
    return false;
  }

  @Override
  public void onExit(){
    // Logs the same event id as a back press, so both ways of leaving count as one action.
    b_2.a(getActivity(),"gf_sz_02_01_02_1");
    super.onExit();
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding after super clears the view fields, so callbacks arriving later must not touch
    // them.
    ButterKnife.unbind(this);
  }

  @Override public void onPause() {
    super.onPause();
    b_2.b("ModifyPsdFragment");
  }

  @Override public void onResume() {
    super.onResume();
    b_2.a("ModifyPsdFragment");
  }

}
