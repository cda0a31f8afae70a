// Stand-in for the User Messaging Platform's consent form: it shows nothing; each showing is
// dismissed at once, without consent while refusals remain, else with consent obtained.
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public void show(Activity activity, OnConsentFormDismissedListener onDismissed) {
        if (ConsentInformation.rechazos > 0) {
            ConsentInformation.rechazos--;
        } else {
            ConsentInformation.estado = ConsentInformation.ConsentStatus.OBTAINED;
        }
        onDismissed.onConsentFormDismissed(null);
    }
}
