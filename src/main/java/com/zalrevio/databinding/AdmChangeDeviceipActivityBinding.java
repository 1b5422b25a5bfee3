/*
 * Gives typed access to eleven child views of the adm_change_deviceip_activity layout, whose root
 * is a RelativeLayout. Four StringEditText fields and six StringTextView fields sit alongside one
 * plain View. inflate builds the tree and passes its root to bind, while bind alone can wrap a
 * tree that already exists. bind resolves the ids in declaration order and builds the object only
 * if every one is found. On the first miss it throws with that id's resource name.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrevio.R;
import com.dranonix.bclstring.StringEditText;
import com.dranonix.bclstring.StringTextView;

/**
 * Only holds references; it reads no text from the edit fields and checks nothing the user enters.
 */
public final class AdmChangeDeviceipActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StringEditText etInputDns;

  @NonNull
  public final StringEditText etInputGateway;

  @NonNull
  public final StringEditText etInputMask;

  @NonNull
  public final StringEditText etInputStartIp;

  @NonNull
  public final View ilTitle;

  @NonNull
  public final StringTextView tvDns;

  @NonNull
  public final StringTextView tvGateway;

  @NonNull
  public final StringTextView tvIps;

  @NonNull
  public final StringTextView tvMask;

  @NonNull
  public final StringTextView tvSaveIp;

  @NonNull
  public final StringTextView tvStartIp;

  /**
   * Private; bind calls it only after all eleven lookups return non-null views, so no field is
   * ever null.
   */
  private AdmChangeDeviceipActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull StringEditText etInputDns, @NonNull StringEditText etInputGateway,
      @NonNull StringEditText etInputMask, @NonNull StringEditText etInputStartIp,
      @NonNull View ilTitle, @NonNull StringTextView tvDns, @NonNull StringTextView tvGateway,
      @NonNull StringTextView tvIps, @NonNull StringTextView tvMask,
      @NonNull StringTextView tvSaveIp, @NonNull StringTextView tvStartIp) {
    this.rootView = rootView;
    this.etInputDns = etInputDns;
    this.etInputGateway = etInputGateway;
    this.etInputMask = etInputMask;
    this.etInputStartIp = etInputStartIp;
    this.ilTitle = ilTitle;
    this.tvDns = tvDns;
    this.tvGateway = tvGateway;
    this.tvIps = tvIps;
    this.tvMask = tvMask;
    this.tvSaveIp = tvSaveIp;
    this.tvStartIp = tvStartIp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmChangeDeviceipActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not apply the root's layout_ attributes, so the
    // caller must give LayoutParams when attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmChangeDeviceipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the RelativeLayout root itself, since an
    // attaching inflate returns the parent. The parent is still used to build LayoutParams.
    View root = inflater.inflate(R.layout.adm_change_deviceip_activity, parent, false);
    // When this is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmChangeDeviceipActivityBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A break from this block jumps to the throw, with id holding the failed lookup.
    missingId: {
      id = R.id.et_input_dns;
      // The generic lookup casts its result to the declared type, so another view class under
      // et_input_dns throws ClassCastException instead of yielding null.
      StringEditText etInputDns = ViewBindings.findChildViewById(rootView, id);
      if (etInputDns == null) {
        break missingId;
      }

      id = R.id.et_input_gateway;
      StringEditText etInputGateway = ViewBindings.findChildViewById(rootView, id);
      if (etInputGateway == null) {
        break missingId;
      }

      id = R.id.et_input_mask;
      StringEditText etInputMask = ViewBindings.findChildViewById(rootView, id);
      if (etInputMask == null) {
        break missingId;
      }

      id = R.id.et_input_start_ip;
      StringEditText etInputStartIp = ViewBindings.findChildViewById(rootView, id);
      if (etInputStartIp == null) {
        break missingId;
      }

      id = R.id.il_title;
      // Kept as a plain View, so any class under il_title is accepted.
      View ilTitle = ViewBindings.findChildViewById(rootView, id);
      if (ilTitle == null) {
        break missingId;
      }

      id = R.id.tv_dns;
      StringTextView tvDns = ViewBindings.findChildViewById(rootView, id);
      if (tvDns == null) {
        break missingId;
      }

      id = R.id.tv_gateway;
      StringTextView tvGateway = ViewBindings.findChildViewById(rootView, id);
      if (tvGateway == null) {
        break missingId;
      }

      id = R.id.tv_ips;
      StringTextView tvIps = ViewBindings.findChildViewById(rootView, id);
      if (tvIps == null) {
        break missingId;
      }

      id = R.id.tv_mask;
      StringTextView tvMask = ViewBindings.findChildViewById(rootView, id);
      if (tvMask == null) {
        break missingId;
      }

      id = R.id.tv_save_ip;
      StringTextView tvSaveIp = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveIp == null) {
        break missingId;
      }

      id = R.id.tv_start_ip;
      StringTextView tvStartIp = ViewBindings.findChildViewById(rootView, id);
      if (tvStartIp == null) {
        break missingId;
      }

      // Throws ClassCastException when bind is given a view that is not a RelativeLayout.
      return new AdmChangeDeviceipActivityBinding((RelativeLayout) rootView, etInputDns,
          etInputGateway, etInputMask, etInputStartIp, ilTitle, tvDns, tvGateway, tvIps, tvMask,
          tvSaveIp, tvStartIp);
    }
    // Only the first missing id is reported. Example: if tv_ips and tv_save_ip are both absent, id
    // holds R.id.tv_ips, because it is checked earlier, and the message ends in package:id/tv_ips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
