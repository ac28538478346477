package com.rilixtech.widget.countrycodepicker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for the country code picker library: a view that shows the selected country's calling
 * code, India's (+91).
 */
public class CountryCodePicker extends AppCompatTextView {
    private final String selectedCountryCode = "91";

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+" + selectedCountryCode);
    }

    public String getSelectedCountryCode() {
        return selectedCountryCode;
    }
}
