// Stand-in for CountryCodePicker (com.rilixtech.widget.countrycodepicker), which no registry here
// serves: shows the chosen calling code, offers every region libphonenumber knows on a tap, and
// checks the registered number field with libphonenumber.
package com.rilixtech.widget.countrycodepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

public class CountryCodePicker extends TextView {
    private static final String DEFAULT_REGION = "PK";

    public interface OnCountryChangeListener {
        void onCountrySelected(Country country);
    }

    private final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    private Country selected;
    private TextView numberView;
    private OnCountryChangeListener listener;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Always starts on PK: unlike the library, which reads its own XML attributes such as a
        // default country, this stub passes attrs only to TextView and reads none of the picker's.
        select(DEFAULT_REGION);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choose();
            }
        });
    }

    private void select(String region) {
        selected = new Country(region, String.valueOf(phoneUtil.getCountryCodeForRegion(region)));
        setText("+" + selected.getPhoneCode());
    }

    private void choose() {
        final List<String> regions = new ArrayList<>(new TreeSet<>(phoneUtil.getSupportedRegions()));
        String[] labels = new String[regions.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = new Locale("", regions.get(i)).getDisplayCountry() + " (+"
                    + phoneUtil.getCountryCodeForRegion(regions.get(i)) + ")";
        }
        new AlertDialog.Builder(getContext()).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                select(regions.get(which));
                if (listener != null) {
                    listener.onCountrySelected(selected);
                }
            }
        }).show();
    }

    public void registerPhoneNumberTextView(TextView textView) {
        numberView = textView;
    }

    public String getSelectedCountryCode() {
        return selected.getPhoneCode();
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        this.listener = listener;
    }

    public boolean isValid() {
        if (numberView == null) {
            return false;
        }
        try {
            return phoneUtil.isValidNumber(phoneUtil.parse(numberView.getText().toString(), selected.getIso()));
        } catch (NumberParseException e) {
            return false;
        }
    }
}
