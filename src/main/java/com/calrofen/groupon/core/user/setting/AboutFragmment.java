/*
 * Builds the About screen. It inflates the layout, wires the back button to an
 * AboutBackClickListener, and labels the version view with the app name followed by the installed
 * version name from PackageManager.
 */
package com.calrofen.groupon.core.user.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseFragment;

/**
 * 关于我们：应用图标、名称和当前版本。
 */
public class AboutFragmment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);
        rootView.findViewById(R.id.id_about_back).setOnClickListener(new AboutBackClickListener(this));

        // Stays empty when the package lookup fails, so the label then reads as the app name
        // followed by " v" and nothing more.
        String versionName = "";
        try {
            versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView version = (TextView) rootView.findViewById(R.id.about_version);
        // Example: a version name V gives "<app name> vV".
        version.setText(getString(R.string.app_name) + " v" + versionName);
        return rootView;
    }
}
