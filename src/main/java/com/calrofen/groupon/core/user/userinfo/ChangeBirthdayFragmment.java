/*
 * Shows a birthday text taken from the intent or a default, and edits it through a date picker in
 * a bottom dialog. Opening the picker parses the text into a Calendar, and onDateChanged keeps the
 * year, month and day strings current. Confirming rebuilds the text from them, shows it and sets
 * it as the result with code 6.
 */
package com.calrofen.groupon.core.user.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.ui.CustomDialog;

import java.util.Calendar;

public class ChangeBirthdayFragmment extends BaseFragment implements DatePicker.OnDateChangedListener {
    /**
     * Holds the picker selection as strings with a one-based month; initPicker and onDateChanged
     * write it, and only the confirm click reads it.
     */
    private String year;
    private String month;
    private String day;
    private String birthday = "";
    private String defaultBirthday = "1990 年 1 月 1 日";
    private TextView birthdayTextView;
    private DatePicker datePicker;
    private Button cancelButton;
    private Button sureButton;
    private CustomDialog pickerDialog;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_change_birthday, container, false);

        // 设置返回
        View backBtn = (View) rootView.findViewById(R.id.id_back);
        backBtn.setOnClickListener(new ChangeBirthdayBackClickListener(this));

        birthdayTextView = (TextView)rootView.findViewById(R.id.birthday_text_view);
        birthdayTextView.setOnClickListener(this);

        birthday = getActivity().getIntent().getStringExtra(ChangeBirthdayActivity.EXTRA_BIRTHDAY);
        // An empty or missing extra falls back to the default, so the picker has parseable text.
        if(birthday == null || birthday.length() <= 0) {
            birthday = defaultBirthday;
        }
        birthdayTextView.setText(birthday);
        return rootView;
    }

    private void bindViews(View rootView) {
        birthdayTextView = (TextView)rootView.findViewById(R.id.birthday_text_view);
        birthdayTextView.setOnClickListener(this);

        birthday = getActivity().getIntent().getStringExtra(ChangeBirthdayActivity.EXTRA_BIRTHDAY);
        if(birthday == null || birthday.length() <= 0) {
            birthday = defaultBirthday;
        }
        birthdayTextView.setText(birthday);
    }

    private void showDatePicker() {
        // A new layout is inflated on each open, so the button and picker fields point at the
        // latest dialog.
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.datepicker_layout, null);
        cancelButton = (Button)contentView.findViewById(R.id.birthday_datepicker_cancel);
        sureButton = (Button)contentView.findViewById(R.id.birthday_datepicker_sure);
        datePicker = (DatePicker)contentView.findViewById(R.id.birthday_datepicker);

        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        initPicker(datePicker);

        pickerDialog = new CustomDialog(getActivity(), Gravity.BOTTOM, R.style.CustomDialogBottomAnim, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pickerDialog.showDialog(contentView, 0, 0);
    }

    private void initPicker(DatePicker datePicker) {
        Calendar calendar = Calendar.getInstance();

        // A non-empty birthday is parsed, and otherwise the current date and time fill the text.
        // The month is stored one-based while the picker gets Calendar's zero-based month: "1990 年
        // 1 月 1 日" gives month "1" and init(1990, 0, 1).
        if (birthday != null && !"".equals(birthday)) {
            calendar = parseBirthday(birthday);
            month = "" + (calendar.get(Calendar.MONTH) + 1);
        } else {
            birthday  = calendar.get(Calendar.YEAR) + "年" + calendar.get(Calendar.MONTH)
                    + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 "
                    + calendar.get(Calendar.HOUR_OF_DAY) + ":"
                    + calendar.get(Calendar.MINUTE);
            month = "" + (calendar.get(Calendar.MONTH) + 1);
        }
        year = "" + calendar.get(Calendar.YEAR);
        day = "" + calendar.get(Calendar.DAY_OF_MONTH);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
    }

    /**
     * Splits on 年, 月 and 日 and trims each part, so "1990 年 1 月 1 日" gives "1990", "1", "1" and
     * set(1990, 0, 1). Text without these markers, or with parts that are not numbers, throws;
     * hour and minute keep the current time.
     */
    private static Calendar parseBirthday(String birthday) {
        Calendar calendar = Calendar.getInstance();
        String y = birthday.split("年")[0];
        String md = birthday.split("年")[1];
        String m = md.split("月")[0];
        String d = md.split("月")[1].split("日")[0];
        calendar.set(Integer.valueOf(y.trim()), Integer.valueOf(m.trim()) - 1, Integer.valueOf(d.trim()));
        return calendar;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.birthday_text_view: {
                showDatePicker();
                break;
            }
            case R.id.birthday_datepicker_cancel: {
                // Cancel closes the dialog without touching birthday; the next open runs
                // initPicker, which overwrites any strings onDateChanged already changed.
                pickerDialog.cancel();
                break;
            }
            case R.id.birthday_datepicker_sure: {
                pickerDialog.cancel();
                // Builds the spaced form, e.g. "2001", "3", "9" give "2001 年 3 月 9 日", which
                // parseBirthday reads back.
                birthday = year + " 年 " + month + " 月 " + day + " 日";
                birthdayTextView.setText(birthday);

                Intent data = new Intent();
                data.putExtra(ChangeBirthdayActivity.EXTRA_BIRTHDAY, birthday);
                // Sets result code 6 without closing the screen; each later confirmation replaces
                // it, so the last chosen date is what gets returned.
                getActivity().setResult(6, data);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int y, int m, int d) {
        // m is zero-based, so picking March (m = 2) stores month "3".
        year = String.valueOf(y);
        month = (m + 1) + "";
        day = String.valueOf(d);
    }
}
