/*
 * Dialog fragment whose content is a LabelSelector inflated from fragment_label_select. A tap on
 * the selector itself, on its tip image or on its address image just dismisses the dialog.
 */
package com.calrofen.groupon.core.publish;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrofen.customer.R;

public class PubFilterLabelChooseFragment extends DialogFragment {
    private LabelSelector labelSelector;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_label_select, container, false);

        // The root view of the layout must be a LabelSelector, otherwise this cast throws
        // ClassCastException.
        labelSelector = (LabelSelector) view;

        labelSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();
            }
        });

        labelSelector.setTipClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();
            }
        });

        labelSelector.setAddressClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();
            }
        });

        return view;
    }
}
