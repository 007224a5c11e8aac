/*
 * Lets the user change their password through three text fields, each with a clear icon, and a
 * submit button that checks the input and sends the old and new password to ModifyPsdService.
 * onCreateContentView gets the views from ButterKnife and then attaches one ClearIconWatcher
 * subclass per field. onClick handles both the clear icons and submit. ModifyPasswordCallback
 * receives the answer and either finishes the activity or enables the button again. onResume and
 * onPause send page start and end events to the analytics agent.
 */
package com.quadatra.getfun.profile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.jsonbean.JSONBase;

public class ModifyPsdFragment extends BaseFragment implements FragmentCacheActivity.OnBackPressedListener{
  private Unbinder unbinder;

  @BindView(R.id.old_psd)                                  EditText oldPsd;
  @BindView(R.id.delete_old) ImageView deleteOld;
  @BindView(R.id.new_psd)                                  EditText newPsd;
  @BindView(R.id.delete_new) ImageView deleteNew;
  @BindView(R.id.new_psd_confirm)                          EditText newPsdConfirm;
  @BindView(R.id.delete_new_confirm) ImageView deleteNewConfirm;
  @BindView(R.id.modify_psd)                               TextView modifyPsd;

  @Override
  protected View onCreateContentView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_modify_psd, null);
    // Binding must come before the watchers below, because each watcher reads its clear icon field
    // in its constructor and would get null otherwise.
    unbinder = ButterKnife.bind(this, view);

    setTitle(R.string.title_modify_psd);
    oldPsd.addTextChangedListener(new OldPsdTextWatcher(this));
    newPsd.addTextChangedListener(new NewPsdTextWatcher(this));
    newPsdConfirm.addTextChangedListener(new NewPsdConfirmTextWatcher(this));

    return view;
  }

  @OnClick({R.id.delete_new,R.id.delete_old,R.id.delete_new_confirm,R.id.modify_psd})
  public void onClick(View view){
    switch (view.getId()){
      case R.id.modify_psd:
        MobclickAgent.onEvent(getActivity(),"gf_sz_02_01_01_1");
        String oldPwd = oldPsd.getText().toString();
        String newPwd = newPsd.getText().toString();
        String cfpPwd = newPsdConfirm.getText().toString();
        // Checks run in the order old, new, confirm, then match, and the first failure shows its
        // toast and returns without sending a request; for new abc and confirm abd all three
        // fields are non-empty, so the mismatch toast shows and the button stays enabled.
        if(TextUtils.isEmpty(oldPwd)){
          ToastUtil.showShort(R.string.api_login_password_empty);
          return;
        }
        if(TextUtils.isEmpty(newPwd)){
          ToastUtil.showShort(R.string.modify_password_empty);
          return;
        }
        if(TextUtils.isEmpty(cfpPwd)){
          ToastUtil.showShort(R.string.modify_cofirm_empty);
          return;
        }
        if(!TextUtils.equals(newPwd,cfpPwd)){
          ToastUtil.showShort(R.string.modify_password_inconsistency);
          return;
        }

        // disabled until the request finishes
        modifyPsd.setEnabled(false);
        // The false flag is passed on to ModifyPasswordCallback; the button stays disabled until
        // that callback enables it again.
        ApiClient.create(ModifyPsdService.class).modifyPassword(oldPwd, newPwd).enqueue(new ModifyPasswordCallback(this, false));
        break;
      // Setting empty text fires the field's watcher, which hides this icon again.
      case R.id.delete_new:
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

  @Override public boolean onBackPressed() {
    MobclickAgent.onEvent(getActivity(),"gf_sz_02_01_02_1");
    return false;
  }

  @Override
  public void onExit(){
    MobclickAgent.onEvent(getActivity(),"gf_sz_02_01_02_1");
    super.onExit();
  }


  /**
   * unbind runs after super and throws if called twice; because it nulls modifyPsd, the callback
   * checks that field before using it.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("ModifyPsdFragment");
  }

  @Override public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("ModifyPsdFragment");
  }

  /**
   * Shows a field's clear icon only while the field holds text.
   */
  private static class ClearIconWatcher implements TextWatcher {
    private final View clearIcon;

    ClearIconWatcher(View clearIcon) {
      this.clearIcon = clearIcon;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after every edit, so typing one character (length 1) shows the icon and clearing the
     * field (length 0) hides it; until the first edit the icon keeps whatever visibility the
     * layout gives it.
     */
    @Override public void afterTextChanged(Editable s) {
      clearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Each subclass only chooses which of the fragment's icons it toggles.
   */
  static class OldPsdTextWatcher extends ClearIconWatcher {
    OldPsdTextWatcher(ModifyPsdFragment fragment) {
      super(fragment.deleteOld);
    }
  }

  static class NewPsdTextWatcher extends ClearIconWatcher {
    NewPsdTextWatcher(ModifyPsdFragment fragment) {
      super(fragment.deleteNew);
    }
  }

  static class NewPsdConfirmTextWatcher extends ClearIconWatcher {
    NewPsdConfirmTextWatcher(ModifyPsdFragment fragment) {
      super(fragment.deleteNewConfirm);
    }
  }

  /**
   * The password change answer: success closes the screen, a failure enables the button again.
   */
  static class ModifyPasswordCallback extends ApiCallback<JSONBase> {
    private final ModifyPsdFragment fragment;

    ModifyPasswordCallback(ModifyPsdFragment fragment, boolean showFailMessage) {
      super(showFailMessage);
      this.fragment = fragment;
    }

    /**
     * getActivity is null once the fragment is detached, so an answer that arrives late only shows
     * the toast.
     */
    @Override protected void onSuccess(JSONBase data) {
      ToastUtil.showShort("密码修改成功");
      if (fragment.getActivity() != null) {
        fragment.getActivity().finish();
      }
    }

    /**
     * The button was disabled when the request was sent; after unbind modifyPsd is null, so the
     * button is re-enabled only while the view still exists.
     */
    @Override protected void onFail(JSONBase data) {
      super.onFail(data);
      if (fragment.modifyPsd != null) {
        fragment.modifyPsd.setEnabled(true);
      }
    }
  }
}
