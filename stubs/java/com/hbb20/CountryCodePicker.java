// Small replacement for the country code picker library: it shows the calling code of the
// device's region, or of the country picked with setCountryForNameCode, and hands number
// formatting and checks to libphonenumber.
package com.hbb20;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

public class CountryCodePicker extends LinearLayout {
    private final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
    private final String region;
    private String selectedRegion;
    private final TextView code;
    private EditText carrierNumberEditText;

    private final TextWatcher numberFormatter = new TextWatcher() {
        private boolean formatting;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (formatting) {
                return;
            }
            AsYouTypeFormatter formatter = phoneNumberUtil.getAsYouTypeFormatter(selectedRegion);
            String formatted = "";
            for (char c : s.toString().toCharArray()) {
                if (Character.isDigit(c)) {
                    formatted = formatter.inputDigit(c);
                }
            }
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
        }
    };

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        String country = context.getResources().getConfiguration().locale.getCountry();
        // A device with no known region gets India, the app's home.
        region = phoneNumberUtil.getCountryCodeForRegion(country) == 0 ? "IN" : country;
        selectedRegion = region;
        code = new TextView(context);
        code.setText("+" + getDefaultCountryCode());
        addView(code);
    }

    /** Picks a country by its two-letter code, as a user's choice in the picker does. */
    public void setCountryForNameCode(String nameCode) {
        selectedRegion = nameCode.toUpperCase(Locale.ROOT);
        code.setText("+" + getSelectedCountryCode());
    }

    public void registerCarrierNumberEditText(EditText editText) {
        carrierNumberEditText = editText;
    }

    public void setNumberAutoFormattingEnabled(boolean enabled) {
        carrierNumberEditText.removeTextChangedListener(numberFormatter);
        if (enabled) {
            carrierNumberEditText.addTextChangedListener(numberFormatter);
        }
    }

    public String getDefaultCountryCode() {
        return String.valueOf(phoneNumberUtil.getCountryCodeForRegion(region));
    }

    public String getSelectedCountryCode() {
        return String.valueOf(phoneNumberUtil.getCountryCodeForRegion(selectedRegion));
    }

    /** The calling code followed by the typed number's digits, or "" when none is typed. */
    public String getFullNumber() {
        String digits = carrierNumberEditText.getText().toString().replaceAll("\\D", "");
        return digits.isEmpty() ? "" : getSelectedCountryCode() + digits;
    }

    public boolean isValidFullNumber() {
        try {
            return phoneNumberUtil.isValidNumber(phoneNumberUtil.parse("+" + getFullNumber(), selectedRegion));
        } catch (NumberParseException e) {
            return false;
        }
    }
}
