/*
 * Dialog fragment that keeps its title and URL in the fragment arguments and, in onCreateDialog,
 * builds an AlertDialog around a new web view loading that URL, with Cancel and OK buttons that
 * call the listener when one is set. Create it through newInstance, since onCreateDialog calls
 * requireArguments, which throws when no arguments were set.
 */
package com.mobile.commonlibrary.common.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.mobile.commonlibrary.R;

/** A notice page (its URL shown in a web view) under a title, confirmed or cancelled by the user. */
public class CloudUsageRuleNoticeDlg extends DialogFragment {
    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";
    /**
     * Not kept in the arguments, so a fragment the system recreates has no listener until
     * setListener is called again.
     */
    private CloudUsageRuleListener listener;

    public interface CloudUsageRuleListener {
        void confirm();

        void canCel();
    }

    public static CloudUsageRuleNoticeDlg newInstance(String title, String url) {
        CloudUsageRuleNoticeDlg dialog = new CloudUsageRuleNoticeDlg();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_URL, url);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(CloudUsageRuleListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.loadUrl(requireArguments().getString(KEY_URL, ""));
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString(KEY_TITLE))
                .setView(webView)
                .setNegativeButton(R.string.cl_cancel, (d, which) -> {
                    // With no listener the buttons still close the dialog; only the callback is
                    // skipped.
                    if (listener != null) {
                        listener.canCel();
                    }
                })
                .setPositiveButton(R.string.cl_sure, (d, which) -> {
                    if (listener != null) {
                        listener.confirm();
                    }
                })
                .create();
    }
}
